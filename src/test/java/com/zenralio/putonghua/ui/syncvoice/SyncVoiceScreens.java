package com.zenralio.putonghua.ui.syncvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.BusinessListActivity;
import com.zenralio.putonghua.MainActivity;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.SyncVoiceListAdapter;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.config.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** What a user sees and touches on the 听力 tab and its screens. */
final class SyncVoiceScreens {
    static final String PAGES = "http://app.example/putonghua/textread/";

    private SyncVoiceScreens() {
    }

    /** Starts the app from its launcher and selects the 听力 tab. */
    static TabMainActivity listeningTab() throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        tap(tabs.findViewById(R.id.tabmain_indicator), "听力");
        return tabs;
    }

    /** The category list of the 听力 tab. */
    static ListView categoryList(Activity tabs) {
        ListView list = AppTestSupport.findList(tabs.getWindow().getDecorView(), SyncVoiceListAdapter.class);
        assertNotNull("no category list", list);
        return list;
    }

    static void clickRow(ListView list, int row) {
        AppTestSupport.clickRow(list, row, 10);
    }

    /** Starts the home screen of the other version, taps its 同步音频 tile, and opens a category's item list. */
    static SyncVoiceManagerListActivity otherHomeItemList(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.click(main.getWindow().getDecorView(), R.id.ll_tongbuyinpin);
        BusinessListActivity business = AppTestSupport.follow(main, BusinessListActivity.class);
        clickRow((ListView) business.findViewById(R.id.list), row);
        return AppTestSupport.follow(business, SyncVoiceManagerListActivity.class);
    }

    /** Taps a category row of the 听力 tab and follows the screen it opens. */
    static <T extends Activity> T openCategory(TabMainActivity tabs, int row, Class<T> screen) {
        clickRow(categoryList(tabs), row);
        return AppTestSupport.follow(tabs, screen);
    }

    static void tap(View root, String text) {
        AppTestSupport.tap(root, text, 10);
    }

    static boolean progressShown(View root) {
        return root.findViewById(R.id.rl_progress).getVisibility() == View.VISIBLE;
    }

    /** Presses play on an item not yet cached: the ring shows before the download can end, then it plays and the ring is full. */
    static void downloadAndPlay(View root, MediaPlayer player) throws Exception {
        root.findViewById(R.id.ib_play).performClick();
        assertTrue(progressShown(root));
        assertTrue(AppTestSupport.idleUntil(player::isPlaying, 5000));
        assertEquals(100, AppTestSupport.ringProgress(root.findViewById(R.id.roundProgressBar)));
    }

    /** Drags the seek bar's thumb to the position and lets go. */
    static void seek(View root, int ms) {
        SeekBar bar = (SeekBar) root.findViewById(R.id.seekbar);
        bar.setProgress(ms);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppTestSupport.idleFor(10);
    }

    static int seekBar(View root) {
        return ((SeekBar) root.findViewById(R.id.seekbar)).getProgress();
    }

    /** Presses play and waits until the player plays, downloading first if needed. */
    static void playAndWait(View root, MediaPlayer player) throws InterruptedException {
        AppTestSupport.click(root, R.id.ib_play);
        assertTrue("does not play", AppTestSupport.idleUntil(player::isPlaying, 5000));
    }

    /** Whether the player plays the cached copy of the audio file. */
    static boolean isSource(MediaPlayer player, String name) {
        return AppTestSupport.isSource(player, Config.g_strCachePath + name);
    }

    /** How often the stand-in server was asked for the audio file. */
    static int downloads(String name) {
        return (int) AppTestSupport.serverLog().stream().filter(line -> line.endsWith("/putonghua/syncvoice/" + name)).count();
    }

    /** Presses play on an item whose download fails: the ring shows, then hides with a message, and the server was asked once. */
    static void downloadFails(View root, String name) throws Exception {
        int before = downloads(name);
        ShadowToast.reset();
        root.findViewById(R.id.ib_play).performClick();
        assertTrue(progressShown(root));
        assertTrue("the ring stays", AppTestSupport.idleUntil(() -> !progressShown(root), 5000));
        assertEquals("文件下载失败", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(before + 1, downloads(name));
    }

    /** An audio file that the stand-in server holds empty, so it sends it chunked, with no content length. */
    static File emptyOnServer(String name) throws IOException {
        File file = new File(System.getProperty("standin.content", "stubs/content"), "putonghua/syncvoice/" + name);
        file.createNewFile();
        file.deleteOnExit();
        return file;
    }

    /** Turns the device to landscape: Android makes the screen anew. */
    static <T extends Activity> T turn(ActivityController<T> screen) {
        RuntimeEnvironment.setQualifiers("+land");
        screen.recreate();
        AppTestSupport.idleFor(10);
        return screen.get();
    }
}
