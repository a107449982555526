/*
 * Runs one practice item: it shows the intro image and texts for the current group and item,
 * streams the item's sample from the remote host, and records the learner's voice to a fixed AMR
 * file for replay. The MediaPlayer and MediaRecorder come from outside through InitMedia and are
 * shared with other code, so InitMedia must run before the lazy view is created, because initView
 * registers listeners on mPlayer. setBtnState keeps the three buttons consistent with what is
 * active. While recording, a Timer posts ticks to a Handler that animates the record icon. A
 * ringing phone stops both playback and recording.
 */
package com.zenralio.putonghua.ui.protrain;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.widget.shizhefei.fragment.LazyFragment;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Two indices pick the content: ConfigProTrain.g_ProTrainSubIndex is the group, shared globally,
 * and mCurIndex is this page's item within that group.
 */
public class ProtrainshengmuFragment extends LazyFragment implements View.OnClickListener {
	public static final String INTENT_INT_INDEX = "intent_int_index";

	/**
	 * Codes for setBtnState, each naming which action is currently running.
	 */
	final public int _BTN_ALL = 0;
	final public int _BTN_PLAY = 1;
	final public int _BTN_RECORD = 2;
	final public int _BTN_REPLAY = 3;

	int mCurIndex = 0;
	/**
	 * Remote URL of the item's sample, built in initData and read by the play click.
	 */
	String strCurVoice = "";
	IndicatorViewPager mViewPager = null;

	// 播放
	MediaPlayer mPlayer = null;
	// 录制
	MediaRecorder mRecorder = null;
	/**
	 * True only between a successful recorder start and its stop. It decides whether a record
	 * click starts or ends a take.
	 */
	boolean mbRecording = false;

	/**
	 * Reset to the same path before every take. Whether this file exists decides if replay is
	 * enabled.
	 */
	String strRecord = Config.getSDPath() + "/shengmutest.amr";

	private final int EVENT_RECORD_VOICE = 0x100;
	private final int EVENT_RECORD_VOICE_STOP = 0x101;
	/**
	 * Passing true makes the timer thread a daemon. Its tasks run off the UI thread, so they only
	 * post to mHandler.
	 */
	private Timer mTimer = new Timer(true);
	private MyTimerTask mTimerTask;

	/**
	 * The steps of the recording animation. nRatio starts at 30.
	 */
	private int[] arrRatio = { 30, 60, 80, 90 };
	private int nRatio = arrRatio[0];

	ImageButton ibPlay, ibRecord, ibReplay;
	TextView mtvZongTitle, mtvZong;
	TextView mtvIntroduce, mtvItem;
	ImageView mivIntroduce;

	// 录音时循环切换录音按钮图标
	private Handler mHandler = new Handler() {
		// Each tick shows the icon for the current step and advances it. For example, nRatio 30
		// shows recording30 and moves to 60. With 100 ms ticks, the four icons cycle every 400 ms.
		// The stop message puts back the normal record icon.
		public void handleMessage(Message msg) {
			if (msg.what == EVENT_RECORD_VOICE) {
				if (nRatio == 30) {
					nRatio = 60;
					ibRecord.setImageResource(R.drawable.icon_recording30);
				} else if (nRatio == 60) {
					nRatio = 80;
					ibRecord.setImageResource(R.drawable.icon_recording60);
				} else if (nRatio == 80) {
					nRatio = 90;
					ibRecord.setImageResource(R.drawable.icon_recording80);
				} else if (nRatio == 90) {
					nRatio = 30;
					ibRecord.setImageResource(R.drawable.icon_recording90);
				}
			} else if (msg.what == EVENT_RECORD_VOICE_STOP) {
				ibRecord.setImageResource(R.drawable.btn_record);
			}
		}
	};

	private boolean IsRecorded() {
		// Checks only that the file exists, not that it holds usable audio.
		return new File(strRecord).exists();
	}

	private void initView() {
		mivIntroduce = (ImageView) findViewById(R.id.iv_introduce);
		mtvZongTitle = (TextView) findViewById(R.id.tv_zong_title);
		mtvZong = (TextView) findViewById(R.id.tv_zong);
		mtvIntroduce = (TextView) findViewById(R.id.tv_introduce);
		mtvItem = (TextView) findViewById(R.id.tv_item);

		ibPlay = (ImageButton) findViewById(R.id.iv_play);
		ibPlay.setOnClickListener(this);
		ibRecord = (ImageButton) findViewById(R.id.iv_record);
		ibRecord.setOnClickListener(this);
		ibReplay = (ImageButton) findViewById(R.id.iv_replay);
		ibReplay.setOnClickListener(this);

		setBtnState(_BTN_ALL);

		// Fires after the streamed sample and after recorded playback alike. It restores the play
		// icon and button states and refreshes the pager.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer arg0) {
				try {
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
					mViewPager.notifyDataSetChanged();
					Log.e("devtag", "mPlayer.setOnCompletionListener");
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("devtag", "mPlayer.setOnCompletionListener Err");
				}
			}
		});

		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int arg1, int arg2) {
				try {
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning false tells MediaPlayer the error was not handled, so the completion
				// listener also runs.
				return false;
			}
		});

		// The remote sample is prepared asynchronously and starts here once it is ready.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
	}

	/**
	 * The play and record states disable only the other buttons, so the active button stays
	 * clickable. Replay stays enabled while replaying. Unknown codes change nothing.
	 */
	private void setBtnState(int BtnState) {
		if (BtnState == _BTN_ALL) {
			ibPlay.setEnabled(true);
			ibRecord.setEnabled(true);

			if (IsRecorded())
				ibReplay.setEnabled(true);
			else
				ibReplay.setEnabled(false);
		} else if (BtnState == _BTN_PLAY) {
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (BtnState == _BTN_RECORD) {
			ibPlay.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (BtnState == _BTN_REPLAY) {
			ibPlay.setEnabled(false);
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(true);
		}
	}

	private void stopPlayer() {
		try {
			// reset, not stop: a sample still loading must not start afterwards
			mPlayer.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopRecorder() {
		try {
			// The flag and the timer are cleared before stop(), so the UI resets even if stop
			// throws. An idle recorder also throws here and is reset.
			mbRecording = false;
			stopRecordTimer();
			mRecorder.stop();
		} catch (Exception e) {
			// A stop before any audio was captured leaves the recorder in its error state
			mRecorder.reset();
			e.printStackTrace();
		}
	}

	public void InitMedia(MediaPlayer player, MediaRecorder recorder, IndicatorViewPager viewPager) {
		// If either media object is null, the call is ignored and the view pager is not stored
		// either.
		if (player == null || recorder == null)
			return;
		mPlayer = player;
		mRecorder = recorder;

		mViewPager = viewPager;
	}

	OnePhoneStateListener mPhoneListener;

	/**
	 * 监听电话状态 来电时停止语音播放和录音
	 */
	public void createPhoneListener() {
		// The listener is kept in a field so onDestroyViewLazy can unregister the same instance.
		TelephonyManager phoneManager = (TelephonyManager) Config.g_context.getSystemService(Context.TELEPHONY_SERVICE);
		mPhoneListener = new OnePhoneStateListener();
		phoneManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	class OnePhoneStateListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
				// Only ringing is handled. Off-hook and idle states pass through unchanged.
				case TelephonyManager.CALL_STATE_RINGING:
					stopPlayer();
					stopRecorder();
					break;
				default:
					break;
			}
			super.onCallStateChanged(state, incomingNumber);

		}
	}

	public void initData() {
		// Text views must already exist, so initView runs first. Item 0 gets the larger text size,
		// 38 against 20 for the others. Row 0 of the Zong entry is the title and row 1 the body.
		mtvIntroduce.setText(ConfigProTrain.g_ArrProTrainShengmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
		mtvItem.setText(ConfigProTrain.g_ArrProTrainShengmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
		if (mCurIndex == 0) {
			mtvItem.setTextSize(38);
		} else {
			mtvItem.setTextSize(20);
		}
		setImageIntroduce();
		// The voice is streamed from the remote host; onClick prepares it asynchronously.
		strCurVoice = Config.HOST + "protrain/shengmu/"
				+ ConfigProTrain.g_ArrProTrainShengmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		mtvZongTitle.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
		mtvZong.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_play:
			// prepareAsync returns at once and the prepared listener starts playback. Only
			// failures raised synchronously here restore the buttons.
			setBtnState(_BTN_PLAY);
			try {
				mPlayer.reset();
				mPlayer.setDataSource(strCurVoice);
				mPlayer.prepareAsync();
				ibPlay.setImageResource(R.drawable.icon_suspend_bg_pressed);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			} catch (SecurityException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			} catch (IOException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			}
			break;
		case R.id.iv_record:
			if (mbRecording) {
				// 停止录音并回放
				setBtnState(_BTN_REPLAY);
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					// No audio captured yet: the take is unusable and the recorder needs a reset
					mRecorder.reset();
					new File(strRecord).delete();
					mbRecording = false;
					stopRecordTimer();
					setBtnState(_BTN_ALL);
					break;
				}
				mbRecording = false;
				stopRecordTimer();
				try {
					mPlayer.reset();
					mPlayer.setDataSource(strRecord);
					mPlayer.prepare();
					mPlayer.start();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// The recorder needs this order: source, format, encoder, output file, prepare,
				// start. The old file is deleted first, so a failed start leaves replay disabled.
				setBtnState(_BTN_RECORD);
				try {
					mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
					mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					strRecord = Config.getSDPath() + "/shengmutest.amr";
					File temp = new File(strRecord);
					if (temp.exists()) {
						temp.delete();
					}

					mRecorder.setOutputFile(strRecord);
					mRecorder.prepare();
					mRecorder.start();
					mbRecording = true;
					startRecordTimer();
				} catch (RuntimeException e) {
					e.printStackTrace();
					setBtnState(_BTN_ALL);
				} catch (IOException e) {
					e.printStackTrace();
					setBtnState(_BTN_ALL);
				}
			}
			break;
		case R.id.iv_replay:
			// Replays the last take from the local file, which is prepared synchronously. The
			// completion listener restores the buttons when it ends.
			setBtnState(_BTN_REPLAY);
			try {
				mPlayer.reset();
				mPlayer.setDataSource(strRecord);
				mPlayer.prepare();
				mPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the timer thread and only posts a tick, leaving the icon change to the UI-thread
	 * handler.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}

	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);

		setContentView(R.layout.fragment_protrainshengmu);

		// A missing argument yields index 0, the first item.
		mCurIndex = getArguments().getInt(INTENT_INT_INDEX);
		initView();
		initData();
		createPhoneListener();
	}

	@Override
	public void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		((TelephonyManager) Config.g_context.getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	protected void onFragmentStartLazy() {
		// Each time the page starts, any playback or recording left running is stopped and the
		// buttons are reset.
		ibPlay.setImageResource(R.drawable.btn_play);
		resetMedia();
		super.onFragmentStartLazy();
	}

	public void resetMedia() {
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
	}

	public void setImageIntroduce() {
		// Groups 0 to 20 map to images 1 to 21. Any other value falls back to the first image.
		switch (ConfigProTrain.g_ProTrainSubIndex) {
		case 0:
			mivIntroduce.setImageResource(R.drawable.shengmu_1);
			break;
		case 1:
			mivIntroduce.setImageResource(R.drawable.shengmu_2);
			break;
		case 2:
			mivIntroduce.setImageResource(R.drawable.shengmu_3);
			break;
		case 3:
			mivIntroduce.setImageResource(R.drawable.shengmu_4);
			break;
		case 4:
			mivIntroduce.setImageResource(R.drawable.shengmu_5);
			break;
		case 5:
			mivIntroduce.setImageResource(R.drawable.shengmu_6);
			break;
		case 6:
			mivIntroduce.setImageResource(R.drawable.shengmu_7);
			break;
		case 7:
			mivIntroduce.setImageResource(R.drawable.shengmu_8);
			break;
		case 8:
			mivIntroduce.setImageResource(R.drawable.shengmu_9);
			break;
		case 9:
			mivIntroduce.setImageResource(R.drawable.shengmu_10);
			break;
		case 10:
			mivIntroduce.setImageResource(R.drawable.shengmu_11);
			break;
		case 11:
			mivIntroduce.setImageResource(R.drawable.shengmu_12);
			break;
		case 12:
			mivIntroduce.setImageResource(R.drawable.shengmu_13);
			break;
		case 13:
			mivIntroduce.setImageResource(R.drawable.shengmu_14);
			break;
		case 14:
			mivIntroduce.setImageResource(R.drawable.shengmu_15);
			break;
		case 15:
			mivIntroduce.setImageResource(R.drawable.shengmu_16);
			break;
		case 16:
			mivIntroduce.setImageResource(R.drawable.shengmu_17);
			break;
		case 17:
			mivIntroduce.setImageResource(R.drawable.shengmu_18);
			break;
		case 18:
			mivIntroduce.setImageResource(R.drawable.shengmu_19);
			break;
		case 19:
			mivIntroduce.setImageResource(R.drawable.shengmu_20);
			break;
		case 20:
			mivIntroduce.setImageResource(R.drawable.shengmu_21);
			break;
		default:
			mivIntroduce.setImageResource(R.drawable.shengmu_1);
			break;
		}
	}

	public void startRecordTimer() {
		// Cancelling the previous task keeps a single animation running. The first tick comes
		// after 100 ms and then one every 100 ms.
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 100, 100);
	}

	public void stop() {
		// Stops the animation, resets the player and stops the recorder. stopRecorder also stops
		// the timer again.
		stopRecordTimer();
		stopPlayer();
		stopRecorder();
	}

	public void stopRecordTimer() {
		// The stop message is posted even when no task exists, so the record icon is always
		// restored.
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel();
		}
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}

}
