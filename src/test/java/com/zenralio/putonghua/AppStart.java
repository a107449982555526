/*
 * Drives the app from its manifest launcher activity through at most ten screens in Robolectric,
 * building each activity from the intent the previous one started. For each screen, show prints
 * the class name and the text of every shown, on-screen TextView (through printTexts) and writes a
 * PNG of the decor view into screens/ under the directory buildDir finds. runTimers then advances
 * the main looper in 100 ms steps until the screen starts another activity. A GuideActivity is
 * first clicked on through btn_guide_start. The run stops when nothing starts within runTimers'
 * limit or after the tenth screen.
 */
package com.zenralio.putonghua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenralio.putonghua.ui.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The start command (out of the default test run): runs the app as Android would, from the manifest's
 * launcher activity, following each activity started, printing each screen's class and visible texts and
 * saving a screenshot of it to the build dir's screens/. A first start passes the guide by tapping its button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sets up the device (server, permissions, IMEI, media info) before any activity is built.
        AppTestSupport.prepareDevice();
        File screens = new File(buildDir(), "screens");
        // The mkdirs result is ignored: an existing screens/ is reused, and FileOutputStream
        // overwrites same-named files from an earlier run.
        screens.mkdirs();
        // This is the intent Android builds from the manifest's launcher entry; if it is null, the
        // loop below never runs.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // n numbers the screenshot files (n-ClassName.png) and caps the run at ten screens, so a
        // chain of screens that never ends cannot run forever.
        for (int n = 1; intent != null && n <= 10; n++) {
            // Takes the class named in the intent's component through setup (create, start,
            // resume); asSubclass throws if that class is not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Half a second of looper time lets posted work and short delays run before the screen
            // is printed and drawn.
            AppTestSupport.idleFor(500);
            show(activity, new File(screens, n + "-" + activity.getClass().getSimpleName() + ".png"));
            // The tap comes after the screenshot, so the guide is captured as first shown;
            // runTimers then picks up whatever the tap started.
            if (activity instanceof GuideActivity) {
                activity.findViewById(R.id.btn_guide_start).performClick();
                System.out.println("tapped the guide's button");
            }
            // This is null when nothing started within runTimers' limit, which ends the loop.
            intent = runTimers(activity);
        }
    }

    /** Runs the screen's timers and background answers until it starts another activity (10 s at most). */
    private static Intent runTimers(Activity activity) throws InterruptedException {
        // 100 rounds of 100 ms looper time make the 10 s limit. The check comes before each idle,
        // so an activity already started during setup or by the tap is returned at once.
        for (int i = 0; i < 100; i++) {
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // followed only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            AppTestSupport.idleFor(100);
            // The real 10 ms sleep gives background threads wall-clock time to post their results,
            // which looper idling alone does not provide.
            Thread.sleep(10);
        }
        return null;
    }

    private static void show(Activity activity, File png) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // With the w360dp-h640dp-xhdpi qualifiers (2 px per dp), a full-window decor view gives a
        // 720 by 1280 bitmap. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png);
    }

    private static void printTexts(View view) {
        // isShown requires the view and all its ancestors to be visible, and getGlobalVisibleRect
        // adds that some part lies on screen. A view failing either test is skipped together with
        // all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews print nothing. Newlines become " / " so each text stays on one output
        // line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The build dir, where the build put the app's resource package. */
    private static File buildDir() throws Exception {
        // Reads test_config.properties, which the Android Gradle plugin puts on the unit-test
        // classpath. If that resource is absent, in is null and load throws. The parent directory
        // of android_resource_apk is used as the output root.
        Properties config = new Properties();
        try (InputStream in = AppStart.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return new File(config.getProperty("android_resource_apk")).getAbsoluteFile().getParentFile();
    }
}
