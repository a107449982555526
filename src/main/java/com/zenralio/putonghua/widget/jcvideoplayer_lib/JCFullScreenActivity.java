/*
 * Full-screen landscape activity that plays the URL extra through a Player with a title bar above
 * it. onCreate builds the Player, which starts preparing, then calls playUrl with the same URL, so
 * playback begins once preparation finishes. A tap on the surface toggles pause and resume.
 * Releasing the seek bar jumps to the matching time. onDestroy releases the player.
 */
package com.zenralio.putonghua.widget.jcvideoplayer_lib;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.widget.Player;

/**
 * 全屏播放: 打开即播放 URL 指定的地址或文件, 顶部显示标题;
 * 点画面暂停 / 继续, 拖动进度条跳转, 返回键停止并退出
 */
public class JCFullScreenActivity extends Activity {
	/**
	 * Intent extra keys, also used by JCVideoPlayer.toFullscreenActivity.
	 */
	public static final String URL = "url";
	public static final String TITLE = "title";

	private Player player;
	private String mUrl;
	/**
	 * Starts true because onCreate begins playback; it tracks only what taps requested, not the
	 * player's real state.
	 */
	private boolean bPlaying = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_jcfullscreen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		mUrl = getIntent().getStringExtra(URL);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(TITLE));

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		SeekBar skbProgress = (SeekBar) findViewById(R.id.skbProgress);
		player = new Player(surfaceView, skbProgress, mUrl);

		surfaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bPlaying)
					player.pause();
				else
					player.playUrl(mUrl);
				bPlaying = !bPlaying;
			}
		});
		skbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Maps bar position back to milliseconds, with long math against overflow; e.g.
				// progress 500 of 1000 on a 90000 ms video seeks to 45000.
				player.mediaPlayer.seekTo((int) ((long) seekBar.getProgress() * player.mediaPlayer.getDuration() / seekBar.getMax()));
			}
		});

		player.playUrl(mUrl);
	}

	@Override
	protected void onDestroy() {
		// Releases the MediaPlayer and stops its progress updates; the activity keeps no other
		// playback state.
		player.stop();
		super.onDestroy();
	}
}
