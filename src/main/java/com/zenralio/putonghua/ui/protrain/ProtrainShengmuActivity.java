/*
 * Shows a two-level training screen over ConfigProTrain.g_ArrProTrainShengmuText. The outer tabs
 * choose a row, and the inner pager shows one ProtrainshengmuFragment per entry of the chosen row.
 * An outer selection writes its index to the shared ConfigProTrain.g_ProTrainSubIndex, stops media
 * and has the inner pager relabel and recreate its pages for that row. All inner pages share the
 * MediaPlayer and MediaRecorder held by this activity. stopMedia resets them whenever a page
 * changes or the screen is left, and onDestroy releases them.
 */
package com.zenralio.putonghua.ui.protrain;

import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import com.zenralio.putonghua.widget.shizhefei.view.indicator.FragmentListPageAdapter;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.ScrollIndicatorView;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.DrawableBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.ScrollBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.io.File;

public class ProtrainShengmuActivity extends FragmentActivity implements TitleBar.ITitleBarListener {
    private ScrollIndicatorView scrollIndicatorView;
    private IndicatorViewPager indicatorViewPager;
    private IndicatorViewPager indicatorViewPagertabhost;
    private ScrollIndicatorView scrollIndicatortabhost;
    private LayoutInflater inflate;

    private String[] names = {"CUPCAKE", "DONUT", "FROYO", "GINGERBREAD", "HONEYCOMB", "ICE CREAM SANDWICH", "JELLY BEAN", "KITKAT"};

    private TitleBar mTitleBar;


    /**
     * The same player and recorder go to every inner fragment through getFragmentForPage, so all
     * pages drive one pair of media objects.
     */
    MediaPlayer mPlayer = new MediaPlayer();
    MediaRecorder mRecorder = new MediaRecorder();
    /**
     * Recording path under Config.getSDPath(). stopMedia deletes this file each time a page
     * changes or the screen is left.
     */
    private String strRecord = Config.getSDPath() + "/shengmutest.amr";

    //去一下回车
    private String GetTabname(String itemname) {
        // Drops everything up to and including the first line break, so inner tabs show only the
        // part after it: "x\ny" becomes "y" and "x\ny\nz" becomes "y\nz". Null, or text with no
        // break, is returned as is.
        if (itemname != null) {
            if (itemname.contains("\n")) {
                itemname = itemname.substring(itemname.indexOf("\n") + 1, itemname.length());
            }
        }
        return itemname;
    }

    private int dipToPix(float dip) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Converts with the display density and truncates the result: at density 1.5, 12dp gives
        // 18px and 10dp gives 15px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, dm);
    }

    /**
     * Deletes the recording file before stopping the shared player and recorder. All exceptions
     * are caught, including stop() on an idle recorder or on one started a moment ago, and the
     * recorder is then reset, so it is stopped and ready even when its stop was not reached. The
     * player is reset rather than stopped, so a sample still loading does not start afterwards.
     */
    private void stopMedia() {
        try {
            (new File(strRecord)).delete();

            if (null != mPlayer) {
                mPlayer.reset();
            }

            if (null != mRecorder) {
                mRecorder.stop();
            }
        } catch (Exception ex) {
            mRecorder.reset();
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes the activity without destroying it at once. The media
        // objects are therefore still unreleased when stopMedia runs right after.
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
        // Must precede setContentView, because a window feature cannot be requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_protrainshengmu);

        //给自定义的标题栏设置监听
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        mTitleBar.setTitleText("声母专项训练");
        // The fixed text set just above is overwritten here by g_protrain_titles at
        // g_ProTrainIndex, which must be in range when the activity opens.
        mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
        mTitleBar.setTitleBarListener(this);


        ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setBackgroundColor(Config.g_color_tabback);
        // The selector drawable sits behind the current tab, 12dp smaller in each direction. At
        // density 2.0, an 80px-high indicator gets a 56px-high bar.
        scrollIndicatorView.setScrollBar(new DrawableBar(ProtrainShengmuActivity.this, R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
            @Override
            public int getWidth(int tabWidth) {
                return tabWidth - dipToPix(12);
            }

            @Override
            public int getHeight(int indicatorHeight) {
                return indicatorHeight - dipToPix(12);
            }
        });
        // Tab text shifts between g_color_tabback and white while pages scroll, drawn over a
        // g_color_tabback background.
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(Config.g_color_tabback, Color.WHITE));

        // Two pages either side of the current one stay attached, so short swipes within a row do
        // not recreate fragments.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        //inflate作用的context,与viewPager的context相同
        inflate = LayoutInflater.from(this);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Changing inner page stops what the last page was playing or recording and removes the
        // recording file.
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(final int preItem, final int currentItem) {
                stopMedia();
            }
        });

        // tab host
        ViewPager viewPagertabhost = (ViewPager) findViewById(R.id.moretab_viewPagertabhost);
        scrollIndicatortabhost = (ScrollIndicatorView) findViewById(R.id.moretab_tabhost);
        scrollIndicatortabhost.setBackgroundColor(Config.g_color_tabback);
        scrollIndicatortabhost.setScrollBar(new DrawableBar(ProtrainShengmuActivity.this, R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
            @Override
            public int getWidth(int tabWidth) {
                return tabWidth - dipToPix(12);
            }

            @Override
            public int getHeight(int indicatorHeight) {
                return indicatorHeight - dipToPix(12);
            }
        });
        scrollIndicatortabhost.setOnTransitionListener(new OnTransitionTextListener().setColor(Config.g_color_tabback, Color.WHITE));

        viewPagertabhost.setOffscreenPageLimit(2);
        indicatorViewPagertabhost = new IndicatorViewPager(scrollIndicatortabhost, viewPagertabhost);
        inflate = LayoutInflater.from(this);
        indicatorViewPagertabhost.setAdapter(new TabHostAdapter(getSupportFragmentManager()));

        indicatorViewPagertabhost.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(final int preItem, final int currentItem) {
                // Written first because MyAdapter's getViewForTab reads g_ProTrainSubIndex during
                // notifyDataSetChanged. POSITION_NONE then forces every inner page to be rebuilt
                // for the newly chosen row.
                ConfigProTrain.g_ProTrainSubIndex = currentItem;
                stopMedia();
                indicatorViewPager.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        // finish only schedules the close, so stopMedia still runs before onDestroy releases the
        // player and recorder.
        ProtrainShengmuActivity.this.finish();
        stopMedia();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void setTitle(String title) {

    }


    /**
     * Inner pager adapter: tab labels come from the row at g_ProTrainSubIndex, and each page is a
     * new ProtrainshengmuFragment.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The tab count is always the length of row 0, so each row must have at least that
            // many entries. A row of 3 under a row 0 of 4 fails when labelling position 3.
            return ConfigProTrain.g_ArrProTrainShengmuText[0].length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A view passed in is relabelled and reused. Otherwise tab_top3 is inflated, and its
            // root has to be a TextView for the cast.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top3, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(GetTabname(ConfigProTrain.g_ArrProTrainShengmuText[ConfigProTrain.g_ProTrainSubIndex][position]));
            int padding = dipToPix(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // New fragment on every call, carrying its position under intent_int_index plus the
            // shared player, recorder and inner pager.
            ProtrainshengmuFragment fragment = new ProtrainshengmuFragment();

            Bundle bundle = new Bundle();//创建Bundle对象

            bundle.putInt("intent_int_index", position);
            fragment.setArguments(bundle);

            fragment.InitMedia(mPlayer, mRecorder, indicatorViewPager);

            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every fragment as gone, so notifyDataSetChanged after an outer selection
            // recreates all inner pages for the new row.
            return FragmentPagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getExitFragment(final int position) {
            // Returns the fragment the pager adapter builds at this position. getPagerAdapter()
            // must return a FragmentListPageAdapter, or the cast throws.
            return ((FragmentListPageAdapter) getPagerAdapter()).getItem(position);
        }
    }

    private class TabHostAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public TabHostAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // One outer tab per row of the text table.
            return ConfigProTrain.g_ArrProTrainShengmuText.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top3, container, false);
            }

            TextView textView = (TextView) convertView;
            // Outer labels use the first entry of each row as it stands, without GetTabname, so
            // any line break in it is kept.
            textView.setText(ConfigProTrain.g_ArrProTrainShengmuText[position][0]);
            int padding = dipToPix(20);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            ProtrainEmptyFragment fragment = new ProtrainEmptyFragment();

            Bundle bundle = new Bundle();//创建Bundle对象

            bundle.putInt("intent_int_index", position);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

}
