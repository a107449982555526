/*
 * Plays a demonstration video in landscape over a SurfaceView through the Player class, with a
 * play/pause button and a seek bar. A dim-screen wake lock is acquired in onResume and released in
 * onPause, so the screen stays on only while this screen is in the foreground. The bPlaying flag
 * decides which button image and which Player call come next. The seek bar listener converts bar
 * positions to milliseconds before seeking, and both exit paths, Back and the title bar's left
 * button, stop the player first.
 */
package com.zenralio.putonghua.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigPersonalCenter;
import com.zenralio.putonghua.widget.Player;
import com.zenralio.putonghua.widget.TitleBar;

public class ActivityWebViewCeshijieshao extends Activity implements TitleBar.ITitleBarListener
{
	private Player player;  
    private SurfaceView surfaceView;  
    private SeekBar skbProgress;  
    private ImageButton btnPause;  
    private TitleBar mTitleBar;
    private boolean bPlaying = false;
	
    PowerManager pm;
    PowerManager.WakeLock mWakeLock;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 系统服务需在onCreate之后才可获取
        pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
        // The tag only labels the lock; SCREEN_DIM keeps the screen on, possibly dimmed, while the
        // lock is held.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ActivityCeshijieshao");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview_textread_ceshijieshao);
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        mTitleBar = (TitleBar) findViewById(R.id.titlebar_about);

        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        // The title is the fourth entry of the personal-center title list.
        String strTitle = ConfigPersonalCenter.g_personalcenter_titles[3];
        mTitleBar.setTitleText(strTitle);
        mTitleBar.setTitleBarListener(this);

        surfaceView = (SurfaceView)this.findViewById(R.id.surfaceView1);  
        btnPause = (ImageButton)this.findViewById(R.id.btnPause);  
        btnPause.setOnClickListener(new ClickEvent());  
        skbProgress = (SeekBar)this.findViewById(R.id.skbProgress);  
        skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());  
        String strUrl = Config.HOST + "textread/putonghuakaoshijishiceshiyanshi.mp4";
        // bPlaying starts false, so the first tap on the button goes to the playUrl branch.
        player = new Player(surfaceView, skbProgress,strUrl);  
    }

    @Override
    public void onBackPressed()
    {
    	player.stop();
    	super.onBackPressed();
    }
    
    @Override
    public void onLeftButtonClick()
    {
        player.stop();
    	this.finish();

    }

    
    @Override
    protected void onPause() {
    	super.onPause();
    	// onResume always runs after onCreate and before any onPause, so the lock is held each
    	// time this release runs.
    	mWakeLock.release();
     }
   
   @Override
   protected void onResume() {
   	super.onResume();
   	mWakeLock.acquire();
    }
    
    @Override
    public void onRightButtonClick()
    {

    }

    @Override
    public void setTitle(String str)
    {

    }
    
    class ClickEvent implements View.OnClickListener {  
        @Override  
        public void onClick(View v) {  
            if (v == btnPause) {  
            	// Resuming calls playUrl again with the same URL instead of a separate resume call
            	// on Player.
            	if(bPlaying){
                    btnPause.setImageResource(R.drawable.btn_media_play);  
                    player.pause();
            		bPlaying = false;
            	}
            	else{
                    btnPause.setImageResource(R.drawable.btn_media_pause);  
                    String strUrl = Config.HOST + "textread/putonghuakaoshijishiceshiyanshi.mp4";
                    player.playUrl(strUrl);  
                    bPlaying = true;
            	}
            }  
        }  
    }  
    
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {  
        /**
         * Target position in milliseconds, recomputed on every bar change and used only when the
         * drag ends.
         */
        int progress;  
        /**
         * For example, progress 25 on a bar with a maximum of 100 and a 200000 ms video gives
         * 50000 ms.
         */
        @Override  
        public void onProgressChanged(SeekBar seekBar, int progress,  
                boolean fromUser) {  
            // 先乘后除，避免整数除法结果为0
            this.progress = progress * player.mediaPlayer.getDuration()  
                    / seekBar.getMax();  
        }  
        @Override  
        public void onStartTrackingTouch(SeekBar seekBar) {  
        }  
        @Override  
        public void onStopTrackingTouch(SeekBar seekBar) {  
            // 设置当前播放的位置  
            player.mediaPlayer.seekTo(progress);  
        }  
    }  
}
