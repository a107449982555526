package com.zenralio.putonghua;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralio.putonghua.ui.mine.ActivityWebViewCeshijieshao;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Test helper: reaches the views of the textbook, video and intro-video screens as a user sees them. */
final class MediaScreens {
    private MediaScreens() {
    }

    /** Taps the view showing the text (a tab label, a button) where its click is handled. */
    static void tap(Activity activity, String text) {
        AppTestSupport.tap(activity.getWindow().getDecorView(), text, 500);
    }

    /** The list whose adapter (inside any header wrapper) has the given class and whose header, if any, starts with the text. */
    static ListView findList(Activity activity, Class<?> adapterClass, String headerStart) {
        ListView list = (ListView) AppTestSupport.findView(activity.getWindow().getDecorView(),
                v -> AppTestSupport.isListOf(v, adapterClass)
                        && (headerStart == null || headerText((ListView) v).startsWith(headerStart)));
        assertNotNull("no list of " + adapterClass.getSimpleName(), list);
        return list;
    }

    static String headerText(ListView list) {
        if (list.getHeaderViewsCount() == 0) {
            return "";
        }
        View header = list.getAdapter().getView(0, null, list);
        return ((TextView) ((ViewGroup) header).getChildAt(0)).getText().toString();
    }

    static void clickRow(ListView list, int position) {
        AppTestSupport.clickRow(list, position, 100);
    }

    /** From the launcher: the personal center's 测试介绍视频 row. */
    static ActivityWebViewCeshijieshao openIntroVideo() throws Exception {
        BusinessListActivity center = AppTestSupport.openPersonalCenter();
        clickRow((ListView) center.findViewById(R.id.list), 3);
        return AppTestSupport.follow(center, ActivityWebViewCeshijieshao.class);
    }

    /** Collects the shadows of the media players the app creates from now on. */
    static List<ShadowMediaPlayer> recordPlayers() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }
}
