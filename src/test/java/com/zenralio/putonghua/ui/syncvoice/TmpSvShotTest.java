package com.zenralio.putonghua.ui.syncvoice;

import static com.zenralio.putonghua.ui.syncvoice.SyncVoiceScreens.*;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.widget.RoundProgressBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TmpSvShotTest {
    static void shot(Activity a, String n) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/sv_" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        TabMainActivity tabs = listeningTab();
        shot(tabs, "tabs");
        SyncVoiceLocalActivity local = openCategory(tabs, 0, SyncVoiceLocalActivity.class);
        View page = shownPage(local);
        page.findViewById(R.id.rl_progress).setVisibility(View.VISIBLE);
        ((RoundProgressBar) page.findViewById(R.id.roundProgressBar)).setProgress(40);
        AppTestSupport.idleFor(10);
        shot(local, "local");
        local.onBackPressed();
        AppTestSupport.setPref("syncvoicepay", 9);
        SyncVoiceManagerListActivity list = openCategory(tabs, 5, SyncVoiceManagerListActivity.class);
        shot(list, "list");
        clickRow((ListView) list.findViewById(R.id.list), 1);
        SyncVoiceWebDetail d = AppTestSupport.follow(list, SyncVoiceWebDetail.class);
        shot(d, "webdetail");
        d.onBackPressed();
        SyncVoiceWebActivity web = openCategory(tabs, 3, SyncVoiceWebActivity.class);
        shot(web, "web");
        web.onBackPressed();
    }
}
