package com.zenralio.putonghua.ui.protrain;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.BusinessListActivity;
import com.zenralio.putonghua.MainActivity;
import com.zenralio.putonghua.ProtrainListAdapter;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What a user sees and touches on the 发音 tab and its screens. */
final class ProtrainScreens {
    private ProtrainScreens() {
    }

    /** Starts the app from its launcher and selects the 发音 tab. */
    static TabMainActivity pronunciationTab() throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        tap(tabs.findViewById(R.id.tabmain_indicator), "发音");
        return tabs;
    }

    /** The 发音 tab, with the training paid for. */
    static TabMainActivity paidTabs() throws Exception {
        TabMainActivity tabs = pronunciationTab();
        AppTestSupport.setPref("protrainpay", 9);
        return tabs;
    }

    /** Starts the home screen of the other version and taps its 专项训练 tile. */
    static BusinessListActivity specialTraining() throws Exception {
        AppTestSupport.prepareDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_zhuanxiangxunlian).performClick();
        return AppTestSupport.follow(main, BusinessListActivity.class);
    }

    /** Clicks a module row of the 专项训练 list, then an item of its list, and follows the detail screen. */
    static <T extends Activity> T trainingDetail(BusinessListActivity training, int module, int item, Class<T> screen) {
        return trainingDetailRun(training, module, item, screen).get();
    }

    /** As trainingDetail, keeping the controller that Android uses to end the screen. */
    static <T extends Activity> ActivityController<T> trainingDetailRun(BusinessListActivity training, int module, int item,
            Class<T> screen) {
        AppTestSupport.clickRow((ListView) training.findViewById(R.id.list), module, 10);
        ProTrainManagerListActivity list = AppTestSupport.follow(training, ProTrainManagerListActivity.class);
        AppTestSupport.clickRow((ListView) list.findViewById(R.id.list), item, 10);
        return AppTestSupport.followController(list, screen);
    }

    /** The module list of the 发音 tab. */
    static ListView moduleList(Activity tabs) {
        ListView list = AppTestSupport.findList(tabs.getWindow().getDecorView(), ProtrainListAdapter.class);
        assertNotNull("no module list", list);
        return list;
    }

    /** Taps the module row of the 发音 tab and follows the screen it opens. */
    static <T extends Activity> T openModule(TabMainActivity tabs, int row, Class<T> screen) {
        return openModuleRun(tabs, row, screen).get();
    }

    /** As openModule, keeping the controller that Android uses to end the screen. */
    static <T extends Activity> ActivityController<T> openModuleRun(TabMainActivity tabs, int row, Class<T> screen) {
        AppTestSupport.clickRow(moduleList(tabs), row, 10);
        return AppTestSupport.followController(tabs, screen);
    }

    /** Opens the item list of a module row, then the detail screen of one item. */
    static <T extends Activity> T openDetail(TabMainActivity tabs, int row, int item, Class<T> screen) {
        ProTrainManagerListActivity list = openModule(tabs, row, ProTrainManagerListActivity.class);
        AppTestSupport.clickRow((ListView) list.findViewById(R.id.list), item, 10);
        return AppTestSupport.follow(list, screen);
    }

    /** Taps the view under root that shows the text (a tab, a button). */
    static void tap(View root, String text) {
        AppTestSupport.tap(root, text, 10);
    }

    static boolean enabled(View root, int id) {
        return root.findViewById(id).isEnabled();
    }
}
