/*
 * Drives the personal center reached through AppTestSupport.openPersonalCenter: its four rows, the
 * about and version screens, and the feedback form. The feedback tests type into the form, click
 * submit, then poll with AppTestSupport.idleUntil for the toast that the asynchronous submit
 * leaves behind, and read the file StandInServer stores feedback in to confirm what arrived. Two
 * tests change process-wide state (the ConfigTextRead indices and the standin.feedback system
 * property) and put it back in finally blocks, so later tests in the same process start from the
 * usual values.
 */
package com.zenralio.putonghua;

import static com.zenralio.putonghua.AppTestSupport.clickRow;
import static com.zenralio.putonghua.AppTestSupport.row;
import static com.zenralio.putonghua.AppTestSupport.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralio.putonghua.config.ConfigTextRead;
import com.zenralio.putonghua.ui.mine.ActivityAbout;
import com.zenralio.putonghua.ui.mine.ActivityFeedback;
import com.zenralio.putonghua.ui.mine.ActivitySoftware;
import com.zenralio.putonghua.ui.mine.ActivityWebViewCeshijieshao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

/** The personal center behind the tab screen's right button: its list, about, version and feedback. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * Row 2 of the center's list is the feedback entry; follow checks that the center started
     * ActivityFeedback and hands back that activity.
     */
    static ActivityFeedback openFeedback() throws Exception {
        BusinessListActivity center = AppTestSupport.openPersonalCenter();
        clickRow((ListView) center.findViewById(R.id.list), 2, 0);
        return AppTestSupport.follow(center, ActivityFeedback.class);
    }

    /**
     * Searches from the window's decor view rather than the content view, so any view in the
     * window can be read by id.
     */
    static String text(Activity a, int id) {
        return AppTestSupport.text(a.getWindow().getDecorView(), id);
    }

    /**
     * An empty string when nothing has been stored yet, so callers can test with contains without
     * a missing-file check.
     */
    static String feedbackStored() throws Exception {
        return StandInServer.feedbackFile().exists()
                ? new String(Files.readAllBytes(StandInServer.feedbackFile().toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * True only if the thanks toast shows up within 5000 ms; a failed or slow submit gives false,
     * which the callers assert against.
     */
    static boolean submitAndWaitThanks(ActivityFeedback fb) throws Exception {
        fb.findViewById(R.id.btn_submit).performClick();
        return AppTestSupport.idleUntil(() -> "提交成功，谢谢反馈!".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void rightButtonListsPersonalCenterAndEachRowOpensItsScreen() throws Exception {
        BusinessListActivity center = AppTestSupport.openPersonalCenter();
        assertEquals("关于乐学", title(center));
        ListView list = (ListView) center.findViewById(R.id.list);
        // The rows and screens arrays run in parallel: clicking row i must open screens[i], and
        // the count check keeps an extra or missing row from passing unnoticed.
        String[] rows = {"关于我们", "软件版本", "意见反馈", "测试介绍视频"};
        Class<?>[] screens = {ActivityAbout.class, ActivitySoftware.class, ActivityFeedback.class,
                ActivityWebViewCeshijieshao.class};
        assertEquals(rows.length, list.getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], AppTestSupport.text(row(list, i), R.id.ItemTitle));
            clickRow(list, i, 0);
            // asSubclass turns the plain Class into one follow accepts; every click is made from
            // the same center, and follow takes the activity that click started.
            AppTestSupport.follow(center, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void introductionVideoIsTitledByItsRowWhateverTextbookSectionWasRead() throws Exception {
        // as 教材 leaves them after section 6 of 普通话测试介绍 and a visit to 普通话概述, which has two
        ConfigTextRead.g_TextReadIndex = 1;
        // These indices point at a different textbook section than the intro video; the test shows
        // the title comes from the row, not from these globals, and the finally block resets both
        // to 0 for the tests that follow.
        ConfigTextRead.g_TextReadSubIndex = 5;
        try {
            BusinessListActivity center = AppTestSupport.openPersonalCenter();
            clickRow((ListView) center.findViewById(R.id.list), 3, 0);
            assertEquals("测试介绍视频", title(AppTestSupport.follow(center, ActivityWebViewCeshijieshao.class)));
        } finally {
            ConfigTextRead.g_TextReadIndex = 0;
            ConfigTextRead.g_TextReadSubIndex = 0;
        }
    }

    @Test
    public void aboutShowsItsPageAndSoftwareTheManifestVersion() throws Exception {
        BusinessListActivity center = AppTestSupport.openPersonalCenter();
        ListView list = (ListView) center.findViewById(R.id.list);
        clickRow(list, 0, 0);
        ActivityAbout about = AppTestSupport.follow(center, ActivityAbout.class);
        assertEquals("关于", title(about));
        assertNotNull(AppTestSupport.findView(about.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().contains("普通话水平测试")));

        clickRow(list, 1, 0);
        ActivitySoftware software = AppTestSupport.follow(center, ActivitySoftware.class);
        assertEquals("软件信息", title(software));
        // The version read from the package manager is both pinned to 1.0 and used to build the
        // expected label, so the label check fails if the screen stops showing the manifest value.
        String versionName = software.getPackageManager().getPackageInfo(software.getPackageName(), 0).versionName;
        assertEquals("1.0", versionName);
        assertEquals("普通话：V" + versionName, text(software, R.id.tv_version));
        // The left button finishes the software screen rather than starting another one.
        software.findViewById(R.id.btn_left).performClick();
        assertTrue(software.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyThenReachesServerAndThanks() throws Exception {
        ActivityFeedback fb = openFeedback();
        assertEquals("意见反馈", title(fb));
        // Submitting with no content gives the prompt toast instead of a request.
        fb.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的反馈意见.", ShadowToast.getTextOfLatestToast());

        // nanoTime makes the message unique, so contains on the shared feedback file cannot match
        // an entry left by an earlier run.
        String message = "发音练习很有用 " + System.nanoTime();
        ((EditText) fb.findViewById(R.id.et_contact)).setText("13800000000");
        ((EditText) fb.findViewById(R.id.et_content)).setText(message);
        assertEquals("(" + message.length() + "/500)", text(fb, R.id.tv_contentlength));
        assertTrue(submitAndWaitThanks(fb));
        // Each stored entry is contact, a tab, the content, then a newline.
        assertTrue(feedbackStored().contains("13800000000\t" + message + "\n"));
    }

    @Test
    public void lengthCountersFollowTypingAndContentStopsAt500() throws Exception {
        ActivityFeedback fb = openFeedback();
        EditText content = (EditText) fb.findViewById(R.id.et_content);
        EditText contact = (EditText) fb.findViewById(R.id.et_contact);
        assertEquals("(0/500)", text(fb, R.id.tv_contentlength));
        content.getText().append("普通话");
        // The counter counts characters, not bytes: three Chinese characters give 3, and deleting
        // the range 2..3 leaves 2.
        assertEquals("(3/500)", text(fb, R.id.tv_contentlength));
        content.getText().delete(2, 3);
        assertEquals("(2/500)", text(fb, R.id.tv_contentlength));
        contact.getText().append("qq12345");
        // The contact field has its own counter with a limit of 70.
        assertEquals("(7/70)", text(fb, R.id.tv_contactlength));

        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 500; i++) {
            full.append('字');
        }
        content.setText(full);
        assertEquals("(500/500)", text(fb, R.id.tv_contentlength));
        // At 500 characters one more is rejected outright: the text stays equal to the
        // 500-character string and the counter stays at 500.
        content.getText().append("多");
        assertEquals(full.toString(), content.getText().toString());
        assertEquals("(500/500)", text(fb, R.id.tv_contentlength));
        assertFalse(content.getText().toString().contains("多"));
    }

    @Test
    public void feedbackTheServerCannotTakeSaysItFailed() throws Exception {
        ActivityFeedback fb = openFeedback();
        ((EditText) fb.findViewById(R.id.et_content)).setText("发音练习很有用");
        // the server cannot store the message (its file is a folder) and drops the connection
        File unwritable = new File(StandInServer.feedbackFile().getAbsoluteFile().getParentFile(), "unwritable/feedback.txt");
        unwritable.mkdirs();
        // setProperty returns the earlier value, which the finally block puts back so other tests
        // store to the usual file.
        String file = System.setProperty("standin.feedback", unwritable.getPath());
        try {
            fb.findViewById(R.id.btn_submit).performClick();
            // The failure toast must appear within 5000 ms of the click.
            assertTrue(AppTestSupport.idleUntil(() -> "提交失败，请检查网络后重试!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        } finally {
            System.setProperty("standin.feedback", file);
        }
    }
}
