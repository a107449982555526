/*
 * Plays one audio item from a two-level list held in ConfigSyncVoice's static arrays, first
 * downloading it to the cache directory when no cached copy exists. The play button, the previous
 * and next buttons and a phone-ringing listener all act on one MediaPlayer, whose paused state is
 * tracked in mbPauseing. Two worker threads started in onCreate report to the UI handler: one
 * polls mstrUrl and runs down_file, posting progress, completion or failure, and the other posts
 * seek-bar refreshes while audio plays. Leaving the screen clears the threads' run flags and
 * m_bActive, and onDestroy releases the player and stops phone-state updates.
 */
package com.zenralio.putonghua.ui.syncvoice;

import android.app.Activity;
import android.app.Service;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigSyncVoice;
import com.zenralio.putonghua.widget.RoundProgressBar;
import com.zenralio.putonghua.widget.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

public class SyncVoiceLocalDetail extends Activity implements TitleBar.ITitleBarListener, View.OnClickListener{
	private TitleBar mTitleBar;

	ImageButton ib_play, ib_pre, ib_next;

	TextView tv_title, tv_title_sub;
	TextView tv_introduce;

	SeekBar seekbar;
	RelativeLayout rl;
	/**
	 * Total and received byte counts for the current download, written by the download thread and
	 * read by the handler to compute the ring's percentage.
	 */
	int fileSize, downLoadFileSize;
	String strFilename;
	RoundProgressBar mDownloadDialog;
	/**
	 * A non-empty value is a download request that DownLoadThread picks up; onBtnPlay sets it and
	 * the thread resets it to "" once the request has been handled.
	 */
	volatile String mstrUrl = null;
	volatile boolean mbDowning = false;
	boolean mbPauseing = false;
	MediaPlayer mPlayer = new MediaPlayer();
	/**
	 * Cleared when the screen is left, so that a download finishing late does not hide the overlay
	 * or start playback.
	 */
	boolean m_bActive = true;

	/**
	 * Runs on the main thread and receives messages from both worker threads: 0 and 1 report
	 * progress, 2 reports a finished download, 9 refreshes the seek bar and -1 carries an error
	 * text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 1:
				case 0:
					if (downLoadFileSize < 0 || fileSize < 0) {
						return;
					}
					// Computed in double, so 100 times a large byte count cannot overflow int; for
					// example, 512 of 2048 bytes gives 25.
					mDownloadDialog.setProgress((int) (100.0 * downLoadFileSize / fileSize));
					break;
				case 2:
					if (m_bActive == false) {
						return;
					}
					rl.setVisibility(View.INVISIBLE);
					mbDowning = false;
					Toast.makeText(SyncVoiceLocalDetail.this, "文件下载完成", Toast.LENGTH_SHORT).show();
					// The file now exists under its final name, so onBtnPlay takes its cached-file
					// branch and starts playback.
					onBtnPlay();
					break;
				case 9:
					// Both values are in milliseconds, so the bar's range matches what seekTo
					// expects when the user drags it.
					seekbar.setMax(mPlayer.getDuration());
					seekbar.setProgress(mPlayer.getCurrentPosition());
					break;
				case -1:
					rl.setVisibility(View.INVISIBLE);
					mbDowning = false;
					String error = msg.getData().getString("error");
					Toast.makeText(SyncVoiceLocalDetail.this, error, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	OnePhoneStateListener phoneListener;

	/**
	 * Registers for call-state changes so that an incoming call can pause playback; onDestroy
	 * stops these updates again.
	 */
	public void createPhoneListener() {
		TelephonyManager telManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		phoneListener = new OnePhoneStateListener();
		telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * 定时刷新播放进度条的线程
	 */
	class DelayThread extends Thread {
		int milliseconds;

		public DelayThread(int i) {
			milliseconds = i;
		}

		@Override
		public void run() {
			// The flag is checked again after each sleep, so a stop requested while sleeping exits
			// without posting another refresh.
			while (delayThreadRunning) {
				try {
					sleep(milliseconds);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (delayThreadRunning == false) {
					break;
				}
				if (mPlayer.isPlaying()) {
					sendMsg(9);
				}
			}
		}
	}

	private class OnSeekBarChangeListenerImp implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			/* 根据拖动的进度改变音乐播放进度 */
			mPlayer.seekTo(seekbar.getProgress());
		}
	}

	boolean delayThreadRunning = true;
	DelayThread delaythread = new DelayThread(100);

	/**
	 * 等待下载地址并下载音频文件的线程
	 */
	class DownLoadThread extends Thread {
		public DownLoadThread() {
		}

		@Override
		public void run() {
			// Polls mstrUrl, which onBtnPlay sets to request a download. mbDowning keeps a second
			// download from starting while one runs. On an IOException mstrUrl is cleared and the
			// error is reported; the next play press asks again.
			while (downloadThreadRunning) {
				if (mbDowning == false && mstrUrl != null && mstrUrl.length() > 0) {
					try {
						// Set before the call so that the next loop pass cannot start a second
						// download of the same URL.
						mbDowning = true;
						down_file(mstrUrl, Config.g_strCachePath);
						mstrUrl = "";
					} catch (ClientProtocolException e) {
						mbDowning = false;
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						mbDowning = false;
						mstrUrl = "";
						Message message = handler.obtainMessage(-1);
						message.getData().putString("error", "文件下载失败");
						handler.sendMessage(message);
					}
				}
				try {
					sleep(100);
				} catch (Exception e) {
				}
			}
		}
	}

	volatile boolean downloadThreadRunning = true;
	DownLoadThread downloadthread = new DownLoadThread();

	private void initView() {
		this.mTitleBar = (TitleBar) this.findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);

		// The title and the three introduction strings (heading, optional subtitle, body text) are
		// all looked up by the current group index and sub-index.
		mTitleBar.setTitleText(ConfigSyncVoice.g_ArrSyncVoice[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex]);
		mTitleBar.setTitleBarListener(this);

		ib_play = (ImageButton) findViewById(R.id.ib_play);
		ib_pre = (ImageButton) findViewById(R.id.ib_pre);
		ib_next = (ImageButton) findViewById(R.id.ib_next);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_sub = (TextView) findViewById(R.id.tv_title_sub);
		tv_introduce = (TextView) findViewById(R.id.tv_introduce);

		seekbar = (SeekBar) findViewById(R.id.seekbar);
		if (seekbar != null) {
			seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImp());
		}
		rl = (RelativeLayout) findViewById(R.id.rl_progress);
		mDownloadDialog = (RoundProgressBar) findViewById(R.id.roundProgressBar);

		ib_play.setOnClickListener(this);
		ib_pre.setOnClickListener(this);
		ib_next.setOnClickListener(this);

		File file = new File("/sdcard/vizbee/");
		file.mkdir();

		// Resetting the player returns it to the idle state, so the next play press goes through
		// the branch that sets a data source and prepares the file again.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer arg0) {
				try {
					mPlayer.reset();

					ib_play.setImageResource(R.drawable.btn_syncvoice_play);
					mbPauseing = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				try {
					mPlayer.reset();

					ib_play.setImageResource(R.drawable.btn_syncvoice_play);
					mbPauseing = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning false makes MediaPlayer also call the completion listener, which
				// repeats the same reset.
				return false;
			}
		});

		tv_title.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][0]);

		String strSubTitle = ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][1];
		if (strSubTitle.length() > 0) {
			tv_title_sub.setVisibility(View.VISIBLE);
			tv_title_sub.setText(strSubTitle);
		} else {
			tv_title_sub.setVisibility(View.GONE);
		}
		
		tv_introduce.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][2]);
		// Items whose heading contains this marker show their body text at size 16 rather than 18.
		if (ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][0].contains("绕口令")) {
			tv_introduce.setTextSize(16);
		} else {
			tv_introduce.setTextSize(18);
		}
		
	}
	
    @Override  
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_play:
			onBtnPlay();
			break;
		case R.id.ib_pre:
			
			// Index 0 is the first item of the current group, so the index is never decremented
			// below it.
			if (ConfigSyncVoice.g_SyncVoiceSubIndex == 0) {
				Toast.makeText(SyncVoiceLocalDetail.this, "已经到第一个，谢谢！", Toast.LENGTH_SHORT).show();
			} else {
				ConfigSyncVoice.g_SyncVoiceSubIndex--;
				// Resetting before the item changes drops any playing or paused track, so the next
				// play press loads the new item's file.
				stopPlayer();
				mTitleBar.setTitleText(ConfigSyncVoice.g_ArrSyncVoice[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex]);

				tv_title.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][0]);
				String strSubTitle = ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][1];
				if (strSubTitle.length() > 0) {
					tv_title_sub.setVisibility(View.VISIBLE);
					tv_title_sub.setText(strSubTitle);
				} else {
					tv_title_sub.setVisibility(View.GONE);
				}				
				tv_introduce.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][2]);
				if (ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][0].contains("绕口令")) {
					tv_introduce.setTextSize(16);
				} else {
					tv_introduce.setTextSize(18);
				}
			}
			
			break;
		case R.id.ib_next:
			
			// For a group with five URLs the last valid sub-index is 4, and pressing next there
			// only shows a toast.
			if (ConfigSyncVoice.g_SyncVoiceSubIndex == (ConfigSyncVoice.g_ArrSyncVoiceUrl[ConfigSyncVoice.g_SyncVoiceIndex].length - 1)) {
				Toast.makeText(SyncVoiceLocalDetail.this, "已经到最后一个，谢谢！", Toast.LENGTH_SHORT).show();
			} else {
				ConfigSyncVoice.g_SyncVoiceSubIndex++;
				stopPlayer();
				mTitleBar.setTitleText(ConfigSyncVoice.g_ArrSyncVoice[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex]);

				tv_title.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][0]);
				String strSubTitle = ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][1];
				if (strSubTitle.length() > 0) {
					tv_title_sub.setVisibility(View.VISIBLE);
					tv_title_sub.setText(strSubTitle);
				} else {
					tv_title_sub.setVisibility(View.GONE);
				}				
				tv_introduce.setText(ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][2]);
				if (ConfigSyncVoice.g_ArrSyncVoiceIntroduce[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex][0].contains("绕口令")) {
					tv_introduce.setTextSize(16);
				} else {
					tv_introduce.setTextSize(18);
				}
			}
			
			break;
		default:
			break;
		}
	}
    
    /**
     * Toggles between three states: paused resumes, playing pauses, and idle either plays the
     * cached file or requests a download that plays once finished.
     */
    private void onBtnPlay() {
		if (mbPauseing) {
			ib_play.setImageResource(R.drawable.btn_syncvoice_pause);
			mPlayer.start();

			mbPauseing = false;
		} else {
			if (mPlayer.isPlaying()) {
				ib_play.setImageResource(R.drawable.btn_syncvoice_play);
				mPlayer.pause();

				mbPauseing = true;
			} else {
				/* 系统没有播放，需要重新播放 */
				strFilename = ConfigSyncVoice.g_ArrSyncVoiceUrl[ConfigSyncVoice.g_SyncVoiceIndex][ConfigSyncVoice.g_SyncVoiceSubIndex];
			
				File file = new File(Config.g_strCachePath + strFilename);
				if (file.exists() == false) {

					// Shows the progress overlay at 0 and sets mstrUrl; DownLoadThread picks up
					// the request within about 100 ms.
					rl.setVisibility(View.VISIBLE);
					mDownloadDialog.setProgress(0);
					mstrUrl = Config.HOST + "syncvoice/" + strFilename;
					
				} else {
					try {
						// setDataSource needs the idle state, which a new player, stopPlayer and
						// both player listeners provide through reset.
						mPlayer.setDataSource(Config.g_strCachePath + strFilename);
						mPlayer.prepare();
						mPlayer.start();

						ib_play.setImageResource(R.drawable.btn_syncvoice_pause);
						mbPauseing = false;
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
			}
		}
	}
    
    /**
     * Called from both worker threads; the handler then runs the matching case on the main thread.
     */
    private void sendMsg(int dowhat) {
		Message message = new Message();
		message.what = dowhat;
		this.handler.sendMessage(message);
	}
    
    private void stopPlayer() {
		try {
			mPlayer.reset();

			ib_play.setImageResource(R.drawable.btn_syncvoice_play);
			mbPauseing = false;

			seekbar.setProgress(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		// The window feature is requested before setContentView because Android accepts such
		// requests only before content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.setContentView(R.layout.activity_syncvoice_localdetail);

		this.initView();

		// Both threads start after initView, because the messages they post update views that
		// initView looks up.
		delaythread.start();
		downloadthread.start();

		createPhoneListener();
    }
    
    class OnePhoneStateListener extends PhoneStateListener {
		
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			
			switch (state) {
			// Pauses only when audio is playing, which lets the play button resume it later; in
			// any other state, control falls through to the default case.
			case TelephonyManager.CALL_STATE_RINGING:
				if (mPlayer.isPlaying()) {
					ib_play.setImageResource(R.drawable.btn_syncvoice_play);
					mPlayer.pause();

					mbPauseing = true;
					break;
				}
			default:
				super.onCallStateChanged(state, incomingNumber);
			}
		}

	}
    
    public void down_file(String url, String path) throws IOException {
		// 下载函数
		strFilename = url.substring(url.lastIndexOf("/") + 1);// 获取文件名
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		this.fileSize = conn.getContentLength();// 根据响应获取文件大小
		// An unknown or empty length would leave the progress ratio undefined, so the download
		// fails here and the thread reports the error.
		if (this.fileSize <= 0)
			throw new IOException("无法获知文件大小 ");
		if (is == null)
			throw new RuntimeException("stream is null");

		// Path and name are joined by plain concatenation, as in onBtnPlay, so both build the same
		// cache path; any stale temporary copy is deleted first.
		String filename_tmp = path + strFilename + "_tmp";
		File file = new File(filename_tmp);
		if (file.exists()) {
			file.delete();
		}
		String new_name = path + strFilename;

		FileOutputStream fos = new FileOutputStream(filename_tmp);
		// 把数据存入路径+文件名
		byte buf[] = new byte[1024];
		int readByte = 0;
		downLoadFileSize = 0;
		// Message 0 shows 0 percent before any data arrives, and message 1 then follows each chunk
		// of up to 1024 bytes.
		sendMsg(0);
		while ((readByte = is.read(buf)) != -1) {
			fos.write(buf, 0, readByte);
			downLoadFileSize += readByte;
			sendMsg(1);
		}
		fos.close();

		File file_tmp = new File(filename_tmp);
		File file_new = new File(new_name);
		// The data is written to the temporary name first, so onBtnPlay's exists check only sees a
		// complete file; message 2 is posted only when the rename succeeds.
		boolean bRet = file_tmp.renameTo(file_new);
		if (bRet) {
			sendMsg(2);
		}

		try {
			is.close();

		} catch (Exception e) {
			Log.e("tag", "error: " + e.getMessage(), e);
		}
	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The run flags end both worker loops, and clearing m_bActive keeps a late completion
		// message from starting playback.
		downloadThreadRunning = false;
		delayThreadRunning = false;
		m_bActive = false;
		if (mPlayer != null) {
			mPlayer.stop();
		}
	}    
    @Override
    public void onLeftButtonClick() {
    	downloadThreadRunning = false;
		delayThreadRunning = false;
		m_bActive = false;
		finish();
		if (mPlayer != null) {
			mPlayer.stop();
		}
	}
    

	@Override
	protected void onDestroy() {
		super.onDestroy();
		downloadThreadRunning = false;
		delayThreadRunning = false;
		m_bActive = false;
		// Drops messages still queued from the worker threads before the player they refer to is
		// released.
		handler.removeCallbacksAndMessages(null);
		((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		mPlayer.release();
	}

	@Override
	public void onRightButtonClick() {
		
	}

	@Override
	public void setTitle(String titleName) {
		
	}

}
