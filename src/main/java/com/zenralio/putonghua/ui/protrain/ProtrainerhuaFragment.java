/*
 * Shows a single erhua (r-ending) training item. It loads the item's introduction page into a
 * WebView and lets the user play the remote sample, record from the microphone into an AMR file,
 * and replay that recording. The player, recorder and pager come from InitMedia, which must run
 * before onCreateViewLazy because initView registers listeners on the player. setBtnState locks
 * out conflicting buttons for each mode. While recording, a timer task posts a message every 100
 * ms, and the handler cycles the record icon on the UI thread. A phone listener stops media when a
 * call rings, and it is removed in onDestroyViewLazy.
 */
package com.zenralio.putonghua.ui.protrain;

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

public class ProtrainerhuaFragment extends LazyFragment implements View.OnClickListener {
	/**
	 * Same key the activity uses when it builds page arguments.
	 */
	public static final String INTENT_INT_INDEX = "intent_int_index";
	
	private ProgressBar mProgressBar;
	private TitleBar mTitleBar;
	private int tabIndex;
	
	ImageButton ibPlay;
	ImageButton ibRecord;
	ImageButton ibReplay;
	WebView mwvIntroduce;
	TextView mtvItem;
	Button btnPre;
	Button btnNext;
	
	/**
	 * Modes for setBtnState. _BTN_ALL re-enables the buttons, and each other mode disables the
	 * buttons that would conflict with that action.
	 */
	public final int _BTN_ALL = 0;
	public final int _BTN_PLAY = 1;
	public final int _BTN_RECORD = 2;
	public final int _BTN_REPLAY = 3;
	
	int mCurIndex = 0;
	String strCurVoice = "";
	MediaPlayer mPlayer;
	MediaRecorder mRecorder;
	IndicatorViewPager mViewPager = null;

	//录音相关----------
	boolean mbRecording = false;
	/**
	 * Fixed path on external storage. Each new recording deletes and rewrites this file.
	 */
	String strRecord = Config.getSDPath() + "/shengmutest.amr";
	//录音相关end-------
	
	//定时器
	private final int EVENT_RECORD_VOICE = 0x0100;
	private final int EVENT_RECORD_VOICE_STOP = 0x0101;
	/**
	 * A daemon timer, so its thread does not keep the process alive on its own.
	 */
	private Timer mTimer= new Timer(true);
	private MyTimerTask mTimerTask;
	
	//录音时循环切换的图标档位
	private int[] arrRatio = {30,60,80,90};
	/**
	 * Starts at 30. The handler steps through 30, 60, 80 and 90 and then wraps back to 30.
	 */
	private int nRatio = arrRatio[0];
	
	/**
	 * Reacts only to a ringing call, stopping playback and recording. All other call states are
	 * ignored.
	 */
	class OnePhoneStateListener extends PhoneStateListener{  
		@Override  
		public void onCallStateChanged(int state, String incomingNumber) {  
			switch(state){  
			case TelephonyManager.CALL_STATE_RINGING:        //电话进来时
				stopPlayer();
				stopRecorder();
				break;  
			default:  
				break;  
			}  
			super.onCallStateChanged(state, incomingNumber);  
		}  
	}

	/**
	 * Replay is enabled only when this file exists, so deleting the file disables replay at the
	 * next setBtnState(_BTN_ALL).
	 */
	private boolean IsRecorded() {
		File file = new File(strRecord);
		if (file.exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Dereferences mPlayer, so InitMedia must already have stored a non-null player.
	 */
	private void initView() {
		mProgressBar = (ProgressBar)findViewById(R.id.progressBar1);
		mwvIntroduce = (WebView)findViewById(R.id.wv_introduce);
		mtvItem = (TextView) findViewById(R.id.tv_item);
		
		ibPlay = (ImageButton)findViewById(R.id.iv_play);
		ibPlay.setOnClickListener(this);
		ibRecord = (ImageButton)findViewById(R.id.iv_record);
		ibRecord.setOnClickListener(this);
		ibReplay = (ImageButton)findViewById(R.id.iv_replay);
		ibReplay.setOnClickListener(this);
		
		// At start-up, replay is enabled only if an earlier recording file is still present.
		setBtnState(_BTN_ALL);

		//语音播放完成
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {					
			@Override
			public void onCompletion(MediaPlayer mp) {
				try {
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
					// After playback ends, the shared pager is asked to refresh its pages.
					mViewPager.notifyDataSetChanged();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		//语音播放失败
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {		
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				try {
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
				}catch(Exception e){
					e.printStackTrace();
				}
				// Returning false makes MediaPlayer also call the completion listener, which runs
				// the same reset steps a second time.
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
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.scrollTo(0,0);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);// 载入网页
                // Returning true after loadUrl keeps link navigation inside this WebView.
                return true;
            }
        });
		mwvIntroduce.setWebChromeClient(new WebChromeClient() {
            @Override 
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // 网页加载完成
                	mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });		
		// A cached copy is used whenever one exists, even if it is stale, and the network is used
		// only when nothing is cached.
		mwvIntroduce.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);   
	}
	
	/**
	 * _BTN_PLAY does not touch ibPlay, so it stays enabled and pressing it again restarts the
	 * sample.
	 */
	private void setBtnState(int nType) {
		if (nType==_BTN_ALL) {
			ibPlay.setEnabled(true);
			ibRecord.setEnabled(true);
			if (IsRecorded()) {
				ibReplay.setEnabled(true);
			} else {
				ibReplay.setEnabled(false);
			}
		} else if (nType==_BTN_PLAY) {
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (nType==_BTN_RECORD) {
			ibPlay.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (nType==_BTN_REPLAY) {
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
	 * If either player or recorder is null, nothing is stored, including the pager.
	 */
	public void InitMedia(MediaPlayer player, MediaRecorder recorder, IndicatorViewPager viewPager) {
		if (player != null && recorder != null) {
			mPlayer = player;
			mRecorder = recorder;
			mViewPager = viewPager;
		}
	}
	
	OnePhoneStateListener mPhoneListener;

	public void createPhoneListener(){  
	    // Every call registers a new listener instance; onDestroyViewLazy removes it.
	    TelephonyManager telManager = (TelephonyManager)Config.g_context. getSystemService(Context.TELEPHONY_SERVICE);  
	    mPhoneListener = new OnePhoneStateListener();
	    telManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);  
	}  
	
	public void initData() {
		// mCurIndex picks the row, and column 0 of that row gives the file name for both the
		// introduction page and the sample.
		String strHtml = Config.TEXTREADHOST  + "textread/" + ConfigProTrain.g_ArrProTrainErhuaIntroduce[mCurIndex][0];
		mwvIntroduce.loadUrl(strHtml);
		strCurVoice = Config.HOST + "protrain/erhua/" + ConfigProTrain.g_ArrProTrainErhua[mCurIndex][0];
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_play:
			setBtnState(_BTN_PLAY);
			try {
				mPlayer.reset();
				mPlayer.setDataSource(strCurVoice);
				// Returns at once; the onPrepared listener set in initView starts playback once
				// the stream is ready.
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
			// A second press while recording stops the recording and plays it back.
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
				mbRecording = 	false;
				ibRecord.setImageResource(R.drawable.btn_record);
				//停止录音定时器
				stopRecordTimer();
				
				//录音结束，直接播放录音
				try {
					// The recording is prepared synchronously and played straight away, with
					// replay left as the only enabled button.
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
			}
			// First press: record and replay are both disabled until the recording stops or setup
			// fails.
			setBtnState(_BTN_RECORD);
			
			try {
				// MediaRecorder needs this order: audio source, output format, encoder, output
				// file, then prepare and start.
				mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				strRecord = Config.getSDPath() + "/shengmutest.amr";

				File file = new File(strRecord);
				if (file.exists()) {
					// The old take is removed first, so a failed start leaves no stale file to
					// replay.
					file.delete();
				}
				
				mRecorder.setOutputFile(strRecord);
				mRecorder.prepare();
				mRecorder.start();
				// Set only after start succeeds, so a failure leaves the button on the first-press
				// path.
				mbRecording = true;
				
				//开始录音定时器
				startRecordTimer();
			} catch (RuntimeException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			} catch (IOException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			}
			break;
		
		case R.id.iv_replay:
			// Plays the recorded file synchronously. Nothing re-enables the other buttons here;
			// the completion or error listener does that.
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
		setContentView(R.layout.fragment_protrainerhua);

		// The index passed as a page argument selects the item row used by initData.
		mCurIndex = getArguments().getInt(INTENT_INT_INDEX);
		initView();
		initData(); // 只执行一次
		//为拨打电话时做处理
		createPhoneListener();
	}

	@Override
	public void onDestroyViewLazy(){
		super.onDestroyViewLazy();
		((TelephonyManager) Config.g_context.getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
	}
	
	//重置播放与录音状态
	@Override
	protected void onFragmentStartLazy() {
		// Every time the page becomes visible, the icon is restored and any playback or recording
		// is stopped.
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
	 * Created on the fragment's thread, so messages posted from the timer thread change the button
	 * images on that thread instead.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == EVENT_RECORD_VOICE) {
				// Each tick shows the image for the current step and advances nRatio; for example,
				// at 30 it shows icon_recording30 and moves to 60. Four ticks of 100 ms complete
				// one cycle.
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
	
	/**
	 * Any running task is cancelled first, so only one task ticks at a time.
	 */
	public void startRecordTimer() {
		if (mTimer != null && mTimerTask != null)
			mTimerTask.cancel();
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 100, 100);
	}

	public void stopRecordTimer() {
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel();
		}
		// Posted even when no task was running, so the record icon is always restored.
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}

	/**
	 * Runs on the timer thread and only posts a message; all view changes happen in mHandler.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}
	}
}
