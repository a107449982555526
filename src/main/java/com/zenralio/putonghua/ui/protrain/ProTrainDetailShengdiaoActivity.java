/*
 * Runs a tone-practice screen where the learner plays a remote sample for the current item,
 * records their own voice to a file and replays that take. The item text, sample URL, summary and
 * intro image all come from static arrays in ConfigProTrain. Those arrays are indexed by the
 * shared group index ConfigProTrain.g_ProTrainSubIndex and the local item index mCurIndex; next
 * and previous step through items and roll over into the adjacent group. One MediaPlayer plays
 * both the sample and the take, and one MediaRecorder is reused across takes. setBtnState locks
 * the other buttons while audio runs, and a Timer posts messages to a Handler that animates the
 * record icon on the UI thread.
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

/*
 * 声调专项训练：播放示范读音、录音并回放
 */
public class ProTrainDetailShengdiaoActivity extends Activity implements
		TitleBar.ITitleBarListener, View.OnClickListener {
	// 子项目录的范围
	public static final int _ITEM_INDEX_MAX_ = 8;
	/**
	 * Both bounds are inclusive: items run from 0 to _ITEM_INDEX_MAX_ (nine per group) and groups
	 * from 0 to 3. Navigation indexes the ConfigProTrain arrays directly with these values, so
	 * each array needs at least that many entries.
	 */
	public static final int _SHENGDIAO_INDEX_MAX_ = 3; // 总共4个 从0开始

	/**
	 * State codes for setBtnState: _BTN_ALL unlocks the buttons after an action ends, and the
	 * others lock out competing actions while one runs.
	 */
	public final int _BTN_ALL = 0;
	public final int _BTN_PLAY = 1;
	public final int _BTN_RECORD = 2;
	public final int _BTN_REPLAY = 3;

	int mCurIndex = 0;// 子项目录 ,小题题号
	/**
	 * Rebuilt from Config.HOST, the fixed folder and the array entry whenever the item changes;
	 * only the play button reads it.
	 */
	String strCurVoice = ""; // url
	MediaPlayer mPlayer = new MediaPlayer();
	/**
	 * Created once and configured again for every take; a successful stop() returns it to its
	 * initial state, but after release() it cannot be used at all.
	 */
	MediaRecorder mRecorder = new MediaRecorder();
	/**
	 * True only between a successful start() and the next stop; it decides whether a tap on record
	 * starts or ends a take.
	 */
	boolean mbRecording = false;
	/**
	 * Set when recording starts to one fixed file name under Config.getSDPath(), so each new take
	 * overwrites the previous one.
	 */
	String strRecord = "";
	/**
	 * Message codes for mHandler: a tick advances the record icon one frame, and the stop code
	 * restores the normal icon.
	 */
	private final int EVENT_RECORD_VOICE = 0x0100;
	private final int EVENT_RECORD_VOICE_STOP = 0x0101;

	private TitleBar mTitleBar;

	// 控件结构
	ImageView mivIntroduce; // 声调介绍
	TextView mtvZongTitle; // 总叙标题
	TextView mtvZong; // 总叙内容

	TextView mtvIntroduce; // 题目 介绍
	TextView mtvItem; // 题目

	ImageButton ibPlay; // 播放
	ImageButton ibRecord; // 录音
	ImageButton ibReplay; // 播放录音

	Button btnNext; // 下一个
	Button btnPre; // 上一个

	// 录音时的图标动画
	private Timer mTimer = new Timer(true);
	/**
	 * A new task is made for each recording because a cancelled TimerTask cannot be scheduled
	 * again.
	 */
	private MyTimerTask mTimerTask;

	/**
	 * Only checks whether the take file exists. stopRecorder deletes that file on every item
	 * change, so replay is disabled again after moving to another item.
	 */
	private boolean IsRecorded() {
		File file = new File(strRecord);
		if (file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Binds the views and wires the listeners. It must run before initData and before any
	 * setBtnState call, because both of those touch these views.
	 */
	private void initView() {
		mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		// The fixed title is replaced at once by the title for the training type selected in
		// g_ProTrainIndex.
		mTitleBar.setTitleText("专项训练");
		mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
		mTitleBar.setTitleBarListener(this);

		mivIntroduce = (ImageView) this.findViewById(R.id.iv_introduce); // 声调介绍
		mtvZongTitle = (TextView) this.findViewById(R.id.tv_zong_title); // 总叙标题
		mtvZong = (TextView) this.findViewById(R.id.tv_zong); // 总叙内容

		mtvIntroduce = (TextView) this.findViewById(R.id.tv_introduce); // 题目
																		// 介绍
		mtvItem = (TextView) this.findViewById(R.id.tv_item); // 题目

		ibPlay = (ImageButton) this.findViewById(R.id.iv_play); // 播放
		ibPlay.setOnClickListener(this);
		ibRecord = (ImageButton) this.findViewById(R.id.iv_record); // 录音
		ibRecord.setOnClickListener(this);
		ibReplay = (ImageButton) this.findViewById(R.id.iv_replay); // 播放录音
		ibReplay.setOnClickListener(this);

		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		btnPre = (Button) findViewById(R.id.btn_pre);
		btnPre.setOnClickListener(this);

		setBtnState(_BTN_ALL);

		// The sample and replayed takes share this player, so this listener ends either kind of
		// playback and unlocks all buttons.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer player) {
				try {
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Returning false tells MediaPlayer the error was not handled, so the completion listener
		// also runs and repeats the same cleanup.
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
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
			public void onPrepared(MediaPlayer player) {
				player.start();
			}
		});
	}

	// 全部、播放、录音、重放
	// 0 1 2 3
	private void setBtnState(int state) {
		// For example, state 2 (record) disables play and replay but leaves record enabled so a
		// second tap can stop the take. With _BTN_ALL, replay is enabled only if the take file
		// exists, and a value outside 0..3 changes nothing.
		if (state == _BTN_ALL) {
			ibPlay.setEnabled(true);
			ibRecord.setEnabled(true);
			if (IsRecorded() == true) {
				ibReplay.setEnabled(true);
			} else {
				ibReplay.setEnabled(false);
			}
		} else if (state == _BTN_PLAY) {
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (state == _BTN_RECORD) {
			ibPlay.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (state == _BTN_REPLAY) {
			ibPlay.setEnabled(false);
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(true);
		}
	}

	/**
	 * reset() returns the player to idle from any state, so the next play can set a new data
	 * source.
	 */
	private void stopPlayer() {
		try {
			mPlayer.reset();
			ibPlay.setImageResource(R.drawable.btn_play);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 停止录音并且删除
	private void stopRecorder() {
		try {
			// The file is deleted before stop() so it goes even when stop() throws because nothing
			// is recording.
			new File(strRecord).delete();

			mRecorder.stop();
			mbRecording = false;
			// stopRecordTimer also posts the stop message, so the record icon goes back to normal
			// whether or not a take was running.
			stopRecordTimer();
		} catch (Exception e) {
			e.printStackTrace();
			// A stop before any audio was captured leaves the recorder unusable until reset.
			mRecorder.reset();
			mbRecording = false;
			stopRecordTimer();
		}
	}

	/**
	 * 点击下一个：停止播放和录音，更新 mCurIndex 或 g_ProTrainSubIndex，
	 * 并刷新显示的内容
	 */
	private void updateDataNext() {
		// All playback and recording stop first, so no take from the previous item survives and
		// replay is disabled.
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);

		// Trace: at group 1, item 8 the else branch runs and moves to group 2, item 0, and the
		// intro image changes. Within a group only the item changes, so the image is not
		// refreshed. At group 3, item 8 only the toast shows and nothing changes.
		if (mCurIndex < _ITEM_INDEX_MAX_) {
			mCurIndex++; // 子项目录
			mtvIntroduce
					.setText(ConfigProTrain.g_ArrProTrainShengdiaoIntroduce[ConfigProTrain.g_ProTrainSubIndex]); // 题目
																													// 介绍
			mtvItem.setText(ConfigProTrain.g_ArrProTrainShengdiaoText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]); // 题目
			mtvItem.setTextSize(22);
			strCurVoice = Config.HOST
					+ "protrain/shengdiao/"
					+ ConfigProTrain.g_ArrProTrainShengdiao[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];

			mtvZongTitle
					.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][0]); // 总叙标题

			mtvZong.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][1]); // 总叙内容

		} else {
			if (ConfigProTrain.g_ProTrainSubIndex < _SHENGDIAO_INDEX_MAX_) {
				mCurIndex = 0;
				ConfigProTrain.g_ProTrainSubIndex++;

				mtvIntroduce
						.setText(ConfigProTrain.g_ArrProTrainShengdiaoIntroduce[ConfigProTrain.g_ProTrainSubIndex]); // 题目
																														// 介绍
				mtvItem.setText(ConfigProTrain.g_ArrProTrainShengdiaoText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]); // 题目
				mtvItem.setTextSize(22);

				setImageIntroduce();

				strCurVoice = Config.HOST
						+ "protrain/shengdiao/"
						+ ConfigProTrain.g_ArrProTrainShengdiao[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
				mtvZongTitle
						.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][0]); // 总叙标题
				mtvZong.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][1]); // 总叙内容

			} else {
				Toast.makeText(ProTrainDetailShengdiaoActivity.this,
						"已到最后一个，请点击上一个，谢谢", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Mirrors updateDataNext: the previous item in the same group, or else the last item of the
	 * previous group.
	 */
	private void updateDataPre() {
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);

		// Trace: at group 2, item 0 it moves to group 1, item 8 and refreshes the image. At group
		// 0, item 0 only the toast shows.
		if (mCurIndex != 0) {
			mCurIndex--;
			mtvIntroduce
					.setText(ConfigProTrain.g_ArrProTrainShengdiaoIntroduce[ConfigProTrain.g_ProTrainSubIndex]); // 题目
																													// 介绍
			mtvItem.setText(ConfigProTrain.g_ArrProTrainShengdiaoText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]); // 题目
			strCurVoice = Config.HOST
					+ "protrain/shengdiao/"
					+ ConfigProTrain.g_ArrProTrainShengdiao[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			mtvZongTitle
					.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][0]); // 总叙标题
			mtvZong.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][1]); // 总叙内容

			mtvItem.setTextSize(22);

		} else {
			if (ConfigProTrain.g_ProTrainSubIndex != 0) {
				mCurIndex = _ITEM_INDEX_MAX_;
				ConfigProTrain.g_ProTrainSubIndex--; // 不考虑=_SHENGDIAO_INDEX_MAX_的情况

				mtvIntroduce
						.setText(ConfigProTrain.g_ArrProTrainShengdiaoIntroduce[ConfigProTrain.g_ProTrainSubIndex]); // 题目
																													// 介绍
				mtvItem.setText(ConfigProTrain.g_ArrProTrainShengdiaoText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]); // 题目

				strCurVoice = Config.HOST
						+ "protrain/shengdiao/"
						+ ConfigProTrain.g_ArrProTrainShengdiao[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
				mtvZongTitle
						.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][0]); // 总叙标题
				mtvZong.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][1]); // 总叙内容

				mtvItem.setTextSize(22);

				setImageIntroduce();
			} else {
				Toast.makeText(ProTrainDetailShengdiaoActivity.this,
						"已到第一个，请点击下一个，谢谢", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 向各个控件填充内容
	 */
	public void initData() {
		// Shows the item at mCurIndex, which is 0 on entry, in the group already set in
		// g_ProTrainSubIndex by whatever opened this screen. Navigation changes that static value,
		// so the group reached here carries over after leaving the screen.
		mtvIntroduce
				.setText(ConfigProTrain.g_ArrProTrainShengdiaoIntroduce[ConfigProTrain.g_ProTrainSubIndex]); // 题目
																												// 介绍
		mtvItem.setText(ConfigProTrain.g_ArrProTrainShengdiaoText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]); // 题目

		strCurVoice = Config.HOST
				+ "protrain/shengdiao/"
				+ ConfigProTrain.g_ArrProTrainShengdiao[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		setImageIntroduce();
		mtvZongTitle
				.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][0]); // 总叙标题
		mtvZong.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][1]); // 总叙内容

	}

	// system method
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mPlayer != null)
			mPlayer.stop();
		if (mRecorder != null) {
			// stop() is called only while a take is running; if it fails, the recorder is reset
			// before it is released.
			if (mbRecording == true) {
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					mRecorder.reset();
				}
			}
			// The recorder is released and cannot be used again. The player is only stopped
			// here; onDestroy releases it.
			mRecorder.release();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Locks record and replay and switches the icon; the completion or error listener restores
		// both.
		case R.id.iv_play:
			setBtnState(_BTN_PLAY);
			try {
				// 播放
				mPlayer.reset();
				mPlayer.setDataSource(strCurVoice);
				// prepareAsync() returns at once; the OnPreparedListener starts the remote source
				// when it is ready.
				mPlayer.prepareAsync();
				ibPlay.setImageResource(R.drawable.icon_suspend_bg_pressed);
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
		case R.id.iv_record:
			// A second tap ends the take and plays it back at once; replay stays the only enabled
			// button until playback completes.
			if (mbRecording == true) {
				setBtnState(_BTN_REPLAY);
				// 停止录音并且播放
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
				// Reached only when stop() succeeded, so the file holds a playable take.
				mbRecording = false;
				ibRecord.setImageResource(R.drawable.btn_record);

				stopRecordTimer();
				// 播放
				try {
					// The local file is prepared synchronously with prepare(), unlike the remote
					// sample, so start() can follow directly.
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
				// MediaRecorder requires this order: audio source, output format, encoder, output
				// file, prepare, start. On failure it is reset and the buttons are unlocked, and
				// mbRecording stays false.
				setBtnState(_BTN_RECORD);
				// 开始录制
				try {
					mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					mRecorder
							.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
					mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					strRecord = Config.getSDPath() + "/shengdiaotest.amr";
					File mRecAudioFile = new File(strRecord);
					if (mRecAudioFile.exists()) {
						mRecAudioFile.delete();
					}
					mRecorder.setOutputFile(strRecord);
					mRecorder.prepare();
					mRecorder.start();

					mbRecording = true;
					startRecordTimer();
				} catch (IllegalStateException e) {
					e.printStackTrace();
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
			// Plays the last take from the file; the button is enabled only while that file
			// exists.
			setBtnState(_BTN_REPLAY);
			// 播放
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_protrain_shengdiao);

		initView();
		initData();
	}

	@Override
	public void onLeftButtonClick() {
		// Performs the same audio cleanup as onBackPressed.
		finish();
		if (mPlayer != null)
			mPlayer.stop();
		if (mRecorder != null) {
			if (mbRecording == true) {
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
		// Releases both media objects and cancels the Timer, which ends any icon task still
		// scheduled.
		super.onDestroy();
		mPlayer.release();
		mRecorder.release();
		mTimer.cancel();
	}

	@Override
	public void onRightButtonClick() {

	}

	@Override
	public void setTitle(String strTitle) {

	}

	/**
	 * Groups 0 to 3 map to four intro images; any other value falls back to the first image.
	 */
	public void setImageIntroduce() {
		switch (ConfigProTrain.g_ProTrainSubIndex) {
		case 0:
			mivIntroduce.setImageResource(R.drawable.shengdiao_1);
			break;
		case 1:
			mivIntroduce.setImageResource(R.drawable.shengdiao_2);
			break;
		case 2:
			mivIntroduce.setImageResource(R.drawable.shengdiao_3);
			break;
		case 3:
			mivIntroduce.setImageResource(R.drawable.shengdiao_4);
			break;
		default:
			mivIntroduce.setImageResource(R.drawable.shengdiao_1);
			break;
		}
	}

	// 录音时的图标动画

	private int[] arrRatio = new int[] { 30, 60, 80, 90 };// 循环
	/**
	 * Holds the next animation frame. Each tick shows the image for this value and advances it: 30
	 * shows icon_recording30 and moves on to 60, and 90 wraps back to 30. It is not reset on stop,
	 * so a new take resumes the cycle where the last one ended.
	 */
	private int nRatio = arrRatio[0];

	/**
	 * Cancels any earlier task, then ticks after 100 ms and every 100 ms after that, so the four
	 * frames cycle every 400 ms.
	 */
	public void startRecordTimer() {
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel(); // 将原任务从队列中移除
		}

		mTimerTask = new MyTimerTask(); // 新建一个任务
		mTimer.schedule(mTimerTask, 100, 100);
	}

	// 停止录音声音的变化
	public void stopRecordTimer() {
		// The stop message is queued behind any tick already posted, so the record icon ends on
		// btn_record.
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel(); // 将原任务从队列中移除
		}
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}

	/**
	 * Created on the main thread as a field of the activity, so handleMessage runs on the UI
	 * thread where the views may be changed; the Timer thread only posts messages here.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 录音时更新声音图片
			if (msg.what == EVENT_RECORD_VOICE) {
				if (nRatio == arrRatio[0]) {
					nRatio = arrRatio[1];
					ibRecord.setImageResource(R.drawable.icon_recording30);
				} else if (nRatio == arrRatio[1]) {
					nRatio = arrRatio[2];
					ibRecord.setImageResource(R.drawable.icon_recording60);
				} else if (nRatio == arrRatio[2]) {
					nRatio = arrRatio[3];
					ibRecord.setImageResource(R.drawable.icon_recording80);
				} else if (nRatio == arrRatio[3]) {
					nRatio = arrRatio[0];
					ibRecord.setImageResource(R.drawable.icon_recording90);
				}
			} else if (msg.what == EVENT_RECORD_VOICE_STOP) {
				ibRecord.setImageResource(R.drawable.btn_record);
			}
		}
	};

	// 定时发送录音图标更新消息
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's own thread, so it touches no views and only posts a tick to
			// mHandler.
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}
	}
}
