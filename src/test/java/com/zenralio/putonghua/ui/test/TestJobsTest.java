/*
 * Drives the 测试 tab end to end under Robolectric. Each test opens a kind from the tab, follows the
 * screens its taps start, feeds the microphone scripted recordings through TestScreens.speak, and
 * checks the texts shown and the score rows stored for each kind. A run goes from preview to
 * detail screen with its countdown to result screen, and the helper run chains these steps in that
 * order. ConfigTest holds static state that outlives a test in the same process, and the shadow
 * microphone keeps its source, so both are reset around every test.
 */
package com.zenralio.putonghua.ui.test;

import static com.zenralio.putonghua.AppTestSupport.loaded;
import static com.zenralio.putonghua.AppTestSupport.text;
import static com.zenralio.putonghua.AppTestSupport.title;
import static com.zenralio.putonghua.ui.test.TestScreens.cells;
import static com.zenralio.putonghua.ui.test.TestScreens.click;
import static com.zenralio.putonghua.ui.test.TestScreens.list;
import static com.zenralio.putonghua.ui.test.TestScreens.right;
import static com.zenralio.putonghua.ui.test.TestScreens.scores;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.ui.pay.ActivityPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The jobs of the 测试 tab, each from the launcher through the app's screens, the user speaking into the microphone. */
@RunWith(RobolectricTestRunner.class)
public class TestJobsTest {
    /**
     * One segment's recording: a single 5000 ms stretch of voice with no silence, which these
     * tests expect to score 100.
     */
    private static final int[] READS = {5000};

    /**
     * g_TestTabIndex is static and would keep whatever tab the previous test left selected;
     * resetting it makes openKind start from the first tab.
     */
    @Before
    public void freshProcess() {
        ConfigTest.g_TestTabIndex = 0;
    }

    /**
     * Clears queued recordings so leftovers cannot feed the next test's microphone.
     */
    @After
    public void quietMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    /** Runs the previewed test on the voices and returns its result screen. */
    private static TestResultActivity run(android.app.Activity preview, int[]... voices) throws Exception {
        // The recordings are queued before the test button is pressed, one array per segment, so
        // they are in place when the detail screen records.
        TestScreens.speak(voices);
        preview.findViewById(R.id.ib_test).performClick();
        TestDetailActivity detail = AppTestSupport.follow(preview, TestDetailActivity.class);
        // countdown lets the opening countdown run out; finish then returns the result screen the
        // detail screen opens.
        TestScreens.countdown();
        return TestScreens.finish(detail);
    }

    @Test
    public void listsShowEachKindsStoredScoresAndRefreshAfterATest() throws Exception {
        TabMainActivity tabs = TestScreens.openKind("命题说话");
        // Without testpay set to 9, paid rows open ActivityPay (see
        // unpaidPaidItemOpensThePayScreen); returning to the tab afterwards makes the list show
        // rows with the new value.
        AppTestSupport.setPref("testpay", 9);
        TestScreens.comeBack(tabs);
        ListView topics = list(tabs, "1.我的愿望(或理想)");
        assertEquals(30, topics.getCount());
        assertEquals("未测试", right(topics, 2));

        click(topics, 2);
        TestWebOverviewActivity preview = AppTestSupport.follow(tabs, TestWebOverviewActivity.class);
        TestResultActivity result = run(preview, READS);
        assertEquals("精彩绝伦 100 分", text(result.getWindow().getDecorView(), R.id.tv_fen));

        TestScreens.comeBack(tabs);
        assertEquals("100分/100分", right(topics, 2));
        assertEquals("未测试", right(topics, 1));
        TestScreens.tap(tabs, "朗读短文");
        assertEquals("未测试", right(list(tabs, "作品1号： 白杨礼赞"), 2));
        // -1 marks an untested row. Only index 2 of the topic table holds the new score, and all
        // 60 passage rows are untouched, so the score went only to the table of the kind that was
        // tested.
        assertEquals(Arrays.asList(-1, -1, 100, -1), scores("tb_mingtishuohua").subList(0, 4));
        assertEquals(Collections.nCopies(60, -1), scores("tb_duanwenlangdu"));
    }

    @Test
    public void speakingCountdownOfAPassageShowsMinutesAndSeconds() throws Exception {
        TabMainActivity tabs = TestScreens.openKind("朗读短文");
        AppTestSupport.setPref("testpay", 9);
        TestScreens.comeBack(tabs);
        click(list(tabs, "作品1号： 白杨礼赞"), 0);
        TestWebOverviewActivity preview = AppTestSupport.follow(tabs, TestWebOverviewActivity.class);
        TestScreens.speak(READS);
        preview.findViewById(R.id.ib_test).performClick();
        TestDetailActivity detail = AppTestSupport.follow(preview, TestDetailActivity.class);
        TestScreens.countdown();
        String clock = text(detail.findViewById(R.id.cdtv_time), R.id.tv_time);
        // After the opening countdown, the passage clock reads 02:50 to 02:59, which is two-digit
        // minutes and seconds a few seconds under three minutes.
        assertTrue(clock, clock.matches("02:5[0-9]"));
        TestScreens.finish(detail);
    }

    @Test
    public void wordTestSittingsListPreviewsItsItemsAndShowsItsScore() throws Exception {
        TabMainActivity tabs = TestScreens.openKind("字词测试");
        AppTestSupport.setPref("testpay", 9);
        TestScreens.comeBack(tabs);
        ListView kinds = list(tabs, "单音节字词测试");
        // Row 2 of the word-test kinds opens a list of sittings rather than a preview, so its
        // right-hand text is an entry label, not a score.
        assertEquals("进入测试", right(kinds, 2));

        click(kinds, 2);
        TestZiciListActivity sittings = AppTestSupport.follow(tabs, TestZiciListActivity.class);
        ListView list = (ListView) sittings.findViewById(R.id.list);
        assertEquals("儿化词语测试", title(sittings));
        assertEquals(4, list.getCount());
        assertEquals("儿化词语测试 2", TestScreens.title(list, 1));
        assertEquals("未测试", right(list, 1));

        click(list, 1);
        TestLocalOverviewActivity preview = AppTestSupport.follow(sittings, TestLocalOverviewActivity.class);
        assertEquals("儿化词语测试 2", title(preview));
        // The preview shows only the tables this sitting's content uses: the word table with 3
        // rows for its 10 words, while the syllable table and the second word table are gone.
        TableLayout words = (TableLayout) preview.findViewById(R.id.table_item_word0);
        assertEquals(View.VISIBLE, words.getVisibility());
        assertEquals(3, words.getChildCount());
        assertEquals(Arrays.asList("打杂儿，刀把儿，号码儿，戏法儿，在哪儿，找茬儿，板擦儿，脸蛋儿，收摊儿，栅栏儿".split("，")),
                cells(words));
        assertEquals(View.GONE, preview.findViewById(R.id.table_item_syll0).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.table_item_word1).getVisibility());

        run(preview, READS);
        TestScreens.comeBack(sittings);
        assertEquals("100分/100分", right(list, 1));
        // tb_erhua has one row per sitting, and only row 1, the sitting just run, holds 100.
        assertEquals(Arrays.asList(-1, 100, -1, -1), scores("tb_erhua"));
    }

    @Test
    public void storedScoresAreReadWithoutLeavingCursorsOpen() throws Exception {
        TabMainActivity tabs = TestScreens.openKind("字词测试");
        AppTestSupport.setPref("testpay", 9);
        TestScreens.comeBack(tabs);
        click(list(tabs, "单音节字词测试"), 2);
        TestZiciListActivity sittings = AppTestSupport.follow(tabs, TestZiciListActivity.class);
        assertEquals("未测试", right((ListView) sittings.findViewById(R.id.list), 1));
        // ShadowCloseGuard reports objects released without being closed; only reports naming
        // AbstractCursor.close count, so a cursor left open while reading stored scores fails the
        // test with its message.
        List<String> open = new ArrayList<>();
        for (Throwable t : ShadowCloseGuard.getErrors()) {
            if (String.valueOf(t.getMessage()).contains("AbstractCursor.close")) {
                open.add(t.getMessage());
            }
        }
        assertEquals(Collections.emptyList(), open);
    }

    @Test
    public void webPreviewShowsTheTestsPage() throws Exception {
        TabMainActivity tabs = TestScreens.openKind("模拟测试");
        // Mock row 1 is a free trial, so it opens before testpay is set; it is the second paper,
        // hence the title 2号卷 and the page shuipingceshijuan2.
        click(list(tabs, "模拟试卷1号卷"), 1);
        TestWebOverviewActivity mock = AppTestSupport.follow(tabs, TestWebOverviewActivity.class);
        assertEquals("模拟试卷2号卷", title(mock));
        assertEquals("http://app.example/putonghua/test/moniceshi/shuipingceshijuan2.html",
                loaded(mock.getWindow().getDecorView()));

        AppTestSupport.setPref("testpay", 9);
        TestScreens.tap(tabs, "朗读短文");
        click(list(tabs, "作品1号： 白杨礼赞"), 4);
        TestWebOverviewActivity passage = AppTestSupport.follow(tabs, TestWebOverviewActivity.class);
        assertEquals("作品5号： 第一场雪", title(passage));
        assertEquals("http://app.example/putonghua/test/duanwenlangdu/9.8 l  5.html",
                loaded(passage.getWindow().getDecorView()));

        TestScreens.tap(tabs, "命题说话");
        click(list(tabs, "1.我的愿望(或理想)"), 29);
        TestWebOverviewActivity topic = AppTestSupport.follow(tabs, TestWebOverviewActivity.class);
        assertEquals("http://app.example/putonghua/test/mingtishuohua/mingtishuohua30.html",
                loaded(topic.getWindow().getDecorView()));
    }

    @Test
    public void fullTestRunScoresEachSegmentStoresTheAverageAndShowsTheResult() throws Exception {
        TabMainActivity tabs = TestScreens.openKind("模拟测试");
        click(list(tabs, "模拟试卷1号卷"), 0);
        TestWebOverviewActivity preview = AppTestSupport.follow(tabs, TestWebOverviewActivity.class);
        // Nine arrays, one per segment of the mock paper. The first has 2000 ms of silence between
        // two 4000 ms stretches of voice, and the eighth has 1000 ms of silence between 1000 ms
        // and 2000 ms of voice.
        TestScreens.speak(new int[] {4000, 2000, 4000}, READS, READS, READS, READS, READS, READS,
                new int[] {1000, 1000, 2000}, READS);
        preview.findViewById(R.id.ib_test).performClick();
        TestDetailActivity detail = AppTestSupport.follow(preview, TestDetailActivity.class);
        assertEquals("-------当前第1,共9段-------", text(detail.getWindow().getDecorView(), R.id.tv_zong));
        List<String> shown = TestScreens.watch((TextView) detail.findViewById(R.id.tv_score));
        TestScreens.countdown();
        TestResultActivity result = TestScreens.finish(detail);

        // 25 syllables with the middle fifth unvoiced: 80; the passage with its 2nd character unvoiced: 75
        assertEquals(Arrays.asList("80", "100", "100", "100", "100", "100", "100", "75", "100"), shown);
        // The stored result is the average of the nine segment scores: (80 + 75 + 7 × 100) / 9 =
        // 855 / 9 = 95, kept only in row 0 of the 30 mock-paper rows.
        assertEquals(95, ConfigTest.g_TestRstFen);
        List<Integer> stored = scores("tb_moniceshi");
        assertEquals(30, stored.size());
        assertEquals(95, (int) stored.get(0));
        assertEquals(Collections.nCopies(29, -1), stored.subList(1, 30));

        View screen = result.getWindow().getDecorView();
        assertEquals("精彩绝伦 95 分", text(screen, R.id.tv_fen));
        List<String> syllables = cells((TableLayout) result.findViewById(R.id.table_syll0));
        // Splitting the first segment on the full-width comma gives the 25 syllables. Indexes 10
        // to 14 are the middle fifth that fell in the silence, and only they are bracketed.
        String[] read = ConfigTest.g_arrTestContent[0][0][0][0][1].split("，");
        assertEquals(25, syllables.size());
        for (int i = 0; i < 25; i++) {
            assertEquals(i >= 10 && i < 15 ? "[" + read[i] + "]" : read[i], syllables.get(i));
        }
        assertEquals(20, cells((TableLayout) result.findViewById(R.id.table_word0)).size());
        // The passage title with its second character marked as misread, followed by the topic
        // text unmarked.
        assertEquals("白[杨]礼赞我的愿望(或理想)", TestScreens.marked(((TextView) result.findViewById(R.id.tv_rst)).getText()));
    }

    @Test
    public void silenceRepeatsTheSegmentWithATipAndStoresNothing() throws Exception {
        TabMainActivity tabs = TestScreens.openKind("模拟测试");
        click(list(tabs, "模拟试卷1号卷"), 0);
        TestWebOverviewActivity preview = AppTestSupport.follow(tabs, TestWebOverviewActivity.class);
        // An empty recording for a segment; stepwise makes the test release one recording at a
        // time through mic.next.
        TestScreens.Mic mic = TestScreens.speak(new int[0]).stepwise();
        preview.findViewById(R.id.ib_test).performClick();
        ActivityController<TestDetailActivity> run = AppTestSupport.followController(preview, TestDetailActivity.class);
        TestDetailActivity detail = run.get();
        TestScreens.countdown();
        try {
            // A second recording means the first segment was recorded again after the silence. The
            // screen stays on segment 1 with no score shown, neither finishes nor starts another
            // screen, and stores nothing.
            mic.next(() -> mic.recordings.get() == 2);
            assertEquals("未检测到有效语音，请重新朗读", ShadowToast.getTextOfLatestToast());
            View screen = detail.getWindow().getDecorView();
            assertEquals("-------当前第1,共9段-------", text(screen, R.id.tv_zong));
            assertEquals("", text(screen, R.id.tv_score));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.table_item_syll).getVisibility());
            assertFalse(detail.isFinishing());
            assertNull(shadowOf(detail).getNextStartedActivity());
            assertEquals(Collections.nCopies(30, -1), scores("tb_moniceshi"));
        } finally {
            // Runs even when an assertion fails, so the open detail screen is shut down before the
            // microphone is ended.
            run.pause().stop().destroy();
            mic.end();
        }
    }

    @Test
    public void unpaidPaidItemOpensThePayScreen() throws Exception {
        TabMainActivity tabs = TestScreens.openKind("模拟测试");
        // Row 1 is a free trial and row 2 must be paid for; with testpay unset, tapping a paid row
        // in either kind opens ActivityPay instead of a preview.
        ListView mock = list(tabs, "模拟试卷1号卷");
        assertEquals("免费试用", right(mock, 1));
        assertEquals("付费激活", right(mock, 2));
        click(mock, 2);
        AppTestSupport.follow(tabs, ActivityPay.class);

        TestScreens.tap(tabs, "字词测试");
        ListView words = list(tabs, "单音节字词测试");
        assertEquals("付费激活", right(words, 0));
        click(words, 0);
        AppTestSupport.follow(tabs, ActivityPay.class);
    }
}
