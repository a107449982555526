package com.zenralio.putonghua.ui.protrain;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.BusinessListActivity;
import com.zenralio.putonghua.MainActivity;
import com.zenralio.putonghua.ProtrainListAdapter;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.FragmentListPageAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.util.DataSource;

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

    /** Starts the home screen of the other version and taps its 专项训练 tile. */
    static BusinessListActivity specialTraining() throws Exception {
        AppTestSupport.prepareDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_zhuanxiangxunlian).performClick();
        return AppTestSupport.follow(main, BusinessListActivity.class);
    }

    /** Clicks a module row of the 专项训练 list, then an item of its list, and follows the detail screen. */
    static <T extends Activity> T trainingDetail(BusinessListActivity training, int module, int item, Class<T> screen) {
        clickRow((ListView) training.findViewById(R.id.list), module);
        ProTrainManagerListActivity list = AppTestSupport.follow(training, ProTrainManagerListActivity.class);
        clickRow((ListView) list.findViewById(R.id.list), item);
        return AppTestSupport.follow(list, screen);
    }

    /** The module list of the 发音 tab. */
    static ListView moduleList(Activity tabs) {
        ListView list = findList(tabs.getWindow().getDecorView(), ProtrainListAdapter.class);
        assertNotNull("no module list", list);
        return list;
    }

    /** Clicks a row of a list as a user taps it. */
    static void clickRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppTestSupport.idleFor(10);
    }

    /** Taps the module row of the 发音 tab and follows the screen it opens. */
    static <T extends Activity> T openModule(TabMainActivity tabs, int row, Class<T> screen) {
        clickRow(moduleList(tabs), row);
        return AppTestSupport.follow(tabs, screen);
    }

    /** Taps the view under root that shows the text (a tab, a button). */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
        AppTestSupport.idleFor(10);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ListView findList(View root, Class<? extends ListAdapter> adapter) {
        if (root instanceof ListView && adapter.isInstance(((ListView) root).getAdapter())) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Number of tabs an indicator shows. */
    static int tabCount(Activity screen, int indicator) {
        return ((ViewGroup) ((ViewGroup) screen.findViewById(indicator)).getChildAt(0)).getChildCount();
    }

    /** The item page that the screen's item pager shows. */
    static View shownPage(Activity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.moretab_viewPager);
        return ((FragmentListPageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_text)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int image(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppTestSupport.idleFor(10);
    }

    static boolean enabled(View root, int id) {
        return root.findViewById(id).isEnabled();
    }

    static String loaded(View root) {
        return shadowOf((WebView) root.findViewById(R.id.wv_introduce)).getLastLoadedUrl();
    }

    static boolean isSource(MediaPlayer player, String source) {
        return DataSource.toDataSource(source).equals(shadowOf(player).getDataSource());
    }
}
