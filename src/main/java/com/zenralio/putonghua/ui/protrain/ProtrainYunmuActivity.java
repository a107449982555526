/*
 * Runs the yunmu (final-sound) training screen with two linked tab pagers. The upper strip has one
 * tab per group in g_ArrProTrainYunmuText and only selects a group. The lower pager shows one
 * ProtrainyunmuFragment per item in that group. Choosing a group stores its index in
 * g_ProTrainSubIndex, stops media and refreshes the item pager. Because both adapters return
 * POSITION_NONE, that refresh rebuilds the item pages with the new group's titles. The activity
 * owns a single MediaPlayer and MediaRecorder, hands them to every item page, stops them on page
 * change, back or the left button, and releases them in onDestroy.
 */
package com.zenralio.putonghua.ui.protrain;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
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
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.widget.TitleBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.ScrollIndicatorView;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.DrawableBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.ScrollBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.io.File;

public class ProtrainYunmuActivity extends FragmentActivity implements TitleBar.ITitleBarListener  {
	private TitleBar mTitleBar;
	private ScrollIndicatorView scrollIndicatorView;
	private IndicatorViewPager indicatorViewPager;
	private ScrollIndicatorView scrollIndicatortabhost;
	private IndicatorViewPager indicatorViewPagertabhost;
	/**
	 * Shared by both adapters' getViewForTab, so it must be assigned in onCreate before either
	 * adapter is attached.
	 */
	private LayoutInflater inflate;

	@Override
	public void onLeftButtonClick() {
		// The activity is finished first, and stopMedia then resets the player and recorder so
		// that audio does not keep running after the screen closes.
		finish();
		stopMedia();
	}

	@Override
	public void onRightButtonClick() {

	}

	@Override
	public void setTitle(String strTitle) {
	}

	/**
	 * Converts density-independent units to whole pixels, dropping any fraction; for example, 10
	 * dp at density 2.0 gives 20 px, and 12 dp at density 1.5 gives 18 px.
	 */
	private int dipToPix(float dpValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dpValue, getResources().getDisplayMetrics());
	}
	
	/**
	 * Keeps only the text after the first newline; for example, "a\nb" gives "b" and "a\nb\nc"
	 * gives "b\nc". Text without a newline, or null, is returned unchanged.
	 */
	private String GetTabname(String strTitle) {
		if (strTitle != null && strTitle.contains("\n")) {
			int nIndex = strTitle.indexOf("\n");
			return strTitle.substring(nIndex + 1, strTitle.length());
		} else {
			return strTitle;
		}
	}

	/**
	 * Feeds the lower item pager. Its page count and tab titles follow the group chosen in the
	 * upper strip.
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	    public MyAdapter(FragmentManager fragmentManager) {
	    	super(fragmentManager);
		}
	
	    @Override
	    public int getCount() {
	    	// The page count is always the length of row 0, whichever group is selected, while
	    	// getViewForTab reads titles from the selected group's row.
	    	return ConfigProTrain.g_ArrProTrainYunmuText[0].length;
	    }

	    
		/**
		 * POSITION_NONE makes every notifyDataSetChanged discard and recreate the current pages,
		 * which is how switching groups swaps in new item pages.
		 */
		@Override
		public int getItemPosition(Object object) {
			//强制更新
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			ProtrainyunmuFragment mFragment = new ProtrainyunmuFragment();
			Bundle arg = new Bundle();
			arg.putInt("intent_int_index", position);
			mFragment.setArguments(arg);
			
			// Every item page receives the same player, recorder and pager, so only one sample or
			// recording can be active across all pages.
			mFragment.InitMedia(mPlayer, mRecorder, indicatorViewPager, ProtrainYunmuActivity.this);
			return mFragment;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
	        if (convertView == null) {
	        	convertView = inflate.inflate(R.layout.tab_top3, container, false);
	        }
	        TextView textView = (TextView) convertView;
	        // The title comes from the group currently stored in g_ProTrainSubIndex, using only
	        // the part after the newline.
	        textView.setText(GetTabname(ConfigProTrain.g_ArrProTrainYunmuText[ConfigProTrain.g_ProTrainSubIndex][position]));
	        int padding = dipToPix(10);
	        textView.setPadding(padding, 0, padding, 0);
	        return convertView;
		}
	}

	/**
	 * Feeds the upper group strip. Its pages are empty, and the pager exists to drive the tab
	 * indicator and the group-change listener.
	 */
	private class TabHostAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

	    public TabHostAdapter(FragmentManager fragmentManager) {
	    	super(fragmentManager);
		}
	
	    @Override
	    public int getCount() {
	    	// One tab per group row, labelled with element 0 of that row.
	    	return ConfigProTrain.g_ArrProTrainYunmuText.length;
	    }

	    
		@Override
		public int getItemPosition(Object object) {
			//强制更新
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			ProtrainEmptyFragment mFragment = new ProtrainEmptyFragment();
			Bundle arg = new Bundle();
			arg.putInt("intent_int_index", position);
			mFragment.setArguments(arg);
			
			return mFragment;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
	        if (convertView == null) {
	        	convertView = inflate.inflate(R.layout.tab_top3, container, false);
	        }
	        TextView textView = (TextView) convertView;
	        textView.setText(ConfigProTrain.g_ArrProTrainYunmuText[position][0]);
	        int padding = dipToPix(20);
	        textView.setPadding(padding, 0, padding, 0);
	        
	        return convertView;
		}
	}
    
	private String[] names = { "CUPCAKE", "DONUT", "FROYO", "GINGERBREAD",
			"HONEYCOMB", "ICE CREAM SANDWICH", "JELLY BEAN", "KITKAT", };

	/**
	 * Created together with the activity and released in onDestroy. stopMedia only resets them, so
	 * they stay usable between pages.
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	MediaRecorder mRecorder = new MediaRecorder();
	/**
	 * Same path that the erhua page records to, and stopMedia deletes this file.
	 */
	private String strRecord = Config.getSDPath() + "/shengmutest.amr";

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// stopMedia runs after the default back handling has finished the activity.
		stopMedia();
	}
	
	/**
	 * The recording is deleted before stopping. Stopping an idle recorder, or one started a moment
	 * ago, throws; the catch resets the recorder, so it is stopped and ready even when its stop was
	 * skipped. The player is reset rather than stopped, so a sample still loading does not start
	 * afterwards.
	 */
	private void stopMedia() {
		try {
			new File(strRecord).delete();
			if(mPlayer!=null){
				mPlayer.reset();
			}
			if(mRecorder!=null){
				mRecorder.stop();
			}
		} catch (Exception e) {
			mRecorder.reset();
		}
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
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_protrainyunmu);

		mTitleBar = (TitleBar)findViewById(R.id.titlebar_textread_managerlist);		
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		mTitleBar.setTitleText("韵母专项训练");
		mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
		mTitleBar.setTitleBarListener(this);
		
		ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
		scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
		scrollIndicatorView.setBackgroundColor(Config.g_color_tabback); //设置背景颜色
		// The rounded highlight is drawn 12 dp smaller than the tab in both height and width,
		// leaving a margin around it.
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
		// 設置預加載的頁面數，重要。。。。
		viewPager.setOffscreenPageLimit(2);
		// Binds the tab strip and the pager so that selecting either one moves the other.
		indicatorViewPager = new IndicatorViewPager(scrollIndicatorView,
				viewPager);
		inflate = LayoutInflater.from(this);
		// inflate has already been set on the line above, as getViewForTab needs it when the tabs
		// are built.
		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				// Any swipe or tap to another item stops playback or recording that the previous
				// page started.
				stopMedia();
			}
		});
		scrollIndicatorView.isSplitAuto();
		
		ViewPager viewPagertabhost = (ViewPager)findViewById(R.id.moretab_viewPagertabhost);
		scrollIndicatortabhost = (ScrollIndicatorView) findViewById(R.id.moretab_tabhost);
		scrollIndicatortabhost.setBackgroundColor(Config.g_color_tabback); //设置背景颜色
		scrollIndicatortabhost.setScrollBar(new DrawableBar(this, R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
			@Override
			public int getHeight(int tabHeight) {
				return tabHeight - dipToPix(12);
			}

			@Override
			public int getWidth(int tabWidth) {
				return tabWidth - dipToPix(12);
			}
		});
		scrollIndicatortabhost.setOnTransitionListener(new OnTransitionTextListener().setColor(Config.g_color_tabback, Color.WHITE));
		// 設置預加載的頁面數，重要。。。。
		viewPagertabhost.setOffscreenPageLimit(2);
		// Built the same way as the item pager: same bar style, colours and offscreen limit.
		indicatorViewPagertabhost = new IndicatorViewPager(scrollIndicatortabhost, viewPagertabhost);
		inflate = LayoutInflater.from(this);
		indicatorViewPagertabhost.setAdapter(new TabHostAdapter(getSupportFragmentManager()));
		indicatorViewPagertabhost.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				// The index has to be stored before notifyDataSetChanged, because
				// MyAdapter.getViewForTab reads it while the tabs are rebuilt.
				ConfigProTrain.g_ProTrainSubIndex = currentItem;
				stopMedia();
				// Together with POSITION_NONE, this recreates the item pages and retitles their
				// tabs for the new group.
				indicatorViewPager.notifyDataSetChanged();
			}
		});
	}
}
