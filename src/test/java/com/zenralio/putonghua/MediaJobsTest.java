/*
 * Tests the user-level media jobs, going from the launcher to the tab screen. These are: opening a
 * book and a section page from the 教材 tab, downloading a video into Config.g_strCachePath and
 * playing it full screen from there, recovering after failed downloads, playing the intro video,
 * and sending locked items to ActivityPay. Screens are reached through AppTestSupport and
 * MediaScreens. Results are read from Robolectric shadows (toasts, started intents, media players,
 * WebView URLs) and from the cache files and StandInServer's access log.
 */
package com.zenralio.putonghua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import standin.StandInServer;

/** The jobs of the 教材 tab, the 视频 tab and the test-introduction video, each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * g_VideoTabIndex is static and survives between tests in the same JVM. Resetting it keeps a
     * tab chosen by an earlier test from carrying over.
     */
    @Before
    public void freshProcess() {
        ConfigVideo.g_VideoTabIndex = 0;
    }

    @Test
    public void bookListOpensSectionListAndSectionPage() throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        MediaScreens.tap(tabs, "教材");
        ListView books = MediaScreens.findList(tabs, TextListAdapter.class, null);
        assertEquals(18, books.getCount());

        // Row 1 opens its sections with only firststart set in the prefs. Row 2, by contrast,
        // opens payment in unpaidVideoAndBookOpenPayment.
        MediaScreens.clickRow(books, 1);
        TextReadManagerListActivity sections = AppTestSupport.follow(tabs, TextReadManagerListActivity.class);
        assertEquals("普通话概述", AppTestSupport.title(sections));
        ListView list = (ListView) sections.findViewById(R.id.list);
        assertEquals(2, list.getCount());

        // Row 1 of the two sections is the second section, so the page loaded is 2.2.html.
        MediaScreens.clickRow(list, 1);
        ActivityWebViewTextRead page = AppTestSupport.follow(sections, ActivityWebViewTextRead.class);
        assertEquals("2、汉语拼音方案", AppTestSupport.title(page));
        assertEquals("http://app.example/putonghua/textread/2.2.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void videoDownloadsToCacheAndPlaysFullScreenFromIt() throws Exception {
        // Recording starts before any player screen is built. After the click, the newest entry in
        // the list is taken as the full-screen player.
        List<ShadowMediaPlayer> players = MediaScreens.recordPlayers();
        TabMainActivity tabs = AppTestSupport.startToTabs();
        ListView list = MediaScreens.findList(tabs, VideoSecondLayerFragment.VideoListAdapter.class, "闯关技巧");
        // The list holds one more row than the first tab's video titles, so video rows start at
        // position 1.
        assertEquals(1 + ConfigVideo.g_video_arrList[0].length, list.getCount());

        // The cache name joins the tab folder name and the file name with no separator, giving
        // chongguanjiqiaodanyinjie.mp4 directly under the cache path.
        String cached = Config.g_strCachePath + "chongguanjiqiao" + "danyinjie.mp4";
        View row = AppTestSupport.row(list, 1);
        // The gray mark goes with a video that is not in the cache; after the download the same
        // row must show the blue mark.
        assertEquals(R.drawable.icon_download_gray, AppTestSupport.image(row, R.id.btn_download));
        row.findViewById(R.id.btn_download).performClick();
        // The progress ring lives in the list's parent layout, not in the row, and it must be
        // visible as soon as the click starts the download.
        View progress = ((View) list.getParent()).findViewById(R.id.rl_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Waits up to 10 s of wall-clock time for the completion toast while background download
        // work posts back to the main looper.
        assertTrue(AppTestSupport.idleUntil(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The whole download must reach the cache: exactly 2500 bytes.
        assertEquals(2500, new File(cached).length());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        // The ring's private mProgress must end at 100, even though the ring is hidden again.
        assertEquals(100, AppTestSupport.ringProgress(progress.findViewById(R.id.roundProgressBar)));
        // row() asks the adapter for a new view, so the mark is read as it is drawn now, not from
        // the row captured before the download.
        assertEquals(R.drawable.icon_download_blue, AppTestSupport.image(AppTestSupport.row(list, 1), R.id.btn_download));

        // Clicking the row, which is now cached, must hand the player the cache file rather than
        // the URL.
        MediaScreens.clickRow(list, 1);
        JCFullScreenActivity player = AppTestSupport.follow(tabs, JCFullScreenActivity.class);
        AppTestSupport.idleFor(100);
        assertEquals("第一题 读单音节字词", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        ShadowMediaPlayer media = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(cached), media.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
    }

    @Test
    public void failedVideoDownloadSaysSoHidesItsRingAndCanBeTriedAgain() throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        ListView list = MediaScreens.findList(tabs, VideoSecondLayerFragment.VideoListAdapter.class, "闯关技巧");
        View progress = ((View) list.getParent()).findViewById(R.id.rl_progress);
        // the server first sends the video with no length, then has lost it (404)
        File unsized = new File(StandInServer.feedbackFile().getAbsoluteFile().getParentFile(), "unsized");
        File video = new File(unsized, "putonghua/video/chongguanjiqiao/danyinjie.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        File lost = new File(unsized.getParentFile(), "lost");
        lost.mkdirs();
        try {
            // Each round must show the ring, end with the failure toast within 5 s, hide the ring
            // again, and add exactly one request to the access log. This shows the app neither
            // retries on its own nor fails without asking the server.
            for (File content : new File[] {unsized, lost}) {
                System.setProperty("standin.content", content.getPath());
                // Clearing toasts keeps an older toast with the same text from satisfying the
                // wait.
                ShadowToast.reset();
                int asked = AppTestSupport.serverLog().size();
                AppTestSupport.row(list, 1).findViewById(R.id.btn_download).performClick();
                assertEquals(View.VISIBLE, progress.getVisibility());
                assertTrue(AppTestSupport.idleUntil(() -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
                assertEquals(View.INVISIBLE, progress.getVisibility());
                assertEquals(asked + 1, AppTestSupport.serverLog().size());
            }
        } finally {
            // Clearing the property in finally restores the default content for the retry below
            // and for later tests, even when an assertion has failed.
            System.clearProperty("standin.content");
        }
        // After both failures, the same button must still start a download that delivers the full
        // file, so a failed try leaves nothing that blocks a new one.
        AppTestSupport.row(list, 1).findViewById(R.id.btn_download).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(2500, new File(Config.g_strCachePath + "chongguanjiqiao" + "danyinjie.mp4").length());
    }

    @Test
    public void introVideoPlaysFromPersonalCenter() throws Exception {
        List<ShadowMediaPlayer> players = MediaScreens.recordPlayers();
        ActivityWebViewCeshijieshao intro = MediaScreens.openIntroVideo();

        ShadowMediaPlayer media = players.get(players.size() - 1);
        // The intro video is given to the player as a Config.HOST URL, not as a cache path.
        assertEquals(DataSource.toDataSource(Config.HOST + "textread/putonghuakaoshijishiceshiyanshi.mp4"),
                media.getDataSource());
        // After one btnPause click and 100 ms of looper time, the player must be STARTED;
        // introVideoPausesResumesSeeksAndDrivesItsBar covers the later presses.
        intro.findViewById(R.id.btnPause).performClick();
        AppTestSupport.idleFor(100);
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
    }

    @Test
    public void unpaidVideoAndBookOpenPayment() throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        ListView videos = MediaScreens.findList(tabs, VideoSecondLayerFragment.VideoListAdapter.class, "闯关技巧");
        // Row 3 of the first video tab is locked while its pay key is unset, so the click starts
        // ActivityPay instead of the player.
        MediaScreens.clickRow(videos, 3);
        AppTestSupport.follow(tabs, ActivityPay.class);

        MediaScreens.tap(tabs, "教材");
        // Row 2 of the book list is locked in the same way; row 1 opens freely in
        // bookListOpensSectionListAndSectionPage.
        MediaScreens.clickRow(MediaScreens.findList(tabs, TextListAdapter.class, null), 2);
        AppTestSupport.follow(tabs, ActivityPay.class);
    }
}
