/*
 * Checks the rules the 测试 jobs rest on, each through what the app shows or stores. These are the
 * text band for each score, the repeat of a segment until a reading scores above 10, how
 * XmlResultParser turns scored XML into a total and a marked string, and the shape of every entry
 * in ConfigTest's content tables. The result screen and the lists read static ConfigTest fields,
 * so the tab index is reset before each test and the microphone source is cleared after it.
 */
package com.zenralio.putonghua.ui.test;

import static com.zenralio.putonghua.AppTestSupport.text;
import static com.zenralio.putonghua.ui.test.TestScreens.scores;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.Result;
import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.xml.XmlResultParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the test jobs rest on: the score bands, the repeated segment, the result marks, the content tables. */
@RunWith(RobolectricTestRunner.class)
public class TestRulesTest {

    @Before
    public void freshProcess() {
        ConfigTest.g_TestTabIndex = 0;
    }

    @After
    public void quietMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void resultBandFollowsTheScore() {
        // The result screen reads the score and the indexes from ConfigTest when it is built, so
        // they are set first and a fresh activity is built for each score.
        ConfigTest.g_TestTabIndex = 3;
        ConfigTest.g_TestSubIndex = 0;
        ConfigTest.g_TestSubSubIndex = 0;
        ConfigTest.g_TestRstString = "<br>";
        // Most pairs sit on either side of a boundary (90/89, 80/79, 30/29), so a boundary moved
        // by one fails.
        Object[][] bands = {{100, "精彩绝伦"}, {90, "精彩绝伦"}, {89, "地道流利"}, {80, "地道流利"}, {79, "还算顺畅"},
                {70, "还算顺畅"}, {60, "刚刚及格"}, {50, "有待提高"}, {40, "更待提高"}, {30, "亟待提高"}, {29, "外星来者"}};
        for (Object[] band : bands) {
            ConfigTest.g_TestRstFen = (Integer) band[0];
            TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class).setup().get();
            assertEquals(band[1] + " " + band[0] + " 分", text(result.getWindow().getDecorView(), R.id.tv_fen));
        }
    }

    /** A failed recording and a reading scored 10 repeat the segment; 15 is taken and stored in the passage's row. */
    @Test
    public void segmentRepeatsUntilAReadingScoresAboveTen() throws Exception {
        TabMainActivity tabs = TestScreens.openKind("朗读短文");
        AppTestSupport.setPref("testpay", 9);
        // Row 24, so the score must land at index 24 of the passage table.
        TestScreens.click(TestScreens.list(tabs, "作品1号： 白杨礼赞"), 24);
        TestWebOverviewActivity preview = AppTestSupport.follow(tabs, TestWebOverviewActivity.class);
        // "绿": one item; voiced 10 ms frames 0 and 19 of 20 give 2/20 of 5 points, 0, 9 and 19 give 3/20
        TestScreens.Mic mic = TestScreens.speak(TestScreens.BROKEN, new int[] {10, 180, 10},
                new int[] {10, 80, 10, 90, 10}).stepwise();
        // Against 5 points, 2/20 of them is 0.5, shown as 10 out of 100, and 3/20 gives 15; 10
        // must count as no valid speech, while 15 is accepted.
        preview.findViewById(R.id.ib_test).performClick();
        ActivityController<TestDetailActivity> run = AppTestSupport.followController(preview, TestDetailActivity.class);
        TestDetailActivity detail = run.get();
        View screen = detail.getWindow().getDecorView();
        assertEquals("绿", ((TextView) detail.findViewById(R.id.tv_item_sentence)).getText().toString());
        TestScreens.countdown();
        try {
            // Each mic.next releases one recording and waits for its condition; reaching recording
            // 2 means the broken one was rejected with its own message.
            mic.next(() -> mic.recordings.get() == 2);
            assertEquals("录音失败,请重新朗读", ShadowToast.getTextOfLatestToast());
            // The reading scored 10 is handled like silence: a different message, no score shown,
            // still segment 1 of 1, nothing stored, and the screen stays open.
            mic.next(() -> mic.recordings.get() == 3);
            assertEquals("未检测到有效语音，请重新朗读", ShadowToast.getTextOfLatestToast());
            assertEquals("", text(screen, R.id.tv_score));
            assertEquals("-------当前第1,共1段-------", text(screen, R.id.tv_zong));
            assertEquals(Collections.nCopies(60, -1), scores("tb_duanwenlangdu"));
            assertFalse(detail.isFinishing());

            // The reading scored 15 ends the only segment. It is shown, announced as the final
            // score, and stored at row 24, leaving the other 59 rows at -1.
            mic.next(detail::isFinishing);
            assertEquals("15", text(screen, R.id.tv_score));
            assertEquals("本次最终得分为15", ShadowToast.getTextOfLatestToast());
            List<Integer> stored = scores("tb_duanwenlangdu");
            assertEquals(15, (int) stored.get(24));
            assertEquals(59, Collections.frequency(stored, -1));
            AppTestSupport.follow(detail, TestResultActivity.class);
        } finally {
            run.pause().stop().destroy();
            mic.end();
        }
    }

    @Test
    public void resultMarksMisreadItemsAndKeepsPassageErrorsOnly() {
        String words = "<?xml version=\"1.0\" ?><xml_result><read_word lan=\"cn\" type=\"study\"><rec_paper>"
                + "<read_word content=\"板报，辨别，冰棒\" except_info=\"0\" is_rejected=\"false\" total_score=\"3.400000\">"
                + "<sentence content=\"板报\" index=\"0\"><word content=\"板报\" dp_message=\"0\">"
                + "<syll content=\"板\" dp_message=\"0\"/><syll content=\"报\" dp_message=\"0\"/></word></sentence>"
                + "<sentence content=\"辨别\" index=\"1\"><word content=\"辨别\" dp_message=\"16\">"
                + "<syll content=\"辨\" dp_message=\"16\"/><syll content=\"别\" dp_message=\"16\"/></word></sentence>"
                + "<sentence content=\"冰棒\" index=\"2\"><word content=\"冰棒\" dp_message=\"0\">"
                + "<syll content=\"冰\" dp_message=\"0\"/><syll content=\"棒\" dp_message=\"128\"/></word></sentence>"
                + "</read_word></rec_paper></read_word></xml_result>";
        // A word is marked red when it or one of its syllables has a nonzero dp_message: 辨别
        // through its word and 冰棒 only through its syllable 棒. Items are joined with full-width
        // commas and end in <br>.
        Result grid = new XmlResultParser().parse(words);
        assertEquals(3.4f, grid.total_score, 0.0001f);
        assertEquals("板报，<font color=\"#ff0000\">辨别</font>，<font color=\"#ff0000\">冰棒</font><br>", grid.toString());

        String passage = "<?xml version=\"1.0\" ?><xml_result><read_sentence lan=\"cn\" type=\"study\"><rec_paper>"
                + "<read_sentence content=\"白杨礼赞。好\" is_rejected=\"false\" total_score=\"2.5\">"
                + "<sentence content=\"白杨礼赞\"><word content=\"白\" dp_message=\"0\"><syll content=\"白\" dp_message=\"0\"/></word>"
                + "<word content=\"杨\" dp_message=\"16\"><syll content=\"杨\" dp_message=\"16\"/></word>"
                + "<word content=\"礼\" dp_message=\"0\"><syll content=\"礼\" dp_message=\"0\"/></word>"
                + "<word content=\"赞\" dp_message=\"0\"><syll content=\"赞\" dp_message=\"32\"/></word></sentence>"
                + "<sentence content=\"好\"><word content=\"好\" dp_message=\"64\"><syll content=\"好\" dp_message=\"64\"/></word>"
                + "</sentence></read_sentence></rec_paper></read_sentence></xml_result>";
        Result text = new XmlResultParser().parse(passage);
        assertEquals(2.5f, text.total_score, 0.0001f);
        // Passage results keep only the characters with a nonzero dp_message, from both sentences,
        // with no separators or colour: 杨 (16), 赞 (syllable 32) and 好 (64).
        assertEquals("杨赞好<br>", text.toString());

        String silence = "<?xml version=\"1.0\" ?><xml_result><read_syllable lan=\"cn\"><rec_paper>"
                + "<read_syllable content=\"八\" except_info=\"28673\" is_rejected=\"true\" total_score=\"0.000000\">"
                + "<sentence content=\"八\"><word content=\"八\" dp_message=\"16\"><syll content=\"八\" dp_message=\"16\"/>"
                + "</word></sentence></read_syllable></rec_paper></read_syllable></xml_result>";
        Result none = new XmlResultParser().parse(silence);
        assertEquals(0f, none.total_score, 0f);
        // A rejected reading with a total of 0 still marks its single item, so silence does not
        // give an empty result.
        assertEquals("<font color=\"#ff0000\">八</font><br>", none.toString());
    }

    /** Every test the lists offer has segments the test, preview and result screens can lay out. */
    @Test
    public void everyOfferedTestHasContentTheScreensCanShow() {
        // Indexed by segment type, with index 0 unused. Type 3 has no item limit, and its segment
        // count is not checked.
        int[] maxSegments = {0, 4, 5, 2, 2};
        int[] maxItems = {0, 25, 20, Integer.MAX_VALUE, 12};
        for (int tab = 0; tab < ConfigTest.g_test_arrList.length; tab++) {
            // Tab 1 has one content group per word-test kind, each sized by its own list in
            // g_test_ziciceshi; every other tab has a single group.
            int subs = tab == 1 ? ConfigTest.g_test_arrList[1].length : 1;
            for (int sub = 0; sub < subs; sub++) {
                int tests = tab == 1 ? ConfigTest.g_test_ziciceshi[sub].length : ConfigTest.g_test_arrList[tab].length;
                assertEquals(tests, ConfigTest.g_arrTestContent[tab][sub].length);
                for (int t = 0; t < tests; t++) {
                    String where = tab + "/" + sub + "/" + t;
                    String[][] segments = ConfigTest.g_arrTestContent[tab][sub][t];
                    assertTrue(where, segments.length > 0);
                    int[] count = new int[5];
                    for (String[] segment : segments) {
                        // segment[0] is the type as a decimal number; anything outside 0 to 4
                        // throws here and fails the test.
                        int type = Integer.parseInt(segment[0]);
                        count[type]++;
                        List<String> items = Arrays.asList(segment[1].split("，"));
                        // A doubled or leading comma gives an empty item and fails the check, as
                        // does a segment with more items than its type allows; Java's split drops
                        // trailing empty strings.
                        assertTrue(where + " " + segment[1], items.size() <= maxItems[type] && !items.contains(""));
                    }
                    for (int type = 1; type < 5; type++) {
                        assertTrue(where + " type " + type, type == 3 || count[type] <= maxSegments[type]);
                    }
                }
            }
        }
        // The first segment of the first passage test and of the first topic test is the bare
        // title, without the list's numbering.
        assertEquals("白杨礼赞", ConfigTest.g_arrTestContent[2][0][0][0][1]);
        assertEquals("我的愿望(或理想)", ConfigTest.g_arrTestContent[3][0][0][0][1]);
    }
}
