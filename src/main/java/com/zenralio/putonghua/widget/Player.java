/*
 * Plays one media source on a SurfaceView through a MediaPlayer and keeps a SeekBar in step with
 * playback. The constructor only starts async preparation, and playUrl either starts at once or
 * sets a flag that onPrepared later acts on. pause clears that flag so a start still pending does
 * not fire after preparation. While playing, a Runnable on the main-thread Handler writes the
 * position to the bar once a second and stops itself as soon as the player is not playing. stop
 * releases the player once, and mReleased then keeps the surface callbacks away from the released
 * instance.
 */
package com.zenralio.putonghua.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

/**
 * 视频播放: MediaPlayer 画在 SurfaceView 上, 播放时每秒把位置写到 SeekBar
 * (进度 = max * 位置 / 时长; 调用者拖动后按 进度 * 时长 / max 调用 mediaPlayer.seekTo)
 * 构造时只准备给定的地址, 不播放; playUrl 播放, 同一地址暂停后再调用则接着播放
 */
public class Player implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
	public MediaPlayer mediaPlayer;
	private SeekBar skbProgress;
	private String mUrl = null;
	private boolean mPrepared = false;
	/**
	 * Set by playUrl when preparation is still running; consumed and cleared by onPrepared, or
	 * cleared by pause and stop.
	 */
	private boolean mPlayWhenPrepared = false;
	private boolean mReleased = false;
	private Handler handler = new Handler();

	private Runnable mUpdateProgress = new Runnable() {
		@Override
		public void run() {
			// Returning without re-posting ends the one-second loop, so a pause also stops the
			// updates until start posts the Runnable again.
			if (!mediaPlayer.isPlaying())
				return;
			int duration = mediaPlayer.getDuration();
			// The bar is left alone while the user holds it, so the timer does not pull the thumb
			// away mid-drag.
			if (duration > 0 && !skbProgress.isPressed()) {
				// The long cast keeps max times position from overflowing int; e.g. max 1000,
				// position 30000 ms, duration 120000 ms gives 250.
				long pos = (long) skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration;
				skbProgress.setProgress((int) pos);
			}
			handler.postDelayed(this, 1000);
		}
	};

	public Player(SurfaceView surfaceView, SeekBar skbProgress, String url) {
		this.skbProgress = skbProgress;
		surfaceView.getHolder().addCallback(this);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The last tick may be up to a second old, so the bar is set to max explicitly to
				// show the end.
				handler.removeCallbacks(mUpdateProgress);
				Player.this.skbProgress.setProgress(Player.this.skbProgress.getMax());
			}
		});
		prepare(url);
	}

	/** 同上, 播放期间保持屏幕亮着 */
	public Player(SurfaceView surfaceView, SeekBar skbProgress, String url, Context context) {
		this(surfaceView, skbProgress, url);
		mediaPlayer.setWakeMode(context, PowerManager.SCREEN_DIM_WAKE_LOCK);
	}

	/**
	 * reset returns the player to its idle state, so a new source can be set even after an earlier
	 * one was prepared or played.
	 */
	private void prepare(String url) {
		mUrl = url;
		mPrepared = false;
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playUrl(String videoUrl) {
		// videoUrl must not be null. With the same URL no re-prepare happens, so a paused player
		// resumes from where it stopped.
		if (!videoUrl.equals(mUrl))
			prepare(videoUrl);
		if (mPrepared)
			start();
		else
			mPlayWhenPrepared = true;
	}

	private void start() {
		mediaPlayer.start();
		// Removing before posting keeps a single progress loop even when start runs twice.
		handler.removeCallbacks(mUpdateProgress);
		handler.post(mUpdateProgress);
	}

	public void pause() {
		mPlayWhenPrepared = false;
		if (mPrepared && mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	/**
	 * Safe to call more than once: the second call returns at once instead of releasing again.
	 */
	public void stop() {
		if (mReleased)
			return;
		mReleased = true;
		handler.removeCallbacks(mUpdateProgress);
		mPlayWhenPrepared = false;
		// Only a prepared player is stopped; release is called in both cases.
		if (mPrepared)
			mediaPlayer.stop();
		mPrepared = false;
		mediaPlayer.release();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mPrepared = true;
		if (mPlayWhenPrepared) {
			mPlayWhenPrepared = false;
			start();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Calling into a released MediaPlayer raises IllegalStateException, so surface changes
		// after stop are ignored.
		if (!mReleased)
			mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (!mReleased)
			mediaPlayer.setDisplay(null);
	}
}
