/*
 * Runs one spoken pronunciation test made of several segments and scores each segment with the
 * iFlytek SpeechEvaluator. The global ConfigTest indexes choose a segment list in
 * g_arrTestContent. Each segment is a pair: a type code and the text to read. A five-tick
 * countdown runs first, and when it ends the evaluator starts on segment 0. Each final result is
 * parsed and scaled to 0–100. A result too low to count repeats the same segment; otherwise the
 * score is added to a running total and the next segment starts. After the last segment, the
 * average goes to ConfigTest and the database, and the result screen opens.
 */
package com.zenralio.putonghua.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.Result;
import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.xml.XmlResultParser;
import com.zenralio.putonghua.util.TScore;
import com.zenralio.putonghua.widget.CountdownTextView;
import com.zenralio.putonghua.widget.CountdownView;
import com.zenralio.putonghua.widget.SpeechVolumeView;
import com.zenralio.putonghua.widget.TitleBar;
import com.zenralio.putonghua.widget.WaitingView;

/**
 * Serves as the evaluator's listener host and as the listener for the click, pre-start countdown,
 * speaking-timer and title-bar callbacks. All state lives in fields shared by these callbacks and
 * in ConfigTest globals.
 */
public class TestDetailActivity extends Activity implements View.OnClickListener,
        CountdownView.ICountdownListener, CountdownTextView.ICountdownTextViewListener,TitleBar.ITitleBarListener
{

    private TitleBar mTitleBar;

    private TextView mtvScore = null;
    private TextView mtvOverView = null;
    private TextView mtvBegin = null;
    private TextView mtvItem = null;
    private TextView mtvZong = null;
    private TextView mtvItemword00 = null;
    private TextView mtvItemword01 = null;
    private TextView mtvItemword02 = null;
    private TextView mtvItemword03 = null;
    private TextView mtvItemword10 = null;
    private TextView mtvItemword11 = null;
    private TextView mtvItemword12 = null;
    private TextView mtvItemword13 = null;
    private TextView mtvItemword20 = null;
    private TextView mtvItemword21 = null;
    private TextView mtvItemword22 = null;
    private TextView mtvItemword23 = null;
    private TextView mtvItemword30 = null;
    private TextView mtvItemword31 = null;
    private TextView mtvItemword32 = null;
    private TextView mtvItemword33 = null;
    private TextView mtvItemword40 = null;
    private TextView mtvItemword41 = null;
    private TextView mtvItemword42 = null;
    private TextView mtvItemword43 = null;
    private TableLayout mtablelayoutword = null;
    private TextView mtvItemchengyu00 = null;
    private TextView mtvItemchengyu01 = null;
    private TextView mtvItemchengyu02 = null;
    private TextView mtvItemchengyu03 = null;
    private TextView mtvItemchengyu10 = null;
    private TextView mtvItemchengyu11 = null;
    private TextView mtvItemchengyu12 = null;
    private TextView mtvItemchengyu13 = null;
    private TextView mtvItemchengyu20 = null;
    private TextView mtvItemchengyu21 = null;
    private TextView mtvItemchengyu22 = null;
    private TextView mtvItemchengyu23 = null;
    private TextView mtvItemchengyu30 = null;
    private TextView mtvItemchengyu31 = null;
    private TextView mtvItemchengyu32 = null;
    private TextView mtvItemchengyu33 = null;
    private TextView mtvItemchengyu40 = null;
    private TextView mtvItemchengyu41 = null;
    private TextView mtvItemchengyu42 = null;
    private TextView mtvItemchengyu43 = null;
    private TableLayout mtablelayoutchengyu = null;
    private TextView mtvItemsyll00 = null;
    private TextView mtvItemsyll01 = null;
    private TextView mtvItemsyll02 = null;
    private TextView mtvItemsyll03 = null;
    private TextView mtvItemsyll04 = null;
    private TextView mtvItemsyll10 = null;
    private TextView mtvItemsyll11 = null;
    private TextView mtvItemsyll12 = null;
    private TextView mtvItemsyll13 = null;
    private TextView mtvItemsyll14 = null;
    private TextView mtvItemsyll20 = null;
    private TextView mtvItemsyll21 = null;
    private TextView mtvItemsyll22 = null;
    private TextView mtvItemsyll23 = null;
    private TextView mtvItemsyll24 = null;
    private TextView mtvItemsyll30 = null;
    private TextView mtvItemsyll31 = null;
    private TextView mtvItemsyll32 = null;
    private TextView mtvItemsyll33 = null;
    private TextView mtvItemsyll34 = null;
    private TextView mtvItemsyll40 = null;
    private TextView mtvItemsyll41 = null;
    private TextView mtvItemsyll42 = null;
    private TextView mtvItemsyll43 = null;
    private TextView mtvItemsyll44 = null;
    private TableLayout mtablelayoutsyll = null;
    private ImageButton mibtnClose = null;
    private WaitingView mWaitingView;
    private CountdownView mCdv_time = null;
    private CountdownTextView mCdtv_time = null;
    private SpeechVolumeView mSpeechVolueView = null;

    /**
     * Zero-based index of the segment now shown and evaluated. It only grows, by one per accepted
     * result, and indexes the fourth level of g_arrTestContent.
     */
    private int nIndex = 0;
    /**
     * Length handed to the speaking countdown. setData sets it from g_arrSpeechTime by segment
     * type, so setData must run before startTestingItem.
     */
    private int mnSpeechTime = 0;
    /**
     * Number of segments in the chosen test. It is used only for the progress and overview texts.
     */
    private int mCnt;
    /**
     * Holds the sum of accepted segment scores until the last segment, then their integer average.
     */
    private int mnTotalScore = 0;

    /**
     * The grid cells in row-major order, so that index = row × columns + column. For the
     * five-column syllable grid, index 7 is row 1, column 2. setData fills them by word position.
     */
    private TextView []mArrTvSyll = null;
    private TextView []mArrTvWord = null;
    private TextView []mArrTvchengyu = null;

    private static String TAG = TestDetailActivity.class.getSimpleName();
    private Toast mToast;
    private SpeechEvaluator mIse;
    private String mLastResult;

    private static final int REQUEST_CODE_SETTINGS = 1;
    /**
     * Name of the SharedPreferences file that setParams reads. Any value stored there overrides
     * the built-in evaluator defaults.
     */
    private static final String PREFER_NAME = "ise_settings";
    // 评测语种
    private String language;
    // 评测题型
    private String category;
    // 结果等级
    private String result_level;

    /**
     * Binds all views and sets the title. It also starts the pre-start countdown, whose end
     * triggers the first evaluation through onCountdownOver. It needs setContentView to have run,
     * and it reads the ConfigTest indexes, so those must be set before this activity starts.
     */
    private void initUI()
    {
        mTitleBar = (TitleBar)findViewById(R.id.titlebar_testdetail);
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        // Tab 1 takes its title from a two-level table indexed by sub-index and sub-sub-index.
        // Every other tab indexes g_test_arrList by tab and sub-sub-index, so the sub-index plays
        // no part there.
        if(ConfigTest.g_TestTabIndex == 1)
        {
            mTitleBar.setTitleText(ConfigTest.g_test_ziciceshi[ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex]);
        }
        else
        {
            mTitleBar.setTitleText(ConfigTest.g_test_arrList[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubSubIndex]);
        }
        mTitleBar.setTitleBarListener(this);
        mtvScore = (TextView) findViewById(R.id.tv_score);
        mtvOverView = (TextView) findViewById(R.id.tv_overview);
        mtvBegin = (TextView) findViewById(R.id.tv_begin);
        mtvItem = (TextView) findViewById(R.id.tv_item_sentence);
        mtvZong = (TextView) findViewById(R.id.tv_zong);
        mibtnClose = (ImageButton) findViewById(R.id.ibtn_close);
        mibtnClose.setOnClickListener(this);
        mCdtv_time = (CountdownTextView) findViewById(R.id.cdtv_time);
        mCdtv_time.setVisibility(View.INVISIBLE);
        // Segment count for the progress text, "segment N of M". setData computes it again for
        // every segment.
        mCnt = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex].length;
        String szBegin = String.format("朗读字词，分%d段朗读", mCnt);
        mtvOverView.setText(szBegin);
        String szItem = String.format("-------当前第%d,共%d段-------", nIndex+1,mCnt);
        mtvZong.setText(szItem);
        mToast = Toast.makeText(this,"",Toast.LENGTH_LONG);
        mCdv_time = (CountdownView) findViewById(R.id.cdv_time);
        // Starts the pre-start countdown before the listener is attached. If it finished at once,
        // onCountdownOver would not fire.
        mCdv_time.setCountTime(5);
        mCdv_time.beginRun();
        mCdv_time.setCountdownListener(this);
        mSpeechVolueView = (SpeechVolumeView) findViewById(R.id.speechvolumeview);
        mSpeechVolueView.setVisibility(View.INVISIBLE);
        mWaitingView = ( WaitingView ) findViewById(R.id.waiting);
        mWaitingView.setVisibility(View.INVISIBLE);
        mtablelayoutword = (TableLayout)findViewById(R.id.table_item_word);
        mtvItemword00 = (TextView) findViewById(R.id.tv_itemword00);
        mtvItemword01 = (TextView) findViewById(R.id.tv_itemword01);
        mtvItemword02 = (TextView) findViewById(R.id.tv_itemword02);
        mtvItemword03 = (TextView) findViewById(R.id.tv_itemword03);

        mtvItemword10 = (TextView) findViewById(R.id.tv_itemword10);
        mtvItemword11 = (TextView) findViewById(R.id.tv_itemword11);
        mtvItemword12 = (TextView) findViewById(R.id.tv_itemword12);
        mtvItemword13 = (TextView) findViewById(R.id.tv_itemword13);
        mtvItemword20 = (TextView) findViewById(R.id.tv_itemword20);
        mtvItemword21 = (TextView) findViewById(R.id.tv_itemword21);
        mtvItemword22 = (TextView) findViewById(R.id.tv_itemword22);
        mtvItemword23 = (TextView) findViewById(R.id.tv_itemword23);
        mtvItemword30 = (TextView) findViewById(R.id.tv_itemword30);
        mtvItemword31 = (TextView) findViewById(R.id.tv_itemword31);
        mtvItemword32 = (TextView) findViewById(R.id.tv_itemword32);
        mtvItemword33 = (TextView) findViewById(R.id.tv_itemword33);
        mtvItemword40 = (TextView) findViewById(R.id.tv_itemword40);
        mtvItemword41 = (TextView) findViewById(R.id.tv_itemword41);
        mtvItemword42 = (TextView) findViewById(R.id.tv_itemword42);
        mtvItemword43 = (TextView) findViewById(R.id.tv_itemword43);
        // Twenty cells in four-column rows. The arrays are filled in the same order as the view
        // ids, so a word's position in the segment text maps to its cell.
        mArrTvWord = new TextView[20];
        mArrTvWord[0] = mtvItemword00;
        mArrTvWord[1] = mtvItemword01;
        mArrTvWord[2] = mtvItemword02;
        mArrTvWord[3] = mtvItemword03;
        mArrTvWord[4] = mtvItemword10;
        mArrTvWord[5] = mtvItemword11;
        mArrTvWord[6] = mtvItemword12;
        mArrTvWord[7] = mtvItemword13;
        mArrTvWord[8] = mtvItemword20;
        mArrTvWord[9] = mtvItemword21;
        mArrTvWord[10] = mtvItemword22;
        mArrTvWord[11] = mtvItemword23;
        mArrTvWord[12] = mtvItemword30;
        mArrTvWord[13] = mtvItemword31;
        mArrTvWord[14] = mtvItemword32;
        mArrTvWord[15] = mtvItemword33;
        mArrTvWord[16] = mtvItemword40;
        mArrTvWord[17] = mtvItemword41;
        mArrTvWord[18] = mtvItemword42;
        mArrTvWord[19] = mtvItemword43;
        mtablelayoutchengyu = (TableLayout)findViewById(R.id.table_item_chengyu);
        mtvItemchengyu00 = (TextView) findViewById(R.id.tv_itemchengyu00);
        mtvItemchengyu01 = (TextView) findViewById(R.id.tv_itemchengyu01);
        mtvItemchengyu02 = (TextView) findViewById(R.id.tv_itemchengyu02);
        mtvItemchengyu10 = (TextView) findViewById(R.id.tv_itemchengyu10);
        mtvItemchengyu11 = (TextView) findViewById(R.id.tv_itemchengyu11);
        mtvItemchengyu12 = (TextView) findViewById(R.id.tv_itemchengyu12);
        mtvItemchengyu20 = (TextView) findViewById(R.id.tv_itemchengyu20);
        mtvItemchengyu21 = (TextView) findViewById(R.id.tv_itemchengyu21);
        mtvItemchengyu22 = (TextView) findViewById(R.id.tv_itemchengyu22);
        mtvItemchengyu30 = (TextView) findViewById(R.id.tv_itemchengyu30);
        mtvItemchengyu31 = (TextView) findViewById(R.id.tv_itemchengyu31);
        mtvItemchengyu32 = (TextView) findViewById(R.id.tv_itemchengyu32);
        mArrTvchengyu = new TextView[12];
        mArrTvchengyu[0] = mtvItemchengyu00;
        mArrTvchengyu[1] = mtvItemchengyu01;
        mArrTvchengyu[2] = mtvItemchengyu02;
        mArrTvchengyu[3] = mtvItemchengyu10;
        mArrTvchengyu[4] = mtvItemchengyu11;
        mArrTvchengyu[5] = mtvItemchengyu12;
        mArrTvchengyu[6] = mtvItemchengyu20;
        mArrTvchengyu[7] = mtvItemchengyu21;
        mArrTvchengyu[8] = mtvItemchengyu22;
        mArrTvchengyu[9] = mtvItemchengyu30;
        mArrTvchengyu[10] = mtvItemchengyu31;
        mArrTvchengyu[11] = mtvItemchengyu32;
        mtablelayoutsyll = (TableLayout)findViewById(R.id.table_item_syll);
        mtvItemsyll00 = (TextView) findViewById(R.id.tv_itemsyll00);
        mtvItemsyll01 = (TextView) findViewById(R.id.tv_itemsyll01);
        mtvItemsyll02 = (TextView) findViewById(R.id.tv_itemsyll02);
        mtvItemsyll03 = (TextView) findViewById(R.id.tv_itemsyll03);
        mtvItemsyll04 = (TextView) findViewById(R.id.tv_itemsyll04);
        mtvItemsyll10 = (TextView) findViewById(R.id.tv_itemsyll10);
        mtvItemsyll11 = (TextView) findViewById(R.id.tv_itemsyll11);
        mtvItemsyll12 = (TextView) findViewById(R.id.tv_itemsyll12);
        mtvItemsyll13 = (TextView) findViewById(R.id.tv_itemsyll13);
        mtvItemsyll14 = (TextView) findViewById(R.id.tv_itemsyll14);
        mtvItemsyll20 = (TextView) findViewById(R.id.tv_itemsyll20);
        mtvItemsyll21 = (TextView) findViewById(R.id.tv_itemsyll21);
        mtvItemsyll22 = (TextView) findViewById(R.id.tv_itemsyll22);
        mtvItemsyll23 = (TextView) findViewById(R.id.tv_itemsyll23);
        mtvItemsyll24 = (TextView) findViewById(R.id.tv_itemsyll24);
        mtvItemsyll30 = (TextView) findViewById(R.id.tv_itemsyll30);
        mtvItemsyll31 = (TextView) findViewById(R.id.tv_itemsyll31);
        mtvItemsyll32 = (TextView) findViewById(R.id.tv_itemsyll32);
        mtvItemsyll33 = (TextView) findViewById(R.id.tv_itemsyll33);
        mtvItemsyll34 = (TextView) findViewById(R.id.tv_itemsyll34);
        mtvItemsyll40 = (TextView) findViewById(R.id.tv_itemsyll40);
        mtvItemsyll41 = (TextView) findViewById(R.id.tv_itemsyll41);
        mtvItemsyll42 = (TextView) findViewById(R.id.tv_itemsyll42);
        mtvItemsyll43 = (TextView) findViewById(R.id.tv_itemsyll43);
        mtvItemsyll44 = (TextView) findViewById(R.id.tv_itemsyll44);
        mArrTvSyll = new TextView[25];
        mArrTvSyll[0] = mtvItemsyll00;
        mArrTvSyll[1] = mtvItemsyll01;
        mArrTvSyll[2] = mtvItemsyll02;
        mArrTvSyll[3] = mtvItemsyll03;
        mArrTvSyll[4] = mtvItemsyll04;
        mArrTvSyll[5] = mtvItemsyll10;
        mArrTvSyll[6] = mtvItemsyll11;
        mArrTvSyll[7] = mtvItemsyll12;
        mArrTvSyll[8] = mtvItemsyll13;
        mArrTvSyll[9] = mtvItemsyll14;
        mArrTvSyll[10] = mtvItemsyll20;
        mArrTvSyll[11] = mtvItemsyll21;
        mArrTvSyll[12] = mtvItemsyll22;
        mArrTvSyll[13] = mtvItemsyll23;
        mArrTvSyll[14] = mtvItemsyll24;
        mArrTvSyll[15] = mtvItemsyll30;
        mArrTvSyll[16] = mtvItemsyll31;
        mArrTvSyll[17] = mtvItemsyll32;
        mArrTvSyll[18] = mtvItemsyll33;
        mArrTvSyll[19] = mtvItemsyll34;
        mArrTvSyll[20] = mtvItemsyll40;
        mArrTvSyll[21] = mtvItemsyll41;
        mArrTvSyll[22] = mtvItemsyll42;
        mArrTvSyll[23] = mtvItemsyll43;
        mArrTvSyll[24] = mtvItemsyll44;
        // Clears the shared result string, so that onResult appends only this run's per-segment
        // results.
        ConfigTest.g_TestRstString = "";
    }

    /**
     * Shows segment nIndex and picks its speaking time. Type code "1" uses the syllable grid, "2"
     * the word grid, and "4" the four-character-phrase grid. Any other code shows the raw text in
     * the single sentence view. It must be called again after every change of nIndex, and also on
     * a retry, before startTestingItem.
     */
    private void setData()
    {
        mCnt = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex].length;
        String szBegin = String.format("朗读字词，分%d段朗读", mCnt);
        mtvOverView.setText(szBegin);
        String szReadingType;
        szReadingType = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][0];
        // The type code is compared as a string. Any value other than "1", "2" or "4", including a
        // missing one, falls through to the sentence layout.
        if(ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][0].equals("1"))
        {
            mtablelayoutsyll.setVisibility(View.VISIBLE);
            mtablelayoutword.setVisibility(View.INVISIBLE);
            mtvItem.setVisibility(View.INVISIBLE);
            mtablelayoutchengyu.setVisibility(View.INVISIBLE);
            // Grid items are split on the full-width comma only. For "a，b，c" the syllable branch
            // fills cells 0–2 and sets cells 3–24 to GONE. Words beyond the cell count (25, 20 or
            // 12) are not shown.
            String []szwords = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][1].split("，");
            int size = mArrTvSyll.length;
            for(int i = 0;i < size;i++)
            {
                if(i < szwords.length)
                {
                    mArrTvSyll[i].setText(szwords[i]);
                    mArrTvSyll[i].setVisibility(View.VISIBLE);
                }
                else
                {
                    // Unlike the word and phrase grids, this branch only hides unused syllable
                    // cells and leaves their old text in place.
                    mArrTvSyll[i].setVisibility(View.GONE);
                }
            }
            // g_arrSpeechTime slot 0 is for syllables. Words and phrases share slot 1, and
            // sentences use slot 2.
            mnSpeechTime = ConfigTest.g_arrSpeechTime[0];
        }
        else if(ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][0].equals("2"))
        {
            mtablelayoutword.setVisibility(View.VISIBLE);
            mtablelayoutsyll.setVisibility(View.INVISIBLE);
            mtvItem.setVisibility(View.INVISIBLE);
            mtablelayoutchengyu.setVisibility(View.INVISIBLE);
            String []szwords = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][1].split("，");
            int size = mArrTvWord.length;
            for(int i = 0;i < size;i++)
            {
                if(i < szwords.length)
                {
                    mArrTvWord[i].setText(szwords[i]);
                    mArrTvWord[i].setVisibility(View.VISIBLE);
                }
                else
                {
                    mArrTvWord[i].setText("");
                    mArrTvWord[i].setVisibility(View.GONE);
                }
            }
            mnSpeechTime = ConfigTest.g_arrSpeechTime[1];
        }
        else if(ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][0].equals("4")) {
            mtablelayoutchengyu.setVisibility(View.VISIBLE);
            mtablelayoutsyll.setVisibility(View.INVISIBLE);
            mtablelayoutword.setVisibility(View.INVISIBLE);
            mtvItem.setVisibility(View.INVISIBLE);
            String[] szwords = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][1].split("，");
            int size = mArrTvchengyu.length;
            for (int i = 0; i < size; i++) {
                if (i < szwords.length) {
                    mArrTvchengyu[i].setText(szwords[i]);
                    mArrTvchengyu[i].setVisibility(View.VISIBLE);
                } else {
                    mArrTvchengyu[i].setText("");
                    mArrTvchengyu[i].setVisibility(View.GONE);
                }
            }
            mnSpeechTime = ConfigTest.g_arrSpeechTime[1];
        }
        else
        {
            // The sentence layout hides all three grids and shows the full segment text unsplit.
            mtablelayoutsyll.setVisibility(View.INVISIBLE);
            mtablelayoutword.setVisibility(View.INVISIBLE);
            mtablelayoutchengyu.setVisibility(View.INVISIBLE);
            mtvItem.setVisibility(View.VISIBLE);
            mtvItem.setText(ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][1]);
            mnSpeechTime = ConfigTest.g_arrSpeechTime[2];
        }
        String szItem = String.format("-------当前第%d,共%d段-------", nIndex+1,mCnt);
        mtvZong.setText(szItem);
    }

    /**
     * Configures mIse for the current segment. It must run before each startEvaluating, because
     * category depends on the type code of segment nIndex. Each value comes from the
     * "ise_settings" preferences when stored there; otherwise the literal default applies.
     */
    private void setParams()
    {
        SharedPreferences pref = getSharedPreferences(PREFER_NAME, MODE_PRIVATE);
        // 语种
        language = pref.getString("language", "zh_cn");
        // 评测题型
        if(ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][0].equals("1"))
        {
            // The category default follows the layout choice: syllables for "1", words for both
            // "2" and "4", and sentences for anything else. A stored "category" preference
            // replaces this per-segment choice for every segment.
            category = pref.getString("category", "read_syllable");
        }
        else if(ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][0].equals("2") ||
                ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][0].equals("4")) {
            category = pref.getString("category", "read_word");
        }
        else
        {
            category = pref.getString("category", "read_sentence");
        }
        // 结果等级
        result_level = pref.getString("result_level", "complete");
        // Defaults for the evaluator's endpoint-detection parameters. They are stored and passed
        // as strings.
        String vad_bos = pref.getString("vad_bos", "5000");
        String vad_eos = pref.getString("vad_eos", "3000");
        // 语音输入超时时间，即用户最多可以连续说多长时间；
        String speech_timeout = pref.getString("speech_timeout", "-1");
        mIse.setParameter("language", language);
        mIse.setParameter("category", category);
        mIse.setParameter("text_encoding", "utf-8");
        mIse.setParameter("vad_bos", vad_bos);
        mIse.setParameter("vad_eos", vad_eos);
        mIse.setParameter("speech_timeout", speech_timeout);
        mIse.setParameter("result_level", result_level);
        // Each segment's audio is requested as wav at the same external-storage path, msc/ise.wav.
        mIse.setParameter("audio_format","wav");
        mIse.setParameter("ise_audio_path", Environment.getExternalStorageDirectory().getAbsolutePath()+"/msc/ise.wav");
    }

    /**
     * Reuses one Toast, so a new tip replaces the shown text instead of queuing another toast.
     * Null or empty messages are ignored.
     */
    private void showTip(final String str) {
        if (!TextUtils.isEmpty(str)) {
            mToast.setText(str);
            mToast.show();
        }
    }

    /**
     * Starts evaluating segment nIndex and restarts the speaking countdown. When an evaluation
     * ends, onResult or onError calls this method again, so the chain runs until the last segment
     * or until the activity finishes.
     */
    private void startTestingItem()
    {
        // mIse is null only after onDestroy. A late callback that reaches this point then does
        // nothing.
        if( null == mIse )
        {
            return ;
        }
        String szScript = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][nIndex][1];
        mLastResult = null;
        setParams();
        // Plain spaces in the script become full-width commas before it is sent. The text the user
        // sees, set in setData, keeps its spaces.
        szScript = szScript.replaceAll(" ", "，");
        mIse.startEvaluating(szScript, null, mEvaluatorListener);
        // Stops any running countdown first, so that a retry or the next segment starts the timer
        // from the full mnSpeechTime.
        mCdtv_time.stopRun();
        mCdtv_time.setCountTime(mnSpeechTime);
        mCdtv_time.beginRun();
        mCdtv_time.setCountdownTextViewListener(this);
    }

    /**
     * 语音评测监听器。
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        // Only the final chunk (isLast) is handled. It carries the whole XML result, which
        // XmlResultParser turns into a Result holding total_score.
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            Log.d(TAG, "evaluator result :" + isLast);
            if (isLast)
            {
                //note：本类中，自始至终只用到了isLast=true这种情况，所以其他未做完整处理
                mLastResult = "" + result.getResultString();
                XmlResultParser resultParser = new XmlResultParser();
                Result rst = resultParser.parse(mLastResult);
                // total_score × 100 / 5 maps the evaluator's score onto 0–100. A value of 10 or
                // less, meaning total_score ≤ 0.5, counts as no valid speech. The same segment is
                // then shown and evaluated again, and neither nIndex nor the total changes.
                if(rst.total_score*100.0f/5.0f <= 10.0f)
                {
                    showTip( String.format("未检测到有效语音，请重新朗读" ,mnTotalScore));
                    setData();
                    startTestingItem();
                }
                else
                {
                    //将本局成绩放到总分中
                    mnTotalScore += rst.total_score*100.0f/5.0f;
                    // In the addition just above, an int compound assignment truncates the float
                    // sum. With total_score 4.37 the scaled value is 87.4, so 87 is added, and
                    // this line shows 87.
                    String szScore = String.format("%d", (int)(rst.total_score*100.0f/5.0f));
                    mtvScore.setBackgroundResource(R.drawable.test_score_green);
                    mtvScore.setText( szScore);
                    // After three seconds the green score badge goes back to gray and empty. The
                    // next segment starts right away, without waiting for this.
                    new Handler().postDelayed(new testdetailhandler(), 3*1000);
                    if(ConfigTest.g_TestRstString == null)
                    {
                        ConfigTest.g_TestRstString = rst.toString();
                    }
                    else
                    {
                        ConfigTest.g_TestRstString = ConfigTest.g_TestRstString + rst.toString();
                    }
                    int nSize = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex].length;
                    //判断是否还朗读内容
                    if( nIndex == ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex].length -1)
                    {
                        //朗读完毕
                        mnTotalScore /= ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex].length;
                        // At the last index, the sum is divided by the segment count using integer
                        // division. For scores 87, 92 and 75 the sum is 254, and 254 / 3 gives 84.
                        // That average is shown, stored in g_TestRstFen and saved.
                        showTip( String.format("本次最终得分为%d" ,mnTotalScore));
                        Log.e("testdebug", String.format("本次最终得分为%d" ,mnTotalScore));
                        ConfigTest.g_TestRstFen = mnTotalScore;
                        TScore tScore = new TScore();
                        String sztablename =  "";
                        // The database table follows the same split as the title. Tab 1 picks its
                        // table by sub-index, and other tabs always use column 0 of their row.
                        if(ConfigTest.g_TestTabIndex != 1)
                        {
                            sztablename = ConfigTest.g_arrtablename[ConfigTest.g_TestTabIndex][0];
                        }
                        else
                        {
                            sztablename = ConfigTest.g_arrtablename[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex];
                        }
                        // The score row id is the one-based test number within the table, so
                        // sub-sub-index 0 updates row 1.
                        tScore.setId(ConfigTest.g_TestSubSubIndex + 1);
                        tScore.setScore(mnTotalScore);
                        ConfigTest.g_dbp.update(tScore, sztablename);
                        // TestResultActivity is started before this activity finishes. It reads
                        // the shared results from the ConfigTest fields set above.
                        startActivity(new Intent(TestDetailActivity.this, TestResultActivity.class));
                        finish();
                    } else
                    {
                        // Moves on to the next segment. setData must run before startTestingItem,
                        // so that the speaking time and the evaluator category match the new
                        // segment.
                        nIndex ++;
                        //开始朗读下一页
                        setData();
                        startTestingItem();
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            // On a non-null error the tip is shown and the same segment restarts: nIndex is kept,
            // and the speaking timer is reset. A null error is only logged.
            if(error != null) {
                showTip(error.getErrorDescription() + ",请重新朗读");
                mCdtv_time.stopRun();
                mCdtv_time.setCountTime(mnSpeechTime);
                mCdtv_time.beginRun();
                setData();
                startTestingItem();
            } else {
                Log.d(TAG, "evaluator over");
            }
        }

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            Log.d(TAG, "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.d(TAG, "evaluator stoped");
            // The speaking timer stops once the evaluator detects the end of speech, so it does
            // not keep counting while the result is computed.
            mCdtv_time.stopRun();
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // 当前正在说话，音量大小：volume 当前的音频数据：data
            Log.d(TAG, "返回音频数据："+data.length);
            // Passes the live input volume to the level meter made visible in onCountdownOver.
            mSpeechVolueView.setVolume(volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature and fullscreen flags go before setContentView, because Android
        // requires window features to be requested before content is set. The keep-screen-on flag
        // stops the display from sleeping during a reading.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_testdetail);

        // The evaluator is created before any view callback can call startTestingItem. Until it
        // exists, that method does nothing.
        mIse = SpeechEvaluator.createEvaluator(TestDetailActivity.this, null);
        initUI();
        // Shows segment 0 during the pre-start countdown, so the user can read it before recording
        // begins.
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the evaluator and sets the field to null, so the null check in startTestingItem
        // stops any later restart.
        if(null != mIse){
            mIse.destroy();
            mIse = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v)
    {
        // Only the close button is handled. Finishing here, or through the title bar's left
        // button, leaves without saving a score.
        switch(v.getId()) {
            //testdetail页面的退出按钮（手动退出本页面）
            case R.id.ibtn_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the pre-start countdown ends. It swaps that countdown for the speaking timer and
     * the volume meter, then starts the first evaluation. After this point the evaluator callbacks
     * drive the segment order.
     */
    @Override
    public void onCountdownOver()
    {
        mCdtv_time.setVisibility(View.VISIBLE);
        mCdv_time.setVisibility(View.INVISIBLE);
        mSpeechVolueView.setVisibility(View.VISIBLE);
        showTip("请开始朗读。。。");
        startTestingItem();
    }

    /**
     * Expiry of the speaking timer triggers nothing. Each segment ends through the evaluator's own
     * endpoint detection and its result or error callback.
     */
    @Override
    public void onCountdownTextViewOver()
    {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void setTitle(String str) {

    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {

    }

    /**
     * Posted three seconds after each accepted score. It clears the score text and restores the
     * gray badge set before the score was shown.
     */
    class testdetailhandler implements Runnable
    {
        @Override
        public void run() {
            mtvScore.setText("");
            mtvScore.setBackgroundResource(R.drawable.test_score_gray);
        }
    }
}
