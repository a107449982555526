/*
 * Runs a two-level training screen. An outer row of tabs picks a row of
 * ConfigProTrain.g_ArrProTrainShengdiaoText, and an inner paged row shows one
 * ProtrainshengdiaoFragment per entry of that row. Picking an outer tab stores its index in the
 * shared ConfigProTrain.g_ProTrainSubIndex, stops media and makes the inner pager rebuild its tabs
 * and pages from the new row. The inner pages share one MediaPlayer and one MediaRecorder held
 * here. stopMedia resets them on each page change, back press and title-bar exit, and onDestroy
 * releases them.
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
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.ScrollIndicatorView;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.DrawableBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.slidebar.ScrollBar;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.io.File;

public class ProtrainShengdiaoActivity extends FragmentActivity implements TitleBar.ITitleBarListener {
    private ScrollIndicatorView scrollIndicatorView;
    private IndicatorViewPager indicatorViewPager;
    private IndicatorViewPager indicatorViewPagertabhost;
    private ScrollIndicatorView scrollIndicatortabhost;
    private LayoutInflater inflate;

    private String[] names = {"CUPCAKE", "DONUT", "FROYO", "GINGERBREAD", "HONEYCOMB", "ICE CREAM SANDWICH", "JELLY BEAN", "KITKAT"};

    private TitleBar mTitleBar;


    /**
     * getFragmentForPage passes these same two objects to each inner fragment, so the pages play
     * and record through one player and one recorder rather than each making its own.
     */
    MediaPlayer mPlayer = new MediaPlayer();
    MediaRecorder mRecorder = new MediaRecorder();
    /**
     * Fixed recording path under Config.getSDPath(). stopMedia deletes this file on every inner or
     * outer page change and on leaving the screen.
     */
    private String strRecord = Config.getSDPath() + "/shengmutest.amr";

    //去一下回车
    private String GetTabname(String itemname) {
        // Keeps only the text after the first line break, so a two-line entry loses its first line
        // as an inner tab label: "x\ny" gives "y" and "x\ny\nz" gives "y\nz". Null or break-free
        // text comes back unchanged.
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
        // Scales by the display density and truncates toward zero: at density 1.5, dipToPix(12)
        // gives 18 and dipToPix(10) gives 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, dm);
    }

    /**
     * Deletes the recording file first, then stops the shared player and recorder. Every exception
     * is caught, including stop() on a recorder that is not running or was started a moment ago,
     * and the recorder is then reset, so it is stopped and ready even when its stop was skipped.
     * The player is reset rather than stopped, so a sample still loading does not start afterwards.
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
        // The default handling finishes the activity, and finish only schedules its close.
        // stopMedia therefore still runs on the live player and recorder before onDestroy releases
        // them.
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
        // Has to come before setContentView, because Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Stops the screen timing out while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_protrainshengdiao);

        //给自定义的标题栏设置监听
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        mTitleBar.setTitleText("声调专项训练");
        // Replaces the fixed text set just above. The title shown is the entry of
        // g_protrain_titles at g_ProTrainIndex, which must be a valid index when the activity
        // starts.
        mTitleBar.setTitleText(ConfigProTrain.g_protrain_titles[ConfigProTrain.g_ProTrainIndex]);
        mTitleBar.setTitleBarListener(this);


        ViewPager viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        scrollIndicatorView = (ScrollIndicatorView) findViewById(R.id.moretab_indicator);
        scrollIndicatorView.setBackgroundColor(Config.g_color_tabback);
        // Draws the selector drawable behind the current tab, 12dp narrower and 12dp shorter than
        // it. At density 2.0, a 100px-wide tab gets a 76px-wide bar.
        scrollIndicatorView.setScrollBar(new DrawableBar(ProtrainShengdiaoActivity.this, R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
            @Override
            public int getWidth(int tabWidth) {
                return tabWidth - dipToPix(12);
            }

            @Override
            public int getHeight(int indicatorHeight) {
                return indicatorHeight - dipToPix(12);
            }
        });
        // Fades tab text between g_color_tabback and white as the pager scrolls, over the
        // g_color_tabback background set above.
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(Config.g_color_tabback, Color.WHITE));

        // Keeps two pages on each side of the current one alive, so nearby inner fragments are not
        // recreated while swiping within a row.
        viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        inflate = LayoutInflater.from(this);
        // inflate must already be set, because the adapter's getViewForTab inflates each tab view
        // through this field.
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(final int preItem, final int currentItem) {
                // Any move to another inner page ends the previous page's playback or recording
                // and deletes the recording file.
                stopMedia();
            }
        });


        // tab host
        ViewPager viewPagertabhost = (ViewPager) findViewById(R.id.moretab_viewPagertabhost);
        scrollIndicatortabhost = (ScrollIndicatorView) findViewById(R.id.moretab_tabhost);
        scrollIndicatortabhost.setBackgroundColor(Config.g_color_tabback);
        scrollIndicatortabhost.setScrollBar(new DrawableBar(ProtrainShengdiaoActivity.this, R.drawable.round_border_white_selector, ScrollBar.Gravity.CENTENT_BACKGROUND) {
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
                // The index must be stored before notifyDataSetChanged, because MyAdapter reads
                // g_ProTrainSubIndex when it relabels the inner tabs. POSITION_NONE then makes
                // every inner fragment be rebuilt for the new row.
                ConfigProTrain.g_ProTrainSubIndex = currentItem;

                stopMedia();
                indicatorViewPager.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLeftButtonClick() {
        // finish returns at once and destruction comes later, so stopMedia still acts on media
        // objects that are not yet released.
        ProtrainShengdiaoActivity.this.finish();
        stopMedia();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void setTitle(String title) {

    }


    /**
     * Inner pager: one tab and one fragment per entry, with labels taken from the row chosen by
     * g_ProTrainSubIndex.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public MyAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Row 0 sets the tab count whichever row is chosen, so every row needs at least that
            // many entries. With rows of 5 and 4 entries there are 5 tabs, and labelling position
            // 4 on the second row goes past its end.
            return ConfigProTrain.g_ArrProTrainShengdiaoText[0].length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the view it is given and inflates tab_top3 only when there is none. That
            // layout's root must be a TextView for the cast below.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top3, container, false);
            }

            TextView textView = (TextView) convertView;
            textView.setText(GetTabname(ConfigProTrain.g_ArrProTrainShengdiaoText[ConfigProTrain.g_ProTrainSubIndex][position]));
            int padding = dipToPix(10);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call builds a new fragment carrying its position under intent_int_index, plus
            // the shared player, recorder and inner pager.
            ProtrainshengdiaoFragment fragment = new ProtrainshengdiaoFragment();

            Bundle bundle = new Bundle();//创建Bundle对象

            bundle.putInt("intent_int_index", position);
            fragment.setArguments(bundle);

            fragment.InitMedia(mPlayer, mRecorder, indicatorViewPager);

            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every existing fragment as stale, so notifyDataSetChanged after an outer tab
            // change rebuilds all inner pages instead of keeping ones made for the old row.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

    private class TabHostAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public TabHostAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // One outer tab per row of the text table.
            return ConfigProTrain.g_ArrProTrainShengdiaoText.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.tab_top3, container, false);
            }

            TextView textView = (TextView) convertView;
            // Each outer tab shows the first entry of its row in full, without GetTabname, so any
            // line break in it stays.
            textView.setText(ConfigProTrain.g_ArrProTrainShengdiaoText[position][0]);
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
