/*
 * Shows one training entry picked by an index argument: an introduction page loaded into a
 * WebView, a remote voice sample, and the user's own take recorded to an AMR file on external
 * storage. The player, recorder and pager come from outside through InitMedia and are stored in
 * fields, so InitMedia has to run before the view is created, because initView installs listeners
 * on mPlayer. setBtnState enables the buttons for each mode. While recording, a timer posts
 * messages to a handler that cycles the record icon. A phone-state listener, registered when the
 * view is created and removed when it is destroyed, stops playback and recording when a call
 * rings.
 */
package com.zenralio.putonghua.ui.protrain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.widget.TitleBar;
import com.zenralio.putonghua.widget.shizhefei.fragment.LazyFragment;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ProtrainqingshengFragment extends LazyFragment implements View.OnClickListener {
	public static final String INTENT_INT_INDEX = "intent_int_index";

	/**
	 * Row index into the ConfigProTrain tables, read from the fragment arguments.
	 */
	int mCurIndex;
	/**
	 * Full URL of the remote sample, built in initData; it is empty until then.
	 */
	String strCurVoice = "";

	IndicatorViewPager mViewPager;

	MediaPlayer mPlayer;
	MediaRecorder mRecorder;
	/**
	 * True only between a successful recorder start and its stop; it picks which branch a tap on
	 * the record button takes.
	 */
	boolean 	 mbRecording;

	// 操作按钮定义
	public final int _BTN_ALL = 0;
	/**
	 * Modes passed to setBtnState.
	 */
	public final int _BTN_PLAY = 1;
	public final int _BTN_RECORD = 2;
	public final int _BTN_REPLAY = 3;

	/**
	 * Message codes posted to mHandler from the timer thread and from stopRecordTimer.
	 */
	private final int EVENT_RECORD_VOICE = 0x100;
	private final int EVENT_RECORD_VOICE_STOP = 0x101;

	TextView mtvItem;
	ImageButton ibPlay;
	ImageButton ibRecord;
	ImageButton ibReplay;
	private ProgressBar mProgressBar;

	Button btnPre, btnNext;
	WebView mwvIntroduce;
	
	private TitleBar mTitleBar;
	private int tabIndex;

	/**
	 * Whether this file exists decides whether replay is enabled.
	 */
	String 			strRecord = Config.getSDPath() + "/shengmutest.amr";
	/**
	 * A daemon timer, so its thread does not keep the process alive.
	 */
	private Timer mTimer = new Timer(true);
	private MyTimerTask mTimerTask;
	/**
	 * nRatio walks 30, 60, 80, 90 and back to 30, and each tick shows the icon for the value it
	 * leaves: with nRatio at 30, a tick sets 60 and shows icon_recording30.
	 */
	private int[] arrRatio = { 30, 60, 80, 90 };
	private int nRatio = arrRatio[0];

	/**
	 * Must run after setContentView, and after InitMedia, since it dereferences mPlayer.
	 */
	private void initView() {
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
		mwvIntroduce = (WebView) findViewById(R.id.wv_introduce);

		mtvItem = (TextView) findViewById(R.id.tv_item);
		ibPlay = (ImageButton) findViewById(R.id.iv_play);
		ibPlay.setOnClickListener(this);
		ibRecord = (ImageButton) findViewById(R.id.iv_record);
		ibRecord.setOnClickListener(this);
		ibReplay = (ImageButton) findViewById(R.id.iv_replay);
		ibReplay.setOnClickListener(this);
		setBtnState(_BTN_ALL);

		// set the Listener for Player
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				try{
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
					mViewPager.notifyDataSetChanged();
				} catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// Returning false also makes MediaPlayer call the completion listener, so the pager is
		// notified here as well.
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
				try{
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
				} catch(Exception e)
				{
					e.printStackTrace();
				}
				return false;
			}
		});

		// The remote sample is prepared asynchronously and starts here once it is ready.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});

		mwvIntroduce.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url)
			{
			    super.onPageFinished(view, url);
			    view.scrollTo(0, 0);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			// Keeps every followed link inside this WebView instead of handing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		mwvIntroduce.setWebChromeClient(new WebChromeClient(){
			@Override  
		    public void onProgressChanged(WebView view, int newProgress) {
		        if(newProgress==100){
		            mProgressBar.setVisibility(View.INVISIBLE);
		        }
		    }  
		});
		// Uses a cached copy whenever one exists, even an expired one, and only goes to the
		// network otherwise.
		mwvIntroduce.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	private boolean IsRecorded() {
		return new File(strRecord).exists();
	}

	/**
	 * For PLAY and RECORD only the other two buttons are disabled; the pressed button keeps its
	 * state, so the record button stays enabled and a second tap can stop the take. Replay is
	 * enabled under ALL only when the take file exists.
	 */
	private void setBtnState(int btnMark) {
		if (btnMark == _BTN_ALL) {
			ibPlay.setEnabled(true);
			ibRecord.setEnabled(true);
			if (IsRecorded())
				ibReplay.setEnabled(true);
			else
				ibReplay.setEnabled(false);
		} else if (btnMark == _BTN_PLAY) {
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (btnMark == _BTN_RECORD) {
			ibPlay.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (btnMark == _BTN_REPLAY) {
			ibPlay.setEnabled(false);
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(true);
		}
	}

	private void stopPlayer() {
		try {
			// reset, not stop: a sample still loading must not start afterwards
			mPlayer.reset();
			ibPlay.setImageResource(R.drawable.btn_play);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The flag and timer are cleared before stop, so they are reset even when stop throws.
	 */
	private void stopRecorder() {
		try {
			mbRecording = false;
			stopRecordTimer();
			mRecorder.stop();
		} catch (Exception e) {
			// A stop before any audio was captured leaves the recorder in its error state
			mRecorder.reset();
			e.printStackTrace();
		}
	}

	/**
	 * If either media object is null the call is ignored and the earlier fields stay as they were.
	 */
	public void InitMedia(MediaPlayer mPlayer, MediaRecorder mRecorder,
			IndicatorViewPager mViewPager) {
		if (mPlayer == null || mRecorder == null)
			return;
		this.mPlayer = mPlayer;
		this.mRecorder = mRecorder;
		this.mViewPager = mViewPager;
	}

	OnePhoneStateListener mPhoneListener;

	/**
	 * Goes through the context held in Config; onDestroyViewLazy unregisters the same listener
	 * instance.
	 */
	public void createPhoneListener() {
		TelephonyManager manager = (TelephonyManager) Config.g_context
				.getSystemService(Context.TELEPHONY_SERVICE);
		mPhoneListener = new OnePhoneStateListener();
		manager.listen(mPhoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	class OnePhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int mState, String incomingNumber) {
			// mState is the state of Phone,
			// incomingNumber is the Call Num
			switch (mState) {
			// Only ringing acts; answering a call or returning to idle changes nothing here.
			case TelephonyManager.CALL_STATE_RINGING: // Ring State
				stopPlayer();
				stopRecorder();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK: // Off Hook
				break;
			case TelephonyManager.CALL_STATE_IDLE: // Idle
				break;
			}
			// Called the Parent can
			super.onCallStateChanged(mState, incomingNumber);
		}
	}

	/**
	 * Both URLs come from column 0 of row mCurIndex in their tables; for mCurIndex 2, row 2 of
	 * each table is used.
	 */
	public void initData() {
		String strURL = Config.TEXTREADHOST + "textread/"
				+ ConfigProTrain.g_ArrProTrainQingshengIntroduce[mCurIndex][0];

		mwvIntroduce.loadUrl(strURL);

		strCurVoice = Config.HOST + "protrain/qingsheng/"
				+ ConfigProTrain.g_ArrProTrainQingsheng[mCurIndex][0];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The sample is prepared asynchronously and started by onPrepared, so the pause icon shows
		// before sound begins; any setup failure re-enables all buttons.
		case R.id.iv_play:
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
			// A second tap ends the take and plays it back at once; a synchronous prepare is used
			// because the file is local.
			if (mbRecording) {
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
				ibRecord.setImageResource(R.drawable.btn_record);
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
				// A first tap configures the recorder afresh in the order MediaRecorder requires:
				// source, format, encoder, output file, prepare, then start.
				setBtnState(_BTN_RECORD);
				try {
					mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
					// 设置输出格式
					mRecorder
							.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
					// 设置音频编码
					mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					strRecord = Config.getSDPath() + "/shengmutest.amr";
					File file = new File(strRecord);
					// The old take is deleted first, so if prepare or start fails, the file is
					// gone and setBtnState(_BTN_ALL) leaves replay disabled.
					if (file.exists())
						file.delete();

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
		// Replay stays enabled while play and record are disabled; they are enabled again when
		// playback completes or fails.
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
		default:
			break;
		}
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);

		setContentView(R.layout.fragment_protrainqingsheng);

		// getInt yields 0 when the key is absent, so the first row is shown.
		mCurIndex = getArguments().getInt(INTENT_INT_INDEX);

		initView();
		initData();
		createPhoneListener();
	}

	@Override
	public void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		((TelephonyManager) Config.g_context.getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneListener,
				PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * Runs on the timer thread, so it only posts a message and leaves all view changes to the
	 * handler.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}
	}

	@SuppressLint("HandlerLeak")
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

	/**
	 * Each time the page becomes visible, any playback or recording left over on the shared player
	 * and recorder is stopped first.
	 */
	@Override
	protected void onFragmentStartLazy() {
		ibPlay.setImageResource(R.drawable.btn_play);
		resetMedia();
		super.onFragmentStartLazy();
	}

	public void resetMedia() {
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
	}

	/**
	 * Any earlier task is cancelled so only one cycle runs; the first tick comes after 100 ms and
	 * then every 100 ms, so a full icon cycle takes 400 ms.
	 */
	public void startRecordTimer() {
		if (mTimer != null && mTimerTask != null)
			mTimerTask.cancel();
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 100, 100);
	}

	public void stopRecordTimer() {
		if (mTimer != null && mTimerTask != null)
			mTimerTask.cancel();
		// STOP is queued behind any ticks already posted, so the plain record icon is the last one
		// shown.
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}
}
