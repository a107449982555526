package com.zenralio.putonghua;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Test helper: reaches the views of the textbook, video and intro-video screens as a user sees them. */
final class MediaScreens {
    private MediaScreens() {
    }

    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text (a tab label, a button) where its click is handled. */
    static void tap(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.idleFor(500);
    }

    /** The list whose adapter (inside any header wrapper) has the given class and whose header, if any, starts with the text. */
    static ListView findList(Activity activity, Class<?> adapterClass, String headerStart) {
        ListView list = findList(activity.getWindow().getDecorView(), adapterClass, headerStart);
        assertNotNull("no list of " + adapterClass.getSimpleName(), list);
        return list;
    }

    private static ListView findList(View root, Class<?> adapterClass, String headerStart) {
        if (root instanceof ListView) {
            ListView list = (ListView) root;
            ListAdapter adapter = list.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            if (adapterClass.isInstance(adapter) && (headerStart == null || headerText(list).startsWith(headerStart))) {
                return list;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i), adapterClass, headerStart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String headerText(ListView list) {
        if (list.getHeaderViewsCount() == 0) {
            return "";
        }
        View header = list.getAdapter().getView(0, null, list);
        return ((TextView) ((ViewGroup) header).getChildAt(0)).getText().toString();
    }

    /** The row as the list draws it at that position (header rows count). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        AppTestSupport.idleFor(100);
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    /** Collects the shadows of the media players the app creates from now on. */
    static List<ShadowMediaPlayer> recordPlayers() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }
}
