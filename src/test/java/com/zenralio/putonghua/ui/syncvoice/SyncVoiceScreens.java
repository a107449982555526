package com.zenralio.putonghua.ui.syncvoice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.SyncVoiceListAdapter;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.FragmentListPageAdapter;

import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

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
        ListView list = findList(tabs.getWindow().getDecorView());
        assertNotNull("no category list", list);
        return list;
    }

    static void clickRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppTestSupport.idleFor(10);
    }

    /** Taps a category row of the 听力 tab and follows the screen it opens. */
    static <T extends Activity> T openCategory(TabMainActivity tabs, int row, Class<T> screen) {
        clickRow(categoryList(tabs), row);
        return AppTestSupport.follow(tabs, screen);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
        AppTestSupport.idleFor(10);
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView findList(View root) {
        if (root instanceof ListView && ((ListView) root).getAdapter() instanceof SyncVoiceListAdapter) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item page the screen's pager shows. */
    static View shownPage(Activity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.moretab_viewPager);
        return ((FragmentListPageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    static int tabCount(Activity screen) {
        return ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.moretab_indicator)).getChildAt(0)).getChildCount();
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_text)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String loaded(View root) {
        return shadowOf((WebView) root.findViewById(R.id.wv_introduce)).getLastLoadedUrl();
    }

    static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppTestSupport.idleFor(10);
    }

    static int progress(View root) throws ReflectiveOperationException {
        return AppTestSupport.ringProgress(root.findViewById(R.id.roundProgressBar));
    }

    static boolean progressShown(View root) {
        return root.findViewById(R.id.rl_progress).getVisibility() == View.VISIBLE;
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
        click(root, R.id.ib_play);
        assertTrue("does not play", AppTestSupport.idleUntil(player::isPlaying, 5000));
    }

    static boolean isSource(MediaPlayer player, String name) {
        return DataSource.toDataSource(Config.g_strCachePath + name).equals(shadowOf(player).getDataSource());
    }

    /** How often the stand-in server was asked for the audio file. */
    static int downloads(String name) throws Exception {
        if (!StandInServer.accessLog().exists()) {
            return 0;
        }
        int n = 0;
        for (String line : Files.readAllLines(StandInServer.accessLog().toPath(), StandardCharsets.UTF_8)) {
            if (line.endsWith("/putonghua/syncvoice/" + name)) {
                n++;
            }
        }
        return n;
    }
}
