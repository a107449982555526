/*
 * Covers the start sequence (launcher, one-time guide, tab screen) and the tabbed screens inside
 * it, working only through what is on screen. The tap helper finds a tab's TextView under one
 * indicator view, clicks it and idles 500 ms so pager scrolls and listeners run; shown and
 * itemShown accept a view only when it is shown and has a non-empty visible rectangle, so the
 * laid-out neighbour pages of a ViewPager never count. Several tests set or read static Config
 * indices, which live for the whole process, so a test that depends on them sets them first.
 */
package com.zenralio.putonghua;

import static com.zenralio.putonghua.AppTestSupport.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.config.ConfigSyncVoice;
import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.config.ConfigTextRead;
import com.zenralio.putonghua.config.ConfigVideo;
import com.zenralio.putonghua.ui.guide.GuideActivity;
import com.zenralio.putonghua.ui.protrain.ProtrainShengmuActivity;
import com.zenralio.putonghua.ui.test.TestZiciListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start (launcher, guide, tab screen) and the tab hosts built on the indicator library. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAndTabsTest {
    /**
     * The order the main indicator must show from left to right; texts collects TextViews in
     * view-tree order to compare with it.
     */
    private static final List<String> TABS = Arrays.asList("测试", "发音", "视频", "听力", "教材");

    @Test
    public void firstStartPassesTheGuideOnceAndLaterStartsGoStraightToTheTabs() throws Exception {
        AppTestSupport.prepareDevice();
        Activity splash = AppTestSupport.launch();
        GuideActivity guide = AppTestSupport.follow(splash, GuideActivity.class);
        // firststart is 0 before the guide's button is pressed and 9 after, which is what lets the
        // second launch skip the guide.
        assertEquals(0, AppTestSupport.getPref("firststart"));

        guide.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(9, AppTestSupport.getPref("firststart"));
        assertTrue(guide.isFinishing());
        TabMainActivity tabs = AppTestSupport.follow(guide, TabMainActivity.class);
        AppTestSupport.idleFor(500);
        assertEquals(TABS, texts(tabs.findViewById(R.id.tabmain_indicator)));
        // the 视频 tab is shown first, its first list showing
        assertEquals(2, ((ViewPager) tabs.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
        // The first entry of the first video list must be visibly on screen, not just laid out.
        assertNotNull(shown(tabs, ConfigVideo.g_video_arrList[0][0]));

        Activity again = AppTestSupport.launch();
        AppTestSupport.follow(again, TabMainActivity.class);
        // follow took the tab screen the launcher started; nothing else may follow it, so the
        // guide was not shown again.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void tabScreenSavesItsStateWhenLeft() throws Exception {
        ActivityController<TabMainActivity> tabs = AppTestSupport.startToTabsRun();
        AppTestSupport.idleFor(500);
        Bundle state = new Bundle();
        // Pausing and stopping before saving matches how Android saves a screen that is left; the
        // key shows the fragments were saved with it.
        tabs.pause().stop().saveInstanceState(state);
        assertTrue(state.containsKey("android:support:fragments"));
    }

    @Test
    public void aTurnedTabScreenRebuildsItsTabsWithoutACrash() throws Exception {
        ActivityController<TabMainActivity> tabs = AppTestSupport.startToTabsRun();
        AppTestSupport.idleFor(500);
        tabs.recreate(); // as a turn of the device does: the fragments come back without setContext
        AppTestSupport.idleFor(500);
        // Every tab is tapped once after the rebuild to prove none crashes, then three tabs are
        // checked for real content.
        for (String tab : TABS) {
            tap(tabs.get(), R.id.tabmain_indicator, tab);
        }
        tap(tabs.get(), R.id.tabmain_indicator, "发音");
        assertNotNull(shown(tabs.get(), ConfigProTrain.g_protrain_titles[0]));
        tap(tabs.get(), R.id.tabmain_indicator, "听力");
        assertNotNull(shown(tabs.get(), ConfigSyncVoice.g_syncvoice_titles[0]));
        tap(tabs.get(), R.id.tabmain_indicator, "教材");
        assertNotNull(shown(tabs.get(), ConfigTextRead.g_textread_titles[0]));
    }

    @Test
    public void innerTabsOfTheTestAndVideoTabsSelectTheirPageAndIndex() throws Exception {
        ConfigTest.g_TestTabIndex = 0; // as at process start
        ConfigVideo.g_VideoTabIndex = 0;
        TabMainActivity tabs = AppTestSupport.startToTabs();
        // 9 is the value a paid activation leaves on every pay key in PayJobsTest.
        AppTestSupport.setPref("testpay", 9);
        AppTestSupport.idleFor(500);

        tap(tabs, R.id.tabmain_indicator, "测试");
        assertEquals(0, ((ViewPager) tabs.findViewById(R.id.tabmain_viewPager)).getCurrentItem());
        assertEquals(0, ConfigTest.g_TestTabIndex);
        assertNotNull(shown(tabs, ConfigTest.g_test_arrList[0][0]));

        TextView zici = tap(tabs, R.id.tabtest_indicator, ConfigTest.g_test_tabname[1]);
        assertEquals(1, ConfigTest.g_TestTabIndex);
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.tabtest_viewPager)).getCurrentItem());
        // the selected tab's text takes the selected colour, the others the unselected one
        assertEquals(Config.g_color_tabback, zici.getCurrentTextColor());
        assertEquals(Color.WHITE, tab(tabs, R.id.tabtest_indicator, ConfigTest.g_test_tabname[0]).getCurrentTextColor());
        // the index routes the list's rows: 字词测试 rows open the word test list
        clickRow(shown(tabs, ConfigTest.g_test_arrList[1][0]));
        // The intent the row click started, read from the tab screen's shadow.
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TestZiciListActivity.class.getName(), started.getComponent().getClassName());

        tap(tabs, R.id.tabtest_indicator, ConfigTest.g_test_tabname[3]);
        // Selecting an inner tab moves the global index to the tab's position.
        assertEquals(3, ConfigTest.g_TestTabIndex);

        tap(tabs, R.id.tabmain_indicator, "视频");
        tap(tabs, R.id.tabvideo_indicator, "语音知识");
        assertEquals(1, ConfigVideo.g_VideoTabIndex);
        assertNotNull(shown(tabs, ConfigVideo.g_video_arrList[1][0]));
        tap(tabs, R.id.tabvideo_indicator, "闯关技巧");
        assertEquals(0, ConfigVideo.g_VideoTabIndex);
        // Switching the video tabs changes only the video index; the test index keeps the 3 set
        // above.
        assertEquals(3, ConfigTest.g_TestTabIndex);
    }

    @Test
    public void trainingTabsSelectPagesAndANewRowRebuildsThem() throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        AppTestSupport.idleFor(500);
        tap(tabs, R.id.tabmain_indicator, "发音");
        clickRow(shown(tabs, ConfigProTrain.g_protrain_titles[0]));
        ProtrainShengmuActivity shengmu = AppTestSupport.follow(tabs, ProtrainShengmuActivity.class);
        AppTestSupport.idleFor(500);
        // Each row of the array holds the texts of one sound's inner pages, so rows[0][2] is the
        // third page of the first row.
        String[][] rows = ConfigProTrain.g_ArrProTrainShengmuText;
        assertEquals(rows[0][0], itemShown(shengmu));

        tap(shengmu, R.id.moretab_indicator, tabLabel(rows[0][2]));
        assertEquals(2, ((ViewPager) shengmu.findViewById(R.id.moretab_viewPager)).getCurrentItem());
        assertEquals(rows[0][2], itemShown(shengmu));

        // another row: the inner pages are made anew for it, tabs and page alike
        tap(shengmu, R.id.moretab_tabhost, rows[1][0]);
        assertEquals(1, ConfigProTrain.g_ProTrainSubIndex);
        assertEquals(rows[1][2], itemShown(shengmu));
        List<String> labels = new ArrayList<String>();
        for (String s : rows[1]) {
            labels.add(tabLabel(s));
        }
        // The indicator keeps row 0's tab count, so only that many of row 1's labels are compared;
        // with 3 entries in row 0, the first 3 labels of row 1 must match.
        assertEquals(labels.subList(0, rows[0].length), texts(shengmu.findViewById(R.id.moretab_indicator)));
    }

    /** The tab labels of the training screens drop the line before the first line break. */
    private static String tabLabel(String text) {
        // Only the first break counts: "a\nb" gives "b", "a\nb\nc" gives "b\nc", and text without
        // a break is returned as is.
        return text.contains("\n") ? text.substring(text.indexOf('\n') + 1) : text;
    }

    private static String itemShown(Activity activity) {
        // The pager keeps neighbour pages laid out, so only the visible tv_item is taken; null
        // when none is on screen.
        View item = findView(activity.findViewById(R.id.moretab_viewPager),
                v -> v.getId() == R.id.tv_item && onScreen(v));
        return item == null ? null : ((TextView) item).getText().toString();
    }

    /** Taps the list row that holds the view. */
    private static void clickRow(View inRow) {
        View row = inRow;
        // The view must sit inside a ListView row; the loop climbs parents until it reaches the
        // row, whose parent is the list.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // getPositionForView gives the adapter position, which counts any header rows.
        AppTestSupport.clickRow(list, list.getPositionForView(row), 0);
    }

    private static TextView tap(Activity activity, int indicator, String text) {
        TextView tab = tab(activity, indicator, text);
        tab.performClick();
        AppTestSupport.idleFor(500);
        return tab;
    }

    private static TextView tab(Activity activity, int indicator, String text) {
        // The search is limited to the given indicator, so the same text elsewhere on the screen
        // is ignored.
        TextView tab = (TextView) AppTestSupport.findText(activity.findViewById(indicator), text);
        assertNotNull("no tab " + text, tab);
        return tab;
    }

    private static View shown(Activity activity, String text) {
        return findView(activity.getWindow().getDecorView(), v -> AppTestSupport.shows(v, text) && onScreen(v));
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        for (View v : AppTestSupport.allViews(root)) {
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static boolean onScreen(View v) {
        // getGlobalVisibleRect is false for a view clipped wholly away, such as one on a pager
        // page that is not current.
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }
}
