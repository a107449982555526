/*
 * Robolectric tests that drive the 发音 training screens the way a user would. Each test opens a
 * module or a detail screen through the ProtrainScreens helpers: paidTabs or pronunciationTab for
 * the tab screen, and specialTraining with trainingDetail for the 专项训练 home tile. It then taps
 * tabs and buttons and idles the main looper with AppTestSupport, so that playback, recording and
 * page changes can finish. Players and recorders are read straight from the activities' mPlayer
 * and mRecorder fields and checked through Robolectric's media shadows, with
 * ShadowHostMediaRecorder installed as the recorder shadow. Every recording goes to the same
 * shengmutest.amr path, and ConfigProTrain.g_ProTrainSubIndex is a static row index that the
 * modules share, so a row chosen in one screen carries over to screens opened later in the same
 * test.
 */
package com.zenralio.putonghua.ui.protrain;

import static com.zenralio.putonghua.AppTestSupport.click;
import static com.zenralio.putonghua.AppTestSupport.image;
import static com.zenralio.putonghua.AppTestSupport.isSource;
import static com.zenralio.putonghua.AppTestSupport.loaded;
import static com.zenralio.putonghua.AppTestSupport.row;
import static com.zenralio.putonghua.AppTestSupport.shownPage;
import static com.zenralio.putonghua.AppTestSupport.tabCount;
import static com.zenralio.putonghua.AppTestSupport.text;
import static com.zenralio.putonghua.AppTestSupport.title;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.enabled;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.moduleList;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.openDetail;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.openModule;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.paidTabs;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.pronunciationTab;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.specialTraining;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.tap;
import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.trainingDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.BusinessListActivity;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.ui.pay.ActivityPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The jobs of the 发音 tab, each from the launcher (or the 专项训练 tile of the other home screen) through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowHostMediaRecorder.class)
public class ProtrainJobsTest {
    /**
     * Prefix of every streamed sample source asserted in this class; the rest of a source names
     * the module folder and the sample file, as in "qingsheng/qingsheng_2.mp3".
     */
    private static final String SAMPLES = "http://app.example/putonghua/protrain/";

    /**
     * Opens all seven modules from one paid tab screen. For each it checks the title, the number
     * of row tabs (moretab_tabhost) and of item tabs in the shown row (moretab_indicator), and
     * what the first page shows; 朗读 and 命题说话 are lists instead, counted through their adapters.
     */
    @Test
    public void eachModuleOpensWithItsTitleRowsAndItems() throws Exception {
        TabMainActivity tabs = paidTabs();

        ProtrainYunmuActivity yunmu = openModule(tabs, 1, ProtrainYunmuActivity.class);
        assertEquals("韵母发音训练", title(yunmu));
        assertEquals(39, tabCount(yunmu, R.id.moretab_tabhost));
        assertEquals(5, tabCount(yunmu, R.id.moretab_indicator));
        // The first page is row 0, item 0, so 韵母 shows "a" together with row 0's introduction.
        assertEquals("a", text(shownPage(yunmu), R.id.tv_item));
        assertEquals(ConfigProTrain.g_ArrProTrainYunmuIntroduce[0], text(shownPage(yunmu), R.id.tv_introduce));

        ProtrainShengdiaoActivity shengdiao = openModule(tabs, 2, ProtrainShengdiaoActivity.class);
        assertEquals("声调发音训练", title(shengdiao));
        assertEquals(4, tabCount(shengdiao, R.id.moretab_tabhost));
        assertEquals(9, tabCount(shengdiao, R.id.moretab_indicator));
        assertEquals(ConfigProTrain.g_ArrProTrainShengdiaoText[0][0], text(shownPage(shengdiao), R.id.tv_item));

        ProtrainQingshengActivity qingsheng = openModule(tabs, 3, ProtrainQingshengActivity.class);
        assertEquals("轻声发音训练", title(qingsheng));
        assertEquals(22, tabCount(qingsheng, R.id.moretab_indicator));
        // 轻声 and 儿化 pages are web pages loaded under Config.TEXTREADHOST rather than text and
        // picture views.
        assertEquals(Config.TEXTREADHOST + "textread/12.2 qa.html", loaded(shownPage(qingsheng)));

        ProtrainErhuaActivity erhua = openModule(tabs, 4, ProtrainErhuaActivity.class);
        assertEquals("儿化发音训练", title(erhua));
        assertEquals(23, tabCount(erhua, R.id.moretab_indicator));
        // Tapping the item tab labelled "十二" switches the shown page, which then loads the e12
        // page.
        tap(erhua.findViewById(R.id.moretab_indicator), "十二");
        assertEquals(Config.TEXTREADHOST + "textread/11.2 e12.html", loaded(shownPage(erhua)));

        ProTrainManagerListActivity langdu = openModule(tabs, 5, ProTrainManagerListActivity.class);
        assertEquals("朗读发音训练", title(langdu));
        assertEquals(60, ((ListView) langdu.findViewById(R.id.list)).getAdapter().getCount());
        ProTrainManagerListActivity shuohua = openModule(tabs, 6, ProTrainManagerListActivity.class);
        assertEquals("命题说话训练", title(shuohua));
        assertEquals(32, ((ListView) shuohua.findViewById(R.id.list)).getAdapter().getCount());

        // 声母 last: choosing a row there moves the shared row index
        ProtrainShengmuActivity shengmu = openModule(tabs, 0, ProtrainShengmuActivity.class);
        assertEquals("声母发音训练", title(shengmu));
        assertEquals(21, tabCount(shengmu, R.id.moretab_tabhost));
        assertEquals(4, tabCount(shengmu, R.id.moretab_indicator));
        // Row "m" is index 2, which is why the page below shows introduction [2] and drawable
        // shengmu_3 (row + 1); the item "美妙" is then picked within that row.
        tap(shengmu.findViewById(R.id.moretab_tabhost), "m");
        tap(shengmu.findViewById(R.id.moretab_indicator), "美妙");
        View page = shownPage(shengmu);
        assertEquals("měimiào\n美妙", text(page, R.id.tv_item));
        assertEquals(ConfigProTrain.g_ArrProTrainShengmuIntroduce[2], text(page, R.id.tv_introduce));
        assertEquals("m  双唇  浊鼻音", text(page, R.id.tv_zong));
        assertEquals(R.drawable.shengmu_3, image(page, R.id.iv_introduce));
        // Play streams the shown item's sample from SAMPLES, and the player's data source is
        // checked against that full address.
        click(page, R.id.iv_play);
        assertTrue(isSource(shengmu.mPlayer, SAMPLES + "shengmu/shengmu_32.mp3"));
    }

    /**
     * Plays one 轻声 sample and idles until it ends. While it plays, the play button shows the pause
     * drawable and record is disabled; on completion the play drawable comes back and record is
     * enabled again.
     */
    @Test
    public void playingTheSampleStreamsTheItemAndTheButtonReturnsAtTheEnd() throws Exception {
        TabMainActivity tabs = paidTabs();
        ProtrainQingshengActivity qingsheng = openModule(tabs, 3, ProtrainQingshengActivity.class);
        tap(qingsheng.findViewById(R.id.moretab_indicator), "B");
        View page = shownPage(qingsheng);

        click(page, R.id.iv_play);
        assertTrue(isSource(qingsheng.mPlayer, SAMPLES + "qingsheng/qingsheng_2.mp3"));
        assertTrue(qingsheng.mPlayer.isPlaying());
        assertEquals(R.drawable.icon_suspend_bg_pressed, image(page, R.id.iv_play));
        assertFalse(enabled(page, R.id.iv_record));

        // Idling 3100 ms is enough, as the assertions below require, for the sample to finish and
        // its completion to reset the buttons.
        AppTestSupport.idleFor(3100);
        assertFalse(qingsheng.mPlayer.isPlaying());
        assertEquals(R.drawable.btn_play, image(page, R.id.iv_play));
        assertTrue(enabled(page, R.id.iv_record));
    }

    /**
     * Uses the unpaid tab, where 声母 (row 0) is the free trial module, and walks one full take:
     * record, stop, automatic playback of the take, then replay after that playback ends.
     */
    @Test
    public void recordStopHearItBackAndReplay() throws Exception {
        ProtrainShengmuActivity shengmu = openModule(pronunciationTab(), 0, ProtrainShengmuActivity.class);
        ShadowMediaRecorder recorder = Shadow.extract(shengmu.mRecorder);
        // The one recording path the screens write to; it must not exist before the first take,
        // and replay stays disabled until there is a take.
        File recording = new File(Config.getSDPath() + "/shengmutest.amr");
        final View page = shownPage(shengmu);
        assertFalse(recording.exists());
        assertFalse(enabled(page, R.id.iv_replay));

        click(page, R.id.iv_record);
        // Recording starts at once on the microphone, writing AMR narrow-band output into that
        // file, and play is disabled while it runs.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(recording.getPath(), recorder.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.AMR_NB, recorder.getOutputFormat());
        assertFalse(enabled(page, R.id.iv_play));
        // idleUntil polls for up to 2000 ms until the record icon leaves its resting drawable,
        // which shows that the recording animation runs.
        assertTrue("the record button animates", AppTestSupport.idleUntil(
                () -> image(page, R.id.iv_record) != R.drawable.btn_record, 2000));
        // Half a second of recording lets audio be captured; an immediate stop leaves no take, as
        // the later tests show.
        AppTestSupport.idleFor(500);

        click(page, R.id.iv_record);
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
        // Stopping resets the recorder, and the file is a real AMR take: it begins with the
        // "#!AMR" header.
        assertTrue(new String(Files.readAllBytes(recording.toPath()), "US-ASCII").startsWith("#!AMR"));
        // The take plays back at once from the recording path. During that playback replay is
        // enabled, play is disabled, and the record icon is back at rest.
        assertTrue(isSource(shengmu.mPlayer, recording.getPath()));
        assertTrue(shengmu.mPlayer.isPlaying());
        assertTrue(enabled(page, R.id.iv_replay));
        assertFalse(enabled(page, R.id.iv_play));
        assertEquals(R.drawable.btn_record, image(page, R.id.iv_record));

        AppTestSupport.idleFor(3100);
        // The page is fetched again after playback ends, because completion rebuilds the pages and
        // the earlier view may no longer be the shown one.
        View after = shownPage(shengmu);
        assertFalse(shengmu.mPlayer.isPlaying());
        assertTrue(enabled(after, R.id.iv_replay));
        click(after, R.id.iv_replay);
        assertTrue(isSource(shengmu.mPlayer, recording.getPath()));
        assertTrue(shengmu.mPlayer.isPlaying());
    }

    /**
     * Paging to another item stops a playing sample. Leaving the module by the title bar's back
     * button while recording finishes the activity, resets the recorder to its initial state and
     * removes the partial take.
     */
    @Test
    public void pagingOrLeavingStopsPlaybackAndRecording() throws Exception {
        TabMainActivity tabs = paidTabs();
        ProtrainErhuaActivity erhua = openModule(tabs, 4, ProtrainErhuaActivity.class);
        ShadowMediaRecorder recorder = Shadow.extract(erhua.mRecorder);

        click(shownPage(erhua), R.id.iv_play);
        assertTrue(erhua.mPlayer.isPlaying());
        tap(erhua.findViewById(R.id.moretab_indicator), "二");
        assertFalse(erhua.mPlayer.isPlaying());

        click(shownPage(erhua), R.id.iv_record);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        AppTestSupport.idleFor(500);
        erhua.findViewById(R.id.btn_left).performClick();
        assertTrue(erhua.isFinishing());
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
        assertFalse(new File(Config.getSDPath() + "/shengmutest.amr").exists());
    }

    @Test
    public void detailScreensFromTheListStepThroughItemsAndShowTheirPageOrTexts() throws Exception {
        TabMainActivity tabs = paidTabs();
        // List rows are 0-based and titles 1-based: row 1 of 朗读 opens 朗读作品（2） and loads
        // langdu_2.html.
        ProTrainDetailDuanwenlangduActivity langdu = openDetail(tabs, 5, 1, ProTrainDetailDuanwenlangduActivity.class);
        View screen = langdu.getWindow().getDecorView();
        assertEquals("朗读作品（2）", title(langdu));
        assertEquals(Config.TEXTREADHOST + "protrain/langdu/langdu_2.html", loaded(screen));

        tap(screen, "上一个");
        assertEquals("朗读作品（1）", title(langdu));
        assertEquals(Config.TEXTREADHOST + "protrain/langdu/langdu_1.html", loaded(screen));
        // Previous on the first item keeps that item and shows the first-item toast instead.
        tap(screen, "上一个");
        assertEquals("已到第一个，请点击下一个，谢谢", ShadowToast.getTextOfLatestToast());
        tap(screen, "下一个");
        assertEquals("朗读作品（2）", title(langdu));
        click(screen, R.id.iv_play);
        assertTrue(isSource(langdu.mPlayer, SAMPLES + "langdu/langdu_2.mp3"));

        // 命题说话 shows its topic in separate text views filled from
        // g_ArrProTrainMingtishuohuaIntroduce[topic][part], not in a web page, and its hint view
        // tv_tishi is visible.
        ProTrainDetailMingtishuohuaActivity shuohua = openDetail(tabs, 6, 0, ProTrainDetailMingtishuohuaActivity.class);
        View texts = shuohua.getWindow().getDecorView();
        assertEquals("1.谈谈卫生与健康", text(texts, R.id.tv_title));
        assertEquals(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[0][0], text(texts, R.id.tv_shenti));
        assertEquals(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[0][3], text(texts, R.id.tv_dianping));
        assertEquals(View.VISIBLE, texts.findViewById(R.id.tv_tishi).getVisibility());
        tap(texts, "下一个");
        assertEquals("2.我的假日生活", title(shuohua));
        // Next moves to topic index 1, so the texts now come from row 1 of the array and play
        // streams mingtishuohua_2.
        assertEquals(ConfigProTrain.g_ArrProTrainMingtishuohuaIntroduce[1][1], text(texts, R.id.tv_silutuozhan));
        click(texts, R.id.iv_play);
        assertTrue(isSource(shuohua.mPlayer, SAMPLES + "mingtishuohua/mingtishuohua_2.mp3"));
    }

    /**
     * Opens 声母 from the 专项训练 home tile at row 1 and steps one item at a time across a row boundary
     * and back to the very first item. It then opens row 19 and steps past the last item of row
     * 20.
     */
    @Test
    public void theShengmuDetailFromTheHomeScreenStepsThroughItemsAndRowsToBothEnds() throws Exception {
        BusinessListActivity training = specialTraining();
        ProTrainDetailShengmuActivity shengmu = trainingDetail(training, 0, 1, ProTrainDetailShengmuActivity.class);
        View screen = shengmu.getWindow().getDecorView();
        assertEquals("声母发音训练", title(shengmu));
        // The third argument of trainingDetail picks the row, and the screen opens on that row's
        // first item.
        showsShengmu(shengmu, 1, 0);
        // step is the flat position row * 4 + item, with 4 being row 1 item 0: step 5 gives (1,1)
        // and step 8 gives (2,0).
        for (int step = 5; step <= 8; step++) { // four items a row: the fourth step opens row 2
            tap(screen, "下一个");
            showsShengmu(shengmu, step / 4, step % 4);
        }
        // After the loop the screen stands on row 2 item 0, the "m" row, whose first sample is
        // shengmu_30.
        assertEquals("m", text(screen, R.id.tv_item));
        assertEquals("m  双唇  浊鼻音", text(screen, R.id.tv_zong));
        assertTrue(isSource(shengmu.mPlayer, SAMPLES + "shengmu/shengmu_30.mp3"));
        // Going back from flat 7 to 0 crosses into row 0 at step 3, that is (0,3), and ends on
        // (0,0).
        for (int step = 7; step >= 0; step--) {
            tap(screen, "上一个");
            showsShengmu(shengmu, step / 4, step % 4);
        }
        // Clearing earlier toasts makes sure the assertion below can only match a toast raised by
        // this tap.
        ShadowToast.reset();
        tap(screen, "上一个");
        assertEquals("已到第一个，请点击下一个，谢谢", ShadowToast.getTextOfLatestToast());
        showsShengmu(shengmu, 0, 0);

        // Row 19 item 0 is flat 76. Seven nexts reach flat 83, which is row 20 item 3, and the
        // eighth is refused, so rows 0 to 20 of four items make up the whole list.
        ProTrainDetailShengmuActivity last = trainingDetail(training, 0, 19, ProTrainDetailShengmuActivity.class);
        View lastScreen = last.getWindow().getDecorView();
        for (int i = 0; i < 8; i++) { // into the last row, to its fourth item, then past it
            tap(lastScreen, "下一个");
        }
        assertEquals("已到最后一个，请点击上一个，谢谢", ShadowToast.getTextOfLatestToast());
        showsShengmu(last, 20, 3);
    }

    /** The detail shows the row's introduction and picture and the item's text, and plays the item's sample. */
    private static void showsShengmu(ProTrainDetailShengmuActivity detail, int row, int item) {
        View screen = detail.getWindow().getDecorView();
        assertEquals(ConfigProTrain.g_ArrProTrainShengmuText[row][item], text(screen, R.id.tv_item));
        assertEquals(ConfigProTrain.g_ArrProTrainShengmuIntroduce[row], text(screen, R.id.tv_introduce));
        assertEquals(ConfigProTrain.g_ArrProTrainShengmuZong[row][1], text(screen, R.id.tv_zong));
        // Each row has its own picture, named shengmu_ plus the 1-based row and looked up by name.
        assertEquals(detail.getResources().getIdentifier("shengmu_" + (row + 1), "drawable", detail.getPackageName()),
                image(screen, R.id.iv_introduce));
        click(screen, R.id.iv_play);
        // Every check also taps play, so each step leaves the player streaming the checked item's
        // sample from g_ArrProTrainShengmu[row][item].
        assertTrue(isSource(detail.mPlayer, SAMPLES + "shengmu/" + ConfigProTrain.g_ArrProTrainShengmu[row][item]));
    }

    /**
     * On the unpaid tab the list labels row 0 as a free trial and row 2 as needing payment.
     * Opening row 2 lands on the pay screen, while row 0 still opens its module.
     */
    @Test
    public void anUnpaidModuleOpensThePayScreen() throws Exception {
        TabMainActivity tabs = pronunciationTab();
        ListView modules = moduleList(tabs);
        assertEquals("免费试用", text(row(modules, 0), R.id.ItemTvRight));
        assertEquals("付费激活", text(row(modules, 2), R.id.ItemTvRight));

        openModule(tabs, 2, ActivityPay.class);
        openModule(tabs, 0, ProtrainShengmuActivity.class);
    }

    /**
     * For each of the seven detail screens opened at row 0, checks three things: an immediate stop
     * leaves no take; a recording cut short by paging still lets the next page record; and a
     * recording cut short by leaving still finishes the screen.
     */
    @Test
    public void aRecordingStoppedAtOnceOnEachDetailScreenLeavesNoTakeAndTheRecorderReady() throws Exception {
        BusinessListActivity training = specialTraining();
        // Listed in home-tile order, so an index in this list is also the module index passed to
        // trainingDetail.
        List<Class<? extends Activity>> details = Arrays.asList(ProTrainDetailShengmuActivity.class,
                ProTrainDetailYunmuActivity.class, ProTrainDetailShengdiaoActivity.class, ProTrainDetailQingshengActivity.class,
                ProTrainDetailErhuaActivity.class, ProTrainDetailDuanwenlangduActivity.class,
                ProTrainDetailMingtishuohuaActivity.class);
        for (int module = 0; module < details.size(); module++) {
            Activity detail = trainingDetail(training, module, 0, details.get(module));
            View screen = detail.getWindow().getDecorView();
            click(screen, R.id.iv_record);
            click(screen, R.id.iv_record); // at once: no audio captured yet
            assertTrue(enabled(screen, R.id.iv_play));
            assertTrue(enabled(screen, R.id.iv_record));
            assertFalse("no take to hear", enabled(screen, R.id.iv_replay));
            // The recorder must still record and play back a proper take after the dropped one.
            recordsAndHearsTheTake(screen);

            click(screen, R.id.iv_record);
            tap(screen, "下一个"); // at once
            // The page reached by paging records and plays back, even though the page before it
            // was left mid-recording.
            recordsAndHearsTheTake(screen);

            click(screen, R.id.iv_record);
            if (module % 2 == 0) { // leaving at once, by the back key or the title bar's back
                detail.onBackPressed();
            } else {
                detail.findViewById(R.id.btn_left).performClick();
            }
            assertTrue(detail.isFinishing());
        }
    }

    /** Records for a moment and stops: the take plays back at once, and replay stays for it afterwards. */
    private static void recordsAndHearsTheTake(View screen) {
        click(screen, R.id.iv_record);
        AppTestSupport.idleFor(500);
        click(screen, R.id.iv_record);
        assertTrue("the take plays back", enabled(screen, R.id.iv_replay));
        // Play stays disabled while the take plays back, and comes back once it has ended; replay
        // stays enabled for the kept take.
        assertFalse(enabled(screen, R.id.iv_play));
        AppTestSupport.idleFor(3100);
        assertTrue(enabled(screen, R.id.iv_play));
        assertTrue(enabled(screen, R.id.iv_replay));
    }

    @Test
    public void onASlowNetworkEachDetailScreenPlaysItsSampleWithoutHoldingTheScreen() throws Exception {
        BusinessListActivity training = specialTraining();
        // Every source now lasts 3000 ms and needs 6000 ms of preparation before it can start, so
        // a detail screen that prepared synchronously would block the click.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 6000));
        ProTrainDetailShengmuActivity shengmu = trainingDetail(training, 0, 0, ProTrainDetailShengmuActivity.class);
        playsOnASlowNetwork(shengmu, shengmu.mPlayer);
        ProTrainDetailYunmuActivity yunmu = trainingDetail(training, 1, 0, ProTrainDetailYunmuActivity.class);
        playsOnASlowNetwork(yunmu, yunmu.mPlayer);
        ProTrainDetailShengdiaoActivity shengdiao = trainingDetail(training, 2, 0, ProTrainDetailShengdiaoActivity.class);
        playsOnASlowNetwork(shengdiao, shengdiao.mPlayer);
        ProTrainDetailQingshengActivity qingsheng = trainingDetail(training, 3, 0, ProTrainDetailQingshengActivity.class);
        playsOnASlowNetwork(qingsheng, qingsheng.mPlayer);
        ProTrainDetailErhuaActivity erhua = trainingDetail(training, 4, 0, ProTrainDetailErhuaActivity.class);
        playsOnASlowNetwork(erhua, erhua.mPlayer);
        ProTrainDetailDuanwenlangduActivity langdu = trainingDetail(training, 5, 0, ProTrainDetailDuanwenlangduActivity.class);
        playsOnASlowNetwork(langdu, langdu.mPlayer);
        ProTrainDetailMingtishuohuaActivity shuohua = trainingDetail(training, 6, 0, ProTrainDetailMingtishuohuaActivity.class);
        playsOnASlowNetwork(shuohua, shuohua.mPlayer);
    }

    /** The tap on play returns at once; the sample plays once it has loaded, and not if the user moved on meanwhile. */
    private static void playsOnASlowNetwork(Activity detail, MediaPlayer player) {
        View screen = detail.getWindow().getDecorView();
        long tapped = SystemClock.uptimeMillis();
        click(screen, R.id.iv_play);
        // A blocking prepare would advance the shadow clock by the full 6000 ms inside the click,
        // so a smaller gap shows that the load runs in the background; playback then starts only
        // after idling through the delay.
        assertTrue("the screen was held while the sample loaded", SystemClock.uptimeMillis() - tapped < 6000);
        assertFalse(player.isPlaying());
        AppTestSupport.idleFor(6000);
        assertTrue(player.isPlaying());

        // Next, play, then next again: the sample requested for the middle item is still loading
        // when the user moves on, and it must not start when it becomes ready.
        tap(screen, "下一个");
        click(screen, R.id.iv_play);
        tap(screen, "下一个"); // before the next sample has loaded
        AppTestSupport.idleFor(6000);
        assertFalse("the earlier item's sample plays", player.isPlaying());
    }

    /**
     * In each of the five tab modules, two immediate record taps drop the take; then a recording
     * interrupted by switching item tabs still leaves the next page able to record and play back.
     */
    @Test
    public void aRecordingStoppedAtOnceIsDroppedAndTheRecorderRecordsAgainInEachModule() throws Exception {
        TabMainActivity tabs = paidTabs();
        ProtrainShengmuActivity shengmu = openModule(tabs, 0, ProtrainShengmuActivity.class);
        stopsAtOnceThenRecords(shengmu, shengmu.mRecorder, shengmu.mPlayer);
        ProtrainYunmuActivity yunmu = openModule(tabs, 1, ProtrainYunmuActivity.class);
        stopsAtOnceThenRecords(yunmu, yunmu.mRecorder, yunmu.mPlayer);
        ProtrainShengdiaoActivity shengdiao = openModule(tabs, 2, ProtrainShengdiaoActivity.class);
        stopsAtOnceThenRecords(shengdiao, shengdiao.mRecorder, shengdiao.mPlayer);
        ProtrainQingshengActivity qingsheng = openModule(tabs, 3, ProtrainQingshengActivity.class);
        stopsAtOnceThenRecords(qingsheng, qingsheng.mRecorder, qingsheng.mPlayer);
        ProtrainErhuaActivity erhua = openModule(tabs, 4, ProtrainErhuaActivity.class);
        stopsAtOnceThenRecords(erhua, erhua.mRecorder, erhua.mPlayer);
    }

    @Test
    public void onASlowNetworkEachModulesSamplePlaysWhenReadyWithoutHoldingTheScreen() throws Exception {
        TabMainActivity tabs = paidTabs();
        // Same 6000 ms preparation delay for every source; the module screens page with their item
        // tabs instead of next and previous.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 6000));
        ProtrainShengmuActivity shengmu = openModule(tabs, 0, ProtrainShengmuActivity.class);
        playsWhenReady(shengmu, shengmu.mPlayer);
        ProtrainYunmuActivity yunmu = openModule(tabs, 1, ProtrainYunmuActivity.class);
        playsWhenReady(yunmu, yunmu.mPlayer);
        ProtrainShengdiaoActivity shengdiao = openModule(tabs, 2, ProtrainShengdiaoActivity.class);
        playsWhenReady(shengdiao, shengdiao.mPlayer);
        ProtrainQingshengActivity qingsheng = openModule(tabs, 3, ProtrainQingshengActivity.class);
        playsWhenReady(qingsheng, qingsheng.mPlayer);
        ProtrainErhuaActivity erhua = openModule(tabs, 4, ProtrainErhuaActivity.class);
        playsWhenReady(erhua, erhua.mPlayer);
    }

    /**
     * The play tap returns at once (the clock doesn't jump by the 6 s the sample takes to load); the
     * sample plays when loaded. Played again and the next item's tab tapped before it loads, it
     * stays silent.
     */
    private static void playsWhenReady(Activity screen, MediaPlayer player) {
        View page = shownPage(screen);
        long tapped = SystemClock.uptimeMillis();
        click(page, R.id.iv_play);
        assertTrue(SystemClock.uptimeMillis() - tapped < 6000);
        assertFalse(player.isPlaying());
        AppTestSupport.idleFor(6000);
        assertTrue(player.isPlaying());
        // Once it plays, the button shows the pause drawable and record is disabled, just as with
        // an instant load.
        assertEquals(R.drawable.icon_suspend_bg_pressed, image(page, R.id.iv_play));
        assertFalse(enabled(page, R.id.iv_record));

        click(page, R.id.iv_play);
        // The indicator's first child holds the item tabs; child 1, the second item, is tapped
        // before the new 6000 ms load completes.
        ViewGroup items = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.moretab_indicator)).getChildAt(0);
        items.getChildAt(1).performClick();
        AppTestSupport.idleFor(6000);
        assertFalse(player.isPlaying());
    }

    @Test
    public void aSampleThatCannotBeLoadedLeavesEachModulesButtonsReady() throws Exception {
        TabMainActivity tabs = paidTabs();
        // Read before any module opens: each module opens on this shared row, so item 0 of that
        // row is the sample its shown page plays first. 轻声 and 儿化 use element [0][0] instead.
        int row = ConfigProTrain.g_ProTrainSubIndex;
        ProtrainShengmuActivity shengmu = openModule(tabs, 0, ProtrainShengmuActivity.class);
        failsToPlay(shengmu, shengmu.mPlayer, "shengmu/" + ConfigProTrain.g_ArrProTrainShengmu[row][0]);
        ProtrainYunmuActivity yunmu = openModule(tabs, 1, ProtrainYunmuActivity.class);
        failsToPlay(yunmu, yunmu.mPlayer, "yunmu/" + ConfigProTrain.g_ArrProTrainYunmu[row][0]);
        ProtrainShengdiaoActivity shengdiao = openModule(tabs, 2, ProtrainShengdiaoActivity.class);
        failsToPlay(shengdiao, shengdiao.mPlayer, "shengdiao/" + ConfigProTrain.g_ArrProTrainShengdiao[row][0]);
        ProtrainQingshengActivity qingsheng = openModule(tabs, 3, ProtrainQingshengActivity.class);
        failsToPlay(qingsheng, qingsheng.mPlayer, "qingsheng/" + ConfigProTrain.g_ArrProTrainQingsheng[0][0]);
        ProtrainErhuaActivity erhua = openModule(tabs, 4, ProtrainErhuaActivity.class);
        failsToPlay(erhua, erhua.mPlayer, "erhua/" + ConfigProTrain.g_ArrProTrainErhua[0][0]);
    }

    /** The sample can't be loaded: play, record and the play icon come back, nothing plays. */
    private static void failsToPlay(Activity screen, MediaPlayer player, String sample) {
        // ShadowMediaPlayer throws the registered exception when this data source is set, so the
        // play path meets the failure right at the start of loading.
        ShadowMediaPlayer.addException(DataSource.toDataSource(SAMPLES + sample), new IOException("unreachable"));
        View page = shownPage(screen);
        click(page, R.id.iv_play);
        assertFalse(player.isPlaying());
        assertTrue(enabled(page, R.id.iv_play));
        assertTrue(enabled(page, R.id.iv_record));
        assertEquals(R.drawable.btn_play, image(page, R.id.iv_play));
    }

    /**
     * Record tapped twice at once: no take, nothing played back, all buttons back. Record again and
     * tap the next item's tab at once: that page records and plays its take back.
     */
    private static void stopsAtOnceThenRecords(Activity screen, MediaRecorder mediaRecorder, MediaPlayer player) {
        File recording = new File(Config.getSDPath() + "/shengmutest.amr");
        ShadowMediaRecorder recorder = Shadow.extract(mediaRecorder);
        View page = shownPage(screen);
        // Two taps with no idling between them, so the recorder captures no audio; no take file
        // exists and replay stays disabled.
        click(page, R.id.iv_record);
        click(page, R.id.iv_record);
        assertFalse(recording.exists());
        assertFalse(player.isPlaying());
        assertTrue(enabled(page, R.id.iv_play));
        assertTrue(enabled(page, R.id.iv_record));
        assertFalse(enabled(page, R.id.iv_replay));

        // performClick starts recording on the current page, and the second item tab then switches
        // pages while that recording runs.
        page.findViewById(R.id.iv_record).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        ViewGroup items = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.moretab_indicator)).getChildAt(0);
        items.getChildAt(1).performClick();
        // A 10 ms idle lets the page change go through; the shown page must be a different view
        // afterwards.
        AppTestSupport.idleFor(10);
        assertFalse(page == shownPage(screen));
        page = shownPage(screen);
        click(page, R.id.iv_record);
        AppTestSupport.idleFor(500);
        click(page, R.id.iv_record);
        // The new page's take is written and plays back automatically from the recording path once
        // stopped.
        assertTrue(recording.exists());
        assertTrue(isSource(player, recording.getPath()));
        assertTrue(player.isPlaying());
    }
}
