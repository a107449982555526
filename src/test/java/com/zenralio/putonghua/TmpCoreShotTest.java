package com.zenralio.putonghua;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import com.zenralio.putonghua.ui.protrain.ProtrainShengmuActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpCoreShotTest {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/core-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        AppTestSupport.idleFor(500);
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.tabmain_viewPager)).setCurrentItem(0, false);
        AppTestSupport.idleFor(500);
        shot(tabs, "test");
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.tabtest_viewPager)).setCurrentItem(3, false);
        AppTestSupport.idleFor(500);
        shot(tabs, "test3");
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.tabmain_viewPager)).setCurrentItem(1, false);
        AppTestSupport.idleFor(500);
        shot(tabs, "protrain");
        ListView l = null;
        for (View v : tabs.getWindow().getDecorView().getTouchables()) {}
        tabs.startActivity(new android.content.Intent(tabs, ProtrainShengmuActivity.class));
        ProtrainShengmuActivity s = AppTestSupport.follow(tabs, ProtrainShengmuActivity.class);
        AppTestSupport.idleFor(500);
        shot(s, "shengmu");
        ((android.support.v4.view.ViewPager) s.findViewById(R.id.moretab_viewPager)).setCurrentItem(6, true);
        AppTestSupport.idleFor(1500);
        shot(s, "shengmu6");
    }
}
