/*
 * Tests of the rules the 听力 screens depend on: a downloaded file is cached by item name and shared
 * between screens, a ringing call pauses playback, a screen that is recreated after a turn stops
 * its threads and releases its player, and the seek bar follows playback. Each test starts with
 * listeningTab() and compares the per-name download counters as differences. Paid categories are
 * opened after the syncvoicepay preference is written.
 */
package com.zenralio.putonghua.ui.syncvoice;

import static com.zenralio.putonghua.AppTestSupport.click;
import static com.zenralio.putonghua.AppTestSupport.image;
import static com.zenralio.putonghua.AppTestSupport.shownPage;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.clickRow;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.downloadAndPlay;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.downloads;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.isSource;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.listeningTab;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.openCategory;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.otherHomeItemList;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.playAndWait;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.progressShown;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.seek;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.seekBar;
import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.FragmentListPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The rules the 听力 jobs rest on: the cache by item name, incoming calls, the seek bar. */
@RunWith(RobolectricTestRunner.class)
public class SyncVoiceRulesTest {

    /**
     * The first item is fetched on category 3's paged screen. The detail screen for the same
     * category, reached from the other home, then plays it with no fetch and fetches only the
     * second item.
     */
    @Test
    public void anItemDownloadedOnceIsPlayedFromTheCacheOnEveryScreen() throws Exception {
        TabMainActivity tabs = listeningTab();
        AppTestSupport.setPref("syncvoicepay", 9);
        int first = downloads("tingli_duanwen_1.mp3");
        int second = downloads("tingli_duanwen_2.mp3");
        SyncVoiceWebActivity web = openCategory(tabs, 3, SyncVoiceWebActivity.class);
        View page = shownPage(web);
        downloadAndPlay(page, web.mPlayer);
        assertFalse(progressShown(page));
        assertTrue(isSource(web.mPlayer, "tingli_duanwen_1.mp3"));
        assertEquals(first + 1, downloads("tingli_duanwen_1.mp3"));
        web.onBackPressed();

        // the same category's item list, where the cache holds the first item only
        SyncVoiceManagerListActivity list = otherHomeItemList(3);
        clickRow((ListView) list.findViewById(R.id.list), 0);
        SyncVoiceWebDetail detail = AppTestSupport.follow(list, SyncVoiceWebDetail.class);
        View root = detail.getWindow().getDecorView();
        // A plain click, without the download helper, plays at once with no ring, so the file
        // cached by the other screen is used.
        click(root, R.id.ib_play);
        assertFalse(progressShown(root));
        assertTrue(detail.mPlayer.isPlaying());
        assertTrue(isSource(detail.mPlayer, "tingli_duanwen_1.mp3"));

        // Next stops the current track. The second item is not cached, so it is fetched: its
        // counter rises by one while the first item's counter stays at first + 1.
        click(root, R.id.ib_next);
        assertFalse(detail.mPlayer.isPlaying());
        downloadAndPlay(root, detail.mPlayer);
        assertTrue(isSource(detail.mPlayer, "tingli_duanwen_2.mp3"));
        assertEquals(second + 1, downloads("tingli_duanwen_2.mp3"));
        assertEquals(first + 1, downloads("tingli_duanwen_1.mp3"));
        detail.onBackPressed();
    }

    /**
     * About 800 ms into playback, a ringing call pauses the player and resets the button. A play
     * press then resumes within 20 ms of where it stopped.
     */
    @Test
    public void anIncomingCallPausesThePageAndPlayResumesWhereItStopped() throws Exception {
        TabMainActivity tabs = listeningTab();
        SyncVoiceLocalActivity local = openCategory(tabs, 0, SyncVoiceLocalActivity.class);
        View page = shownPage(local);
        playAndWait(page, local.mPlayer);
        AppTestSupport.idleFor(800);

        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Setting the call state through the shadow makes the 10 ms idle run the screen's call
        // handling, and that handling must pause the player.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        AppTestSupport.idleFor(10);
        assertFalse(local.mPlayer.isPlaying());
        assertEquals(R.drawable.btn_syncvoice_play, image(page, R.id.ib_play));
        int at = local.mPlayer.getCurrentPosition();
        assertTrue(at >= 800);

        click(page, R.id.ib_play);
        assertTrue(local.mPlayer.isPlaying());
        assertEquals(at, local.mPlayer.getCurrentPosition(), 20);
        local.onBackPressed();
    }

    /**
     * For the paged screen, the web detail and the local detail in turn, the test recreates the
     * screen through its controller. It then checks that the old instance's threads end and its
     * player is released (END), that call events do not reach the old player, and that the new
     * instance plays.
     */
    @Test
    public void aTurnedScreenLetsGoOfItsThreadsPlayerAndCallsAndPlaysAnew() throws Exception {
        TabMainActivity tabs = listeningTab();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);

        clickRow(SyncVoiceScreens.categoryList(tabs), 0);
        ActivityController<SyncVoiceLocalActivity> pages = AppTestSupport.followController(tabs, SyncVoiceLocalActivity.class);
        SyncVoiceLocalActivity local = pages.get();
        playAndWait(shownPage(local), local.mPlayer);
        // The fragment of page 0 is taken before the turn so its delaythread can still be checked
        // afterwards.
        SyncVoiceLocalFragment page = (SyncVoiceLocalFragment) ((FragmentListPageAdapter) ((ViewPager) local
                .findViewById(R.id.moretab_viewPager)).getAdapter()).getItem(0);
        // as on a device, a released player throws
        shadowOf(local.mPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        SyncVoiceLocalActivity turned = turn(pages);
        // The 1000 ms limit on join makes a thread that does not stop fail the assertion below
        // instead of hanging the test.
        page.delaythread.join(1000);
        assertFalse(page.delaythread.isAlive());
        // A call that rings and then ends is sent after the turn. Any listener left on the old
        // screen would now be working on a released player.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        playAndWait(shownPage(turned), turned.mPlayer);
        turned.onBackPressed();

        AppTestSupport.setPref("syncvoicepay", 9);
        SyncVoiceManagerListActivity list = openCategory(tabs, 5, SyncVoiceManagerListActivity.class);
        clickRow((ListView) list.findViewById(R.id.list), 0);
        ActivityController<SyncVoiceWebDetail> screen = AppTestSupport.followController(list, SyncVoiceWebDetail.class);
        SyncVoiceWebDetail detail = screen.get();
        playAndWait(detail.getWindow().getDecorView(), detail.mPlayer);
        shadowOf(detail.mPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        SyncVoiceWebDetail turnedDetail = turn(screen);
        detail.downloadthread.join(1000);
        detail.delaythread.join(1000);
        assertFalse(detail.downloadthread.isAlive() || detail.delaythread.isAlive());
        // END is the shadow state of a released player, so the old detail screen gave up its
        // player when it was recreated.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(detail.mPlayer).getState());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        playAndWait(turnedDetail.getWindow().getDecorView(), turnedDetail.mPlayer);
        turnedDetail.onBackPressed();

        list = otherHomeItemList(2);
        clickRow((ListView) list.findViewById(R.id.list), 0);
        ActivityController<SyncVoiceLocalDetail> item = AppTestSupport.followController(list, SyncVoiceLocalDetail.class);
        SyncVoiceLocalDetail localDetail = item.get();
        playAndWait(localDetail.getWindow().getDecorView(), localDetail.mPlayer);
        shadowOf(localDetail.mPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        SyncVoiceLocalDetail turnedLocal = turn(item);
        localDetail.downloadthread.join(1000);
        localDetail.delaythread.join(1000);
        assertFalse(localDetail.downloadthread.isAlive() || localDetail.delaythread.isAlive());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(localDetail.mPlayer).getState());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        // Here the call is left ringing before the new screen is played, unlike the two cases
        // above.
        playAndWait(turnedLocal.getWindow().getDecorView(), turnedLocal.mPlayer);
        turnedLocal.onBackPressed();
    }

    /**
     * Item 2 of category 6 is fetched and played. The seek bar must reach the playback position, a
     * seek made while paused must set the exact position, and the track must end about 2600 ms
     * after resuming from 500 ms.
     */
    @Test
    public void theDetailSeekBarFollowsPlaybackPausesAndSeeks() throws Exception {
        TabMainActivity tabs = listeningTab();
        AppTestSupport.setPref("syncvoicepay", 9);
        SyncVoiceManagerListActivity list = openCategory(tabs, 6, SyncVoiceManagerListActivity.class);
        clickRow((ListView) list.findViewById(R.id.list), 2);
        SyncVoiceWebDetail detail = AppTestSupport.follow(list, SyncVoiceWebDetail.class);
        View root = detail.getWindow().getDecorView();
        playAndWait(root, detail.mPlayer);
        // The download toast confirms that this item was fetched and not already in the cache.
        assertEquals("文件下载完成", ShadowToast.getTextOfLatestToast());
        AppTestSupport.idleFor(1200);
        assertTrue(AppTestSupport.idleUntil(() -> seekBar(root) >= 1200, 3000));

        click(root, R.id.ib_play);
        assertFalse(detail.mPlayer.isPlaying());
        assertEquals(R.drawable.btn_syncvoice_play, image(root, R.id.ib_play));
        int at = detail.mPlayer.getCurrentPosition();
        // The seek is made while paused and gives exactly 500 ms, with no tolerance needed.
        // Resuming then starts before the paused position.
        seek(root, 500);
        assertEquals(500, detail.mPlayer.getCurrentPosition());
        click(root, R.id.ib_play);
        assertTrue(detail.mPlayer.isPlaying());
        assertTrue(at > detail.mPlayer.getCurrentPosition());

        // 500 ms plus 2600 ms is 3100 ms, past the track's end, so the player stops and the button
        // shows play.
        AppTestSupport.idleFor(2600);
        assertFalse(detail.mPlayer.isPlaying());
        assertEquals(R.drawable.btn_syncvoice_play, image(root, R.id.ib_play));
        detail.onBackPressed();
    }
}
