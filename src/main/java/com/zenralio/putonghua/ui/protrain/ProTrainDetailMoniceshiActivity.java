/*
 * Shows one page of a speaking-practice series in a WebView, records the user's voice and plays
 * the take back, and steps back and forth through the pages. The current page is
 * ConfigProTrain.g_ProTrainSubIndex, used to pick an entry of g_ArrProTrainMoniceshi that is
 * appended to Config.TEXTREADHOST. One MediaPlayer and one MediaRecorder are reused throughout,
 * and setBtnState disables whichever buttons would clash with the one in use. While recording, a
 * Timer posts ticks to mHandler to animate the record button. A phone listener pauses playback
 * when a call rings.
 */
package com.zenralio.putonghua.ui.protrain;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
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

public class ProTrainDetailMoniceshiActivity extends Activity implements
		TitleBar.ITitleBarListener, View.OnClickListener {

	/* widgets */
	private TitleBar mTitleBar;
	private ProgressBar mProgressBar;
	WebView mwvIntroduce;
	TextView mtvItem;
	ImageButton ibPlay;
	ImageButton ibRecord;
	ImageButton ibReplay;
	Button btnNext;
	Button btnPre;
	
	/**
	 * Message codes posted to mHandler: each tick advances the recording animation by one frame,
	 * and the stop code puts the idle record icon back.
	 */
	private final int EVENT_RECORD_VOICE = 0x100;
	private final int EVENT_RECORD_VOICE_STOP = 0x101;
	public static final int _ITEM_INDEX_MAX_ = 0;
	/**
	 * Modes for setBtnState, one for each button that may be in use, plus one that restores all
	 * buttons.
	 */
	public final int _BTN_ALL = 0;
	public final int _BTN_PLAY = 1;
	public final int _BTN_RECORD = 2;
	public final int _BTN_REPLAY = 3;
	/**
	 * Next stops raising g_ProTrainSubIndex once it reaches this value.
	 */
	public static final int _MONICESHI_INDEX_MAX_ = 9;
	int mCurIndex = 0;
	/**
	 * Data source for the play button; every page load sets it to empty.
	 */
	String strCurVoice = "";
	
	// for play and record
	MediaPlayer mPlayer = new MediaPlayer();
	/**
	 * Reused for every take; after a failed stop or prepare it is reset, which returns it to its
	 * initial state so the next take can configure it again.
	 */
	MediaRecorder mRecorder = new MediaRecorder();
	boolean mbRecording = false;
	/**
	 * Path of the latest take; IsRecorded checks whether this file exists, which decides whether
	 * replay is enabled.
	 */
	String strRecord = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_protrain_moniceshi);
		// initView must run first, because initData loads its URL into the WebView that initView
		// looks up.
		initView();
		initData();
		createPhoneListener();
	}

	/* Returns true if the recording file exists. */
	private boolean IsRecorded() {
		return new File(strRecord).exists();
	}

	private void initView() {
		mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText("\u4e13\u9879\u8bad\u7ec3");
		mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
		mTitleBar.setTitleBarListener(this);

		mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);

		mwvIntroduce = (WebView) findViewById(R.id.wv_introduce);
		mtvItem = (TextView) findViewById(R.id.tv_item);
		ibPlay = (ImageButton) findViewById(R.id.iv_play);
		ibPlay.setOnClickListener(this);
		ibPlay.setVisibility(View.GONE);
		
		ibRecord = (ImageButton) findViewById(R.id.iv_record);
		ibRecord.setOnClickListener(this);
		ibReplay = (ImageButton) findViewById(R.id.iv_replay);
		ibReplay.setOnClickListener(this);
		
		btnNext = (Button)findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		btnPre = (Button)findViewById(R.id.btn_pre);
		btnPre.setOnClickListener(this);
		setBtnState(_BTN_ALL);
		
		// Runs after either the guide audio or a take finishes; stopping and restoring all buttons
		// leaves replay enabled only if the take file still exists.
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

		// Returning false makes MediaPlayer also call the completion listener after an error.
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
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

		// Keeps followed links inside this WebView instead of handing them to another app.
		mwvIntroduce.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		mwvIntroduce.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.INVISIBLE);
					view.setScrollY(0);
				}
			}
		});
		// Serves cached pages whenever a copy exists, even a stale one, and goes to the network
		// only otherwise.
		mwvIntroduce.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	/**
	 * Modes other than _BTN_ALL disable only the conflicting buttons. For example, _BTN_RECORD
	 * turns off play and replay but leaves record enabled, so the user can press it again to stop.
	 */
	private void setBtnState(int nBtn) {
		// set all button
		if (nBtn == _BTN_ALL) {
			ibPlay.setEnabled(true);
			ibRecord.setEnabled(true);
			if (IsRecorded())
				ibReplay.setEnabled(true);
			else
				ibReplay.setEnabled(false);
		} else if (nBtn == _BTN_PLAY) {
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (nBtn == _BTN_RECORD) {
			ibPlay.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (nBtn == _BTN_REPLAY) {
			ibPlay.setEnabled(false);
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(true);
		}
	}

	/**
	 * Calling stop on a player that was never prepared throws IllegalStateException; that is
	 * caught here, so this is safe to call in any state.
	 */
	private void stopPlayer() {
		try {
			mPlayer.stop();
			ibPlay.setImageResource(R.drawable.btn_play);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The take is deleted first, so after a page change IsRecorded is false and
	 * setBtnState(_BTN_ALL) disables replay. Page changes call this even when nothing is
	 * recording, and then stop throws and lands in the catch.
	 */
	private void stopRecorder() {
		try {
			new File(strRecord).delete();
			mRecorder.stop();
			mbRecording = false;
			stopRecordTimer();
		} catch (Exception e) {
			e.printStackTrace();
			// A stop before any audio was captured leaves the recorder unusable until reset.
			mRecorder.reset();
			mbRecording = false;
			stopRecordTimer();
		}
	}

	private void updateDataNext() {
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
		// With _ITEM_INDEX_MAX_ at 0 this branch never runs. Next only moves g_ProTrainSubIndex,
		// from 0 up to _MONICESHI_INDEX_MAX_ (9), giving 10 pages. The sub index is kept in
		// ConfigProTrain, so the new position outlives this activity.
		if (mCurIndex < _ITEM_INDEX_MAX_) {
			mCurIndex++;
			String strUrl = Config.TEXTREADHOST + "protrain/moniceshi/"
					+ ConfigProTrain.g_ArrProTrainMoniceshi[ConfigProTrain.g_ProTrainSubIndex];
			mwvIntroduce.loadUrl(strUrl);
			strCurVoice = "";
		}else if (ConfigProTrain.g_ProTrainSubIndex < _MONICESHI_INDEX_MAX_) {
			mCurIndex = 0;
			ConfigProTrain.g_ProTrainSubIndex++;
			String strUrl = Config.TEXTREADHOST + "protrain/moniceshi/"
					+ ConfigProTrain.g_ArrProTrainMoniceshi[ConfigProTrain.g_ProTrainSubIndex];
			mwvIntroduce.loadUrl(strUrl);
			strCurVoice = "";
		}
		else {
			Toast.makeText(ProTrainDetailMoniceshiActivity.this, "\u5df2\u5230\u6700\u540e\u4e00\u4e2a\uff0c\u8bf7\u70b9\u51fb\u4e0a\u4e00\u4e2a\uff0c\u8c22\u8c22", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Mirrors updateDataNext: mCurIndex stays 0, so Previous only lowers g_ProTrainSubIndex, and
	 * stops at 0 with a toast.
	 */
	private void updateDataPre() {
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
		if (mCurIndex != 0) {
			mCurIndex--;
			String strUrl = Config.TEXTREADHOST + "protrain/moniceshi/"
					+ ConfigProTrain.g_ArrProTrainMoniceshi[ConfigProTrain.g_ProTrainSubIndex];
			mwvIntroduce.loadUrl(strUrl);
			strCurVoice = "";
		}else if (ConfigProTrain.g_ProTrainSubIndex != 0) {
			mCurIndex = 0;
			ConfigProTrain.g_ProTrainSubIndex--;
			String strUrl = Config.TEXTREADHOST + "protrain/moniceshi/"
					+ ConfigProTrain.g_ArrProTrainMoniceshi[ConfigProTrain.g_ProTrainSubIndex];
			mwvIntroduce.loadUrl(strUrl);
			strCurVoice = "";
		}
		else {
			Toast.makeText(ProTrainDetailMoniceshiActivity.this, "\u5df2\u5230\u7b2c\u4e00\u4e2a\uff0c\u8bf7\u70b9\u51fb\u4e0b\u4e00\u4e2a\uff0c\u8c22\u8c22", Toast.LENGTH_SHORT).show();
		}
	}
	
	PhoneStateListener mPhoneListener;

	/**
	 * Registered once from onCreate and removed in onDestroy with LISTEN_NONE.
	 */
	public void createPhoneListener() {
		// 获取电话通讯服务，监听电话状态
		TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		// 创建一个通话状态监听器
		mPhoneListener = new OnePhoneStateListener();
		// 监听通话状态，来电时暂停播放
		tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Reads the shared sub index, so reopening the screen shows the page last reached rather than
	 * the first page.
	 */
	public void initData() {
		String strUrl = Config.TEXTREADHOST + "protrain/moniceshi/"
				+ ConfigProTrain.g_ArrProTrainMoniceshi[ConfigProTrain.g_ProTrainSubIndex];
		mwvIntroduce.loadUrl(strUrl);
		strCurVoice = "";
	}

	/**
	 * Stopping a recorder that has captured nothing throws a RuntimeException, so it is reset
	 * before being released.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mPlayer != null)
			mPlayer.stop();
		if (mRecorder != null) {
			if (mbRecording)
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					mRecorder.reset();
				}
			mRecorder.release();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener uses the player, so it goes before the player is released.
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
		mPlayer.release();
		mRecorder.release();
		// Cancels the timer thread; any task scheduled on it will not run again.
		mTimer.cancel();
	}

	@Override
	public void setTitle(String title) {

	}

	/**
	 * Same teardown as onBackPressed, started from the title bar's left button.
	 */
	@Override
	public void onLeftButtonClick() {
		finish();
		if (mPlayer != null)
			mPlayer.stop();
		if (mRecorder != null) {
			if (mbRecording)
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					mRecorder.reset();
				}
			mRecorder.release();
		}
	}

	@Override
	public void onRightButtonClick() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Plays strCurVoice; the play button starts hidden, and every page load leaves this path
		// empty.
		case R.id.iv_play:
			setBtnState(_BTN_PLAY);
			try {
				mPlayer.reset();
				mPlayer.setDataSource(strCurVoice);
				mPlayer.prepare();
				mPlayer.start();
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
		// The record button toggles. The first press configures the recorder, starts it and starts
		// the animation. The second press stops it and at once plays the take back.
		case R.id.iv_record:
			if (mbRecording == false) {
				setBtnState(_BTN_RECORD);
				try {
					mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					mRecorder
							.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
					mRecorder
							.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					// A fixed file name, so each take replaces the one before it; any older file
					// is deleted before recording starts.
					strRecord = Config.getSDPath() + "/shengmutest.amr";
					File file = new File(strRecord);
					if (file.exists())
						file.delete();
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
			} else {
				// Replay mode covers the automatic playback below, and the player's completion
				// listener restores all buttons afterward.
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
				// stopRecordTimer also posts a stop message that sets this same icon again on the
				// main thread.
				ibRecord.setImageResource(R.drawable.btn_record);

				try {
					stopRecordTimer();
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
			}
			break;

		// Plays the last take again; setBtnState enables this button only while the take file
		// exists.
		case R.id.iv_replay:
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
	 * On ringing, playback is paused and the play icon restored; nothing resumes it when the call
	 * ends. In every other case the state goes to the base class.
	 */
	class OnePhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING: // 等待接电话
				if (mPlayer.isPlaying()) {
					ibPlay.setImageResource(R.drawable.btn_play);
					mPlayer.pause();
					break;
				}
				// not playing: fall through to the default handling
			default:
				super.onCallStateChanged(state, incomingNumber);
				break;
			}
		}
	}

	/**
	 * The current frame of the recording animation. Each tick moves it to the next entry and shows
	 * an icon: 30 becomes 60 and shows icon_recording30, and so on, until 90 wraps to 30 and shows
	 * icon_recording90. It is not reset between takes, so a new take starts where the last cycle
	 * stopped.
	 */
	private int nRatio = 30;
	private int[] arrRatio = { 30, 60, 80, 90 };

	/**
	 * A cancelled TimerTask can't be scheduled again, so a new one is made on the same Timer each
	 * time. It first fires after 100 ms and then every 100 ms, so four ticks make one full 400 ms
	 * cycle.
	 */
	public void startRecordTimer() {
		if ((mTimer != null) && (mTimerTask != null)) {
			mTimerTask.cancel();
		}
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 100, 100);
	}

	public void stopRecordTimer() {
		if ((mTimer != null) && (mTimerTask != null)) {
			mTimerTask.cancel();
		}

		// Posted whether or not a task was running, so the idle icon is always restored, and set
		// on the main thread.
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}

	private MyTimerTask mTimerTask;
	/**
	 * Created as a daemon timer, so its thread does not keep the process alive.
	 */
	private Timer mTimer = new Timer(true);

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the timer thread, so it only posts a message; mHandler was built on the main
			// thread and changes the icon there.
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}
	}

	/**
	 * Created while the activity is being constructed, so it is bound to the main thread's looper
	 * and all the icon changes it makes happen on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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
}
