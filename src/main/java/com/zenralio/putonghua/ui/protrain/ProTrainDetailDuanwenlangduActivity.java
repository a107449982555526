/*
 * Runs one reading-aloud practice screen. It shows an introduction page in a WebView, streams a
 * sample recording from a server, records the user's voice to a local AMR file and plays that take
 * back. The current item is picked by the local index mCurIndex and the shared static
 * ConfigProTrain.g_ProTrainSubIndex, which the previous/next buttons change together. setBtnState
 * keeps the three audio buttons consistent, player listeners restore them when playback ends, and
 * a timer posts ticks to a UI-thread Handler that animates the record icon. onCreate must run
 * initView before initData, because initData loads into the WebView that initView looks up.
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

/**
 * Handles title-bar callbacks and all button clicks itself, so one onClick switch on the view id
 * drives every action on the screen.
 */
public class ProTrainDetailDuanwenlangduActivity extends Activity implements TitleBar.ITitleBarListener, View.OnClickListener
{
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
	 * Replay is enabled only when a file exists at strRecord; stopRecorder and each new recording
	 * delete it, which disables replay until a take is stopped normally.
	 */
	private boolean IsRecorded() {
  		return new File(strRecord).exists();
	}
	/**
	 * Finds the views, sets click listeners, and installs the player and WebView callbacks;
	 * mPlayer already exists here because field initializers run before onCreate.
	 */
	private void initView() {

		mTitleBar = (TitleBar) findViewById( R.id.titlebar_textread_managerlist );
		mTitleBar.setRightButtonVisibility( View.INVISIBLE );
		mTitleBar.setTitleText( "专项训练" );
		// Overrides the generic title with the sub-item name, taken from g_ArrProTrain at the same
		// [index][subIndex] position that updateDataNext and updateDataPre later use.
		mTitleBar.setTitleText( ConfigProTrain.g_ArrProTrain[ConfigProTrain.g_ProTrainIndex][ConfigProTrain.g_ProTrainSubIndex] );

		mTitleBar.setTitleBarListener( this );

		mProgressBar = (ProgressBar) findViewById( R.id.progressBar1 );
		mwvIntroduce = (WebView) this.findViewById( R.id.wv_introduce );
		mtvItem = (TextView)this.findViewById(R.id.tv_item);
		
	    ibPlay = (ImageButton)this.findViewById(R.id.iv_play);
	    ibPlay.setOnClickListener(this);

	    ibRecord = (ImageButton)this.findViewById(R.id.iv_record);
	    ibRecord.setOnClickListener(this);
	    
	    ibReplay = (ImageButton)this.findViewById(R.id.iv_replay);
	    ibReplay.setOnClickListener(this);
		
	    btnNext = (Button)this.findViewById(R.id.btn_next);
	    btnNext.setOnClickListener(this);
	    
	    btnPre = (Button)this.findViewById(R.id.btn_pre);
	    btnPre.setOnClickListener(this);
	    
		setBtnState(_BTN_ALL);
		// Both normal completion and errors call setBtnState(_BTN_ALL), which is what re-enables
		// the buttons after a sample, take or replay has played.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
			
			@Override
			public void onCompletion(MediaPlayer pMediaPlayer) {
				try	{
	  	 			mPlayer.stop();
	  	 			ibPlay.setImageResource(R.drawable.btn_play);
		  			setBtnState(_BTN_ALL);
		  		}	catch(Exception e)	{
		  	    	e.printStackTrace();
		  	    }
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
	 	{
	  	    @Override
	  	    public boolean onError(MediaPlayer pMediaPlayer, int pWhat, int pExtra)
	  	    {
	  	    	try	{
	  	 			mPlayer.stop();
	  	 			ibPlay.setImageResource(R.drawable.btn_play);
		  			setBtnState(_BTN_ALL);
		  		}	catch(Exception e)	{
		  	    	e.printStackTrace();
		  	    }
	  	    	
	  	        // Returning false makes the framework also call the OnCompletionListener, so that
	  	        // listener's stop and button reset run a second time.
	  	        return false;
	  	 	}
	  	});
		// The sample is prepared off the UI thread; it starts here once it is ready.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			
			@Override
			public void onPrepared(MediaPlayer pMediaPlayer) {
				pMediaPlayer.start();
			}
		});
		// Keeps any link the user taps inside this WebView instead of handing it to another app.
		mwvIntroduce.setWebViewClient( new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);

				return true;
			}
		});
		mwvIntroduce.setWebChromeClient( new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				// The spinner stays visible until the page reports 100 percent; the page is then
				// scrolled back to the top, so a new item's text starts at its first line.
				if (newProgress == 100)
				{
					mProgressBar.setVisibility( View.INVISIBLE );
					view.setScrollY( 0 );
				}
			}
		});
		// Uses cached pages even when they are stale, so revisiting an item works offline once it
		// has been loaded.
		mwvIntroduce.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );
	}

	/**
	 * _BTN_ALL enables play and record, and enables replay only if a take exists. _BTN_PLAY and
	 * _BTN_RECORD leave their own button enabled so it can pause or stop. _BTN_REPLAY enables only
	 * replay.
	 */
	private void setBtnState(int nState) {
  		if (nState == _BTN_ALL) {
  	 			ibPlay.setEnabled(true);
  				ibRecord.setEnabled(true);
  				
  	            if (IsRecorded())
  	  				ibReplay.setEnabled(true);
  	            else
  	            	ibReplay.setEnabled(false);
  		}
  		else if (nState == _BTN_PLAY) {
  				ibRecord.setEnabled(false);
  				ibReplay.setEnabled(false);
  		}
  		else if (nState == _BTN_RECORD) {
  	 			ibPlay.setEnabled(false);
	  	 		ibReplay.setEnabled(false);
  		}
  		else if (nState == _BTN_REPLAY)	{
  	 			ibPlay.setEnabled(false);
	  	 		ibRecord.setEnabled(false);
	  	 		ibReplay.setEnabled(true);
  		}
  	}

  	/**
  	 * reset() returns the player to the idle state, so any later playback must call setDataSource
  	 * again, as every path in onClick does.
  	 */
  	private void stopPlayer()
  	{
	  	    try
  			{
  				mPlayer.reset();
  				ibPlay.setImageResource(R.drawable.btn_play);
  			}
  	 		catch(Exception e)	{
  	 	    	e.printStackTrace();
	  	}	
  	}
  	
  	private void stopRecorder()
  	{
  	 	try
  	 	{
			// Removes the take before stopping, so the setBtnState(_BTN_ALL) that follows in
			// updateDataNext and updateDataPre leaves replay disabled for the new item.
			new File(strRecord).delete();
  	 		mRecorder.stop();
  	 		mbRecording = false;
  	 		stopRecordTimer();
  	 	}
  	 	catch(Exception e)
  	 	{
  	 		e.printStackTrace();
  	 		// A stop before any audio was captured leaves the recorder unusable until reset.
  	 		mRecorder.reset();
  	 		mbRecording = false;
  	 		stopRecordTimer();
  	 	}
  	}
  	
  	/**
  	 * Example: with 3 items in the current sub-list and mCurIndex 2, control moves to sub-list
  	 * g_ProTrainSubIndex+1 at item 0 and updates the title. On the last item of the last sub-list
  	 * it only shows a toast.
  	 */
  	private void updateDataNext()	{
  		stopPlayer();
  		stopRecorder();
  		setBtnState(_BTN_ALL);
  		
  		if (mCurIndex < ConfigProTrain.g_ArrProTrainDuanwenlangdu[ConfigProTrain.g_ProTrainSubIndex].length - 1)	{
  			mCurIndex++;
  			// The introduction page and the sample audio come from two hosts, and both arrays are
  			// indexed by the same [subIndex][mCurIndex], so they must have the same shape.
  			String strURL = Config.TEXTREADHOST + "protrain/langdu/" + ConfigProTrain.g_ArrProTrainDuanwenlangduIntroduce[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
  	 		mwvIntroduce.loadUrl( strURL );
  			strCurVoice = Config.HOST + "protrain/langdu/" + ConfigProTrain.g_ArrProTrainDuanwenlangdu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
  		}
  		else if (ConfigProTrain.g_ProTrainSubIndex < ConfigProTrain.g_ArrProTrainDuanwenlangdu.length - 1)	{
  			mCurIndex = 0;
  			ConfigProTrain.g_ProTrainSubIndex++;
  			mTitleBar.setTitleText( ConfigProTrain.g_ArrProTrain[ConfigProTrain.g_ProTrainIndex][ConfigProTrain.g_ProTrainSubIndex] );
  			String strURL = Config.TEXTREADHOST + "protrain/langdu/" + ConfigProTrain.g_ArrProTrainDuanwenlangduIntroduce[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
  	 		mwvIntroduce.loadUrl( strURL );
  			strCurVoice = Config.HOST + "protrain/langdu/" + ConfigProTrain.g_ArrProTrainDuanwenlangdu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
  	 	}
  		else	{
  			Toast.makeText(ProTrainDetailDuanwenlangduActivity.this, "已到最后一个，请点击上一个，谢谢", Toast.LENGTH_SHORT).show();
  		}
  	}
 	
 	/**
 	 * One player serves the streamed sample, the recorded take and replay; each use resets it
 	 * first.
 	 */
 	MediaPlayer  mPlayer = new MediaPlayer();
 	
  	/**
  	 * Example: at item 0 of sub-list 2, control moves to sub-list 1 and sets mCurIndex to that
  	 * list's last item, so stepping back reverses stepping forward.
  	 */
  	private void updateDataPre()	{
  		stopPlayer();
  		stopRecorder();
  		setBtnState(_BTN_ALL);
  		
  		if (mCurIndex != 0)	{
  			mCurIndex--;
  			String strURL = Config.TEXTREADHOST + "protrain/langdu/" + ConfigProTrain.g_ArrProTrainDuanwenlangduIntroduce[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
  	 		mwvIntroduce.loadUrl( strURL );
  			strCurVoice = Config.HOST + "protrain/langdu/" + ConfigProTrain.g_ArrProTrainDuanwenlangdu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
  		}
  		else if (ConfigProTrain.g_ProTrainSubIndex != 0)	{
  			ConfigProTrain.g_ProTrainSubIndex--;
  			mTitleBar.setTitleText( ConfigProTrain.g_ArrProTrain[ConfigProTrain.g_ProTrainIndex][ConfigProTrain.g_ProTrainSubIndex] );
  			mCurIndex = ConfigProTrain.g_ArrProTrainDuanwenlangdu[ConfigProTrain.g_ProTrainSubIndex].length - 1; 			
  			String strURL = Config.TEXTREADHOST + "protrain/langdu/" + ConfigProTrain.g_ArrProTrainDuanwenlangduIntroduce[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
  	 		mwvIntroduce.loadUrl( strURL );
  			strCurVoice = Config.HOST + "protrain/langdu/" + ConfigProTrain.g_ArrProTrainDuanwenlangdu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
  		}
  		else	{
  			Toast.makeText(ProTrainDetailDuanwenlangduActivity.this, "已到第一个，请点击下一个，谢谢", Toast.LENGTH_SHORT).show();
  		}
  	}
 	
 	/**
 	 * Keeps the screen on for the whole session, so the display does not turn off while the user
 	 * reads or records.
 	 */
 	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		requestWindowFeature(Window.FEATURE_NO_TITLE);
  		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  		// 设置Activity布局
  		setContentView(R.layout.activity_protrain_duanwenlangdu);

  		initView();

  		initData();

  		this.createPhoneListener();
  	}
  	
  	/**
  	 * Button-state codes accepted by setBtnState.
  	 */
  	public final int _BTN_ALL = 0;
  	public final int _BTN_PLAY = 1;
  	public final int _BTN_RECORD = 2;
  	public final int _BTN_REPLAY = 3;
  	/**
  	 * Position within the current sub-list; it is reset or moved to the end whenever
  	 * g_ProTrainSubIndex changes.
  	 */
  	int mCurIndex = 0;
  	
 	String strCurVoice = "";
 	MediaRecorder mRecorder	= new MediaRecorder();
	boolean mbRecording = false;
	/**
	 * Set to the fixed recording path only when a recording starts, and read by IsRecorded,
	 * stopRecorder and replay.
	 */
	String strRecord = "";

  	/**
  	 * When the phone rings during playback, the player is paused and the play icon is restored. In
  	 * every other case the switch falls through to the default behaviour. A later press on play
  	 * restarts the sample from the beginning, because isPlaying is then false.
  	 */
  	class OnePhoneStateListener extends PhoneStateListener
  	{
  		public void onCallStateChanged(int state,String incominnumber)
  		{
  			switch(state)
  			{
  				case TelephonyManager.CALL_STATE_RINGING:
  					if (mPlayer.isPlaying())	{
  						ibPlay.setImageResource(R.drawable.btn_play);
  						mPlayer.pause();
  						break;
  					}
  					
  				default:
  					super.onCallStateChanged(state,incominnumber);
  					break;
  			}
  		}
  	}
  	
  	PhoneStateListener mPhoneListener;

  	/**
  	 * The registration is undone in onDestroy with LISTEN_NONE.
  	 */
  	public void createPhoneListener()
  	{
  		// 通过TelephonyManager服务，可以监听到系统中的电话情况
  		TelephonyManager telManager = (TelephonyManager) getSystemService( TELEPHONY_SERVICE );

  		mPhoneListener = new OnePhoneStateListener();
  		telManager.listen( mPhoneListener, OnePhoneStateListener.LISTEN_CALL_STATE );

  	}
  	public void initData() {
  		String strURL = Config.TEXTREADHOST + "protrain/langdu/" + ConfigProTrain.g_ArrProTrainDuanwenlangduIntroduce[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
  		mwvIntroduce.loadUrl( strURL );
	  
  		strCurVoice = Config.HOST + "protrain/langdu/" + ConfigProTrain.g_ArrProTrainDuanwenlangdu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
  	}

  	

   	@Override
  	public void onBackPressed()	{
  		// Stops the recorder only while it is recording, because stop() on an idle recorder
  		// throws. A failed stop is reset so that release() still runs.
  		super.onBackPressed();
  		if (mPlayer != null)
  			mPlayer.stop();
  		if (mRecorder != null)	{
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
	public void onLeftButtonClick()
	{
  		finish();
  		if (mPlayer != null)
  			mPlayer.stop();
  		if (mRecorder != null)	{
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
	protected void onDestroy()
	{
		super.onDestroy();
		// The listener uses the player, so it goes before the player is released.
		((TelephonyManager) getSystemService( TELEPHONY_SERVICE )).listen( mPhoneListener, PhoneStateListener.LISTEN_NONE );
		mPlayer.release();
		mRecorder.release();
		// Ends the timer's thread; after this, startRecordTimer could no longer schedule.
		mTimer.cancel();
	}

	@Override
	public void onRightButtonClick()
	{

	}

	@Override
	public void setTitle(String arg0)
	{

	}
	
 	private final int EVENT_RECORD_VOICE = 256;

	private final int EVENT_RECORD_VOICE_STOP = 257;
	
 	/**
 	 * A daemon timer, so its thread does not keep the process alive.
 	 */
 	private Timer mTimer = new Timer(true);
 	
 	private MyTimerTask mTimerTask;
 	
 	public void startRecordTimer()
	{
		if (mTimer != null && mTimerTask != null){
			mTimerTask.cancel();
		}
		// A cancelled TimerTask cannot be scheduled again, so each recording gets a fresh task
		// that ticks every 100 ms after a 100 ms delay.
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 100, 100);
	}
 	
	public void stopRecordTimer()
	{
		if (mTimer != null && mTimerTask != null){
			mTimerTask.cancel();
		}
		// The icon reset goes through mHandler so it happens on the UI thread, after any tick
		// messages already in the queue.
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}
	
	private int[] arrRatio = new int[]{ 30, 60, 80, 90 };
	
	/**
	 * The animation's current step; it is not reset between recordings, so a new recording
	 * continues the cycle where the last one stopped.
	 */
	private int nRatio = arrRatio[0];
 	
 	class MyTimerTask extends TimerTask
	{
		@Override
		public void run()
		{
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}
	}
 	
 	/**
 	 * Created on the UI thread during construction, so it is bound to the main looper, and
 	 * timer-thread ticks update the views safely here.
 	 */
 	private Handler mHandler = new Handler()
  	{
  		@Override
		public void handleMessage(Message msg)
		{
  			if(msg.what == EVENT_RECORD_VOICE)
	  		{
  				// Each tick shows the frame for the current value and then advances it: 30, 60,
  				// 80, 90, then back to 30. A full cycle takes four ticks, or 400 ms.
  				if(nRatio == 30){
  					nRatio = 60;
  					ibRecord.setImageResource(R.drawable.icon_recording30);
  				}else if(nRatio == 60){
  					nRatio = 80;
  					ibRecord.setImageResource(R.drawable.icon_recording60);
  				}else if(nRatio == 80){
  					nRatio = 90;
  					ibRecord.setImageResource(R.drawable.icon_recording80);
  				}else if(nRatio == 90){
  					nRatio = 30;
  					ibRecord.setImageResource(R.drawable.icon_recording90);
  				}
  			}
  			else if(msg.what == EVENT_RECORD_VOICE_STOP)
  			{
  				ibRecord.setImageResource(R.drawable.btn_record);
  			}
	  	}
  	};

	@Override
	public void onClick(View pView)
	{
		switch( pView.getId() )
		{
	  	// A press during playback acts as pause; if isPlaying throws, the press is ignored.
	  	case R.id.iv_play:
	  		try	{
		 			if (mPlayer.isPlaying()) {
		  	 			mPlayer.pause();
		  	 			ibPlay.setImageResource(R.drawable.btn_play);
		  				break;
		 			}
	  		}	catch(Exception e)	{
	  			break;
	  	 	}
	  		// Play stays enabled so the same button can pause; record and replay stay disabled
	  		// until a listener calls setBtnState(_BTN_ALL).
	  		setBtnState(_BTN_PLAY);
  			try	{
  	 			mPlayer.reset();
  	 			mPlayer.setDataSource(strCurVoice);
  	 			// prepareAsync() returns at once; the OnPreparedListener starts the sample.
  	 			mPlayer.prepareAsync();
  	 			ibPlay.setImageResource(R.drawable.icon_suspend_bg_pressed);
  	 		}	catch (IllegalArgumentException e) {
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
	  		// A second press on record stops the recording and plays the take straight away.
	  		if (mbRecording)
	  		{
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
	  	 				return;
	  	 			}
	  	 			mbRecording = false;
	  			// 停止录音动画
	  	 			ibRecord.setImageResource(R.drawable.btn_record);
	  	 			// The take is a local file, so it is prepared synchronously; the completion
	  	 			// listener re-enables the buttons afterwards.
	  	 			try	{
	  	 				stopRecordTimer();
	  	 				mPlayer.reset();
	  	 				mPlayer.setDataSource(strRecord);
	  	 				mPlayer.prepare();
	  	 				mPlayer.start();
	  	 	 		}
	  	  	 		catch (IllegalArgumentException e) {
	  		 	 	    e.printStackTrace();
	  	  	 		} catch (SecurityException e) {
	  	  	 	    	e.printStackTrace();
	  	  	 		} catch (IllegalStateException e) {
	  	  	 	    	e.printStackTrace();
	  	  	 		} catch (IOException e) {
	  	  	 	    	e.printStackTrace();
	  	 	 		}

	  	 			return;
	  	}
		
	  	setBtnState(_BTN_RECORD);

		// 加载录音动画
	 	try	{
	 		// MediaRecorder needs this order of calls: audio source, then output format, then
	 		// encoder and output file, then prepare and start. A stopped or reset recorder must be
	 		// configured again in the same order.
	 		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	 		//设置输出格式(文件格式)
	 		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
	 	    //设置编码格式
	 		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	 		// Every recording overwrites the same file; deleting it first means a failed start
	 		// leaves no earlier take that could be replayed.
	 		strRecord = Config.getSDPath() + "/shengmutest.amr";
	 		
	 		File file = new File( strRecord );
			if (file.exists())
	 		{
				file.delete();
	 		}
	 		//设置输出的文件路径
	 		mRecorder.setOutputFile( strRecord );
	 	    mRecorder.prepare();
	 	    mRecorder.start();
	 	    mbRecording = true;
	 	    startRecordTimer();
	 	} catch (IllegalStateException e)	{
	 	    e.printStackTrace();
	 	    // Reset makes the recorder usable for the next attempt, and the buttons are restored
	 	    // because no recording is running.
	 	    mRecorder.reset();
	 	    setBtnState(_BTN_ALL);
	 	} catch (IOException e)	{
	 	    e.printStackTrace();
	 	    mRecorder.reset();
	 	    setBtnState(_BTN_ALL);
	 	}

	 	break;
	 	
  		case R.id.iv_replay:
  			// Replays the last take from the beginning, with only the replay button enabled until
  			// playback completes.
  			setBtnState(_BTN_REPLAY);
  	 		try
  	 		{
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
		}
	}
}
