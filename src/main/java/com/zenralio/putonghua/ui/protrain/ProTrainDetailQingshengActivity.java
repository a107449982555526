/*
 * Runs one practice screen: an introduction page in a WebView, a sample sound streamed from a URL,
 * and a microphone take that is recorded to a local AMR file and played back. onCreate calls
 * initView, which finds the views and attaches the media and WebView listeners, and then initData,
 * which loads the page picked by the shared ConfigProTrain.g_ProTrainSubIndex and mCurIndex. The
 * Prev and Next buttons change that shared index, rebuild strCurVoice and reload the introduction.
 * One MediaPlayer serves both the sample and the take. setBtnState keeps the play, record and
 * replay buttons from overlapping, and a Timer feeds mHandler to animate the record icon while
 * recording.
 */
package com.zenralio.putonghua.ui.protrain;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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
import com.zenralio.putonghua.widget.TitleBar.ITitleBarListener;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own title bar listener and as the click listener for every button, so onClick
 * dispatches on the view id.
 */
public class ProTrainDetailQingshengActivity extends Activity 
	implements ITitleBarListener, OnClickListener {
	private TitleBar mTitleBar;
	
	private ProgressBar mProgressBar;
	WebView mwvIntroduce;
	TextView mtvItem;
	ImageButton ibPlay, ibRecord, ibReplay;
	Button btnPre, btnNext;
	
	/**
	 * Modes for setBtnState: _BTN_ALL re-enables the audio buttons, and each other mode disables
	 * the buttons that would interrupt the named action.
	 */
	public final int _BTN_ALL = 0;
	public final int _BTN_PLAY = 1;
	public final int _BTN_RECORD = 2;
	public final int _BTN_REPLAY = 3;
	
	/**
	 * Last value of the shared ConfigProTrain.g_ProTrainSubIndex that Next can reach, so the pages
	 * run from 0 to 21.
	 */
	public static final int _QINGSHENG_INDEX_MAX_ = 21;//轻声所在页面数量
	/**
	 * Upper bound for mCurIndex within a page. At 0 the in-page branch of updateDataNext never
	 * runs and mCurIndex stays 0, so each page plays its column 0 sample.
	 */
	public static final int _ITEM_INDEX_MAX_ = 0;// 当前页音标数量
	/**
	 * Sample position within the current page, used with the shared g_ProTrainSubIndex to index
	 * g_ArrProTrainQingsheng.
	 */
	int mCurIndex = 0;
	
	private void initView() {
		mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
		// 标题栏
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);//设置按钮是否显示
        mTitleBar.setTitleText("专项训练");
        // Replaces the text set just above, so the title shown is the entry of g_protrain_titles
        // at the shared g_ProTrainIndex.
        mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
        mTitleBar.setTitleBarListener(this);
        
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        mwvIntroduce = (WebView) findViewById(R.id.wv_introduce);
        mtvItem= (TextView) findViewById(R.id.tv_item);
        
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
        
        // Replay starts enabled only if IsRecorded finds a file at strRecord.
        setBtnState(_BTN_ALL);
 
        // mPlayer comes from a field initializer, so it already exists when these listeners are
        // attached. When playback completes, the play icon and all buttons are restored.
        mPlayer.setOnCompletionListener(new OnCompletionListener() {  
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
        // Returning false tells MediaPlayer the error was not handled, so OnCompletionListener is
        // also called afterwards, and both paths restore the same UI state.
        mPlayer.setOnErrorListener(new OnErrorListener() {  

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
        
        // Links in the introduction load inside this WebView. Each finished page is scrolled to
        // the top so a new page does not keep the old scroll offset.
        mwvIntroduce.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				view.scrollTo(0, 0);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
			}
        	@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			   view.loadUrl(url);
			   return true;
			}          
        });        
        // The progress bar is only hidden, at 100 percent, and nothing here shows it again, so it
        // covers only the first page load.
        mwvIntroduce.setWebChromeClient(new WebChromeClient() {  
            @Override
            public void onProgressChanged(WebView view, int newProgress) {  
                if (newProgress == 100) {  
                	mProgressBar.setVisibility(View.INVISIBLE);
                }  
            }  
        });  
        // Cached copies are used whenever present, even if stale; the network is used only when no
        // cache entry exists.
        mwvIntroduce.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  
	}
	
	/**
	 * Only enables or disables buttons. _BTN_PLAY and _BTN_RECORD leave the active button as it
	 * was, so it can be pressed again. Values other than the four constants change nothing.
	 */
	private void setBtnState(int nBtnType)
	{
		if (nBtnType == _BTN_ALL) {
			ibPlay.setEnabled(true);
			ibRecord.setEnabled(true);
			if (this.IsRecorded()) {
				ibReplay.setEnabled(true);
			} else {
				ibReplay.setEnabled(false);
			}
		} else if (nBtnType == _BTN_PLAY) {
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (nBtnType == _BTN_RECORD) {
			ibPlay.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (nBtnType == _BTN_REPLAY) {
			ibPlay.setEnabled(false);
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(true);
		}
	}

	/**
	 * reset() returns the player to idle from any state, including mid-preparation, and the play
	 * icon replaces the one set when playback began.
	 */
	private void stopPlayer() {
		try {
        	mPlayer.reset();
            ibPlay.setImageResource(R.drawable.btn_play);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The recording is deleted before stopping, so after a page change IsRecorded is false and
	 * replay stays disabled. If stop() throws (nothing recording, or stopped before any audio was
	 * captured), the catch resets the recorder, clears the flag and stops the timer.
	 */
	private void stopRecorder() {
        try {
            new File(this.strRecord).delete();  
        	mRecorder.stop();
        	mbRecording = false;
        	stopRecordTimer();
		} catch (Exception e) {
			e.printStackTrace();
			mRecorder.reset();
			mbRecording = false;
			stopRecordTimer();
		}
	}
	
	/**
	 * Stops playback and recording so nothing from the old page keeps running, then moves forward.
	 * Example: on page 5 with mCurIndex 0, the first test fails (0 < 0), the second passes (5 <
	 * 21), so page 6 is loaded and strCurVoice uses g_ArrProTrainQingsheng[6][0]. On page 21 only
	 * the toast appears.
	 */
	private void updateDataNext() {
		this.stopPlayer();
		this.stopRecorder();
		setBtnState(_BTN_ALL);
		
		if (mCurIndex < _ITEM_INDEX_MAX_) {
			mCurIndex += 1;
			// The introduction always comes from column 0 of the page's row, so a move within a
			// page reloads the same introduction.
			String strUrl =  Config.TEXTREADHOST + "textread/" + ConfigProTrain.g_ArrProTrainQingshengIntroduce[ConfigProTrain.g_ProTrainSubIndex][0];
			mwvIntroduce.loadUrl(strUrl);
			strCurVoice = Config.HOST + "protrain/qingsheng/" + ConfigProTrain.g_ArrProTrainQingsheng[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		} else if (ConfigProTrain.g_ProTrainSubIndex < _QINGSHENG_INDEX_MAX_) {
			mCurIndex = 0;
			ConfigProTrain.g_ProTrainSubIndex+=1;
			String strUrl =  Config.TEXTREADHOST + "textread/" + ConfigProTrain.g_ArrProTrainQingshengIntroduce[ConfigProTrain.g_ProTrainSubIndex][0];
			mwvIntroduce.loadUrl(strUrl);
			strCurVoice = Config.HOST + "protrain/qingsheng/" + ConfigProTrain.g_ArrProTrainQingsheng[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		} else {
			Toast.makeText(this, "已到最后一个，请点击上一个，谢谢", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Mirrors updateDataNext. On page 0 with mCurIndex 0 only the toast appears; otherwise the
	 * page drops by one and its first sample is selected.
	 */
	private void updateDataPre() {
		this.stopPlayer();
		this.stopRecorder();
		setBtnState(_BTN_ALL);
		
		if (mCurIndex != 0){//is a item
			mCurIndex-=1;
			String strUrl =  Config.TEXTREADHOST + "textread/" + ConfigProTrain.g_ArrProTrainQingshengIntroduce[ConfigProTrain.g_ProTrainSubIndex][0];
			mwvIntroduce.loadUrl(strUrl);
			strCurVoice = Config.HOST + "protrain/qingsheng/" + ConfigProTrain.g_ArrProTrainQingsheng[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		} else if (ConfigProTrain.g_ProTrainSubIndex != 0) {
			mCurIndex = 0;
			ConfigProTrain.g_ProTrainSubIndex-=1;
			String strUrl =  Config.TEXTREADHOST + "textread/" + ConfigProTrain.g_ArrProTrainQingshengIntroduce[ConfigProTrain.g_ProTrainSubIndex][0];
			mwvIntroduce.loadUrl(strUrl);
			strCurVoice = Config.HOST + "protrain/qingsheng/" + ConfigProTrain.g_ArrProTrainQingsheng[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		} else {
			Toast.makeText(this, "已到第一个，请点击下一个，谢谢", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Needs mwvIntroduce from initView, which is why onCreate calls this second. It loads the
	 * introduction for the shared page index and sets the URL that the play button streams.
	 */
	public void initData() {
		String strUrl =  Config.TEXTREADHOST + "textread/" + ConfigProTrain.g_ArrProTrainQingshengIntroduce[ConfigProTrain.g_ProTrainSubIndex][0];
		mwvIntroduce.loadUrl(strUrl);
		strCurVoice = Config.HOST + "protrain/qingsheng/" + ConfigProTrain.g_ArrProTrainQingsheng[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
	}
	
    /**
     * Remote URL of the current sample, replaced on each navigation and read by the play case of
     * onClick.
     */
    String strCurVoice = "";
    /**
     * One player for both the remote sample and the local take, so each use resets it first.
     */
    MediaPlayer mPlayer = new MediaPlayer();
	MediaRecorder mRecorder = new MediaRecorder();
	/**
	 * True between a successful start() and the next stop, and it decides whether the record
	 * button starts or stops a take.
	 */
	boolean mbRecording = false;
	/**
	 * Path of the take, assigned when recording starts and read by IsRecorded and the replay case.
	 */
	String strRecord= "";
    private boolean IsRecorded(){
    	return (new File(this.strRecord).exists());
    }
	private final int EVENT_RECORD_VOICE = 0x00000100;
	private final int EVENT_RECORD_VOICE_STOP = 0x00000101;
	/**
	 * A daemon timer, so its thread does not keep the process alive; onDestroy cancels it.
	 */
	private Timer mTimer = new Timer(true);
	private MyTimerTask mTimerTask;

	/**
	 * Runs on the timer thread, so it only posts a message, and the icon is changed in mHandler on
	 * the main thread.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}
	}

	/**
	 * Cancels any earlier task first so ticks do not stack, and builds a new task because a
	 * cancelled TimerTask cannot be scheduled again. It ticks every 100 ms after a 100 ms delay.
	 */
	public void startRecordTimer() {
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 100, 100);
	}

	/**
	 * Posts the stop message even if no task ran, so each call restores the btn_record icon.
	 */
	public void stopRecordTimer() {
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel();
		}
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}
	
	/**
	 * Animation steps, not measured levels: each tick moves nRatio one step around the four values
	 * and shows the icon for the value it leaves, so a full cycle takes 400 ms.
	 */
	private int[] arrRatio = {30, 60, 80, 90};
	/**
	 * Not reset when recording stops, so a new take continues the cycle where the last one ended.
	 */
	private int nRatio = arrRatio[0];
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

		};
	};
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_play:
        	setBtnState(_BTN_PLAY);
        	try {  
        		// setDataSource is only valid on an idle player, so reset() comes first.
        		// prepareAsync() returns at once; the OnPreparedListener starts the source once it
        		// is ready.
        		mPlayer.reset();  
    			mPlayer.setDataSource(strCurVoice);  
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
        	if (mbRecording) { //停止录音操作
        		// While the take plays back, replay stays enabled and play and record are disabled
        		// until the completion listener restores them.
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
                ibRecord.setImageResource(R.drawable.btn_record);
            	stopRecordTimer();
            	
            	// Prepared synchronously, so start() follows at once, and the completion listener
            	// resets the buttons afterwards.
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
        		setBtnState(_BTN_RECORD);
            	// 开始录音
            	try {  
                    //设置音源为Micphone  
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
                    //设置封装格式  
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);  
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);  
                    // Each take goes to one fixed file on the storage path from Config, and any
                    // previous take there is deleted first.
                    strRecord  = Config.getSDPath() + "/" + "shengmutest" + ".amr";  
                    File myRecAudioFile = new File(strRecord);  
                    if (myRecAudioFile.exists()) {  
                        myRecAudioFile.delete();  
                    }
                    // MediaRecorder needs this order: source, output format, encoder and output
                    // file, then prepare and start. A setter called out of order throws
                    // IllegalStateException.
                    mRecorder.setOutputFile(strRecord);  
                    // 准备  
                    mRecorder.prepare();  
                    // 开始  
                    mRecorder.start(); 
                    
                    mbRecording = true;
                    startRecordTimer();
                    
        		} catch (IllegalStateException e) {  
        			// reset() returns the recorder to its initial state so the next press can
        			// configure it again, and mbRecording stays false.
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
        // Replays the last take. setBtnState enables this button only when IsRecorded finds the
        // file, or right after a take stops.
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
     * requestWindowFeature has to come before setContentView, and initView before initData,
     * because initData uses the WebView that initView finds.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_protrain_qingsheng);
		initView();
		initData();
	}

	/**
	 * Stops the player, stops the recorder if it is recording, then releases the recorder. stop()
	 * is wrapped because it throws RuntimeException when no audio was captured.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mPlayer != null) {
			mPlayer.stop();
		}
		if (mRecorder != null) {
			if (mbRecording) {
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					mRecorder.reset();
				}
			}
			mRecorder.release();
		}
	}

	/**
	 * Same cleanup as onBackPressed. finish() only schedules the close, so the code after it still
	 * runs.
	 */
	@Override
	public void onLeftButtonClick() {
		finish();
		if (mPlayer != null) {
			mPlayer.stop();
		}
		if (mRecorder != null) {
			if (mbRecording) {
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					mRecorder.reset();
				}
			}
			mRecorder.release();
		}
	}
	
	/**
	 * Frees both native media objects and ends the timer thread, which this Activity holds for its
	 * whole life.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPlayer.release();
		mRecorder.release();
		mTimer.cancel();
	}

	/**
	 * No action: initView hides the right button.
	 */
	@Override
	public void onRightButtonClick() {
		
    }
	
	/**
	 * Empty body, so titles passed here are ignored; initView sets the title directly.
	 */
	@Override
	public void setTitle(String title) {

	}

}
