/*
 * Shows a strip of scrolling tabs over swipeable pages, one page per text in the row of
 * ConfigSyncVoice.g_ArrSyncVoiceText selected by g_SyncVoiceIndex, so that index must be set
 * before the activity starts. Each page is a SyncVoiceLocalFragment given this activity, the pager
 * and one shared MediaPlayer. Switching tabs records the new tab in g_SyncVoiceSubIndex and resets
 * the player. Back and the title bar's left button stop playback, and onDestroy releases the
 * player.
 */
package com.zenralio.putonghua.ui.syncvoice;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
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
import com.zenralio.putonghua.widget.shizhefei.view.indicator.FragmentListPageAdapter;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.ScrollIndicatorView;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.DrawableBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.ScrollBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class SyncVoiceLocalActivity extends FragmentActivity implements TitleBar.ITitleBarListener {
	private TitleBar mTitleBar;
	
	private ScrollIndicatorView scrollIndicatorView;
	private IndicatorViewPager indicatorViewPager;
	
	/**
	 * Created with the activity and shared by every page, so only one page's audio can play at a
	 * time.
	 */
	MediaPlayer mPlayer=new MediaPlayer();

	private LayoutInflater inflate;

	private String[] names = { "CUPCAKE", "DONUT", "FROYO", "GINGERBREAD", "HONEYCOMB", "ICE CREAM SANDWICH", "JELLY BEAN", "KITKAT" };

	// 获取标签名（去掉首行的序号）
	private String GetTabname(String prevname) {
		// A name with no newline, or null, comes back unchanged; "3\nSpring" gives "Spring".
		String newstr = prevname;
		if (newstr != null && newstr.contains("\n")) {
			int pos = newstr.indexOf("\n");
			newstr = newstr.substring(pos + 1, newstr.length());
		}
		return newstr;
	}

	// 根据分辨率从dp转成px
	private int dipToPix(float value) {
		// Scales by the screen density, so at density 2.0, 12 dp becomes 24 px, cut down to an
		// int.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
	}

	@Override
	public void onBackPressed(){
		// The player is stopped after the activity has begun finishing.
		super.onBackPressed();
	    if(mPlayer!=null)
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
		// The title comes from the same global index that picks the tab texts.
		mTitleBar.setTitleText(ConfigSyncVoice.g_syncvoice_titles[ConfigSyncVoice.g_SyncVoiceIndex]);
		mTitleBar.setTitleBarListener(this);

		// 初始化Tabhost
		ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
		scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
		scrollIndicatorView.setBackgroundColor(Config.g_color_tabback);
		
		// 设置 indicator风格
		scrollIndicatorView.setScrollBar(new DrawableBar(this, R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
			@Override
			public int getHeight(int tabHeight) {
				// Shrinks the highlight by 12 dp in each direction; at density 2.0 a 100 px tab
				// gets a 76 px bar.
				return tabHeight - dipToPix(12);
			}

			@Override
			public int getWidth(int tabWidth) {
				return tabWidth - dipToPix(12);
			}
		});
		// Tab text fades between the tab background color and white as the pages slide.
		scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(Config.g_color_tabback, Color.WHITE));
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);

		// 设置adapter
		indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
		// The inflater must exist before setAdapter, because the adapter uses it to build the tab
		// views.
		inflate = LayoutInflater.from(getApplicationContext());
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				// Records the tab the user is on and clears the shared player, so audio from the
				// page being left stops.
				ConfigSyncVoice.g_SyncVoiceSubIndex = currentItem;	
				mPlayer.reset();
			}
		});
	}

	/**
	 * The page at the position; SyncVoiceWebActivity gives its own pages on the same tabs.
	 */
	protected Fragment newPage(int position) {
		// 创建条目中的Fragment
		Fragment fragment = new SyncVoiceLocalFragment();
		((SyncVoiceLocalFragment) fragment).setContext(SyncVoiceLocalActivity.this);
		((SyncVoiceLocalFragment) fragment).setMediaPlayer(mPlayer,indicatorViewPager);
		// 为页面的Fragment添加参数信息
		Bundle bundle = new Bundle();
		// The page reads this index to learn which entry of the current text row it shows.
		bundle.putInt(SyncVoiceLocalFragment.INTENT_INT_INDEX, position);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public void onLeftButtonClick() {
		// finish() only schedules teardown, so the player is stopped here right after it.
		finish();
		
		if(mPlayer!=null)
			mPlayer.stop();
	}

	@Override
	protected void onDestroy() {
		// The pages stop using the player as their views go, within super.onDestroy().
		super.onDestroy();
		// Called after super.onDestroy(), so the player is released only once the pages are done
		// with it.
		mPlayer.release();
	}

	@Override
	public void onRightButtonClick() {

	}

	/**
	 * 实现自定义的adapter
	 * 
	 * @category 继承自 IndicatorFragmentPagerAdapter
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		/**
		 * Counts how many of the next getItemPosition calls must still answer POSITION_NONE.
		 */
		private int mChildCount = 0;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			// One tab per text in the selected row; a row of 5 texts gives 5 tabs and 5 pages.
			return ConfigSyncVoice.g_ArrSyncVoiceText[ConfigSyncVoice.g_SyncVoiceIndex].length;
		}

		@Override
		public Fragment getExitFragment(int position) {
			// Looks up the page through the underlying FragmentListPageAdapter instead of creating
			// a new one.
			return ((FragmentListPageAdapter) getPagerAdapter()).getItem(position);
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Every page comes from newPage, so each gets the same player and pager.
			return newPage(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// 这是ViewPager适配器的特点,有两个值 POSITION_NONE，POSITION_UNCHANGED，默认就是POSITION_UNCHANGED
			// 开发人员可以重新这个方法,
			// 检测某个页面被更新之后需要重新创建, 因为notifyDataChange时调用的是ViewPager.onChanage方法,
			// 这个受ViewPager管理的View, 都是靠这个方法来判断,这个方法是判断是否是由对象生成这个View
			if (mChildCount > 0) {
				// After a notify with 5 tabs, the next 5 calls return POSITION_NONE so the pager
				// rebuilds those pages, and later calls fall back to the default.
				mChildCount--;
				return PagerAdapter.POSITION_NONE;
			}

			return super.getItemPosition(object);
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				// Only inflates when no view is offered for reuse; the layout's root must be a
				// TextView for the cast below to work.
				convertView = inflate.inflate(R.layout.tab_top3, container, false);
			}
			TextView textView = (TextView) convertView;
			// 先暂时用项目名字
			textView.setText(ConfigSyncVoice.g_ArrSyncVoiceText[ConfigSyncVoice.g_SyncVoiceIndex][position]);

			// Sets 20 dp of padding on the left and right and none on top or bottom, so the tab's
			// width follows its text.
			int padding = dipToPix(20);
			textView.setPadding(padding, 0, padding, 0);
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			// 记录移除时需要移除多少个Tab,
			// 方便如果根据这个方可以做一些重构Tab项等操作，这里做判断是解决了因为重用Fragment导致错误
			// (Fragment是重用的, ViewPager不是重用的都是新建的)
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}
	}
}
