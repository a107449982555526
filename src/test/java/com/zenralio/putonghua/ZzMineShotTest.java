package com.zenralio.putonghua;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZzMineShotTest {
    static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/mine-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        AppTestSupport.prepareDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shot(main, "main");
        com.zenralio.putonghua.config.Config.g_businessIndex = 4;
        shot(Robolectric.buildActivity(BusinessListActivity.class).setup().get(), "list");
        shot(Robolectric.buildActivity(com.zenralio.putonghua.ui.mine.ActivityFeedback.class).setup().get(), "feedback");
        shot(Robolectric.buildActivity(com.zenralio.putonghua.ui.mine.ActivityAbout.class).setup().get(), "about");
    }
}
