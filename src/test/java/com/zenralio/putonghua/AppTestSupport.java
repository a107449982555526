package com.zenralio.putonghua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The device the tests and the start command run the app on: permissions, IMEI, servers, media. */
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

    /** Builds the activity that the given one started last, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Launches the launcher activity, lets the expiry check answer, and follows the splash to the tabs. */
    public static TabMainActivity startToTabs() throws Exception {
        prepareDevice();
        setPref("firststart", 9);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> "激活状态已到期，请重新激活。".equals(ShadowToast.getTextOfLatestToast()), 5000);
        idleFor(3000);
        return follow(splash, TabMainActivity.class);
    }

    /** Sets a default SharedPreferences int, such as a pay key (9 = paid): test code only. */
    public static void setPref(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(key, value).commit();
    }

    /** The percentage a RoundProgressBar draws (the app itself only sets it). */
    public static int ringProgress(View bar) throws ReflectiveOperationException {
        Field progress = bar.getClass().getDeclaredField("mProgress");
        progress.setAccessible(true);
        return progress.getInt(bar);
    }

    public static int getPref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(key, 0);
    }
}
