/*
 * Tests of the 听力 tab that go from the launcher through the app's own screens, each starting with
 * listeningTab() and reaching a screen by tapping a category row, a page tab or an item row. They
 * check what the user sees: titles, tab counts, page texts, which html page is loaded, the play
 * button's image, the toast, and the player's source and position. Downloads are checked through a
 * per-name counter and the cache file. Some tests change the static
 * ConfigSyncVoice.g_ArrSyncVoiceUrl to point an item at a missing or empty file and put the names
 * back in finally. The paid categories are opened only after the syncvoicepay preference is
 * written.
 */
package com.zenralio.putonghua.ui.syncvoice;

import static com.zenralio.putonghua.AppTestSupport.click;
import static com.zenralio.putonghua.AppTestSupport.image;
import static com.zenralio.putonghua.AppTestSupport.loaded;
import static com.zenralio.putonghua.AppTestSupport.row;
import static com.zenralio.putonghua.AppTestSupport.shownPage;
import static com.zenralio.putonghua.AppTestSupport.tabCount;
import static com.zenralio.putonghua.AppTestSupport.text;
import static com.zenralio.putonghua.AppTestSupport.title;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.PAGES;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.categoryList;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.clickRow;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.downloadAndPlay;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.downloadFails;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.downloads;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.emptyOnServer;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.isSource;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.listeningTab;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.openCategory;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.otherHomeItemList;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.playAndWait;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.progressShown;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.seek;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.seekBar;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigSyncVoice;
import com.zenralio.putonghua.ui.pay.ActivityPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The jobs of the 听力 tab, each from the launcher through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class SyncVoiceJobsTest {

    /**
     * Category row 0 is the local category with three page tabs, and row 3 is the web category.
     * Tapping a tab sets ConfigSyncVoice.g_SyncVoiceSubIndex to that tab's index and stops the
     * player.
     */
    @Test
    public void categoryPagesShowTheirTextsOrPagesAndPagingResetsThePlayer() throws Exception {
        TabMainActivity tabs = listeningTab();
        SyncVoiceLocalActivity local = openCategory(tabs, 0, SyncVoiceLocalActivity.class);
        assertEquals("声母听读", title(local));
        assertEquals(3, tabCount(local, R.id.moretab_indicator));
        View page = shownPage(local);
        assertEquals("双唇音与唇齿音", text(page, R.id.tv_title));
        assertEquals("b p m f", text(page, R.id.tv_title_sub));
        assertTrue(text(page, R.id.tv_introduce).startsWith("爸爸　宝贝　北边"));
        // Playback is started on the first page, so the checks after the tab switch show that
        // paging leaves the player stopped and the button back on its play image.
        playAndWait(page, local.mPlayer);

        // Each tab shows its page's sub title, so "g k h" is the third tab, which gives index 2.
        tap(local.findViewById(R.id.moretab_indicator), "g k h");
        assertEquals(2, ConfigSyncVoice.g_SyncVoiceSubIndex);
        assertFalse(local.mPlayer.isPlaying());
        page = shownPage(local);
        assertEquals("舌根音", text(page, R.id.tv_title));
        assertEquals(R.drawable.btn_syncvoice_play, image(page, R.id.ib_play));
        playAndWait(page, local.mPlayer);
        // After the switch the source is the third item's file, so the player follows the page
        // that is shown and not the one played before.
        assertTrue(isSource(local.mPlayer, "tingli_shengmu_3.mp3"));
        local.onBackPressed();

        // Category 3 is opened only after this preference write; anUnpaidCategoryOpensThePayment
        // shows that an unpaid row leads to ActivityPay instead.
        AppTestSupport.setPref("syncvoicepay", 9);
        SyncVoiceWebActivity web = openCategory(tabs, 3, SyncVoiceWebActivity.class);
        assertEquals("短文听读", title(web));
        assertEquals(3, tabCount(web, R.id.moretab_indicator));
        // Page URLs are PAGES plus a 1-based file name, while the sub index is 0-based. For
        // example, the tab 雨后 gives index 1 and loads tingli_duanwen_2.html.
        assertEquals(PAGES + "tingli_duanwen_1.html", loaded(shownPage(web)));
        tap(web.findViewById(R.id.moretab_indicator), "雨后");
        assertEquals(1, ConfigSyncVoice.g_SyncVoiceSubIndex);
        assertEquals(PAGES + "tingli_duanwen_2.html", loaded(shownPage(web)));
        web.onBackPressed();
    }

    /**
     * The first press on a page whose file is not cached fetches it, with a progress ring and a
     * toast. The second press, after the track has ended, plays the same file again without
     * fetching it.
     */
    @Test
    public void firstPlayDownloadsWithProgressThenTheCacheServesTheSecond() throws Exception {
        TabMainActivity tabs = listeningTab();
        SyncVoiceLocalActivity local = openCategory(tabs, 0, SyncVoiceLocalActivity.class);
        View page = shownPage(local);
        String name = "tingli_shengmu_1.mp3";
        // The count is taken before the press and compared as a difference, because earlier tests
        // may already have fetched this name.
        int before = downloads(name);

        downloadAndPlay(page, local.mPlayer);
        assertFalse(progressShown(page));
        assertEquals("文件下载完成", ShadowToast.getTextOfLatestToast());
        // The cache file is g_strCachePath plus the item name, and its length must equal the stub
        // file the server sends, so the whole file was stored.
        File cached = new File(Config.g_strCachePath + name);
        assertEquals(new File("stubs/content/putonghua/syncvoice/" + name).length(), cached.length());
        // A name plus "_tmp" must not remain beside the cached file once the download has
        // finished.
        assertFalse(new File(cached.getPath() + "_tmp").exists());
        assertTrue(isSource(local.mPlayer, name));
        assertEquals(R.drawable.btn_syncvoice_pause, image(page, R.id.ib_play));
        assertEquals(before + 1, downloads(name));

        // 3100 ms lets the track run out; playPausesResumesAndSeeks shows that 2500 ms plus 600 ms
        // is already past its end.
        AppTestSupport.idleFor(3100);
        assertFalse(local.mPlayer.isPlaying());
        // The count stays at before + 1 and no ring shows, so this press is served from the cache.
        click(page, R.id.ib_play);
        assertFalse(progressShown(page));
        assertTrue(local.mPlayer.isPlaying());
        assertTrue(isSource(local.mPlayer, name));
        assertEquals(before + 1, downloads(name));
        local.onBackPressed();
    }

    /**
     * Download failures on the pages of the local and the web category: a 404, the same 404 again,
     * and a reply with no content length. A good download then shows the page still works.
     */
    @Test
    public void aFailedDownloadHidesTheRingWithAMessageAndTheNextPressAsksAgain() throws Exception {
        TabMainActivity tabs = listeningTab();
        SyncVoiceLocalActivity local = openCategory(tabs, 0, SyncVoiceLocalActivity.class);
        View page = shownPage(local);
        // The slots changed below and this file are restored in finally, so a failing assertion
        // does not leave later tests with the substituted names.
        File empty = emptyOnServer("tingli_empty.mp3");
        try {
            // an item the server lacks (404), twice, then one it sends without a content length
            ConfigSyncVoice.g_ArrSyncVoiceUrl[0][0] = "tingli_missing.mp3";
            // The second call with the same missing name checks that the press after a failure
            // asks the server again rather than giving up.
            downloadFails(page, "tingli_missing.mp3");
            downloadFails(page, "tingli_missing.mp3");
            ConfigSyncVoice.g_ArrSyncVoiceUrl[0][0] = "tingli_empty.mp3";
            downloadFails(page, "tingli_empty.mp3");
            ConfigSyncVoice.g_ArrSyncVoiceUrl[0][0] = "tingli_shengmu_1.mp3";
            // The real name is put back before this call, so the same page plays normally after
            // three failures.
            downloadAndPlay(page, local.mPlayer);
            local.onBackPressed();

            // the web pages: one track after another, then failing ones
            AppTestSupport.setPref("syncvoicepay", 9);
            SyncVoiceWebActivity web = openCategory(tabs, 3, SyncVoiceWebActivity.class);
            downloadAndPlay(shownPage(web), web.mPlayer);
            tap(web.findViewById(R.id.moretab_indicator), "雨后");
            downloadAndPlay(shownPage(web), web.mPlayer);
            assertTrue(isSource(web.mPlayer, "tingli_duanwen_2.mp3"));
            tap(web.findViewById(R.id.moretab_indicator), "老街");
            // The slot [3][2] is category 3 and item 2, which is the page of the 老街 tab that was
            // just selected.
            ConfigSyncVoice.g_ArrSyncVoiceUrl[3][2] = "tingli_missing.mp3";
            downloadFails(shownPage(web), "tingli_missing.mp3");
            ConfigSyncVoice.g_ArrSyncVoiceUrl[3][2] = "tingli_empty.mp3";
            downloadFails(shownPage(web), "tingli_empty.mp3");
            web.onBackPressed();
        } finally {
            // These are the names the two slots held before the test, so other tests see the
            // normal items.
            ConfigSyncVoice.g_ArrSyncVoiceUrl[0][0] = "tingli_shengmu_1.mp3";
            ConfigSyncVoice.g_ArrSyncVoiceUrl[3][2] = "tingli_duanwen_3.mp3";
            empty.delete();
        }
    }

    /**
     * The same failure sequence on the single-item screens: the local detail reached through the
     * other home's item list for category 2, and the web detail through tab row 5.
     */
    @Test
    public void theItemScreensReportAFailedDownloadAndAskAgainOnTheNextPress() throws Exception {
        TabMainActivity tabs = listeningTab();
        File empty = emptyOnServer("tingli_empty.mp3");
        try {
            SyncVoiceManagerListActivity list = otherHomeItemList(2);
            clickRow((ListView) list.findViewById(R.id.list), 0);
            SyncVoiceLocalDetail local = AppTestSupport.follow(list, SyncVoiceLocalDetail.class);
            View root = local.getWindow().getDecorView();
            // Slot [2][0] belongs to row 0 of category 2, the row just clicked.
            ConfigSyncVoice.g_ArrSyncVoiceUrl[2][0] = "tingli_missing.mp3";
            downloadFails(root, "tingli_missing.mp3");
            downloadFails(root, "tingli_missing.mp3");
            ConfigSyncVoice.g_ArrSyncVoiceUrl[2][0] = "tingli_empty.mp3";
            downloadFails(root, "tingli_empty.mp3");
            local.onBackPressed();

            AppTestSupport.setPref("syncvoicepay", 9);
            // Row 5 opens an item list instead of a paged screen, and it needs the preference
            // written above.
            list = openCategory(tabs, 5, SyncVoiceManagerListActivity.class);
            clickRow((ListView) list.findViewById(R.id.list), 0);
            SyncVoiceWebDetail web = AppTestSupport.follow(list, SyncVoiceWebDetail.class);
            root = web.getWindow().getDecorView();
            ConfigSyncVoice.g_ArrSyncVoiceUrl[5][0] = "tingli_missing.mp3";
            downloadFails(root, "tingli_missing.mp3");
            downloadFails(root, "tingli_missing.mp3");
            ConfigSyncVoice.g_ArrSyncVoiceUrl[5][0] = "tingli_empty.mp3";
            downloadFails(root, "tingli_empty.mp3");
            // The real name is put back inside the try so the download that follows succeeds. The
            // finally block covers the case where an assertion fails earlier.
            ConfigSyncVoice.g_ArrSyncVoiceUrl[5][0] = "tingli_shuohua_1.mp3";
            downloadAndPlay(root, web.mPlayer);
            web.onBackPressed();
        } finally {
            ConfigSyncVoice.g_ArrSyncVoiceUrl[2][0] = "tingli_shengdiao_1.mp3";
            ConfigSyncVoice.g_ArrSyncVoiceUrl[5][0] = "tingli_shuohua_1.mp3";
            empty.delete();
        }
    }

    /**
     * Pause keeps the position, resume continues within 20 ms of it, and a seek near the end lets
     * the track finish and resets the button.
     */
    @Test
    public void playPausesResumesAndSeeks() throws Exception {
        TabMainActivity tabs = listeningTab();
        SyncVoiceLocalActivity local = openCategory(tabs, 0, SyncVoiceLocalActivity.class);
        View page = shownPage(local);
        playAndWait(page, local.mPlayer);
        AppTestSupport.idleFor(1000);
        // The seek bar is polled for up to 3000 ms instead of being read straight after the idle,
        // so the check does not depend on when its updates run.
        assertTrue(AppTestSupport.idleUntil(() -> seekBar(page) >= 1000, 3000));

        click(page, R.id.ib_play);
        assertFalse(local.mPlayer.isPlaying());
        assertEquals(R.drawable.btn_syncvoice_play, image(page, R.id.ib_play));
        // The position is read after the pause and again after 1000 ms idle; it must not move.
        int at = local.mPlayer.getCurrentPosition();
        AppTestSupport.idleFor(1000);
        assertEquals(at, local.mPlayer.getCurrentPosition());

        click(page, R.id.ib_play);
        assertTrue(local.mPlayer.isPlaying());
        assertEquals(R.drawable.btn_syncvoice_pause, image(page, R.id.ib_play));
        assertEquals(at, local.mPlayer.getCurrentPosition(), 20);

        // A seek to 2500 ms leaves too little of the track for 600 ms of play, so the player stops
        // and the button shows play again.
        seek(page, 2500);
        assertEquals(2500, local.mPlayer.getCurrentPosition(), 20);
        AppTestSupport.idleFor(600);
        assertFalse(local.mPlayer.isPlaying());
        assertEquals(R.drawable.btn_syncvoice_play, image(page, R.id.ib_play));
        local.onBackPressed();
    }

    /**
     * Category 5's item list has three rows. Clicking row 1 opens the web detail on the second
     * item, and the next and previous buttons step through the items with a toast at each end.
     */
    @Test
    public void itemListOpensTheWebDetailWithPreviousAndNext() throws Exception {
        TabMainActivity tabs = listeningTab();
        AppTestSupport.setPref("syncvoicepay", 9);
        SyncVoiceManagerListActivity list = openCategory(tabs, 5, SyncVoiceManagerListActivity.class);
        assertEquals("说话示范", title(list));
        ListView rows = (ListView) list.findViewById(R.id.list);
        assertEquals(3, rows.getAdapter().getCount());
        clickRow(rows, 1);
        SyncVoiceWebDetail detail = AppTestSupport.follow(list, SyncVoiceWebDetail.class);
        assertEquals("说话示范 我喜欢的季节", title(detail));
        View root = detail.getWindow().getDecorView();
        // Row 1 maps to sub index 1, so the page is tingli_shuohua_2.html and its title is the
        // category name plus the item name.
        assertEquals(PAGES + "tingli_shuohua_2.html", loaded(root));

        click(root, R.id.ib_next);
        assertEquals("说话示范 难忘的旅行", title(detail));
        assertEquals(PAGES + "tingli_shuohua_3.html", loaded(root));
        // At the last item, next shows the toast and the index stays at 2 instead of going past
        // the end.
        click(root, R.id.ib_next);
        assertEquals("已经到最后一个，谢谢！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ConfigSyncVoice.g_SyncVoiceSubIndex);

        // Two presses go from index 2 to 0, and the third press meets the first item's toast while
        // the index stays at 0.
        click(root, R.id.ib_pre);
        click(root, R.id.ib_pre);
        assertEquals("说话示范 我的家乡", title(detail));
        assertEquals(PAGES + "tingli_shuohua_1.html", loaded(root));
        click(root, R.id.ib_pre);
        assertEquals("已经到第一个，谢谢！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ConfigSyncVoice.g_SyncVoiceSubIndex);

        // After the steps the player takes the file of the item now shown, index 0, which is
        // tingli_shuohua_1.mp3.
        playAndWait(root, detail.mPlayer);
        assertTrue(isSource(detail.mPlayer, "tingli_shuohua_1.mp3"));
        detail.onBackPressed();
    }

    /**
     * The local detail reached from the other home's business list for category 2 also steps with
     * next and previous and shows a toast at both ends.
     */
    @Test
    public void localDetailThroughTheBusinessListWithPreviousAndNext() throws Exception {
        listeningTab();
        SyncVoiceManagerListActivity list = otherHomeItemList(2);
        assertEquals("声调听读", title(list));
        clickRow((ListView) list.findViewById(R.id.list), 0);
        SyncVoiceLocalDetail detail = AppTestSupport.follow(list, SyncVoiceLocalDetail.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("四声练习", title(detail));
        assertEquals("阴平　阳平　上声　去声", text(root, R.id.tv_title_sub));
        click(root, R.id.ib_pre);
        assertEquals("已经到第一个，谢谢！", ShadowToast.getTextOfLatestToast());

        click(root, R.id.ib_next);
        assertEquals("上声变调", text(root, R.id.tv_title));
        // The second item has no sub title, so its view is GONE rather than left showing the
        // previous text.
        assertEquals(View.GONE, root.findViewById(R.id.tv_title_sub).getVisibility());
        click(root, R.id.ib_next);
        assertEquals("声调绕口令", text(root, R.id.tv_title));
        assertTrue(text(root, R.id.tv_introduce).startsWith("小牛拉石榴"));
        click(root, R.id.ib_next);
        assertEquals("已经到最后一个，谢谢！", ShadowToast.getTextOfLatestToast());

        playAndWait(root, detail.mPlayer);
        assertTrue(isSource(detail.mPlayer, "tingli_shengdiao_3.mp3"));
        detail.onBackPressed();
    }

    /**
     * The tab lists seven categories. Row 0 is marked as a free trial and row 4 as paid. With no
     * payment preference written, tapping row 4 leads to ActivityPay.
     */
    @Test
    public void anUnpaidCategoryOpensThePayment() throws Exception {
        TabMainActivity tabs = listeningTab();
        ListView list = categoryList(tabs);
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("免费试用", text(row(list, 0), R.id.ItemTvRight));
        assertEquals("付费激活", text(row(list, 4), R.id.ItemTvRight));
        openCategory(tabs, 4, ActivityPay.class);
    }
}
