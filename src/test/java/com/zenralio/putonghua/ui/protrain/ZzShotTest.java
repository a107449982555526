package com.zenralio.putonghua.ui.protrain;

import static com.zenralio.putonghua.ui.protrain.ProtrainScreens.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowHostMediaRecorder.class)
public class ZzShotTest {
    static void shot(Activity a, String name) throws Exception {
        AppTestSupport.idleFor(100);
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/x/shot_" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        TabMainActivity tabs = pronunciationTab();
        shot(tabs, "tabs");
        AppTestSupport.setPref("protrainpay", 9);
        ProtrainShengmuActivity s = openModule(tabs, 0, ProtrainShengmuActivity.class);
        shot(s, "shengmu");
        ProtrainQingshengActivity q = openModule(tabs, 3, ProtrainQingshengActivity.class);
        shot(q, "qingsheng");
        ProTrainManagerListActivity l = openModule(tabs, 6, ProTrainManagerListActivity.class);
        shot(l, "list");
        clickRow((ListView) l.findViewById(R.id.list), 0);
        shot(AppTestSupport.follow(l, ProTrainDetailMingtishuohuaActivity.class), "mingti");
        ProtrainYunmuActivity y = openModule(tabs, 1, ProtrainYunmuActivity.class);
        shot(y, "yunmu");
    }
}
