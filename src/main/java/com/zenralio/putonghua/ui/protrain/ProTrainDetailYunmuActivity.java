/*
 * Shows one practice item at a time from the ConfigProTrain tables and lets the user compare a
 * remote sample with their own recording. The group index ConfigProTrain.g_ProTrainSubIndex (0 to
 * 38) and the item index mCurIndex (0 to 4) together select the heading, introduction text, item
 * text, image and audio URL. One MediaPlayer plays either the remote sample or the local
 * recording, and one MediaRecorder writes the take to a fixed AMR file. While a step runs,
 * setBtnState disables the other buttons, and the player listeners re-enable them. During
 * recording, a Timer posts ticks to a UI-thread Handler that animates the record icon.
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

/**
 * The three audio buttons and the previous and next buttons all route through onClick, and the
 * title bar's back button routes through onLeftButtonClick.
 */
public class ProTrainDetailYunmuActivity extends Activity implements TitleBar.ITitleBarListener,View.OnClickListener{
	private TitleBar mTitleBar;
	
	ImageView mivIntroduce;
	TextView mtvZongTitle;
	TextView mtvZong;
	TextView mtvIntroduce;
	TextView mtvItem;
	ImageButton ibPlay;
	ImageButton ibRecord;
	ImageButton ibReplay;
	Button btnNext;
	Button btnPre;
	
	/**
	 * Codes passed to setBtnState: _BTN_ALL returns to the idle state, and each of the others
	 * names the action now running.
	 */
	public final int _BTN_ALL = 0;
	public final int _BTN_PLAY = 1;
	public final int _BTN_RECORD = 2;
	public final int _BTN_REPLAY = 3;
	
	/**
	 * Position within the current group, from 0 to _ITEM_INDEX_MAX_. initData starts it at 0, and
	 * the previous and next buttons move it.
	 */
	int mCurIndex = 0;
	//当前的数据源网络地址
	String strCurVoice = "";
	
	/**
	 * Both limits are inclusive, so each group has five items (0 to 4) and there are 39 groups (0
	 * to 38), matching the cases in setImageIntroduce.
	 */
	public static final int _ITEM_INDEX_MAX_ = 4;
	public static final int _YUNMU_INDEX_MAX_ = 38;
	
	/**
	 * Shared by sample playback and recording playback, so every use first calls reset() to drop
	 * the previous source.
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	/**
	 * Created once and configured anew for every take; after a failed stop or start it is reset so
	 * it can be configured again.
	 */
	MediaRecorder mRecorder = new MediaRecorder();
	
	/**
	 * True only between a successful start() and the next stop, and the record button toggles on
	 * it.
	 */
	boolean mbRecording = false;
	String  strRecord = "";
	
	/**
	 * Replay is allowed only while the take exists on disk, and stopRecorder deletes that file, so
	 * moving to another item disables replay.
	 */
	private boolean IsRecorded()
	{
		return new File(strRecord).exists();
	}
	
	private void initView() {
		mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText("专项训练");
		// The title chosen by ConfigProTrain.g_ProTrainIndex replaces the fixed text set just
		// before it.
		mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
		mTitleBar.setTitleBarListener(this);
		
		mivIntroduce = (ImageView)findViewById(R.id.iv_introduce);
		mtvZongTitle = (TextView)findViewById(R.id.tv_zong_title);
		mtvZong = (TextView)findViewById(R.id.tv_zong);
		mtvIntroduce = (TextView)findViewById(R.id.tv_introduce);
		mtvItem = (TextView)findViewById(R.id.tv_item);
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
		
		// At first only play and record are enabled, plus replay if a take from an earlier session
		// is still on disk.
		setBtnState(_BTN_ALL);
		
		// Runs after the sample or the user's take finishes, restoring the play icon and the idle
		// button state.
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
		
		// Does the same reset as completion. Returning false lets MediaPlayer call the completion
		// listener as well.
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
				mp.start();
			}
		});
	}

	/**
	 * For PLAY and RECORD, only the other buttons are disabled and the pressed one keeps its
	 * state. REPLAY also enables replay. For example, _BTN_RECORD leaves record enabled so a
	 * second tap can stop the take.
	 */
	private void setBtnState(int p_Btn) {
		
		if(p_Btn == _BTN_ALL){
			ibPlay.setEnabled(true);
			ibRecord.setEnabled(true);
			if(IsRecorded()){
				ibReplay.setEnabled(true);
			}
			else{
				ibReplay.setEnabled(false);
			}
		}
		else if(p_Btn == _BTN_PLAY){
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(false);
		}
		else if(p_Btn == _BTN_RECORD){
			ibPlay.setEnabled(false);
			ibReplay.setEnabled(false);
		}
		else if(p_Btn == _BTN_REPLAY){
			ibPlay.setEnabled(false);
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(true);
		}
	}
	
	/**
	 * A daemon timer whose thread sends the record-icon ticks; onDestroy cancels it.
	 */
	private Timer mTimer = new Timer(true);
	private MyTimerTask mTimerTask;
	/**
	 * The four values form a cycle, and nRatio holds the current step. Only the comparison against
	 * each value matters.
	 */
	private int[] arrRatio = {30,60,80,90};
	private int nRatio = arrRatio[0];
	private final int EVENT_RECORD_VOICE = 256;
	private final int EVENT_RECORD_VOICE_STOP = 257;

	/**
	 * Created on the UI thread, so the timer's messages are handled there and may touch views.
	 * Trace: at 30 it shows icon_recording30 and moves to 60, then icon_recording60 moves to 80,
	 * icon_recording80 moves to 90, and icon_recording90 moves back to 30. With 100 ms ticks, one
	 * full cycle takes 400 ms.
	 */
	private Handler mHandler= new Handler() {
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
			}
			else if(msg.what == EVENT_RECORD_VOICE_STOP){
				ibRecord.setImageResource(R.drawable.btn_record);
			}
		}
	};

	// 启动一个定时任务
	public void startRecordTimer() {
		// Cancels any earlier task so two tasks never tick at once. A new TimerTask is made each
		// time because a cancelled task cannot be scheduled again.
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = new MyTimerTask();
		// The first tick comes after 100 ms, then one tick every 100 ms.
		mTimer.schedule(mTimerTask, 100, 100);
	}

	// 停止定时器
	public void stopRecordTimer() {
		if (mTimer != null && mTimerTask != null) {
			mTimerTask.cancel();
		}
		// The reset is queued behind any ticks already posted, so the default icon is shown last.
		// nRatio is not reset, so the next take resumes the cycle where this one left off.
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}

	// Timers
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the timer thread, so it only posts a message and leaves the views to the
			// Handler.
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}
	}
	
	/**
	 * reset() is valid in any player state, so this works whether the sample, the take or nothing
	 * was playing.
	 */
	private void stopPlayer(){
		try {
			mPlayer.reset();
			ibPlay.setImageResource(R.drawable.btn_play);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called on every navigation, even when no take is running, and in that case stop() throws and
	 * the catch path runs. Both paths clear mbRecording and the timer, and the take is deleted
	 * first so replay is disabled for the new item.
	 */
	private void stopRecorder(){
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
	
	/**
	 * Advances one item, or at item 4 moves to item 0 of the next group and swaps the image. For
	 * example, group 3 item 4 goes to group 4 item 0. At group 38 item 4 it only shows a toast and
	 * keeps the position.
	 */
	private void updateDataNext() {
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
		
		//如果小于子项目的最大时，这是点击下一个
		if(mCurIndex < _ITEM_INDEX_MAX_){
			mCurIndex++;
			mtvIntroduce.setText(ConfigProTrain.g_ArrProTrainYunmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
			mtvItem.setText(ConfigProTrain.g_ArrProTrainYunmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
			// Items after the first use size 20.
			mtvItem.setTextSize(20);
			// Audio URL = Config.HOST + "protrain/yunmu/" + the file name stored for this group
			// and item.
			strCurVoice = Config.HOST + "protrain/yunmu/"+ ConfigProTrain.g_ArrProTrainYunmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			mtvZongTitle.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
			mtvZong.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
		}
		else{
			//由于这个有5个，所以不需要再进行第5个的比较，否则会超过最大值
			//当到最后一个时，需要切换到下一个大项目中
			if(ConfigProTrain.g_ProTrainSubIndex < _YUNMU_INDEX_MAX_){
				mCurIndex = 0;
				// The group index is static in ConfigProTrain, so the new group remains after this
				// activity closes.
				ConfigProTrain.g_ProTrainSubIndex++;
				mtvIntroduce.setText(ConfigProTrain.g_ArrProTrainYunmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
				mtvItem.setText(ConfigProTrain.g_ArrProTrainYunmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
				strCurVoice = Config.HOST + "protrain/yunmu/"+ ConfigProTrain.g_ArrProTrainYunmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
				mtvZongTitle.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
				mtvZong.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
				// The first item of a group uses size 38, except in groups 8 and 9, which stay at
				// 20.
				if(ConfigProTrain.g_ProTrainSubIndex == 8 || ConfigProTrain.g_ProTrainSubIndex == 9)
					mtvItem.setTextSize(20);
				else
					mtvItem.setTextSize(38);
				// The image depends only on the group, so it is refreshed only when the group
				// changes.
				setImageIntroduce();
			}
			else{
				Toast.makeText(this, "已到最后一个，请点击上一个，谢谢", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Mirror of updateDataNext. It steps back one item, or at item 0 enters the previous group at
	 * its last item (4). At group 0 item 0 it only shows a toast.
	 */
	private void updateDataPre() {
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
		
		if(mCurIndex != 0){
			mCurIndex--;
			mtvIntroduce.setText(ConfigProTrain.g_ArrProTrainYunmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
			mtvItem.setText(ConfigProTrain.g_ArrProTrainYunmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
			if(mCurIndex == 0)
				mtvItem.setTextSize(38);
			else
				mtvItem.setTextSize(20);
			if((mCurIndex == 0 && ConfigProTrain.g_ProTrainSubIndex == 8)||(mCurIndex == 0 && ConfigProTrain.g_ProTrainSubIndex == 9))
				mtvItem.setTextSize(20);
			strCurVoice = Config.HOST + "protrain/yunmu/"+ ConfigProTrain.g_ArrProTrainYunmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			mtvZongTitle.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
			mtvZong.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
		}
		else{
			//当到第一个的时候，不是当前的大项目第一个，需要切换大项目到上一个
			if(ConfigProTrain.g_ProTrainSubIndex != 0){
				// Entering the previous group at its last item gives mCurIndex 4, so the size
				// checks below choose 20.
				mCurIndex = _ITEM_INDEX_MAX_;
				ConfigProTrain.g_ProTrainSubIndex--;
				mtvIntroduce.setText(ConfigProTrain.g_ArrProTrainYunmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
				mtvItem.setText(ConfigProTrain.g_ArrProTrainYunmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
				strCurVoice = Config.HOST + "protrain/yunmu/"+ ConfigProTrain.g_ArrProTrainYunmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
				mtvZongTitle.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
				mtvZong.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
				if(mCurIndex == 0)
					mtvItem.setTextSize(38);
				else
					mtvItem.setTextSize(20);
				if((mCurIndex == 0 && ConfigProTrain.g_ProTrainSubIndex == 8)||(mCurIndex == 0 && ConfigProTrain.g_ProTrainSubIndex == 9))
					mtvItem.setTextSize(20);
				setImageIntroduce();
			}
			else{
				Toast.makeText(this, "已到第一个，请点击下一个，谢谢", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Shows the item at mCurIndex in the group chosen before this activity opened. Only groups 8
	 * and 9 get an explicit text size here.
	 */
	public void initData() {
		// 读取列表页保存的数据
		mtvIntroduce.setText(ConfigProTrain.g_ArrProTrainYunmuIntroduce[ConfigProTrain.g_ProTrainSubIndex]);
		mtvItem.setText(ConfigProTrain.g_ArrProTrainYunmuText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
		strCurVoice = Config.HOST + "protrain/yunmu/"+ ConfigProTrain.g_ArrProTrainYunmu[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		setImageIntroduce();
		
		mtvZongTitle.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][0]);
		mtvZong.setText(ConfigProTrain.g_ArrProTrainYunmuZong[ConfigProTrain.g_ProTrainSubIndex][1]);
		
		if(ConfigProTrain.g_ProTrainSubIndex == 8 || ConfigProTrain.g_ProTrainSubIndex == 9)
		{
			mtvItem.setTextSize(20);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_protrain_yunmu);
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mPlayer != null)
			mPlayer.stop();

		// stop() is called only while a take is running. It throws if no audio was captured, and
		// reset() then leaves the recorder ready for release().
		if (mRecorder != null){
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
		// Frees both media objects and stops the timer thread.
		mPlayer.release();
		mRecorder.release();
		mTimer.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_play:
			// Record and replay stay disabled until the completion or error listener restores the
			// idle state.
			setBtnState(_BTN_PLAY);
			try {
				mPlayer.reset();
				mPlayer.setDataSource(strCurVoice);
				// prepareAsync() returns at once; the OnPreparedListener starts the remote source
				// once it has been prepared.
				mPlayer.prepareAsync();
				// The pause icon appears at once, before asynchronous preparation has finished.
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
			// A second tap ends the take and plays it straight back, with play and record disabled
			// meanwhile.
			if(mbRecording){
				setBtnState(_BTN_REPLAY);
				//停止录音并直接播放声音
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
					// The local file is prepared synchronously, unlike the remote sample.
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
			else{
				// First tap: play and replay are disabled while the take runs.
				setBtnState(_BTN_RECORD);
				//启动录音
				try {
					// MediaRecorder requires this order: source, output format, encoder, output
					// file, prepare, start.
					mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
					mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					// Every take uses the same file under Config.getSDPath(), so a new take
					// replaces the previous one.
					strRecord = Config.getSDPath() + "/shengmutest.amr";
					File file = new File(strRecord);
					if(file.exists())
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
			}
			break;

		case R.id.iv_replay:
			// Plays the last take. The button is enabled only if the file existed at the last
			// idle-state check.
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

	@Override
	public void onLeftButtonClick() {
		// Same cleanup as onBackPressed, run after finish().
		finish();
		if (mPlayer != null)
			mPlayer.stop();
		if (mRecorder != null){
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
	public void onRightButtonClick() {

	}

	@Override
	public void setTitle(String arg0) {

	}
	
	/**
	 * Maps group index n (0 to 38) to image yunmu_(n+1); for example, group 8 shows yunmu_9. Any
	 * other value falls back to yunmu_1.
	 */
	public void setImageIntroduce()
	{
		switch(ConfigProTrain.g_ProTrainSubIndex){
		case 0:
			mivIntroduce.setImageResource(R.drawable.yunmu_1);
			break;
		case 1:
			mivIntroduce.setImageResource(R.drawable.yunmu_2);
			break;
		case 2:
			mivIntroduce.setImageResource(R.drawable.yunmu_3);
			break;
		case 3:
			mivIntroduce.setImageResource(R.drawable.yunmu_4);
			break;
		case 4:
			mivIntroduce.setImageResource(R.drawable.yunmu_5);
			break;
		case 5:
			mivIntroduce.setImageResource(R.drawable.yunmu_6);
			break;
		case 6:
			mivIntroduce.setImageResource(R.drawable.yunmu_7);
			break;
		case 7:
			mivIntroduce.setImageResource(R.drawable.yunmu_8);
			break;
		case 8:
			mivIntroduce.setImageResource(R.drawable.yunmu_9);
			break;
		case 9:
			mivIntroduce.setImageResource(R.drawable.yunmu_10);
			break;
		case 10:
			mivIntroduce.setImageResource(R.drawable.yunmu_11);
			break;
		case 11:
			mivIntroduce.setImageResource(R.drawable.yunmu_12);
			break;
		case 12:
			mivIntroduce.setImageResource(R.drawable.yunmu_13);
			break;
		case 13:
			mivIntroduce.setImageResource(R.drawable.yunmu_14);
			break;
		case 14:
			mivIntroduce.setImageResource(R.drawable.yunmu_15);
			break;
		case 15:
			mivIntroduce.setImageResource(R.drawable.yunmu_16);
			break;
		case 16:
			mivIntroduce.setImageResource(R.drawable.yunmu_17);
			break;
		case 17:
			mivIntroduce.setImageResource(R.drawable.yunmu_18);
			break;
		case 18:
			mivIntroduce.setImageResource(R.drawable.yunmu_19);
			break;
		case 19:
			mivIntroduce.setImageResource(R.drawable.yunmu_20);
			break;
		case 20:
			mivIntroduce.setImageResource(R.drawable.yunmu_21);
			break;
		case 21:
			mivIntroduce.setImageResource(R.drawable.yunmu_22);
			break;
		case 22:
			mivIntroduce.setImageResource(R.drawable.yunmu_23);
			break;
		case 23:
			mivIntroduce.setImageResource(R.drawable.yunmu_24);
			break;
		case 24:
			mivIntroduce.setImageResource(R.drawable.yunmu_25);
			break;
		case 25:
			mivIntroduce.setImageResource(R.drawable.yunmu_26);
			break;
		case 26:
			mivIntroduce.setImageResource(R.drawable.yunmu_27);
			break;
		case 27:
			mivIntroduce.setImageResource(R.drawable.yunmu_28);
			break;
		case 28:
			mivIntroduce.setImageResource(R.drawable.yunmu_29);
			break;
		case 29:
			mivIntroduce.setImageResource(R.drawable.yunmu_30);
			break;
		case 30:
			mivIntroduce.setImageResource(R.drawable.yunmu_31);
			break;
		case 31:
			mivIntroduce.setImageResource(R.drawable.yunmu_32);
			break;
		case 32:
			mivIntroduce.setImageResource(R.drawable.yunmu_33);
			break;
		case 33:
			mivIntroduce.setImageResource(R.drawable.yunmu_34);
			break;
		case 34:
			mivIntroduce.setImageResource(R.drawable.yunmu_35);
			break;
		case 35:
			mivIntroduce.setImageResource(R.drawable.yunmu_36);
			break;
		case 36:
			mivIntroduce.setImageResource(R.drawable.yunmu_37);
			break;
		case 37:
			mivIntroduce.setImageResource(R.drawable.yunmu_38);
			break;
		case 38:
			mivIntroduce.setImageResource(R.drawable.yunmu_39);
			break;
		default:
			mivIntroduce.setImageResource(R.drawable.yunmu_1);
			break;
		}
	}
	
}
