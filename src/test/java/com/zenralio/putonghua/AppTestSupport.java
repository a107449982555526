package com.zenralio.putonghua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralio.putonghua.widget.shizhefei.view.indicator.FragmentListPageAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.StandInServer;

/** The device the tests and the start command run the app on (permissions, IMEI, servers, media), and a user's hands and eyes on its screens. */
public final class AppTestSupport {
    public static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK};

    private AppTestSupport() {
    }

    /** Starts the stand-in server, grants the permissions as a user tapping allow, sets the IMEI. */
    public static void prepareDevice() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 10));
    }

    /** Runs the main looper, letting background work finish, until the condition holds. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Runs the main looper's delayed work for the given time. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Builds the activity that the given one started last, checking its class; the controller can end it. */
    public static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Builds the activity that the given one started last, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return followController(from, expected).get();
    }

    /** Launches the manifest's launcher activity as Android does and lets its expiry check and timer run. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idleUntil(() -> "激活状态已到期，请重新激活。".equals(ShadowToast.getTextOfLatestToast()), 5000);
        idleFor(3000);
        return splash;
    }

    /** Launches the launcher activity, lets the expiry check answer, and follows the splash to the tabs. */
    public static TabMainActivity startToTabs() throws Exception {
        return startToTabsRun().get();
    }

    /** As startToTabs, keeping the controller that Android uses to save, turn or end the tab screen. */
    public static ActivityController<TabMainActivity> startToTabsRun() throws Exception {
        prepareDevice();
        setPref("firststart", 9);
        return followController(launch(), TabMainActivity.class);
    }

    /** From the launcher: the tab screen's right button, to the personal center. */
    public static BusinessListActivity openPersonalCenter() throws Exception {
        TabMainActivity tabs = startToTabs();
        tabs.findViewById(R.id.btn_right).performClick();
        return follow(tabs, BusinessListActivity.class);
    }

    /** The app's default SharedPreferences, where the pay keys live. */
    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Sets a default SharedPreferences int, such as a pay key (9 = paid): test code only. */
    public static void setPref(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    /** A default SharedPreferences int, 0 if unset. */
    public static int getPref(String key) {
        return prefs().getInt(key, 0);
    }

    /** The URLs the stand-in server was asked, one a line of its access log (none while it cannot be read). */
    public static List<String> serverLog() {
        try {
            return Files.readAllLines(StandInServer.accessLog().toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    /** The views under root, root first, each before its children. */
    public static List<View> allViews(View root) {
        List<View> views = new ArrayList<View>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(allViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /** The first view under root (in allViews order) that the condition holds for, or null. */
    public static View findView(View root, Predicate<View> condition) {
        return allViews(root).stream().filter(condition).findFirst().orElse(null);
    }

    /** Whether the view is a TextView showing exactly the text. */
    public static boolean shows(View view, String text) {
        return view instanceof TextView && text.equals(((TextView) view).getText().toString());
    }

    /** The first view under root that shows exactly the text, or null. */
    public static View findText(View root, String text) {
        return findView(root, v -> shows(v, text));
    }

    /** Taps the view under root showing the text, or its nearest parent that handles clicks, then runs the looper. */
    public static void tap(View root, String text, long idleMs) {
        View view = findText(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idleFor(idleMs);
    }

    /** Clicks the view of the id under root, then runs the looper 10 ms. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idleFor(10);
    }

    /** Whether the view is a ListView whose adapter, inside any header wrapper, is of the class. */
    public static boolean isListOf(View view, Class<?> adapterClass) {
        if (!(view instanceof ListView)) {
            return false;
        }
        ListAdapter adapter = ((ListView) view).getAdapter();
        return adapterClass.isInstance(adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /** The first ListView under root whose adapter, inside any header wrapper, is of the class, or null. */
    public static ListView findList(View root, Class<?> adapterClass) {
        return (ListView) findView(root, v -> isListOf(v, adapterClass));
    }

    /** The row as the list draws it at that position (header rows count). */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Clicks a list row as a user taps it, then runs the looper for the given time. */
    public static void clickRow(ListView list, int position, long idleMs) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        idleFor(idleMs);
    }

    /** The text of the TextView of the id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's title bar. */
    public static String title(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.title_text);
    }

    /** The drawable resource the ImageView of the id under root shows. */
    public static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The URL the item page's WebView (wv_introduce) under root loaded last. */
    public static String loaded(View root) {
        return shadowOf((WebView) root.findViewById(R.id.wv_introduce)).getLastLoadedUrl();
    }

    /** The item page that the screen's item pager (moretab_viewPager) shows. */
    public static View shownPage(Activity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.moretab_viewPager);
        return ((FragmentListPageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Number of tabs an indicator shows. */
    public static int tabCount(Activity screen, int indicator) {
        return ((ViewGroup) ((ViewGroup) screen.findViewById(indicator)).getChildAt(0)).getChildCount();
    }

    /** Whether the player was given this source (a URL or a file path). */
    public static boolean isSource(MediaPlayer player, String source) {
        return DataSource.toDataSource(source).equals(shadowOf(player).getDataSource());
    }

    /** The percentage a RoundProgressBar draws (the app itself only sets it). */
    public static int ringProgress(View bar) throws ReflectiveOperationException {
        Field progress = bar.getClass().getDeclaredField("mProgress");
        progress.setAccessible(true);
        return progress.getInt(bar);
    }
}
