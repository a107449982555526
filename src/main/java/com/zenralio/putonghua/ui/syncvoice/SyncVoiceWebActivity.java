package com.zenralio.putonghua.ui.syncvoice;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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
import com.zenralio.putonghua.config.ConfigSyncVoice;
import com.zenralio.putonghua.widget.TitleBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.ScrollIndicatorView;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.DrawableBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.ScrollBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 听力网页分类(3-4): 每个标签一页 SyncVoiceWebFragment, 各页共用一个播放器.
 */
public class SyncVoiceWebActivity extends FragmentActivity implements TitleBar.ITitleBarListener {
	private TitleBar mTitleBar;

	private ScrollIndicatorView scrollIndicatorView;
	private IndicatorViewPager indicatorViewPager;

	// 活动与各页共用的播放器
	MediaPlayer mPlayer = new MediaPlayer();

	private LayoutInflater inflate;

	// 根据分辨率从dp转成px
	private int dipToPix(float value) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mPlayer != null)
			mPlayer.stop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_syncvoicelocal);

		mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText(ConfigSyncVoice.g_syncvoice_titles[ConfigSyncVoice.g_SyncVoiceIndex]);
		mTitleBar.setTitleBarListener(this);

		ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
		scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
		scrollIndicatorView.setBackgroundColor(Config.g_color_tabback);
		scrollIndicatorView.setScrollBar(new DrawableBar(this, R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
			@Override
			public int getHeight(int tabHeight) {
				return tabHeight - dipToPix(12);
			}

			@Override
			public int getWidth(int tabWidth) {
				return tabWidth - dipToPix(12);
			}
		});
		scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(Config.g_color_tabback, Color.WHITE));
		viewPager.setOffscreenPageLimit(1);

		indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
		inflate = LayoutInflater.from(getApplicationContext());
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				// 记下当前条目, 并停止上一页的播放
				ConfigSyncVoice.g_SyncVoiceSubIndex = currentItem;
				mPlayer.reset();
			}
		});
	}

	@Override
	public void setTitle(String title) {
	}

	@Override
	public void onLeftButtonClick() {
		finish();
		if (mPlayer != null)
			mPlayer.stop();
	}

	@Override
	public void onRightButtonClick() {
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return ConfigSyncVoice.g_ArrSyncVoiceText[ConfigSyncVoice.g_SyncVoiceIndex].length;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			SyncVoiceWebFragment fragment = new SyncVoiceWebFragment();
			fragment.setContext(SyncVoiceWebActivity.this);
			fragment.setMediaPlayer(mPlayer);
			Bundle bundle = new Bundle();
			bundle.putInt(SyncVoiceWebFragment.INTENT_INT_INDEX, position);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.tab_top3, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(ConfigSyncVoice.g_ArrSyncVoiceText[ConfigSyncVoice.g_SyncVoiceIndex][position]);
			int padding = dipToPix(20);
			textView.setPadding(padding, 0, padding, 0);
			return convertView;
		}
	}
}
