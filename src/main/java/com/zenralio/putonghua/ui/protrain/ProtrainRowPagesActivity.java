package com.zenralio.putonghua.ui.protrain;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.widget.TitleBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.ScrollIndicatorView;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.DrawableBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.ScrollBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.io.File;

/**
 * The host of the 轻声 and 儿化 training: one page per row of the module's table, each tab labelled
 * by its row. All pages share this activity's single MediaPlayer and MediaRecorder.
 */
public abstract class ProtrainRowPagesActivity extends FragmentActivity implements TitleBar.ITitleBarListener {
	private TitleBar mTitleBar;
	private ScrollIndicatorView scrollIndicatorView;
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;

	MediaPlayer mPlayer = new MediaPlayer();
	MediaRecorder mRecorder = new MediaRecorder();
	private String strRecord = Config.getSDPath() + "/shengmutest.amr";

	// 行数, 第position行的标签, 第position行的页面(共用播放器与录音器)
	protected abstract int getRowCount();

	protected abstract String getRowText(int position);

	protected abstract Fragment getRowPage(int position, MediaPlayer player, MediaRecorder recorder,
			IndicatorViewPager viewPager);

	private int dipToPix(float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}

	/**
	 * Deletes the recording, then stops the shared player and recorder; stop() on an idle recorder,
	 * or one started a moment ago, throws, and the catch resets the recorder so it is stopped and
	 * ready even when its stop was skipped. The player is reset rather than stopped, so a sample
	 * still loading does not start afterwards.
	 */
	private void stopMedia() {
		try {
			new File(strRecord).delete();
			if (mPlayer != null) {
				mPlayer.reset();
			}
			if (mRecorder != null) {
				mRecorder.stop();
			}
		} catch (Exception e) {
			mRecorder.reset();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		stopMedia();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player and recorder shared with the pages belong to this activity.
		mPlayer.release();
		mRecorder.release();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_protrainrows);

		mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
		mTitleBar.setTitleBarListener(this);

		ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
		scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
		scrollIndicatorView.setBackgroundColor(Config.g_color_tabback);
		scrollIndicatorView.setScrollBar(new DrawableBar(this, R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
			@Override
			public int getWidth(int tabWidth) {
				return tabWidth - dipToPix(12);
			}

			@Override
			public int getHeight(int indicatorHeight) {
				return indicatorHeight - dipToPix(12);
			}
		});
		scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(Config.g_color_tabback, Color.WHITE));

		viewPager.setOffscreenPageLimit(2);
		indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
		inflate = LayoutInflater.from(this);
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				// Changing the page ends playback or recording started on the page left.
				stopMedia();
			}
		});
	}

	@Override
	public void onLeftButtonClick() {
		finish();
		stopMedia();
	}

	@Override
	public void onRightButtonClick() {

	}

	@Override
	public void setTitle(String title) {

	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return getRowCount();
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.tab_top3, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(getRowText(position));
			int padding = dipToPix(10);
			textView.setPadding(padding, 0, padding, 0);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Every page gets the shared player and recorder, so stopMedia stops whatever any page
			// started.
			return getRowPage(position, mPlayer, mRecorder, indicatorViewPager);
		}

		@Override
		public int getItemPosition(Object object) {
			// The pages rebuild on notifyDataSetChanged, which a page calls when playback ends.
			return FragmentPagerAdapter.POSITION_NONE;
		}
	}
}
