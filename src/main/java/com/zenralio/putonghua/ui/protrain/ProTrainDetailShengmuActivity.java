/*
 * Runs one shengmu drill screen: it shows the text, intro image and Zong lines for item mCurIndex
 * (0 to 3) of lesson ConfigProTrain.g_ProTrainSubIndex, plays that item's sample from a URL under
 * Config.HOST, and records the learner to an AMR file that can be played back. Previous and next
 * step through the items of a lesson and then across lessons, and they write the static lesson
 * index that other code also reads. One MediaPlayer and one MediaRecorder are reused for every
 * action, and setBtnState keeps play, record and replay from running together. A daemon Timer
 * posts ticks to mHandler so the record icon can be animated on the UI thread.
 */
package com.zenralio.putonghua.ui.protrain;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.widget.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ProTrainDetailShengmuActivity extends Activity implements
		TitleBar.ITitleBarListener, View.OnClickListener {
	/**
	 * Highest lesson index updateDataNext will move to: lessons 0 to 20, which matches cases 0 to
	 * 20 in setImageIntroduce.
	 */
	public static final int _SHENGMU_INDEX_MAX_ = 20;
	/**
	 * Highest item index within a lesson. Item 0 is drawn at text size 38 and items 1 to 3 at size
	 * 20.
	 */
	public static final int _ITEM_INDEX_MAX_ = 3;

	private TitleBar mTitleBar;
	TextView mtvIntroduce, mtvItem, mtvZongTitle, mtvZong;
	ImageButton ibPlay, ibRecord, ibReplay;
	Button btnPre, btnNext;
	ImageView mivIntroduce;

	/**
	 * Modes for setBtnState; each names the action that has just started, or _BTN_ALL for idle.
	 */
	public final int _BTN_ALL = 0;
	public final int _BTN_PLAY = 1;
	public final int _BTN_RECORD = 2;
	public final int _BTN_REPLAY = 3;
	/**
	 * Item position inside the current lesson; the text and sample arrays are indexed by
	 * [g_ProTrainSubIndex][mCurIndex].
	 */
	int mCurIndex = 0;
	/**
	 * Sample URL for the current item; every navigation method rebuilds it, and play reads it.
	 */
	String strCurVoice = "";
	/**
	 * Created once with the activity and shared by sample playback, auto-playback after recording,
	 * and replay; onDestroy releases it.
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	MediaRecorder mRecorder = new MediaRecorder();
	/**
	 * True only between a successful start() and the matching stop; the record button uses it to
	 * choose between starting and stopping.
	 */
	boolean mbRecording = false;
	/**
	 * Set to shengmutest.amr under Config.getSDPath() on the first record click. Replay is enabled
	 * only while this file exists.
	 */
	String strRecord = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_protrain_shengmu);

		// initView must run first: initData writes into the views that initView looks up.
		initView();
		initData();
	}

	/**
	 * A take counts as present only while its file exists, which is why stopRecorder deletes the
	 * file to turn replay off.
	 */
	private boolean IsRecorded() {
		return new File(strRecord).exists();
	}

	private void initView() {
		mTitleBar = (TitleBar) this.findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText("专项训练");
		// Replaces the generic title set on the line before with the title chosen by
		// g_ProTrainIndex.
		mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
		mTitleBar.setTitleBarListener(this);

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

		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		btnPre = (Button) findViewById(R.id.btn_pre);
		btnPre.setOnClickListener(this);

		// Safe only after the buttons are found. On a fresh screen, replay is enabled only if a
		// shengmutest.amr path from an earlier click still exists.
		setBtnState(_BTN_ALL);
		// Playback finished: stop, put the play icon back and re-enable the buttons for the idle
		// state.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				try {
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Returning false makes MediaPlayer also call the completion listener, so the same
		// clean-up runs twice after an error.
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				try {
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		});

		// The sample is prepared off the UI thread; it starts here once it is ready.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Only the sample path uses prepareAsync; recording playback and replay call
				// prepare() and then start() directly.
				mp.start();
			}
		});
	}

	/**
	 * Any value other than the four modes changes nothing. PLAY leaves play enabled, RECORD leaves
	 * record enabled so the same button can stop recording, and REPLAY enables replay.
	 */
	private void setBtnState(int m) {
		if (m == _BTN_ALL) {
			ibPlay.setEnabled(true);
			ibRecord.setEnabled(true);
			if (IsRecorded()) {
				ibReplay.setEnabled(true);
			} else {
				ibReplay.setEnabled(false);
			}

		} else if (m == _BTN_PLAY) {
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (m == _BTN_RECORD) {
			ibPlay.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (m == _BTN_REPLAY) {
			ibPlay.setEnabled(false);
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(true);
		}
	}

	private void stopPlayer() {
		try {
			// reset() returns the player to its idle state so a new data source can be set, and it
			// cancels any sample still preparing.
			mPlayer.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If stop() throws (nothing recording, or stopped before any audio was captured), the catch
	 * resets the recorder so it can record again. The take is deleted first, so a following
	 * setBtnState(_BTN_ALL) disables replay.
	 */
	private void stopRecorder() {
		try {
			new File(strRecord).delete();
			mRecorder.stop();
			mbRecording = false;
			// Also posts the stop message, so the record icon is restored even when nothing was
			// recording.
			stopRecordTimer();
		} catch (Exception e) {
			e.printStackTrace();
			mRecorder.reset();
			mbRecording = false;
			stopRecordTimer();
		}
	}

	/**
	 * Example: lesson 5, item 3 goes to lesson 6, item 0 at size 38 with a new image. Item 1 goes
	 * to item 2 at size 20 with the image unchanged. At lesson 20, item 3 only a toast is shown.
	 * Playback and recording are stopped and the take deleted before any move.
	 */
	private void updateDataNext() {
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
		if (mCurIndex < _ITEM_INDEX_MAX_) {
			mCurIndex++;
			mtvIntroduce
					.setText(ConfigProTrain.g_ArrProTrainShengmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
			mtvItem.setText(ConfigProTrain.g_ArrProTrainShengmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
			mtvItem.setTextSize(20);
			strCurVoice = Config.HOST
					+ "protrain/shengmu/"
					+ ConfigProTrain.g_ArrProTrainShengmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			mtvZongTitle
					.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
			mtvZong.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
		} else {
			// The lesson index is a shared static, so moving here also changes the lesson seen by
			// any other screen that reads it.
			if (ConfigProTrain.g_ProTrainSubIndex < _SHENGMU_INDEX_MAX_) {
				mCurIndex = 0;
				ConfigProTrain.g_ProTrainSubIndex++;
				mtvIntroduce
						.setText(ConfigProTrain.g_ArrProTrainShengmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
				mtvItem.setText(ConfigProTrain.g_ArrProTrainShengmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
				mtvItem.setTextSize(38);
				setImageIntroduce();
				strCurVoice = Config.HOST
						+ "protrain/shengmu/"
						+ ConfigProTrain.g_ArrProTrainShengmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
				mtvZongTitle
						.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
				mtvZong.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
			} else {
				Toast.makeText(ProTrainDetailShengmuActivity.this,
						"已到最后一个，请点击上一个，谢谢", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Mirrors updateDataNext. Example: lesson 6, item 0 goes to lesson 5, item 3 with that
	 * lesson's image. Lesson 0, item 0 only shows a toast.
	 */
	private void updateDataPre() {
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
		if (mCurIndex != 0) {
			mCurIndex--;
			mtvIntroduce
					.setText(ConfigProTrain.g_ArrProTrainShengmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
			mtvItem.setText(ConfigProTrain.g_ArrProTrainShengmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
			if (mCurIndex == 0) {
				mtvItem.setTextSize(38);
			} else {
				mtvItem.setTextSize(20);
			}

			strCurVoice = Config.HOST
					+ "protrain/shengmu/"
					+ ConfigProTrain.g_ArrProTrainShengmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			mtvZongTitle
					.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
			mtvZong.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
		} else {
			if (ConfigProTrain.g_ProTrainSubIndex != 0) {
				// Entering the previous lesson at its last item; with the maximum at 3, the size
				// check below picks 20.
				mCurIndex = _ITEM_INDEX_MAX_;
				ConfigProTrain.g_ProTrainSubIndex--;
				mtvIntroduce
						.setText(ConfigProTrain.g_ArrProTrainShengmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
				mtvItem.setText(ConfigProTrain.g_ArrProTrainShengmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
				strCurVoice = Config.HOST
						+ "protrain/shengmu/"
						+ ConfigProTrain.g_ArrProTrainShengmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
				mtvZongTitle
						.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
				mtvZong.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);

				if (mCurIndex == 0) {
					mtvItem.setTextSize(38);
				} else {
					mtvItem.setTextSize(20);
				}
				setImageIntroduce();
			} else {
				Toast.makeText(ProTrainDetailShengmuActivity.this,
						"已到第一个，请点击下一个，谢谢", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fills the screen for item 0 of the lesson that is already selected when the activity is
	 * created. The item text keeps the size set in the layout until the first navigation.
	 */
	public void initData() {
		mtvIntroduce
				.setText(ConfigProTrain.g_ArrProTrainShengmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
		mtvItem.setText(ConfigProTrain.g_ArrProTrainShengmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
		setImageIntroduce();

		strCurVoice = Config.HOST
				+ "protrain/shengmu/"
				+ ConfigProTrain.g_ArrProTrainShengmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		mtvZongTitle
				.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
		mtvZong.setText(ConfigProTrain.g_ArrProTrainShengmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
	}

	/**
	 * Daemon timer thread, so it does not keep the process alive; onDestroy cancels it.
	 */
	private Timer mTimer = new Timer(true);
	private MyTimerTask mTimerTask;

	/**
	 * A cancelled TimerTask cannot be scheduled again, so each recording gets a new task. The
	 * first tick is after 100 ms and then every 100 ms.
	 */
	public void startRecordTimer() {
		if (null != mTimer && null != mTimerTask) {
			mTimerTask.cancel();
		}

		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 100, 100);
	}

	public void stopRecordTimer() {
		if (null != mTimer && null != mTimerTask) {
			mTimerTask.cancel();
		}

		// Sent through the handler, so the icon reset runs on the UI thread after any tick
		// messages already queued.
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}

	private int[] arrRatio = { 30, 60, 80, 90 };
	/**
	 * Step of the recording animation, cycling 30, 60, 80, 90, 30. It is not reset on stop, so the
	 * next recording continues from where the last one left off.
	 */
	private int nRatio = arrRatio[0];

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the timer thread, where views may not be touched, so it only posts a
			// message.
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}
	}

	private final int EVENT_RECORD_VOICE = 0x100;
	private final int EVENT_RECORD_VOICE_STOP = EVENT_RECORD_VOICE + 1;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so handleMessage can update views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == EVENT_RECORD_VOICE) {

				// cycle the recording indicator image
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

	@Override
	public void onLeftButtonClick() {
		finish();
		if (mPlayer != null) {
			mPlayer.stop();
		}
		if (mRecorder != null) {
			if (this.mbRecording) {
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					mRecorder.reset();
				}
			}
			mRecorder.release();
		}
	}

	@Override
	public void onRightButtonClick() {

	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void onClick(View v) {
		// Tapping play, record or replay disables the other actions through setBtnState. The
		// completion or error listener restores them.
		String file = "";
		switch (v.getId()) {
		case R.id.iv_play:
			setBtnState(_BTN_PLAY);
			try {
				mPlayer.reset();
				file = strCurVoice;
				mPlayer.setDataSource(file);
				mPlayer.prepareAsync();
				// The pause-style icon is set before the sample is ready; the completion and error
				// listeners put back btn_play.
				ibPlay.setImageResource(R.drawable.icon_suspend_bg_pressed);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			break;
		case R.id.iv_record:
			if (mbRecording) {
				// Stopping a recording: replay stays enabled and the new take is played back at
				// once.
				setBtnState(_BTN_REPLAY);
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					// Stopped before any audio was captured: there is no take to play back.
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
					file = strRecord;
					mPlayer.setDataSource(file);
					// prepare() is synchronous here and blocks the UI thread while the local file
					// is opened.
					mPlayer.prepare();
					mPlayer.start();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (SecurityException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} else {
				setBtnState(_BTN_RECORD);
				try {
					// MediaRecorder needs this order: source, format, encoder, output file,
					// prepare, start. Any other order throws IllegalStateException.
					mRecorder
							.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置录音的声音来源
					mRecorder
							.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 设置录制的声音输出格式
					mRecorder
							.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 设置声音编码格式

					strRecord = Config.getSDPath() + "/shengmutest.amr";// 录音文件路径

					File outfile = new File(strRecord);
					// Removing the old take means a failed start below leaves no file, so the
					// following setBtnState(_BTN_ALL) disables replay.
					if (outfile.exists()) {
						outfile.delete();
					}

					mRecorder.setOutputFile(strRecord); // 输出路径
					mRecorder.prepare();

					mRecorder.start(); // 开始录音
					mbRecording = true;
					startRecordTimer();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					// reset() returns the recorder to its initial state so the next record click
					// can configure it again.
					mRecorder.reset();
					setBtnState(_BTN_ALL);
				} catch (IOException e) {
					e.printStackTrace();
					mRecorder.reset();
					setBtnState(_BTN_ALL);
				}

			}

			break;
		case R.id.iv_replay:
			// Replays the last take with a synchronous prepare; the completion listener puts the
			// buttons back to the idle state.
			setBtnState(_BTN_REPLAY);
			try {
				mPlayer.reset();
				mPlayer.setDataSource(strRecord);
				mPlayer.prepare();
				mPlayer.start();
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (SecurityException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.btn_pre:
			updateDataPre();
			break;
		case R.id.btn_next:
			updateDataNext();
			break;
		default:
			break;
		}
	}

	/**
	 * Lesson n shows drawable shengmu_(n+1); for example, lesson 6 shows shengmu_7. Any index
	 * outside 0 to 20 falls back to shengmu_1.
	 */
	public void setImageIntroduce() {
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

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes the activity first; the same media clean-up as the
		// title-bar back button follows.
		super.onBackPressed();
		if (mPlayer != null) {
			mPlayer.stop();
		}
		if (mRecorder != null) {
			if (this.mbRecording) {
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					mRecorder.reset();
				}
			}
			mRecorder.release();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees both media objects and ends the timer thread when the activity goes away.
		super.onDestroy();
		mPlayer.release();
		mRecorder.release();
		mTimer.cancel();
	}
}
