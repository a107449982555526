/*
 * Shows one speaking-practice topic at a time from the ConfigProTrain tables, lets the user stream
 * a reference clip, and lets them record their own voice to a file and replay it. The shared
 * static ConfigProTrain.g_ProTrainSubIndex picks the topic and mCurIndex picks the item within it.
 * onCreate runs initView, initData and then createPhoneListener; initView must come first because
 * the other two write to the views it looks up. One MediaPlayer and one MediaRecorder serve every
 * button, and setBtnState disables the other audio buttons while one of them is in use. A Timer
 * posts to a Handler to animate the record icon during recording, and a call-state listener pauses
 * playback when the phone rings.
 */
package com.zenralio.putonghua.ui.protrain;

import android.app.Activity;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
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

public class ProTrainDetailMingtishuohuaActivity extends Activity implements TitleBar.ITitleBarListener, View.OnClickListener {

	private TitleBar mTitleBar;
	
	TextView mtvTitle;//大标题
	TextView mtvShenti;//神态
	TextView mtvSilutuozhan;//思路拓展
	TextView mtvDefen;//得分要点
	TextView mtvDianpingTitle;//点评标题
	TextView mtvDianping;//点评
	TextView mtvTishiTitle;//提示标题
	TextView mtvTishi;//提示
	TextView mtvItem;//例子
	ImageButton ibPlay;//朗读
	ImageButton ibRecord;//录音
	ImageButton ibReplay;//重听
	Button btnNext;//下一个
	Button btnPre;//上一个
	
	/**
	 * Highest value updateDataNext lets g_ProTrainSubIndex reach. updateDataPre stops at 0, so
	 * topics run from 0 to 29 and every table indexed by the sub index needs at least 30 rows.
	 */
	public static final int _MINGTISHUOHUA_INDEX_MAX_ = 29;
	/**
	 * Highest item index within a topic. At 0 the test mCurIndex < 0 is never true, so "next"
	 * always moves to the next topic and mCurIndex stays 0.
	 */
	public static final int _ITEM_INDEX_MAX_ = 0;
	
	ScrollView scrollview_content;
	
	/**
	 * States passed to setBtnState: _BTN_ALL re-enables the buttons, and each other value marks
	 * which action is running.
	 */
	public final int _BTN_ALL = 0;
	public final int _BTN_PLAY = 1;
	public final int _BTN_RECORD = 2;
	public final int _BTN_REPLAY = 3;
	
	/**
	 * Column into g_ArrProTrainMingtishuohua for the current topic; it is reset to 0 whenever the
	 * topic changes.
	 */
	int mCurIndex = 0;
	
	String strCurVoice = "";	//现在当前的路径
	MediaPlayer mPlayer = new MediaPlayer(); //播放器
	MediaRecorder mRecorder = new MediaRecorder(); //录音器
	/**
	 * True only between a successful mRecorder.start() and the next stop or reset. It decides
	 * whether the record button starts or stops, and whether the back and left handlers must stop
	 * the recorder.
	 */
	boolean mbRecording = false;
	/**
	 * Set on the first recording to one fixed file under Config.getSDPath(), so each new take
	 * replaces the last one.
	 */
	String strRecord = "";

	//判断录音文件是否存在
	private boolean IsRecorded() {
		File file = new File(strRecord);
		if (file.exists())
			return true;
		return false;
	}
	
	/**
	 * Looks up every view, wires the click handlers and installs the player callbacks. It must run
	 * before initData and setBtnState, which dereference these fields.
	 */
	private void initView() {

		mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText("专项训练");
		// Replaces the text set on the line above with the current topic's name from
		// g_ArrProTrain.
		mTitleBar.setTitleText(ConfigProTrain.g_ArrProTrain[ConfigProTrain.g_ProTrainIndex][ConfigProTrain.g_ProTrainSubIndex]);
		mTitleBar.setTitleBarListener(this);
	
		mtvTitle = (TextView) findViewById(R.id.tv_title);
		mtvShenti = (TextView) findViewById(R.id.tv_shenti);
		mtvSilutuozhan = (TextView) findViewById(R.id.tv_silutuozhan);
		mtvDefen = (TextView) findViewById(R.id.tv_defen);
		mtvDianpingTitle = (TextView) findViewById(R.id.tv_dianping_title);
		mtvDianping = (TextView) findViewById(R.id.tv_dianping);
		mtvTishiTitle = (TextView) findViewById(R.id.tv_tishi_title);
		mtvTishi = (TextView) findViewById(R.id.tv_tishi);
		mtvItem = (TextView) findViewById(R.id.tv_item);
		
		ibPlay = (ImageButton)findViewById(R.id.iv_play);
		ibPlay.setOnClickListener(this);
		ibRecord = (ImageButton)findViewById(R.id.iv_record);
		ibRecord.setOnClickListener(this);
		ibReplay = (ImageButton)findViewById(R.id.iv_replay);
		ibReplay.setOnClickListener(this);
		btnNext = (Button)findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		btnPre = (Button)findViewById(R.id.btn_pre);
		btnPre.setOnClickListener(this);
		
		scrollview_content = (ScrollView) findViewById(R.id.scrollview_content);
		
	    // Every button starts enabled, except that replay is enabled only when a recording from an
	    // earlier take already exists.
	    setBtnState(_BTN_ALL);
	    
		// Fires after streamed playback, after replay and after the automatic playback that
		// follows a recording, so all three paths return to the all-enabled state here.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                	mPlayer.stop();
                	ibPlay.setImageResource(R.drawable.btn_play);
                	setBtnState(_BTN_ALL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }});
		
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener(){

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				try{
					mPlayer.stop();
                	ibPlay.setImageResource(R.drawable.btn_play);
                	setBtnState(_BTN_ALL);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				// Returning false from onError makes MediaPlayer also call the
				// OnCompletionListener, so the same button reset runs a second time.
				return false;
			}
			
		});
		
		// The clip is prepared off the UI thread; it starts here once it is ready.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
	}
	
	//Play REplay Record 
	private void setBtnState(int nRecordState)
	{
	     if(nRecordState == _BTN_ALL)
		 {
	    	 ibPlay.setEnabled(true);
	    	 ibRecord.setEnabled(true);
	    	 
	    	 if(IsRecorded()){
					ibReplay.setEnabled(true);
				} else {
					ibReplay.setEnabled(false);
				}
		 }
		 else if(nRecordState == _BTN_PLAY)
		 {
			 ibRecord.setEnabled(false);
			 ibReplay.setEnabled(false);
		 }
		 else if(nRecordState == _BTN_RECORD)
		 {
			 ibPlay.setEnabled(false);
			 ibReplay.setEnabled(false);
		 }
		 else if(nRecordState == _BTN_REPLAY)
		 {
			 ibPlay.setEnabled(false);
			 ibRecord.setEnabled(false);
			 ibReplay.setEnabled(true);
		 }
	}
	
	/**
	 * reset() returns the player to the idle state from any state, which also drops a pending
	 * prepareAsync, so the next setDataSource can succeed.
	 */
	private void stopPlayer()
	{
		try {
			mPlayer.reset();
			ibPlay.setImageResource(R.drawable.btn_play);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void stopRecorder()
	{
		try {
			// The file is deleted before stopping the recorder. If nothing is recording, or
			// nothing was captured yet, stop() throws and the catch resets the recorder, but the
			// old recording is already gone.
			new File(strRecord).delete();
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
	 * Stops all audio and then takes the first case that applies: the next item in this topic, the
	 * first item of the next topic, or a toast at the end. Example: sub index 5 with mCurIndex 0
	 * fails 0 < 0, passes 5 < 29, and moves to topic 6 at item 0.
	 */
	private void updateDataNext()
	{
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
		
		scrollview_content.scrollTo(0, 0);
		if(mCurIndex<_ITEM_INDEX_MAX_)
		{
			mCurIndex++;
			mtvTitle.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaTitle[ConfigProTrain.g_ProTrainSubIndex]);
			mtvShenti.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][0]);
			mtvSilutuozhan.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][1]);
			mtvDefen.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][2]);
			// Slot 3 of the introduce row decides whether both the review and hint sections show;
			// slot 4 is read only when slot 3 is non-empty.
			if(!ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][3].isEmpty())
			{
				mtvDianpingTitle.setVisibility(View.VISIBLE);
				mtvTishiTitle.setVisibility(View.VISIBLE);
				mtvDianping.setVisibility(View.VISIBLE);
				mtvTishi.setVisibility(View.VISIBLE);
				mtvDianping.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][3]);
				mtvTishi.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][4]);
			}
			else{
				mtvDianpingTitle.setVisibility(View.INVISIBLE);
				mtvTishiTitle.setVisibility(View.INVISIBLE);
				mtvDianping.setVisibility(View.INVISIBLE);
				mtvTishi.setVisibility(View.INVISIBLE);
			}
			// An empty clip name hides the play button and leaves strCurVoice at its earlier
			// value.
			if(ConfigProTrain.g_ArrProTrainMingtishuohua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex].isEmpty())
			{
				ibPlay.setVisibility(View.GONE);
			}
			else{
				ibPlay.setVisibility(View.VISIBLE);
				// The clip URL is Config.HOST, then "protrain/mingtishuohua/", then the file name
				// from the table.
				strCurVoice =  Config.HOST + "protrain/mingtishuohua/" + ConfigProTrain.g_ArrProTrainMingtishuohua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			}
		}
		else if(ConfigProTrain.g_ProTrainSubIndex<_MINGTISHUOHUA_INDEX_MAX_)
		{
			mCurIndex=0;
			// The index is a static field in ConfigProTrain, so the new topic stays selected after
			// this activity closes.
			ConfigProTrain.g_ProTrainSubIndex++;
			mTitleBar.setTitleText(ConfigProTrain.g_ArrProTrain[ConfigProTrain.g_ProTrainIndex][ConfigProTrain.g_ProTrainSubIndex]);
			mtvTitle.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaTitle[ConfigProTrain.g_ProTrainSubIndex]);
			mtvShenti.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][0]);
			mtvSilutuozhan.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][1]);
			mtvDefen.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][2]);
			if(!ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][3].isEmpty())
			{
				mtvDianpingTitle.setVisibility(View.VISIBLE);
				mtvTishiTitle.setVisibility(View.VISIBLE);
				mtvDianping.setVisibility(View.VISIBLE);
				mtvTishi.setVisibility(View.VISIBLE);
				mtvDianping.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][3]);
				mtvTishi.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][4]);
			}
			else{
				mtvDianpingTitle.setVisibility(View.INVISIBLE);
				mtvTishiTitle.setVisibility(View.INVISIBLE);
				mtvDianping.setVisibility(View.INVISIBLE);
				mtvTishi.setVisibility(View.INVISIBLE);
			}
			if(ConfigProTrain.g_ArrProTrainMingtishuohua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex].isEmpty())
			{
				ibPlay.setVisibility(View.GONE);
			}
			else{
				ibPlay.setVisibility(View.VISIBLE);
				strCurVoice =  Config.HOST + "protrain/mingtishuohua/" + ConfigProTrain.g_ArrProTrainMingtishuohua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			}
		}
		else{
			Toast.makeText(this, "已到最后一个，请点击上一个，谢谢", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Mirrors updateDataNext in the other direction. Stepping back into an earlier topic lands on
	 * item 0, not on its last item.
	 */
	private void updateDataPre()
	{
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
		scrollview_content.scrollTo(0, 0);
		if(mCurIndex!=0)
		{
			mCurIndex--;
			mtvTitle.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaTitle[ConfigProTrain.g_ProTrainSubIndex]);
			mtvShenti.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][0]);
			mtvSilutuozhan.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][1]);
			mtvDefen.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][2]);
			if(!ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][3].isEmpty())
			{
				mtvDianpingTitle.setVisibility(View.VISIBLE);
				mtvTishiTitle.setVisibility(View.VISIBLE);
				mtvDianping.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][3]);
				mtvTishi.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][4]);
			}
			else{
				mtvDianpingTitle.setVisibility(View.INVISIBLE);
				mtvTishiTitle.setVisibility(View.INVISIBLE);
				mtvDianping.setVisibility(View.INVISIBLE);
				mtvTishi.setVisibility(View.INVISIBLE);
			}
			if(ConfigProTrain.g_ArrProTrainMingtishuohua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex].isEmpty())
			{
				ibPlay.setVisibility(View.GONE);
			}
			else{
				ibPlay.setVisibility(View.VISIBLE);
				strCurVoice =  Config.HOST + "protrain/mingtishuohua/" + ConfigProTrain.g_ArrProTrainMingtishuohua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			}
		}
		else if(ConfigProTrain.g_ProTrainSubIndex !=0){
			mCurIndex=0;
			ConfigProTrain.g_ProTrainSubIndex--;
			mTitleBar.setTitleText(ConfigProTrain.g_ArrProTrain[ConfigProTrain.g_ProTrainIndex][ConfigProTrain.g_ProTrainSubIndex]);
			mtvTitle.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaTitle[ConfigProTrain.g_ProTrainSubIndex]);
			mtvShenti.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][0]);
			mtvSilutuozhan.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][1]);
			mtvDefen.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][2]);
			if(!ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][3].isEmpty())
			{
				mtvDianpingTitle.setVisibility(View.VISIBLE);
				mtvTishiTitle.setVisibility(View.VISIBLE);
				mtvDianping.setVisibility(View.VISIBLE);
				mtvTishi.setVisibility(View.VISIBLE);
				mtvDianping.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][3]);
				mtvTishi.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][4]);
			}
			else{
				mtvDianpingTitle.setVisibility(View.INVISIBLE);
				mtvTishiTitle.setVisibility(View.INVISIBLE);
				mtvDianping.setVisibility(View.INVISIBLE);
				mtvTishi.setVisibility(View.INVISIBLE);
			}
			if(ConfigProTrain.g_ArrProTrainMingtishuohua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex].isEmpty())
			{
				ibPlay.setVisibility(View.GONE);
			}
			else{
				ibPlay.setVisibility(View.VISIBLE);
				strCurVoice =  Config.HOST + "protrain/mingtishuohua/" + ConfigProTrain.g_ArrProTrainMingtishuohua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			}
		}
		else{
			Toast.makeText(this, "已到第一个，请点击下一个，谢谢", Toast.LENGTH_SHORT).show();
		}
	}
	
	PhoneStateListener mPhoneListener;
	
	/**
	 * Registers for call-state changes only. onDestroy unregisters the listener with LISTEN_NONE.
	 */
	public void createPhoneListener()
	{
		// 获取系统的电话服务
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// 创建一个电话状态监听器
		int nEvents = PhoneStateListener.LISTEN_CALL_STATE;
		mPhoneListener = new OnePhoneStateListener();
		tm.listen(mPhoneListener, nEvents);
	}
	
	/**
	 * Fills the views for the topic in g_ProTrainSubIndex and the item in mCurIndex, using the
	 * same rules as the navigation branches.
	 */
	public void initData() {
		
		mtvTitle.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaTitle[ConfigProTrain.g_ProTrainSubIndex]);
		mtvShenti.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][0]);
		mtvSilutuozhan.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][1]);
		mtvDefen.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][2]);
		if(!ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][3].isEmpty())
		{
			mtvDianpingTitle.setVisibility(View.VISIBLE);
			mtvTishiTitle.setVisibility(View.VISIBLE);
			mtvDianping.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][3]);
			mtvTishi.setText(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][4]);
		}
		else{
			mtvDianpingTitle.setVisibility(View.INVISIBLE);
			mtvTishiTitle.setVisibility(View.INVISIBLE);
			mtvDianping.setVisibility(View.INVISIBLE);
			mtvTishi.setVisibility(View.INVISIBLE);
		}
		if(ConfigProTrain.g_ArrProTrainMingtishuohua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex].isEmpty())
		{
			ibPlay.setVisibility(View.GONE);
		}
		else{
			ibPlay.setVisibility(View.VISIBLE);
			strCurVoice =  Config.HOST + "protrain/mingtishuohua/" + ConfigProTrain.g_ArrProTrainMingtishuohua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the screen on while the user listens or records.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_protrain_mingtishuohua);
		
		initView();
		initData();
		createPhoneListener();
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes the activity, and the audio is stopped afterwards. The
		// recorder is stopped only when mbRecording is true because stop() on a recorder that is
		// not recording throws.
		super.onBackPressed();
		if(mPlayer!=null)
			mPlayer.stop();
		if(mRecorder!=null)
		{
			if(mbRecording)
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
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
		mPlayer.release();
		mRecorder.release();
		// Cancels the timer thread that drives the record-icon animation.
		mTimer.cancel();
	}

	/**
	 * The TitleBar listener methods with empty bodies do nothing here.
	 */
	@Override
	public void setTitle(String titleText) {
		
	}

	@Override
	public void onRightButtonClick() {
		
	}

	@Override
	public void onLeftButtonClick() {
		// Does the same work as onBackPressed: it finishes the activity, then stops playback and
		// any recording, and releases the recorder.
		finish();
		if(mPlayer!=null)
			mPlayer.stop();
		if(mRecorder!=null)
		{
			if(mbRecording)
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					mRecorder.reset();
				}
			mRecorder.release();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_play://朗读
			try {
				// A tap while audio is playing pauses it, and the break skips the restart below.
				if (mPlayer.isPlaying())
				{
					mPlayer.pause();
					ibPlay.setImageResource(R.drawable.btn_play);
					break;
				}
			} catch (Exception e) {
				// If isPlaying throws, the tap does nothing.
				break;
			}
			setBtnState(_BTN_PLAY);
			try {
				mPlayer.reset();
				mPlayer.setDataSource(strCurVoice);
				// prepareAsync() returns at once, so the UI thread does not wait for the network
				// clip; the OnPreparedListener starts it when the stream is ready.
				mPlayer.prepareAsync();
				// The icon switches to the pause image at once, before the clip has buffered.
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

		case R.id.iv_record://录音
			// A second tap ends the take and plays it back at once.
			if (mbRecording)
			{
				// Play and record stay disabled while the new take plays back; the completion
				// listener later restores all buttons.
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
				try {
					mPlayer.reset();
					mPlayer.setDataSource(strRecord);
					// A synchronous prepare() is used for the local file; the streamed clip above
					// uses prepareAsync instead.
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
			} else {//设置录音器的属性和录音保存的文件
				
				// _BTN_RECORD keeps the record button enabled so that the next tap can stop the
				// recording.
				setBtnState(_BTN_RECORD);
				try {
						// MediaRecorder needs this order: source, format, encoder, output file,
						// prepare, start. Any other order throws IllegalStateException.
						mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
						mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
						mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
						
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
					// reset() puts the recorder back in its initial state so the next tap can
					// configure it again.
					mRecorder.reset();
					setBtnState(_BTN_ALL);
				} catch (IOException e) {
					e.printStackTrace();
					mRecorder.reset();
					setBtnState(_BTN_ALL);
				}
			}
			break;

		case R.id.iv_replay://重听
			// Plays the saved take from strRecord. setBtnState keeps this button disabled until
			// that file exists.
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
		}
	}
	
	/**
	 * A cancelled TimerTask cannot be scheduled again, so each recording gets a new task. With a
	 * 100 ms delay and a 100 ms period, the icon changes ten times a second.
	 */
	public void startRecordTimer() {
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel();
		}

		// 创建一个新的任务
		mTimerTask = new MyTimerTask();

		// 开始任务计划，在延迟TIME_DELAY（100）毫秒后，每隔TIME_SPACE（100）毫秒执行一次
		mTimer.schedule(mTimerTask, TIME_DELAY, TIME_SPACE);
	}

	/**
	 * Also runs from stopRecorder when nothing is recording. In that case it only posts the stop
	 * event, which puts the normal record icon back.
	 */
	public void stopRecordTimer() {
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel(); // 取消任务，使定时着色即时停止

		}
		// 停止任务计划的时候，推出一个事件把各个图片背景全部重新初始化为统一的图片
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}

	private final int EVENT_RECORD_VOICE = 0x100;
	private final int EVENT_RECORD_VOICE_STOP = 0x101;

	/**
	 * A daemon timer shared by all recordings; onDestroy cancels it.
	 */
	private Timer mTimer = new Timer(true);
	private TimerTask mTimerTask;
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// 这里定时发出着色事件，每个事件都会一定时间内完当前的着色。
			// The timer thread cannot touch views, so it posts to mHandler, which runs on the
			// thread that created the activity.
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}
	}

	private static final long TIME_DELAY = 100; // 录音音量图案一开始显示的延迟时间
	private static final long TIME_SPACE = 100; // 录音音量图案变化的时间间隔

	/**
	 * Only arrRatio[0] is read, to give the start value 30; the handler cycles through literal
	 * values. nRatio is not reset on stop, so the next recording continues the cycle from where
	 * the last one ended.
	 */
	private int[] arrRatio = { 30, 60, 80, 90, };
	private int nRatio = arrRatio[0];
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 录制语音着色事件
			if (msg.what == EVENT_RECORD_VOICE) {
				// Each tick shows the image for the current value and then advances 30, 60, 80, 90
				// and back to 30, so one full cycle takes four ticks, or 400 ms.
				if (nRatio == 30) {
					nRatio = 60;
					ibRecord.setImageResource(R.drawable.icon_recording30);
				} else if (nRatio == 60){
					nRatio = 80;
					ibRecord.setImageResource(R.drawable.icon_recording60);
				} else if (nRatio == 80){
					nRatio = 90;
					ibRecord.setImageResource(R.drawable.icon_recording80);
				} else if(nRatio ==90)
				{
					nRatio =30;
					ibRecord.setImageResource(R.drawable.icon_recording90);
				}
			}
			// 录制语音着色结束事件
			else if (msg.what == EVENT_RECORD_VOICE_STOP) {
				// Runs on the handler's thread, so it can safely restore the record icon that the
				// timer-driven events changed.
				ibRecord.setImageResource(R.drawable.btn_record);
			}
		}
	};
	
	/**
	 * Pauses playback when a call starts ringing, so the clip does not play over the ringtone.
	 */
	class OnePhoneStateListener extends PhoneStateListener
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:// 响铃时
				// When a call rings during playback it pauses and breaks. When nothing is playing,
				// control falls through to default and only the base handler runs.
				if(mPlayer.isPlaying())
				{
					ibPlay.setImageResource(R.drawable.btn_play);
					mPlayer.pause();
					break;
				}
			default:
				super.onCallStateChanged(state, incomingNumber);
			}
		}
	}
	
}
