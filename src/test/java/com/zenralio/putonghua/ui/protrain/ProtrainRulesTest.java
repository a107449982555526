/*
 * Robolectric tests of the rules the 发音 screens keep between jobs. A take and its replay button
 * last only until the item changes; changing rows or leaving stops or releases the player and
 * recorder; next and previous refuse to pass either end with a toast; detail screens open on the
 * chosen row and step by their own row sizes; and call-state listening follows the shown page.
 * Screens are reached through ProtrainScreens, whose *Run helpers return an ActivityController so
 * that a test can drive pause, stop and destroy itself. State is read from the activities' mPlayer
 * and mRecorder fields through the media shadows.
 */
package com.zenralio.putonghua.ui.protrain;

import static com.zenralio.putonghua.AppTestSupport.click;
import static com.zenralio.putonghua.AppTestSupport.findText;
import static com.zenralio.putonghua.AppTestSupport.image;
import static com.zenralio.putonghua.AppTestSupport.isSource;
import static com.zenralio.putonghua.AppTestSupport.loaded;
import static com.zenralio.putonghua.AppTestSupport.shownPage;
import static com.zenralio.putonghua.AppTestSupport.text;
import static com.zenralio.putonghua.AppTestSupport.title;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.enabled;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.openDetail;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.openModule;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.openModuleRun;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.paidTabs;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.specialTraining;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.tap;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.trainingDetail;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.trainingDetailRun;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.BusinessListActivity;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigProTrain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

/** The rules the 发音 jobs rest on: replay follows the recording, paging and leaving stop, list ends. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowHostMediaRecorder.class)
public class ProtrainRulesTest {
    /**
     * The single take file every screen records into; tests check that it appears after a take and
     * disappears when the item or row changes.
     */
    private final File recording = new File(Config.getSDPath() + "/shengmutest.amr");

    @Test
    public void replayIsEnabledOnlyWhileTheRecordingExists() throws Exception {
        ProTrainDetailMingtishuohuaActivity shuohua =
                openDetail(paidTabs(), 6, 0, ProTrainDetailMingtishuohuaActivity.class);
        View screen = shuohua.getWindow().getDecorView();
        assertFalse(enabled(screen, R.id.iv_replay));

        click(screen, R.id.iv_record);
        AppTestSupport.idleFor(500);
        click(screen, R.id.iv_record);
        AppTestSupport.idleFor(3100);
        assertTrue(recording.exists());
        assertTrue(enabled(screen, R.id.iv_replay));
        assertTrue(enabled(screen, R.id.iv_play));

        // Moving to the next topic deletes the take and disables replay, so a take never carries
        // over to another item.
        tap(screen, "下一个");
        assertFalse(recording.exists());
        assertFalse(enabled(screen, R.id.iv_replay));
    }

    @Test
    public void changingTheRowOrLeavingStopsThePlayerAndTheRecorder() throws Exception {
        TabMainActivity tabs = paidTabs();
        ProtrainShengdiaoActivity shengdiao = openModule(tabs, 2, ProtrainShengdiaoActivity.class);
        ShadowMediaRecorder recorder = Shadow.extract(shengdiao.mRecorder);

        click(shownPage(shengdiao), R.id.iv_record);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        AppTestSupport.idleFor(500);
        // Row tabs are labelled with their row's first item, so this taps row 1 in the middle of a
        // recording; the recorder returns to its initial state and the partial take is deleted.
        tap(shengdiao.findViewById(R.id.moretab_tabhost), ConfigProTrain.g_ArrProTrainShengdiaoText[1][0]);
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
        assertFalse(recording.exists());
        // The row change is written to the shared ConfigProTrain.g_ProTrainSubIndex, and the item
        // tabs are rebuilt for row 1, which contains "从而".
        assertEquals(1, ConfigProTrain.g_ProTrainSubIndex);
        assertNotNull(findText(shengdiao.findViewById(R.id.moretab_indicator), "从而"));
        View page = shownPage(shengdiao);
        assertEquals(ConfigProTrain.g_ArrProTrainShengdiaoText[1][0], text(page, R.id.tv_item));
        assertFalse(enabled(page, R.id.iv_replay));

        click(page, R.id.iv_play);
        assertTrue(shengdiao.mPlayer.isPlaying());
        // Leaving by the back key while a sample plays finishes the screen and stops the sample.
        shengdiao.onBackPressed();
        assertTrue(shengdiao.isFinishing());
        assertFalse(shengdiao.mPlayer.isPlaying());

        // A detail screen left by back while recording releases its recorder outright, ending in
        // STATE_RELEASED.
        ProTrainDetailDuanwenlangduActivity langdu = openDetail(tabs, 5, 0, ProTrainDetailDuanwenlangduActivity.class);
        ShadowMediaRecorder detailRecorder = Shadow.extract(langdu.mRecorder);
        click(langdu.getWindow().getDecorView(), R.id.iv_record);
        AppTestSupport.idleFor(500);
        langdu.onBackPressed();
        assertTrue(langdu.isFinishing());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, detailRecorder.getState());
    }

    @Test
    public void nextAndPreviousStopAtTheEndsWithAToast() throws Exception {
        TabMainActivity tabs = paidTabs();
        // Row 59 is the sixtieth and last 朗读 text: next shows the last-item toast and the title
        // stays at 60.
        ProTrainDetailDuanwenlangduActivity langdu = openDetail(tabs, 5, 59, ProTrainDetailDuanwenlangduActivity.class);
        tap(langdu.getWindow().getDecorView(), "下一个");
        assertEquals("已到最后一个，请点击上一个，谢谢", ShadowToast.getTextOfLatestToast());
        assertEquals("朗读作品（60）", title(langdu));

        ProTrainDetailMingtishuohuaActivity shuohua = openDetail(tabs, 6, 3, ProTrainDetailMingtishuohuaActivity.class);
        View screen = shuohua.getWindow().getDecorView();
        // Topic index 3 shows the 点评 heading; topic index 4 hides it as INVISIBLE, so it keeps its
        // layout space.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_dianping_title).getVisibility());
        tap(screen, "下一个");
        assertEquals("5.谈谈个人休养", title(shuohua));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_dianping_title).getVisibility());

        // Index 29 is the thirtieth and last topic: next is refused with the toast, and previous
        // moves back to topic 29.
        ProTrainDetailMingtishuohuaActivity last = openDetail(tabs, 6, 29, ProTrainDetailMingtishuohuaActivity.class);
        View lastScreen = last.getWindow().getDecorView();
        ShadowToast.reset();
        tap(lastScreen, "下一个");
        assertEquals("已到最后一个，请点击上一个，谢谢", ShadowToast.getTextOfLatestToast());
        tap(lastScreen, "上一个");
        assertEquals("29.谈谈社会公德(或职业道德)", title(last));
    }

    @Test
    public void theOtherSoundDetailsOpenOnTheClickedItemAndStepByTheirOwnRowSizes() throws Exception {
        BusinessListActivity training = specialTraining();
        String samples = Config.HOST + "protrain/";
        // The third argument picks the row, and the screen opens on that row's first item: 韵母 row
        // 1 starts at "o", and one step back reaches row 0 item 4, which plays yunmu_14.
        ProTrainDetailYunmuActivity yunmu = trainingDetail(training, 1, 1, ProTrainDetailYunmuActivity.class);
        View screen = yunmu.getWindow().getDecorView();
        assertEquals("o", text(screen, R.id.tv_item));
        tap(screen, "上一个"); // five items a row: back to the last of row a
        assertEquals("shāfā\n沙发", text(screen, R.id.tv_item));
        assertEquals(ConfigProTrain.g_ArrProTrainYunmuIntroduce[0], text(screen, R.id.tv_introduce));
        assertEquals(R.drawable.yunmu_1, image(screen, R.id.iv_introduce));
        click(screen, R.id.iv_play);
        assertTrue(isSource(yunmu.mPlayer, samples + "yunmu/yunmu_14.mp3"));

        // 声调 row 1 shows picture shengdiao_2; one step back lands on row 0's ninth and last item,
        // whose picture is shengdiao_1 and whose sample is shengdiao_18.
        ProTrainDetailShengdiaoActivity shengdiao = trainingDetail(training, 2, 1, ProTrainDetailShengdiaoActivity.class);
        screen = shengdiao.getWindow().getDecorView();
        assertEquals(R.drawable.shengdiao_2, image(screen, R.id.iv_introduce));
        tap(screen, "上一个"); // nine items a row
        assertEquals("xiāozhāng\n嚣张", text(screen, R.id.tv_item));
        assertEquals(R.drawable.shengdiao_1, image(screen, R.id.iv_introduce));
        click(screen, R.id.iv_play);
        assertTrue(isSource(shengdiao.mPlayer, samples + "shengdiao/shengdiao_18.mp3"));

        ProTrainDetailQingshengActivity qingsheng = trainingDetail(training, 3, 0, ProTrainDetailQingshengActivity.class);
        screen = qingsheng.getWindow().getDecorView();
        assertEquals(Config.TEXTREADHOST + "textread/12.2 qa.html", loaded(screen));
        tap(screen, "下一个"); // one item a row: the next row's page
        assertEquals(Config.TEXTREADHOST + "textread/12.2 qb.html", loaded(screen));
        click(screen, R.id.iv_play);
        assertTrue(isSource(qingsheng.mPlayer, samples + "qingsheng/qingsheng_2.mp3"));

        // Row 22 is the last of the 23 儿化 rows: next is refused and the e23 page stays, while
        // previous loads e22 and plays erhua_22.
        ProTrainDetailErhuaActivity erhua = trainingDetail(training, 4, 22, ProTrainDetailErhuaActivity.class);
        screen = erhua.getWindow().getDecorView();
        ShadowToast.reset();
        tap(screen, "下一个");
        assertEquals("已到最后一个，请点击上一个，谢谢", ShadowToast.getTextOfLatestToast());
        assertEquals(Config.TEXTREADHOST + "textread/11.2 e23.html", loaded(screen));
        tap(screen, "上一个");
        assertEquals(Config.TEXTREADHOST + "textread/11.2 e22.html", loaded(screen));
        click(screen, R.id.iv_play);
        assertTrue(isSource(erhua.mPlayer, samples + "erhua/erhua_22.mp3"));
    }

    @Test
    public void aDetailScreenThatIsGoneHasReleasedItsPlayerAndRecorder() throws Exception {
        BusinessListActivity training = specialTraining();
        ActivityController<ProTrainDetailShengdiaoActivity> shengdiao =
                trainingDetailRun(training, 2, 0, ProTrainDetailShengdiaoActivity.class);
        click(shengdiao.get().getWindow().getDecorView(), R.id.iv_play);
        shengdiao.get().onBackPressed();
        // Finishing an activity under Robolectric does not run its lifecycle, so the controller
        // drives pause, stop and destroy; afterwards the player must be in END, the shadow's state
        // after release.
        shengdiao.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(shengdiao.get().mPlayer).getState());

        ActivityController<ProTrainDetailMingtishuohuaActivity> shuohua =
                trainingDetailRun(training, 6, 0, ProTrainDetailMingtishuohuaActivity.class);
        shuohua.get().findViewById(R.id.btn_left).performClick();
        shuohua.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(shuohua.get().mPlayer).getState());

        ActivityController<ProTrainDetailYunmuActivity> yunmu = trainingDetailRun(training, 1, 0, ProTrainDetailYunmuActivity.class);
        ProTrainDetailYunmuActivity turned = yunmu.get();
        click(turned.getWindow().getDecorView(), R.id.iv_record);
        AppTestSupport.idleFor(500);
        // recreate destroys the instance that is recording and builds a new one. The old instance
        // must have released both its player and its recorder, and the new one opens again on row
        // 0's item "a".
        yunmu.recreate(); // the device is turned while recording
        assertReleased(turned.mPlayer, turned.mRecorder);
        assertEquals("a", text(yunmu.get().getWindow().getDecorView(), R.id.tv_item));
    }

    @Test
    public void aModuleLeftByBackOrTheTitleBarReleasesItsPlayerAndRecorder() throws Exception {
        TabMainActivity tabs = paidTabs();
        // The last argument alternates leaving by the back key with leaving by the title bar's
        // left button across the five modules.
        ProtrainShengmuActivity shengmu = leave(tabs, 0, ProtrainShengmuActivity.class, true);
        assertReleased(shengmu.mPlayer, shengmu.mRecorder);
        ProtrainYunmuActivity yunmu = leave(tabs, 1, ProtrainYunmuActivity.class, false);
        assertReleased(yunmu.mPlayer, yunmu.mRecorder);
        ProtrainShengdiaoActivity shengdiao = leave(tabs, 2, ProtrainShengdiaoActivity.class, true);
        assertReleased(shengdiao.mPlayer, shengdiao.mRecorder);
        ProtrainQingshengActivity qingsheng = leave(tabs, 3, ProtrainQingshengActivity.class, false);
        assertReleased(qingsheng.mPlayer, qingsheng.mRecorder);
        ProtrainErhuaActivity erhua = leave(tabs, 4, ProtrainErhuaActivity.class, true);
        assertReleased(erhua.mPlayer, erhua.mRecorder);
    }

    @Test
    public void eachModuleListensForCallsOnlyWithItsShownPage() throws Exception {
        TabMainActivity tabs = paidTabs();
        ProtrainShengmuActivity shengmu = openModule(tabs, 0, ProtrainShengmuActivity.class);
        listensWithTheShownPageOnly(shengmu, shengmu.mPlayer);
        ProtrainYunmuActivity yunmu = openModule(tabs, 1, ProtrainYunmuActivity.class);
        listensWithTheShownPageOnly(yunmu, yunmu.mPlayer);
        ProtrainShengdiaoActivity shengdiao = openModule(tabs, 2, ProtrainShengdiaoActivity.class);
        listensWithTheShownPageOnly(shengdiao, shengdiao.mPlayer);
        ProtrainQingshengActivity qingsheng = openModule(tabs, 3, ProtrainQingshengActivity.class);
        listensWithTheShownPageOnly(qingsheng, qingsheng.mPlayer);
        ProtrainErhuaActivity erhua = openModule(tabs, 4, ProtrainErhuaActivity.class);
        listensWithTheShownPageOnly(erhua, erhua.mPlayer);
    }

    /**
     * The sample played to its end rebuilds the pages: the page gone stops listening for calls, and
     * a ring stops the sample played again on the new page.
     */
    private static void listensWithTheShownPageOnly(Activity screen, MediaPlayer player) throws Exception {
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Playing to the end rebuilds the pages. An unchanged listener count afterwards shows that
        // the page that was replaced did not keep its call listener alongside the new page's.
        int listening = callListeners(phone);
        click(shownPage(screen), R.id.iv_play);
        AppTestSupport.idleFor(3100);
        assertEquals(listening, callListeners(phone));

        click(shownPage(screen), R.id.iv_play);
        assertTrue(player.isPlaying());
        // The shadow delivers the ringing state to the registered listeners, and that must stop
        // the sample at once.
        Shadows.shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(player.isPlaying());
        // Back to idle, so the next module's run starts without a ringing call.
        Shadows.shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    /** How many phone-state listeners listen for the call state. */
    private static int callListeners(TelephonyManager phone) throws Exception {
        // The shadow's listener lookup by flag is called by reflection with LISTEN_CALL_STATE, and
        // its result is counted by iterating over it.
        Method listeners = ShadowTelephonyManager.class.getDeclaredMethod("getListenersForFlags", int.class);
        listeners.setAccessible(true);
        int count = 0;
        for (Object listener : (Iterable<?>) listeners.invoke(Shadows.shadowOf(phone), PhoneStateListener.LISTEN_CALL_STATE)) {
            count++;
        }
        return count;
    }

    /** Opens the module, plays its sample, leaves by back or the title bar's left button, and lets Android destroy it. */
    private static <T extends Activity> T leave(TabMainActivity tabs, int row, Class<T> screen, boolean back) {
        // openModuleRun returns the controller, so the lifecycle can be run to destroy after the
        // activity marks itself as finishing.
        ActivityController<T> module = openModuleRun(tabs, row, screen);
        click(shownPage(module.get()), R.id.iv_play);
        if (back) {
            module.get().onBackPressed();
        } else {
            module.get().findViewById(R.id.btn_left).performClick();
        }
        assertTrue(module.get().isFinishing());
        module.pause().stop().destroy();
        return module.get();
    }

    /**
     * END is the shadow player's state after release, and STATE_RELEASED is the shadow recorder's
     * state after release.
     */
    private static void assertReleased(MediaPlayer player, MediaRecorder recorder) {
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, ((ShadowMediaRecorder) Shadow.extract(recorder)).getState());
    }
}
