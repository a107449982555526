/*
 * Tests MainActivity when it is built directly: its sliding layout, driven by the synthetic touch
 * sequences from drag, opens one of three book activities, and its four tiles each open
 * BusinessListActivity with a title and a list of rows. start prepares the device and idles the
 * looper before any touch. Every check reads the activity that was last started through
 * AppTestSupport.follow, which removes that start from the record, so each click that starts an
 * activity must be followed before the next such click.
 */
package com.zenralio.putonghua;

import static com.zenralio.putonghua.AppTestSupport.clickRow;
import static com.zenralio.putonghua.AppTestSupport.row;
import static com.zenralio.putonghua.AppTestSupport.text;
import static com.zenralio.putonghua.AppTestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zenralio.putonghua.config.ConfigPersonalCenter;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.config.ConfigSyncVoice;
import com.zenralio.putonghua.config.ConfigTextRead;
import com.zenralio.putonghua.ui.mine.ActivityAbout;
import com.zenralio.putonghua.ui.mine.ActivityFeedback;
import com.zenralio.putonghua.ui.mine.ActivitySoftware;
import com.zenralio.putonghua.ui.mine.ActivityWebViewCeshijieshao;
import com.zenralio.putonghua.ui.protrain.ProTrainManagerListActivity;
import com.zenralio.putonghua.ui.syncvoice.SyncVoiceManagerListActivity;
import com.zenralio.putonghua.ui.textread.TextReadManagerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen of another version, started directly: its slider and its four tiles. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() throws Exception {
        AppTestSupport.prepareDevice();
        // Runs work the activity posted during setup before the test touches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    /** A finger going down at the first x, through the others, and up at the last. */
    static void drag(View v, float... xs) {
        // All events share the down time t and are stamped 20 ms apart; the clock itself is not
        // advanced, so any timing the slider sees comes from these stamps.
        long t = SystemClock.uptimeMillis();
        // y is the vertical middle, so only x changes. A single x gives a down and an up at the
        // same point, which is a tap.
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            // Move i is stamped t + 20i and the up t + 20 × xs.length. With three xs the stamps
            // are t, t+20, t+40 and t+60, so the up always comes after the last move.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + xs.length * 20, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
    }

    /**
     * A tap at x = 100 must start exactly the given book class; follow fails if another class or
     * nothing was started. The book's title bar must then show the given title.
     */
    static <T extends Activity> void tapSlideOpens(MainActivity main, View slider, Class<T> book, String title) {
        drag(slider, 100);
        assertEquals(title, title(AppTestSupport.follow(main, book)));
    }

    static void swipeLeft(View slider) {
        // Moves from 80 % to 20 % of the width in two steps. For a 400 px slider that gives the
        // points 320, 200 and 80.
        float w = slider.getWidth();
        drag(slider, w * 0.8f, w * 0.5f, w * 0.2f);
    }

    static void swipeRight(View slider) {
        float w = slider.getWidth();
        drag(slider, w * 0.2f, w * 0.5f, w * 0.8f);
    }

    @Test
    public void slidesOpenBooksAndTilesOpenBusinessListsWhoseRowsOpenTheirScreens() throws Exception {
        MainActivity main = start();
        View slider = main.findViewById(R.id.slidingLayout);
        // The slides are expected in order: book 1 shows first, and each left swipe moves on by
        // one slide.
        tapSlideOpens(main, slider, ActivityBook1.class, "《普通话训练与测试专用教材》（旗舰版）");
        swipeLeft(slider);
        tapSlideOpens(main, slider, ActivityBook2.class, "《普通话水平测试专用教材》第5版");
        swipeLeft(slider);
        tapSlideOpens(main, slider, ActivityBook3.class, "《普通话等级考试教程（上、下册）》");

        // The arrays line up by tile index: tile t must open a list titled listTitles[t] whose
        // rows are rows[t].
        int[] tiles = {R.id.ll_wenbenyuedu, R.id.ll_tongbuyinpin, R.id.ll_zhuanxiangxunlian, R.id.ll_gerenzhongxin};
        String[] listTitles = {"文本阅读", "听力训练", "专项训练", "关于乐学"};
        String[][] rows = {ConfigTextRead.g_textread_titles, ConfigSyncVoice.g_syncvoice_titles,
                ConfigProTrain.g_protrain_titles, ConfigPersonalCenter.g_personalcenter_titles};
        // Each of the first three lists opens one screen class for all of its rows. The fourth
        // list opens a different screen per row, so centerScreens is indexed by row.
        Class<?>[] listScreens = {TextReadManagerListActivity.class, SyncVoiceManagerListActivity.class,
                ProTrainManagerListActivity.class};
        Class<?>[] centerScreens = {ActivityAbout.class, ActivitySoftware.class, ActivityFeedback.class,
                ActivityWebViewCeshijieshao.class};
        for (int t = 0; t < tiles.length; t++) {
            main.findViewById(tiles[t]).performClick();
            BusinessListActivity business = AppTestSupport.follow(main, BusinessListActivity.class);
            assertEquals(listTitles[t], title(business));
            ListView list = (ListView) business.findViewById(R.id.list);
            // The row count must equal the length of the config title array, so the rows start at
            // position 0.
            assertEquals(rows[t].length, list.getCount());
            for (int i = 0; i < rows[t].length; i++) {
                assertEquals(rows[t][i], text(row(list, i), R.id.ItemTitle));
                // With no looper time, follow reads the start that the row click itself recorded.
                clickRow(list, i, 0);
                Class<? extends Activity> screen = (t < 3 ? listScreens[t] : centerScreens[i]).asSubclass(Activity.class);
                Activity opened = AppTestSupport.follow(business, screen);
                // Only screens opened from the first three lists are checked for a title equal to
                // their row text.
                if (t < 3) {
                    assertEquals(rows[t][i], title(opened));
                }
            }
        }
    }

    @Test
    public void sliderStopsAtBothEndsAndTreatsAShortMoveAsATap() throws Exception {
        MainActivity main = start();
        View slider = main.findViewById(R.id.slidingLayout);
        // A right swipe on the first slide must leave the first slide in place, so the tap still
        // opens book 1.
        swipeRight(slider);
        tapSlideOpens(main, slider, ActivityBook1.class, "《普通话训练与测试专用教材》（旗舰版）");
        // Three left swipes from book 1 would pass the last slide, so the third must stop at book
        // 3.
        swipeLeft(slider);
        swipeLeft(slider);
        swipeLeft(slider);
        tapSlideOpens(main, slider, ActivityBook3.class, "《普通话等级考试教程（上、下册）》");
        swipeRight(slider);
        // A move of 2 px that ends 1 px from where it started must count as a tap. After one right
        // swipe back from book 3, that tap opens book 2.
        drag(slider, 100, 102, 101);
        assertEquals("《普通话水平测试专用教材》第5版", title(AppTestSupport.follow(main, ActivityBook2.class)));
    }
}
