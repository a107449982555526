/*
 * Plays an exam demonstration video in landscape under a TitleBar whose text comes from the
 * two-level ConfigTextRead.g_ArrTextRead table, selected by the static g_TextReadIndex and
 * g_TextReadSubIndex. A Player is built over the SurfaceView and SeekBar with a URL under
 * Config.HOST. The pause button alternates between pause and playUrl, tracking state in bPlaying.
 * The seek listener turns the bar position into a millisecond offset that is applied when the drag
 * ends, and onDestroy stops the player.
 */
package com.zenralio.putonghua.ui.textread;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigTextRead;
import com.zenralio.putonghua.widget.Player;
import com.zenralio.putonghua.widget.TitleBar;

public class ActivityWebViewCeshijieshao extends Activity implements TitleBar.ITitleBarListener {

	private TitleBar mTitleBar;
	private SurfaceView surfaceView;
	private boolean bPlaying = false;
	private ImageButton btnPause;
	private SeekBar skbProgress;
	private Player player;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview_textread_ceshijieshao);
		
		// If the device is in portrait, forcing landscape can recreate the activity, which runs
		// all of this setup again, Player construction included.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		mTitleBar = (TitleBar)findViewById(R.id.titlebar_about);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);		
		// Both static indices must lie within the table, or this lookup throws
		// ArrayIndexOutOfBoundsException before the screen is built.
		String strTitle = ConfigTextRead.g_ArrTextRead[ConfigTextRead.g_TextReadIndex][ConfigTextRead.g_TextReadSubIndex];			
		mTitleBar.setTitleText(strTitle);
		mTitleBar.setTitleBarListener(this);
		
		surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView1);
        btnPause = (ImageButton) this.findViewById(R.id.btnPause);
        btnPause.setOnClickListener(new ClickEvent());
        skbProgress = (SeekBar) this.findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        
        String url = Config.HOST + "textread/putonghuakaoshijishiceshiyanshi.mp4";
        player = new Player(surfaceView, skbProgress,url,this);
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.stop();
	}

	@Override
	public void onLeftButtonClick() {
		finish();
	}

	@Override
	public void onRightButtonClick() {
	}

	@Override
	public void setTitle(String title) {
	}
	
	class ClickEvent implements View.OnClickListener
	{
		@Override
	    public void onClick(View v) 
		{
	        if (v == btnPause)
	        {
	            // bPlaying starts false, so the first tap takes the else branch and calls playUrl;
	            // later taps alternate between pause and playUrl with the same URL.
	            if (bPlaying)
	            {
	            	btnPause.setImageResource(R.drawable.btn_media_play);//播放icon
	                player.pause();
	                bPlaying = false;
	            }
	            else
	            {
	            	btnPause.setImageResource(R.drawable.btn_media_pause);//暂停icon
	                
	                String url = Config.HOST + "textread/putonghuakaoshijishiceshiyanshi.mp4";
	                player.playUrl(url);
	                bPlaying = true;
	            }
	        }
	    }
	 }
	
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener
	{
		/**
		 * Target position in milliseconds; it is recomputed on every change but used only when the
		 * drag stops.
		 */
		int progress;
		/**
		 * Example: with a bar maximum of 100, a duration of 200000 ms and a position of 25, the
		 * result is 25 * 200000 / 100 = 50000 ms. Multiplying before dividing keeps the integer
		 * result from truncating to zero.
		 */
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// 将进度条位置换算为播放时间
			this.progress = progress * player.mediaPlayer.getDuration()
					/ seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Seeking happens only on release, so the player is not repositioned over and over
			// during a drag; progress changes made in code update the field but trigger no seek.
			player.mediaPlayer.seekTo(progress);
		}

	}
	
}
