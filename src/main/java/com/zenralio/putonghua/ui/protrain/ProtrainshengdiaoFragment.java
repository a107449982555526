/*
 * Shows one tone-practice item, picked by ConfigProTrain.g_ProTrainSubIndex and the page index
 * passed in the arguments, and lets the user play a remote sample, record their own voice to an
 * AMR file and replay that recording. The MediaPlayer, MediaRecorder and pager are handed in
 * through InitMedia and are shared state for every method here. InitMedia must therefore run
 * before onCreateViewLazy, because initView attaches listeners to mPlayer. setBtnState keeps the
 * three buttons consistent for each phase. While recording, a Timer posts a message every 100 ms
 * to mHandler, which cycles the record icon, and a phone listener stops both player and recorder
 * when a call rings.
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

public class ProtrainshengdiaoFragment extends LazyFragment implements
		 View.OnClickListener {  
	
	/**
	 * Modes for setBtnState. _BTN_ALL enables play and record, and enables replay only if the
	 * recording file exists; the other modes leave their own button as it was and disable the
	 * rest.
	 */
	public final int _BTN_ALL		= 0;
	public final int _BTN_PLAY 	= 1;
	public final int _BTN_RECORD 	= 2;
	public final int _BTN_REPLAY 	= 3;
	
	/**
	 * Argument key read in onCreateViewLazy into mCurIndex.
	 */
	public static final String INTENT_INT_INDEX = "intent_int_index";
	private int tabIndex;
	
	/**
	 * Column index into the per-sub-index text and audio arrays used by initData.
	 */
	int mCurIndex = 0;
	String strCurVoice = "";
	TextView mtvZongTitle;
	TextView mtvZong;
	TextView mtvIntroduce;
	TextView mtvItem;
	ImageView mivIntroduce;
	ImageButton ibPlay;
	ImageButton ibRecord;
	ImageButton ibReplay;
	/**
	 * Notified after a sample finishes playing.
	 */
	IndicatorViewPager mViewPager = null;
	
	MediaPlayer mPlayer = null;
	MediaRecorder mRecorder = null;
	/**
	 * Decides whether a record click starts a take or stops it.
	 */
	boolean mbRecording = false;
	
    /**
     * Recomputed before each take; IsRecorded and replay read the same path.
     */
    String strRecord = Config.getSDPath() + "/shengmutest.amr";
    
    private final int EVENT_RECORD_VOICE			= 0x0100;
    private final int EVENT_RECORD_VOICE_STOP	= 0x0101;

    /**
     * A daemon Timer runs its tasks on its own thread, so the ticks reach the views only through
     * mHandler.
     */
    private Timer mTimer = new Timer(true);		
    private MyTimerTask mTimerTask;
    
    /**
     * Only the first entry is read. From 30, ticks go 30→60→80→90→30, showing the 30, 60, 80 and
     * 90 icons in turn, so one full cycle takes four ticks (400 ms).
     */
    private int[] arrRatio = {30, 60, 80, 90};
    private int nRatio = arrRatio[0];
    // Cycles the record button through the recording animation frames
    private Handler mHandler = new Handler()
    {
        @Override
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
    
	/**
	 * A failed stop deletes the take, so replay stays disabled until a usable recording exists.
	 */
	private boolean IsRecorded() {
		File file = null;
		file = new File(strRecord);
		return file.exists();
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
		
		// After a sample or recording ends, restores the play icon, re-enables the buttons and
		// refreshes the pager.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				try {
					mPlayer.stop();
        			ibPlay.setImageResource(R.drawable.btn_play);
        			setBtnState(_BTN_ALL);
        			mViewPager.notifyDataSetChanged();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer player, int what, int extra) {
				try {
					mPlayer.stop();
        			ibPlay.setImageResource(R.drawable.btn_play);
        			setBtnState(_BTN_ALL);
				} catch(Exception e) {
					e.printStackTrace();
				}
				// Returning false makes MediaPlayer also call the completion listener.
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
	}

	private void setBtnState(int nMode) {
		if (nMode == _BTN_ALL) {
			ibPlay.setEnabled(true);
			ibRecord.setEnabled(true);
			if (IsRecorded()) {
				ibReplay.setEnabled(true);
			} else {
				ibReplay.setEnabled(false);
			}
		} else if (nMode == _BTN_PLAY) {
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (nMode == _BTN_RECORD) {
			ibPlay.setEnabled(false);
			ibReplay.setEnabled(false);
		} else if (nMode == _BTN_REPLAY) {
			ibPlay.setEnabled(false);
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(true);
		}
	}
	
	private void stopPlayer() {
		try {
			// reset, not stop: a sample still loading must not start afterwards
			mPlayer.reset();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The flag and timer are cleared before stop so the icon resets even when stop throws.
	 */
	private void stopRecorder() {
		try {
			mbRecording = false;
			stopRecordTimer();
			mRecorder.stop();
		} catch(Exception e) {
			// A stop before any audio was captured leaves the recorder in its error state
			mRecorder.reset();
			e.printStackTrace();
		}
	}
	
	/**
	 * With a null player or recorder the call returns early and the fields stay unset.
	 */
	public void InitMedia(MediaPlayer player, 
				MediaRecorder recorder,
				IndicatorViewPager pager) { 
		if (player == null || recorder == null)
			return;
		mPlayer = player;
		mRecorder = recorder;
		mViewPager = pager;
	}
	
	OnePhoneStateListener mPhoneListener;

	/**
	 * Registered on every view creation and unregistered in onDestroyViewLazy.
	 */
	public void createPhoneListener() {
		TelephonyManager telManager = ((TelephonyManager) Config.g_context.getSystemService(Context.TELEPHONY_SERVICE));
		mPhoneListener = new OnePhoneStateListener();
		telManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	/**
	 * Row g_ProTrainSubIndex selects the lesson and column mCurIndex the item; in the Zong array,
	 * column 0 is the title and column 1 the body.
	 */
	public void initData()
	{
		mtvIntroduce.setText(ConfigProTrain.g_ArrProTrainShengdiaoIntroduce[ConfigProTrain.g_ProTrainSubIndex]);			
		mtvItem.setText(ConfigProTrain.g_ArrProTrainShengdiaoText[ConfigProTrain.g_ProTrainSubIndex][mCurIndex]);
		if (mCurIndex == 0)
			mtvItem.setTextSize(20);
		else 
			mtvItem.setTextSize(20);
		// onClick prepares this remote address asynchronously and the prepared listener starts it.
		strCurVoice = Config.HOST
				+ "protrain/shengdiao/"
				+ ConfigProTrain.g_ArrProTrainShengdiao[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		setImageIntroduce();
		mtvZongTitle.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][0]);
		mtvZong.setText(ConfigProTrain.g_ArrProTrainShengdiaoZong[ConfigProTrain.g_ProTrainSubIndex][1]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_play:
			// Record and replay stay disabled until the completion or error listener restores the
			// buttons.
			setBtnState(_BTN_PLAY);
			try {
				// reset returns the player to idle, the only state in which setDataSource is
				// accepted.
				mPlayer.reset();
				mPlayer.setDataSource(strCurVoice);
				mPlayer.prepareAsync();
    			ibPlay.setImageResource(R.drawable.icon_suspend_bg_pressed);
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			}catch (SecurityException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			}catch (IllegalStateException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			}catch (IOException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			}
			break;
		case R.id.iv_record:
			// Record acts as a toggle: the second click stops the take and plays it back at once.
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
				stopRecordTimer();
				// The take is a local file, so it is prepared synchronously and started directly.
				try {
					mPlayer.reset();
					mPlayer.setDataSource(strRecord);
					mPlayer.prepare();
					mPlayer.start();
				}catch (IllegalArgumentException e) {
					e.printStackTrace();
				}catch (SecurityException e) {
					e.printStackTrace();
				}catch (IllegalStateException e) {
					e.printStackTrace();
				}catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
			setBtnState(_BTN_RECORD);
			try {
				// MediaRecorder needs source, format and encoder set before the output file and
				// prepare.
				mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				
				// Any earlier take is deleted, so only the newest one can be replayed.
				strRecord = Config.getSDPath() + "/shengmutest.amr";
				File file = new File(strRecord);
				if (file.exists())
					file.delete();
				mRecorder.setOutputFile(strRecord);
				mRecorder.prepare();
				mRecorder.start();
				mbRecording = true;
				startRecordTimer();
			}catch (RuntimeException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			}catch (IOException e) {
				e.printStackTrace();
				setBtnState(_BTN_ALL);
			}
			break;
		case R.id.iv_replay:
			// Replays the last take; the completion listener re-enables the buttons.
			setBtnState(_BTN_REPLAY);
			try {
				mPlayer.reset();
				mPlayer.setDataSource(strRecord);
				mPlayer.prepare();
				mPlayer.start();
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
			}catch (SecurityException e) {
				e.printStackTrace();
			}catch (IllegalStateException e) {
				e.printStackTrace();
			}catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only a ringing call acts; idle and off-hook are ignored.
	 */
	class OnePhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				stopPlayer();
				stopRecorder();
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}
	
    class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread, so it only posts to mHandler.
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget();
		}
    }

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.fragment_protrainshengdiao);
		mCurIndex = getArguments().getInt(INTENT_INT_INDEX);
		initView();
		initData();
		// A new listener is created on each view creation; onDestroyViewLazy unregisters the
		// current one.
		createPhoneListener();
	}

	@Override
	public void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		((TelephonyManager) Config.g_context.getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	protected void onFragmentStartLazy() {
		// Each start restores the play icon and clears any playback or take in progress.
		ibPlay.setImageResource(R.drawable.btn_play);
		resetMedia();
		super.onFragmentStartLazy();
	}

	/**
	 * stopRecorder is called even when idle; its catch resets the recorder in that case.
	 */
	public void resetMedia() {
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
	}

	public void setImageIntroduce() {
		// Sub-indices 0 to 3 map to their own images; any other value falls back to the first
		// image.
		switch (ConfigProTrain.g_ProTrainSubIndex)
		{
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

	/**
	 * Cancelling the earlier task keeps a single ticker; the first tick comes after 100 ms, then
	 * one every 100 ms.
	 */
	public void startRecordTimer() {
		if (mTimer != null && mTimerTask != null)
			mTimerTask.cancel();
		
		mTimerTask = new MyTimerTask();
		mTimer.schedule(mTimerTask, 100, 100);
	}

	public void stopRecordTimer() {
		if (mTimer != null && mTimerTask != null)
		{
			mTimerTask.cancel();
		}
		// Sent even when no task was running, so the record icon always returns to its default.
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget();
	}
}
