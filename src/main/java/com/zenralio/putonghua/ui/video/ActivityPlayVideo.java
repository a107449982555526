/*
 * Plays one video in landscape, chosen by the static ConfigVideo tab and sub indices, whose URL
 * joins Config.HOST, a folder picked by the tab index and a file name from g_arrVideoUrl. onCreate
 * builds a Player from the surface view, seek bar and that URL. The pause button switches between
 * pause() and playUrl(), tracked by bPlaying. Releasing the seek bar seeks the player's
 * MediaPlayer. A dim wake lock is held between onResume and onPause, and both back navigation
 * paths stop the player before leaving.
 */
package com.zenralio.putonghua.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigVideo;
import com.zenralio.putonghua.widget.Player;
import com.zenralio.putonghua.widget.TitleBar;

public class ActivityPlayVideo extends Activity implements TitleBar.ITitleBarListener{
	private TitleBar mTitleBar;
	private SurfaceView surfaceView;
	private ImageButton btnPause;
	private SeekBar skbProgress;
	/**
	 * Starts false, so the first tap on the button goes to the playUrl branch.
	 */
	private boolean bPlaying = false;
	private Player player;
	PowerManager pm;
    PowerManager.WakeLock mWakeLock;
	@Override
	public void onBackPressed() {	
		player.stop();
		super.onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		//保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		setContentView(R.layout.activity_playvideo);
		// Locks the screen to landscape whatever the device orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		mTitleBar = (TitleBar) findViewById(R.id.titlebar_about);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText(ConfigVideo.g_video_arrList[ConfigVideo.g_VideoTabIndex][ConfigVideo.g_VideoSubIndex]);
		mTitleBar.setTitleBarListener(this);	
		
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);	
		btnPause = (ImageButton) findViewById(R.id.btnPause);
		btnPause.setOnClickListener(new ClickEvent());
		skbProgress = (SeekBar) findViewById(R.id.skbProgress);
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		
		String strpath;
		// Tab index 0 selects the first folder and any other index selects the second.
		if(ConfigVideo.g_VideoTabIndex == 0)
		{
			strpath = "video/yuyinzhishi/";
		}
		else
		{
			strpath = "video/chongguanjiqiao/";
		}		
		String url = Config.HOST + strpath + ConfigVideo.g_arrVideoUrl[ConfigVideo.g_VideoTabIndex][ConfigVideo.g_VideoSubIndex];
		player = new Player(surfaceView, skbProgress,url);
		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created but not acquired here; onResume acquires it and onPause releases it, so acquire
		// and release stay paired.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ActivityPlayVideo");
	}
	@Override
	public void setTitle(String title) {
		
	}
	@Override
	public void onLeftButtonClick() {
		player.stop();
		finish();		
	}
	@Override
	public void onRightButtonClick() {
		
	}
	class ClickEvent implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(v == btnPause){
				if(bPlaying)
				{
					btnPause.setImageResource(R.drawable.btn_media_play);
					player.pause();
					bPlaying = false;
				}
				else
				{
					// Each tap from the paused state calls playUrl with the URL rebuilt the same
					// way as in onCreate, rather than a separate resume call.
					btnPause.setImageResource(R.drawable.btn_media_pause);
					String strpath;
					if(ConfigVideo.g_VideoTabIndex == 0)
					{
						strpath = "video/yuyinzhishi/";
					}
					else
					{
						strpath = "video/chongguanjiqiao/";
					}		
					String url = Config.HOST + strpath + ConfigVideo.g_arrVideoUrl[ConfigVideo.g_VideoTabIndex][ConfigVideo.g_VideoSubIndex];
					player.playUrl(url);	
					bPlaying = true;
				}
			}			
		}
	}
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {	
			player.mediaPlayer.getDuration();
			seekBar.getMax();
			// Maps the bar position to milliseconds. For example, a duration of 120000, progress
			// 50 and max 100 gives 120000*50/100 = 60000. fromUser is not checked, so changes the
			// player makes to the bar also refresh this value.
			this.progress = player.mediaPlayer.getDuration() * progress / seekBar.getMax();
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}
		//SeekBar拖放结束后，让视频随之改变
		//避免拖动时频繁调用seekTo()，应该在松手的时候seekTo()即可
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {	  
			player.mediaPlayer.seekTo(progress);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
        mWakeLock.release();
	}
	@Override
	protected void onResume() {
		super.onResume();
        mWakeLock.acquire();
	}
}
