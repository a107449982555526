/*
 * Tests the rules the media jobs rest on. A section page's previous and next buttons page within
 * its book and stop at both ends with a toast, and its zoom buttons reach the WebView. The second
 * video tab marks cached files and plays them instead of URLs. Each video tab has its own pay key.
 * The intro player pauses, resumes, seeks and moves its SeekBar. countZoom swaps a counting proxy
 * into the WebView's provider field, while url and playerUrl read what a page loaded and what the
 * full-screen player was sent. The static video tab index is reset before each test.
 */
package com.zenralio.putonghua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewProvider;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;

import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigVideo;
import com.zenralio.putonghua.ui.mine.ActivityWebViewCeshijieshao;
import com.zenralio.putonghua.ui.pay.ActivityPay;
import com.zenralio.putonghua.ui.textread.ActivityWebViewTextRead;
import com.zenralio.putonghua.ui.textread.TextReadManagerListActivity;
import com.zenralio.putonghua.widget.jcvideoplayer_lib.JCFullScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;

/** The rules the media jobs rest on: section paging and zoom, cache or URL, per-tab pay keys, player controls. */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

    @Before
    public void freshProcess() {
        // The tab index is static, so without this reset a tab chosen by an earlier test would
        // carry over.
        ConfigVideo.g_VideoTabIndex = 0;
    }

    /** Counts the zoom steps that reach the page's WebView (Robolectric's own provider behind it is inert). */
    private static int[] countZoom(WebView web) {
        // counts[0] counts zoomIn and counts[1] counts zoomOut. The array is returned so the test
        // can read the totals after its taps.
        final int[] counts = new int[2];
        // mProvider is WebView's private delegate, read by field name through reflection.
        final Object inert = ReflectionHelpers.getField(web, "mProvider");
        Object counting = Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(),
                new Class<?>[] {WebViewProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("zoomIn")) {
                        counts[0]++;
                    } else if (method.getName().equals("zoomOut")) {
                        counts[1]++;
                    }
                    // Every call, counted or not, still goes on to the original provider, so the
                    // WebView behaves as before.
                    return method.invoke(inert, args);
                });
        // Only calls made after this swap are counted, so it must happen after the page has loaded
        // and before the zoom taps.
        ReflectionHelpers.setField(web, "mProvider", counting);
        return counts;
    }

    private static String url(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void sectionPagePagesWithinItsBookStopsAtBothEndsAndZooms() throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        MediaScreens.tap(tabs, "教材");
        MediaScreens.clickRow(MediaScreens.findList(tabs, TextListAdapter.class, null), 1);
        TextReadManagerListActivity sections = AppTestSupport.follow(tabs, TextReadManagerListActivity.class);
        // Row 0 opens the book's first section, so the page starts at 2.1.html.
        MediaScreens.clickRow((ListView) sections.findViewById(R.id.list), 0);
        ActivityWebViewTextRead page = AppTestSupport.follow(sections, ActivityWebViewTextRead.class);
        String base = Config.TEXTREADHOST + "textread/";
        assertEquals(base + "2.1.html", url(page));

        // At the first section, the previous button only shows a toast and the URL stays at 2.1.
        MediaScreens.tap(page, "上一节");
        assertEquals("已经是第一节，请点击下一节，谢谢！", ShadowToast.getTextOfLatestToast());
        assertEquals(base + "2.1.html", url(page));
        MediaScreens.tap(page, "下一节");
        assertEquals(base + "2.2.html", url(page));
        assertEquals("2、汉语拼音方案", AppTestSupport.title(page));
        // This book has two sections, so pressing next on 2.2 shows a toast and stays put.
        MediaScreens.tap(page, "下一节");
        assertEquals("已经是最后一节，请点击上一节，谢谢！", ShadowToast.getTextOfLatestToast());
        assertEquals(base + "2.2.html", url(page));
        MediaScreens.tap(page, "上一节");
        assertEquals(base + "2.1.html", url(page));
        assertEquals("1、普通话概述", AppTestSupport.title(page));

        // Counting starts here, so the paging above adds nothing. Two zoom-in taps and one
        // zoom-out tap must give the totals 2 and 1.
        int[] zoom = countZoom((WebView) page.findViewById(R.id.webView));
        MediaScreens.tap(page, "放大");
        MediaScreens.tap(page, "放大");
        MediaScreens.tap(page, "缩小");
        assertEquals(2, zoom[0]);
        assertEquals(1, zoom[1]);
    }

    @Test
    public void secondTabMarksCachedVideosAndPlaysCacheElseUrl() throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        String cached = Config.g_strCachePath + "yuyinzhishi" + "yunmu.mp4";
        // createNewFile returns false if the file already exists, so the assertion also fails when
        // an earlier run left the file behind. An empty file is enough for the video to count as
        // cached.
        assertTrue(new File(cached).createNewFile());
        MediaScreens.tap(tabs, "语音知识");
        ListView list = MediaScreens.findList(tabs, VideoSecondLayerFragment.VideoListAdapter.class, "语音知识");
        // Row 1, which is not cached, keeps the gray mark, and row 2, which is cached, gets the
        // blue one.
        assertEquals(R.drawable.icon_download_gray, mark(list, 1));
        assertEquals(R.drawable.icon_download_blue, mark(list, 2));

        MediaScreens.clickRow(list, 1);
        assertEquals(Config.HOST + "video/yuyinzhishi/shengmu.mp4", playerUrl(tabs));
        MediaScreens.clickRow(list, 2);
        assertEquals(cached, playerUrl(tabs));
    }

    private static int mark(ListView list, int position) {
        return AppTestSupport.image(AppTestSupport.row(list, position), R.id.btn_download);
    }

    private static String playerUrl(TabMainActivity tabs) {
        // Returns the URL extra of the JCFullScreenActivity that was started. Following removes
        // that start from the record, so each call needs a new row click before it.
        return AppTestSupport.follow(tabs, JCFullScreenActivity.class).getIntent().getStringExtra(JCFullScreenActivity.URL);
    }

    @Test
    public void eachVideoTabIsUnlockedByItsOwnKey() throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        // Only the first tab's key is set, and it is set after the tabs are built. Row 3 there
        // must then play from its URL, while row 3 of 语音知识 still opens payment.
        AppTestSupport.setPref("chongguanjiqiaopay", 9);
        ListView first = MediaScreens.findList(tabs, VideoSecondLayerFragment.VideoListAdapter.class, "闯关技巧");
        MediaScreens.clickRow(first, 3);
        assertEquals(Config.HOST + "video/chongguanjiqiao/langdu.mp4", playerUrl(tabs));

        MediaScreens.tap(tabs, "语音知识");
        MediaScreens.clickRow(MediaScreens.findList(tabs, VideoSecondLayerFragment.VideoListAdapter.class, "语音知识"), 3);
        AppTestSupport.follow(tabs, ActivityPay.class);
    }

    @Test
    public void introVideoPausesResumesSeeksAndDrivesItsBar() throws Exception {
        List<ShadowMediaPlayer> players = MediaScreens.recordPlayers();
        ActivityWebViewCeshijieshao intro = MediaScreens.openIntroVideo();
        ShadowMediaPlayer media = players.get(players.size() - 1);
        ImageButton button = (ImageButton) intro.findViewById(R.id.btnPause);
        SeekBar bar = (SeekBar) intro.findViewById(R.id.skbProgress);

        // The first press starts playback. prepareDevice gives every source a 3000 ms duration, so
        // 1100 ms of looper time is about 37 % of the way; the bar must therefore read between 30
        // and 40.
        button.performClick();
        AppTestSupport.idleFor(1100);
        assertEquals(State.STARTED, media.getState());
        assertTrue("bar at " + bar.getProgress(), bar.getProgress() >= 30 && bar.getProgress() <= 40);

        button.performClick();
        AppTestSupport.idleFor(500);
        assertEquals(State.PAUSED, media.getState());
        // This is the position while paused; after resuming, the position must not be lower.
        int pausedAt = media.getCurrentPositionRaw();
        button.performClick();
        AppTestSupport.idleFor(100);
        assertEquals(State.STARTED, media.getState());
        assertTrue(media.getCurrentPositionRaw() >= pausedAt);

        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        // Drives the listener as a user's drag would: start tracking, set 50, stop tracking. 50 %
        // of 3000 ms is 1500, and the 10 ms of looper time may add a little playback, so the check
        // accepts 1500 to 1599.
        seek.onStartTrackingTouch(bar);
        bar.setProgress(50);
        seek.onStopTrackingTouch(bar);
        AppTestSupport.idleFor(10);
        int at = media.getCurrentPositionRaw();
        assertTrue("at " + at, at >= 1500 && at < 1600);

        // Pressing back must release the player, which leaves it in the END state.
        intro.onBackPressed();
        assertEquals(State.END, media.getState());
    }
}
