/*
 * Steps through erhua practice items: a WebView shows an introduction page and a MediaPlayer
 * streams a sample sound, with both URLs built from the shared ConfigProTrain.g_ProTrainSubIndex
 * and the local mCurIndex. The user can play the sample, record an attempt with a MediaRecorder to
 * a file on external storage, and replay that file. While one of these runs, setBtnState disables
 * the other buttons. During recording a daemon Timer posts a message every 100 ms to mHandler,
 * which cycles the record button image on the UI thread. Next and previous stop playback and
 * recording before changing the indices.
 */
package com.zenralio.putonghua.ui.protrain;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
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
 * 专项训练儿化音
 */
public class ProTrainDetailErhuaActivity extends Activity implements TitleBar.ITitleBarListener,
View.OnClickListener
{
	/**
	 * With the value 0, each sub-item has a single sample, so updateDataNext always takes its else
	 * branch and advances g_ProTrainSubIndex instead of mCurIndex.
	 */
	public final static int _ITEM_INDEX_MAX_	= 1 - 1;			// 0 ～ x
	/**
	 * Highest g_ProTrainSubIndex that next can reach: 23 sub-items, indexed 0 to 22.
	 */
	public final static int _ERHUA_INDEX_MAX_	= 23 - 1;			// 0 ～ x
	/**
	 * Modes passed to setBtnState.
	 */
	public final int		_BTN_ALL			= 0;
	public final int		_BTN_PLAY			= 1;
	public final int		_BTN_RECORD			= 2;
	public final int		_BTN_REPLAY			= 3;

	WebView mwvIntroduce;
	private TitleBar mTitleBar;
	private ProgressBar mProgressBar;

	/**
	 * Column index into g_ArrProTrainErhua for the current sub-item; it stays 0 while
	 * _ITEM_INDEX_MAX_ is 0.
	 */
	int mCurIndex = 0;
	String strCurVoice = "";

	ImageButton ibPlay, ibRecord, ibReplay;
	Button btnNext, btnPre;

	/**
	 * The sample and the user's recording share this player, so each play path calls reset()
	 * before setting a new data source.
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	/**
	 * stop() and reset() return the recorder to its initial state, which is why the record branch
	 * of onClick configures it from scratch each time.
	 */
	MediaRecorder mRecorder = new MediaRecorder();
	/**
	 * Decides whether a tap on the record button starts or stops recording.
	 */
	boolean mbRecording = false;
	/**
	 * Path of the current take; it is set when a recording starts.
	 */
	String strRecord = "";

	// record timer
	private MyTimerTask mTimerTask;
	/**
	 * Message codes sent from the timer and stopRecordTimer to mHandler.
	 */
	private final int EVENT_RECORD_VOICE		= 0x100;
	private final int EVENT_RECORD_VOICE_STOP	= 0x101;
	/**
	 * Created as a daemon timer, so its thread does not keep the process alive.
	 */
	private Timer mTimer = new Timer(true);
	/**
	 * The values only serve as four animation states. nRatio moves 30 to 60 to 80 to 90 and then
	 * back to 30, one step per timer tick.
	 */
	private int[] arrRatio =
	{
		30, 60, 80, 90
	};
	private int nRatio = arrRatio[0];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_protrain_erhua);
		initView();
		initData();
	}

	/**
	 * Replay is enabled only when this returns true.
	 */
	private boolean IsRecorded()
	{
		return new File(strRecord).exists();
	}

	private void initView()
	{
		mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText("专项训练");
		mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
		mTitleBar.setTitleBarListener(this);

		mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);

		mwvIntroduce = (WebView) findViewById(R.id.wv_introduce);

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

		setBtnState(_BTN_ALL);

		// 当一个音频播放完毕时执行
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer player)
			{
				// After the sample or a recording finishes, the buttons return to idle, and replay
				// is enabled if the recorded file exists.
				try
				{
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer player, int what, int extra)
			{
				try
				{
					mPlayer.stop();
					ibPlay.setImageResource(R.drawable.btn_play);
					setBtnState(_BTN_ALL);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Returning false makes MediaPlayer also call the completion listener after this.
				return false;
			}
		});
		// The sample is prepared off the UI thread; it starts here once it is ready.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer player)
			{
				player.start();
			}
		});

		mwvIntroduce.setWebViewClient(new WebViewClient()
		{

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				// Shows each newly loaded page from its top.
				view.scrollTo(0, 0);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Opens followed links inside this WebView instead of handing them to another app.
				view.loadUrl(url);
				return true;
			}
		});
		mwvIntroduce.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				if (newProgress == 100)
				{
					mProgressBar.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Serves cached pages even when expired, and falls back to the network only on a cache
		// miss.
		mwvIntroduce.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	/**
	 * When the phone rings during sample playback, this pauses the sample and restores the play
	 * icon.
	 */
	class OnePhoneStateListener extends PhoneStateListener
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{

			switch (state)
			{
				case TelephonyManager.CALL_STATE_RINGING:
					if (mPlayer.isPlaying())
					{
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
	 * Registers the listener for call-state changes.
	 */
	public void createPhoneListener()
	{
		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		phoneMgr.listen(new OnePhoneStateListener(), OnePhoneStateListener.LISTEN_CALL_STATE);
	}

	@SuppressWarnings("deprecation")
	public void initData()
	{
		// The page uses column 0 of the sub-item's row, so it depends only on g_ProTrainSubIndex
		// and not on mCurIndex.
		String strUrl = Config.TEXTREADHOST + "textread/" +
				ConfigProTrain.g_ArrProTrainErhuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][0];
		mwvIntroduce.loadUrl(strUrl);
		strCurVoice = Config.HOST + "protrain/erhua/" + ConfigProTrain.g_ArrProTrainErhua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
	}

	/**
	 * In _BTN_PLAY mode play stays enabled, and in _BTN_RECORD mode record stays enabled so that
	 * the same button can stop the recording.
	 */
	private void setBtnState(int nBtnIndex)
	{
		if (nBtnIndex == _BTN_ALL)
		{
			ibPlay.setEnabled(true);
			ibRecord.setEnabled(true);
			if (IsRecorded())
			{
				ibReplay.setEnabled(true);
			}
			else
			{
				ibReplay.setEnabled(false);
			}
		}
		else if (nBtnIndex == _BTN_PLAY)
		{
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(false);
		}
		else if (nBtnIndex == _BTN_RECORD)
		{
			ibPlay.setEnabled(false);
			ibReplay.setEnabled(false);
		}
		else if (nBtnIndex == _BTN_REPLAY)
		{
			ibPlay.setEnabled(false);
			ibRecord.setEnabled(false);
			ibReplay.setEnabled(true);
		}
	}

	private void stopPlayer()
	{
		try
		{
			// Returns the player to idle, dropping any pending prepareAsync or ongoing playback.
			mPlayer.reset();
			ibPlay.setImageResource(R.drawable.btn_play);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs on every navigation, even when nothing is recording. In that case stop() throws, and
	 * the catch branch resets the recorder. The take is deleted first, so after the move
	 * setBtnState finds no file and disables replay.
	 */
	private void stopRecorder()
	{
		try
		{
			new File(strRecord).delete();
			mRecorder.stop();
			mbRecording = false;
			stopRecordTimer();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A stop before any audio was captured leaves the recorder unusable until reset.
			mRecorder.reset();
			mbRecording = false;
			stopRecordTimer();
		}
	}

	@Override
	public void onRightButtonClick()
	{
	}

	@Override
	public void onLeftButtonClick()
	{
		// Stops playback and stops any active recording before releasing the recorder. A stop
		// before any audio was captured throws, so the recorder is reset instead.
		finish();
		if (mPlayer != null)
		{
			mPlayer.stop();
		}
		if (mRecorder != null)
		{
			if (mbRecording)
			{
				try
				{
					mRecorder.stop();
				}
				catch (RuntimeException e)
				{
					mRecorder.reset();
				}
			}
			mRecorder.release();
		}
	}

	@Override
	public void setTitle(String newTitle)
	{
	}

	@Override
	public void onBackPressed()
	{
		// Same cleanup as the title-bar back button.
		super.onBackPressed();
		if (mPlayer != null)
		{
			mPlayer.stop();
		}
		if (mRecorder != null)
		{
			if (mbRecording)
			{
				try
				{
					mRecorder.stop();
				}
				catch (RuntimeException e)
				{
					mRecorder.reset();
				}
			}
			mRecorder.release();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases both media objects and cancels the timer, ending its scheduled tasks.
		mPlayer.release();
		mRecorder.release();
		mTimer.cancel();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_play:
				// Disables record and replay before the asynchronous start.
				setBtnState(_BTN_PLAY);

				try
				{
					mPlayer.reset();
					mPlayer.setDataSource(strCurVoice);
					// prepareAsync() returns at once; the OnPreparedListener starts the sample.
					mPlayer.prepareAsync();

					// The pause icon appears at once, although sound begins only when onPrepared
					// runs.
					ibPlay.setImageResource(R.drawable.icon_suspend_bg_pressed);
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (SecurityException e)
				{
					e.printStackTrace();
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

				break;

			case R.id.iv_record:
				if (mbRecording)
				{
					// Stops recording and at once plays the take back, leaving only replay
					// enabled.
					setBtnState(_BTN_REPLAY);

					// recording to play
					try
					{
						mRecorder.stop();
					}
					catch (RuntimeException e)
					{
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

					try
					{
						// A local file, so it is prepared synchronously and started at once.
						mPlayer.reset();
						mPlayer.setDataSource(strRecord);
						mPlayer.prepare();
						mPlayer.start();
					}
					catch (IllegalArgumentException e)
					{
						e.printStackTrace();
					}
					catch (SecurityException e)
					{
						e.printStackTrace();
					}
					catch (IllegalStateException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// Disables play and replay while recording.
					setBtnState(_BTN_RECORD);

					// play to recording
					try
					{
						// MediaRecorder requires this order: source, output format, encoder,
						// output file, prepare(), start().
						mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
						mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
						mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
						// Every take goes to this one path, so the old file is deleted before the
						// new take overwrites it.
						strRecord = Config.getSDPath() + "/shengmutest.amr";
						File file = new File(strRecord);
						if (file.exists())
						{
							file.delete();
						}
						mRecorder.setOutputFile(strRecord);
						mRecorder.prepare();

						mRecorder.start();
						mbRecording = true;
						startRecordTimer();
					}
					catch (IllegalStateException e)
					{
						// If setup fails, the recorder is reset for the next attempt, mbRecording
						// stays false, and the buttons return to idle.
						e.printStackTrace();
						mRecorder.reset();
						setBtnState(_BTN_ALL);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						mRecorder.reset();
						setBtnState(_BTN_ALL);
					}
				}

				break;

			case R.id.iv_replay:
				// Plays the last take from strRecord synchronously.
				setBtnState(_BTN_REPLAY);
				try
				{
					mPlayer.reset();
					mPlayer.setDataSource(strRecord);
					mPlayer.prepare();
					mPlayer.start();
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (SecurityException e)
				{
					e.printStackTrace();
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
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

	// button next
	private void updateDataNext()
	{
		// Stops audio and recording first so that neither carries over to the new item. For
		// example, with mCurIndex 0 and g_ProTrainSubIndex 5, the index becomes 6, and the page
		// and sample URLs are rebuilt for that row. At index 22 only the toast is shown.
		stopPlayer();
		stopRecorder();

		setBtnState(_BTN_ALL);

		if (mCurIndex < _ITEM_INDEX_MAX_)
		{
			mCurIndex++;
			String strUrlContent = Config.TEXTREADHOST + "textread/"
					+ ConfigProTrain.g_ArrProTrainErhuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][0];
			mwvIntroduce.loadUrl(strUrlContent);

			strCurVoice = Config.HOST + "protrain/erhua/" +
					ConfigProTrain.g_ArrProTrainErhua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		}
		else
		{
			if (ConfigProTrain.g_ProTrainSubIndex < _ERHUA_INDEX_MAX_)
			{
				mCurIndex = 0;
				ConfigProTrain.g_ProTrainSubIndex++;
				String strUrlContent = Config.TEXTREADHOST + "textread/" +
						ConfigProTrain.g_ArrProTrainErhuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][0];
				mwvIntroduce.loadUrl(strUrlContent);
				strCurVoice = Config.HOST + "protrain/erhua/" +
						ConfigProTrain.g_ArrProTrainErhua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			}
			else
			{
				Toast.makeText(this, "已到最后一个，请点击上一个，谢谢", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// button pre
	private void updateDataPre()
	{
		stopPlayer();
		stopRecorder();
		setBtnState(_BTN_ALL);
		// Mirrors updateDataNext. Stepping back to an earlier sub-item sets mCurIndex to 0, not to
		// that row's last column.
		if (mCurIndex != 0)
		{
			mCurIndex--;
			String strUrlContent = Config.TEXTREADHOST + "textread/" +
					ConfigProTrain.g_ArrProTrainErhuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][0];
			mwvIntroduce.loadUrl(strUrlContent);
			strCurVoice = Config.HOST + "protrain/erhua/" +
					ConfigProTrain.g_ArrProTrainErhua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
		}
		else
		{
			if (ConfigProTrain.g_ProTrainSubIndex != 0)
			{
				mCurIndex = 0;
				ConfigProTrain.g_ProTrainSubIndex--;
				String strUrlContent = Config.TEXTREADHOST + "textread/" +
						ConfigProTrain.g_ArrProTrainErhuaIntroduce[ConfigProTrain.g_ProTrainSubIndex][0];
				mwvIntroduce.loadUrl(strUrlContent);
				strCurVoice = Config.HOST + "protrain/erhua/" +
						ConfigProTrain.g_ArrProTrainErhua[ConfigProTrain.g_ProTrainSubIndex][mCurIndex];
			}
			else
			{
				Toast.makeText(this, "已到第一个，请点击下一个，谢谢", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 开始录音所调用的计时器
	public void startRecordTimer()
	{
		// Cancels any earlier task so that two tasks never post ticks at the same time.
		if (this.mTimer != null && this.mTimerTask != null)
		{
			this.mTimerTask.cancel();
		}
		this.mTimerTask = new MyTimerTask();
		// The first tick comes after 100 ms and then one every 100 ms, so the four images cycle
		// every 400 ms.
		this.mTimer.schedule(this.mTimerTask, 100, 100);
	}

	// 停止录音所调用的计时器
	public void stopRecordTimer()
	{
		if (this.mTimer != null && this.mTimerTask != null)
		{
			this.mTimerTask.cancel();
		}
		// Posted after the cancel so that the record button goes back to its idle image.
		mHandler.obtainMessage(EVENT_RECORD_VOICE_STOP).sendToTarget(); // 修改ImageButton的状态图片
	}

	// 计时器切换图片
	class MyTimerTask extends TimerTask
	{
		@Override
		public void run()
		{
			// Runs on the timer thread, so it only posts a message. mHandler then changes the view
			// on the thread that created it.
			mHandler.obtainMessage(EVENT_RECORD_VOICE).sendToTarget(); // 修改ImageButton的状态图片
		}

	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == EVENT_RECORD_VOICE) // 正在录音
			{
				// Each branch sets the next state and shows that state's image. nRatio is not
				// reset when recording stops, so the next recording continues the cycle from where
				// it stopped.
				if (nRatio == arrRatio[0])
				{
					nRatio = arrRatio[1];
					ibRecord.setImageResource(R.drawable.icon_recording30);
				}
				else if (nRatio == arrRatio[1])
				{
					nRatio = arrRatio[2];
					ibRecord.setImageResource(R.drawable.icon_recording60);
				}
				else if (nRatio == arrRatio[2])
				{
					nRatio = arrRatio[3];
					ibRecord.setImageResource(R.drawable.icon_recording80);
				}
				else if (nRatio == arrRatio[3])
				{
					nRatio = arrRatio[0];
					ibRecord.setImageResource(R.drawable.icon_recording90);
				}
			}
			else if (msg.what == EVENT_RECORD_VOICE_STOP) // 停止录音
			{
				ibRecord.setImageResource(R.drawable.btn_record);
			}
		}
	};


}
