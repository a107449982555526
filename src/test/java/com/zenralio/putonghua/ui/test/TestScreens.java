package com.zenralio.putonghua.ui.test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioRecord;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenralio.putonghua.AppTestSupport;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.TabMainActivity;
import com.zenralio.putonghua.TestListAdapter;
import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.util.TScore;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Test helper: the 测试 tab's screens as a user reaches them, and the microphone the user speaks into. */
final class TestScreens {
    /** A recording that the microphone cannot deliver. */
    static final int[] BROKEN = {-1};

    private TestScreens() {
    }

    /** The microphone: each recording the app starts hears the next voice (the last one repeats). */
    static final class Mic {
        final AtomicInteger recordings = new AtomicInteger();
        private final Semaphore go = new Semaphore(Integer.MAX_VALUE / 2);

        /** From now on each recording waits until next() lets it go. */
        Mic stepwise() {
            go.drainPermits();
            return this;
        }

        /** Lets one waiting recording go, then runs the app until that recording has been answered. */
        void next(BooleanSupplier answered) throws InterruptedException {
            go.release();
            assertTrue("no answer to recording " + recordings.get(), AppTestSupport.idleUntil(answered, 10000));
        }

        void end() {
            go.release(1000);
        }
    }

    /** Voices: ms voiced, ms silent, ... then silence; BROKEN for a failing recording. */
    static Mic speak(int[]... voices) {
        Mic mic = new Mic();
        Map<AudioRecord, Voice> heard = new IdentityHashMap<>();
        ShadowAudioRecord.setSourceProvider(record -> {
            synchronized (heard) {
                return heard.computeIfAbsent(record, r -> new Voice(
                        voices[Math.min(mic.recordings.getAndIncrement(), voices.length - 1)], mic.go));
            }
        });
        return mic;
    }

    /** A 200 Hz voiced tone in the voiced stretches, zeros elsewhere, at 16 kHz. */
    private static final class Voice implements ShadowAudioRecord.AudioRecordSource {
        private final int[] ms;
        private final Semaphore go;
        private long pos;

        Voice(int[] ms, Semaphore go) {
            this.ms = ms;
            this.go = go;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            if (pos == 0) {
                go.acquireUninterruptibly();
            }
            if (ms == BROKEN) {
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
            for (int i = 0; i < size; i++, pos++) {
                data[offset + i] = voiced(pos * 1000 / 16000) ? (short) (8000 * Math.sin(2 * Math.PI * 200 * pos / 16000)) : 0;
            }
            return size;
        }

        private boolean voiced(long t) {
            boolean on = true;
            for (int len : ms) {
                if (t < len) {
                    return on;
                }
                t -= len;
                on = !on;
            }
            return false;
        }
    }

    /** Starts the app, opens the 测试 tab and there the page of the kind. */
    static TabMainActivity openKind(String kind) throws Exception {
        TabMainActivity tabs = AppTestSupport.startToTabs();
        tap(tabs, "测试");
        tap(tabs, kind);
        return tabs;
    }

    static void tap(Activity activity, String text) {
        AppTestSupport.tap(activity.getWindow().getDecorView(), text, 500);
    }

    /** The test list whose first row is titled so. */
    static ListView list(Activity activity, String firstRow) {
        ListView list = (ListView) AppTestSupport.findView(activity.getWindow().getDecorView(),
                v -> AppTestSupport.isListOf(v, TestListAdapter.class) && ((ListView) v).getCount() > 0
                        && firstRow.equals(title((ListView) v, 0)));
        assertNotNull("no list starting with " + firstRow, list);
        return list;
    }

    static String title(ListView list, int row) {
        return AppTestSupport.text(AppTestSupport.row(list, row), R.id.ItemTitle);
    }

    /** The right-hand text of a row: its score, or what a tap does. */
    static String right(ListView list, int row) {
        return AppTestSupport.text(AppTestSupport.row(list, row), R.id.ItemTvRight);
    }

    static void click(ListView list, int row) {
        AppTestSupport.clickRow(list, row, 100);
    }

    /** Lets the 5 s preparation countdown of a test run end. */
    static void countdown() {
        AppTestSupport.idleFor(5000);
    }

    /** Waits until the test run has ended and returns its result screen. */
    static TestResultActivity finish(TestDetailActivity detail) throws Exception {
        assertTrue("test run did not end", AppTestSupport.idleUntil(detail::isFinishing, 20000));
        return AppTestSupport.follow(detail, TestResultActivity.class);
    }

    /** Back on a screen that another one covered. */
    static void comeBack(Activity activity) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        AppTestSupport.idleFor(100);
    }

    /** The stored scores of a table, row id 1 first. */
    static List<Integer> scores(String table) {
        List<Integer> scores = new ArrayList<>();
        for (TScore s : ConfigTest.g_dbp.findAll(table)) {
            scores.add(s.getScore());
        }
        return scores;
    }

    /** Every non-empty text the view shows from now on. */
    static List<String> watch(TextView view) {
        List<String> shown = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    shown.add(s.toString());
                }
            }
        });
        return shown;
    }

    /** The cells of a preview or result table, row by row. */
    static List<String> cells(TableLayout table) {
        List<String> cells = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add(marked(((TextView) row.getChildAt(c)).getText()));
            }
        }
        return cells;
    }

    /** The text with each red (misread) stretch in brackets. */
    static String marked(CharSequence text) {
        StringBuilder sb = new StringBuilder(text);
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            ForegroundColorSpan[] spans = spanned.getSpans(0, text.length(), ForegroundColorSpan.class);
            for (int i = spans.length - 1; i >= 0; i--) {
                if (spans[i].getForegroundColor() == Color.RED) {
                    sb.insert(spanned.getSpanEnd(spans[i]), "]").insert(spanned.getSpanStart(spans[i]), "[");
                }
            }
        }
        return sb.toString();
    }
}
