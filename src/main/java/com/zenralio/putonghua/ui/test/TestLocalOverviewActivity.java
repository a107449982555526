/*
 * Shows a preview of the currently selected test's content as grids of items, then lets the user
 * start it. The selection comes from the static indices g_TestTabIndex, g_TestSubIndex and
 * g_TestSubSubIndex in ConfigTest, and those same indices pick the content array read here. Each
 * content entry holds a type code at [0] and a list of items at [1], split on the full-width comma
 * "，". Type 1 entries fill the next of four syllable tables at five items per row, type 2 entries
 * fill the next of five word tables at four per row, and type 4 entries fill the next of two idiom
 * tables at three per row. Any other type is skipped. The test button opens TestDetailActivity
 * directly for the free items, and otherwise only when the stored "testpay" preference equals 9;
 * in every other case it opens ActivityPay.
 */
package com.zenralio.putonghua.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.ui.pay.ActivityPay;
import com.zenralio.putonghua.widget.TitleBar;

public class TestLocalOverviewActivity extends Activity implements TitleBar.ITitleBarListener{
    private TitleBar mTitleBar;
    private Button mBtnTest;
    
    private TableLayout mtablelayoutsyll0;
    private TableLayout mtablelayoutsyll1;
    private TableLayout mtablelayoutsyll2;
    private TableLayout mtablelayoutsyll3;
    
    private TableLayout mtablelayoutword0;
    private TableLayout mtablelayoutword1;
    private TableLayout mtablelayoutword2;
    private TableLayout mtablelayoutword3;
    private TableLayout mtablelayoutword4;
    
    private TableLayout mtablelayoutchengyu0;
    private TableLayout mtablelayoutchengyu1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_test_localoverview);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        // The title table is indexed by the sub index and the sub-sub index only, not by the tab
        // index.
        mTitleBar.setTitleText(ConfigTest.g_test_ziciceshi[ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex]);
        mTitleBar.setTitleBarListener(this);
        
        mBtnTest = (Button) findViewById(R.id.ib_test);
        mBtnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab 0, sub 0, sub-sub 0 or 1 are the two free items, so they skip the payment
                // check.
                if (ConfigTest.g_TestTabIndex == 0 && ConfigTest.g_TestSubIndex == 0 && (ConfigTest.g_TestSubSubIndex == 0||ConfigTest.g_TestSubSubIndex == 1)) {
                    // 免费的一级两个题，直接启动测试
                    Intent intent = new Intent(TestLocalOverviewActivity.this, TestDetailActivity.class);
                    startActivity(intent);
                    // Finishing here means Back from the test screen does not return to this
                    // overview.
                    finish();
                } else {
                    // 判断是否支付
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // getInt returns the default 0 when the key was never stored, so the check
                    // fails until something stores exactly 9.
                    if(pref.getInt("testpay", 0)!=9){
                        // 未支付，跳转支付
                        Intent intent = new Intent(TestLocalOverviewActivity.this, ActivityPay.class);
                        // This activity is not finished here, so returning from the pay screen
                        // lands back on this overview, where the button can be pressed again.
                        startActivity(intent);
                    }else{
                        // 已经支付，跳转测试界面
                        Intent intent = new Intent(TestLocalOverviewActivity.this, TestDetailActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        
        // These counters advance once per entry of their type, so the n-th entry of a type goes
        // into that type's n-th table, in content order.
        int index_syll = 0;
        int index_word = 0;
        int index_chengyu = 0;
        int tempNum = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex].length;
        mtablelayoutsyll0 = (TableLayout) findViewById(R.id.table_item_syll0);
        mtablelayoutsyll1 = (TableLayout) findViewById(R.id.table_item_syll1);
        mtablelayoutsyll2 = (TableLayout) findViewById(R.id.table_item_syll2);
        mtablelayoutsyll3 = (TableLayout) findViewById(R.id.table_item_syll3);
        
        mtablelayoutword0 = (TableLayout) findViewById(R.id.table_item_word0);
        mtablelayoutword1 = (TableLayout) findViewById(R.id.table_item_word1);
        mtablelayoutword2 = (TableLayout) findViewById(R.id.table_item_word2);
        mtablelayoutword3 = (TableLayout) findViewById(R.id.table_item_word3);
        mtablelayoutword4 = (TableLayout) findViewById(R.id.table_item_word4);
        
        mtablelayoutchengyu0 = (TableLayout) findViewById(R.id.table_item_chengyu0);
        mtablelayoutchengyu1 = (TableLayout) findViewById(R.id.table_item_chengyu1);
        
        
        
        int len = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex].length;
        for (int i = 0; i < len; i++) {
            String tempype = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][i][0];
            // Only the full-width comma separates items; an ASCII comma stays inside an item. For
            // example, "b，p，m" yields three items.
            String[] tempArr = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][i][1].split("，");
            if (tempype.equals("1")) { // 声母或者韵母
                TableLayout tempLayout = null;
                // Only four syllable tables are mapped, so the content may hold at most four type
                // 1 entries; for a fifth, no branch matches and tempLayout stays null.
                if (index_syll==0) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_syll0);
                }else if (index_syll==1) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_syll1);
                }else if (index_syll==2) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_syll2);
                }else if (index_syll==3) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_syll3);
                }
                // A table becomes visible only when an entry is placed in it, so tables that
                // receive no entry keep their layout state.
                tempLayout.setVisibility(View.VISIBLE);
                tempLayout.setStretchAllColumns(true);
                int temp = 0;
                // A 5 by 5 grid holds at most 25 items, and items past the 25th are not shown. For
                // example, 12 items give rows of 5, 5 and 2, and the last two passes build no
                // cells.
                for (int j = 0; j < 5; j++) {
                    TableRow temprow = new TableRow(this);
                    boolean isfirst = false;
                    for (int k = 0; k < 5; k++) {
                        if (temp<tempArr.length) {
                            isfirst = true;
                            TextView tempview = new TextView(this);
                            // Items are parsed as HTML, so an item may carry markup such as font
                            // tags.
                            tempview.setText(Html.fromHtml(tempArr[temp]));
                            tempview.setGravity(Gravity.CENTER);
                            tempview.setTextSize(18);
                            temprow.addView(tempview);
                            temp++;
                        }
                    }
                    // isfirst is set once a row receives any cell, so rows that would be empty
                    // after the items run out are not added.
                    if (isfirst) {
                        tempLayout.addView(temprow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                // The counter advances only after the table is filled, so the next type 1 entry
                // uses the next table.
                index_syll++;
            }else if (tempype.equals("2")) {  // 单字朗读
                TableLayout tempLayout = null;
                // Five word tables are mapped, so at most five type 2 entries are placed.
                if (index_word==0) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_word0);
                }else if (index_word==1) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_word1);
                }else if (index_word==2) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_word2);
                }else if (index_word==3) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_word3);
                }else if (index_word==4) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_word4);
                }
                tempLayout.setVisibility(View.VISIBLE);
                tempLayout.setStretchAllColumns(true);
                int temp = 0;
                // The word grid is 5 rows of 4, which caps it at 20 items. For example, 9 items
                // give rows of 4, 4 and 1.
                for (int j = 0; j < 5; j++) {
                    TableRow temprow = new TableRow(this);
                    boolean isfirst = false;
                    for (int k = 0; k < 4; k++) {
                        if (temp<tempArr.length) {
                            isfirst = true;
                            TextView tempview = new TextView(this);
                            tempview.setText(Html.fromHtml(tempArr[temp]));
                            tempview.setGravity(Gravity.CENTER);
                            tempview.setTextSize(18);
                            temprow.addView(tempview);
                            temp++;
                        }
                    }
                    if (isfirst) {
                        tempLayout.addView(temprow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                index_word++;
            }else if (tempype.equals("4")) {  // 成语朗读
                TableLayout tempLayout = null;
                if (index_chengyu==0) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_chengyu0);
                }else if (index_chengyu==1) {
                    tempLayout = (TableLayout) findViewById(R.id.table_item_chengyu1);
                }
                tempLayout.setVisibility(View.VISIBLE);
                tempLayout.setStretchAllColumns(true);
                int temp = 0;
                // The idiom grid is 2 rows of 3, which caps it at 6 items.
                for (int j = 0; j < 2; j++) {
                    TableRow temprow = new TableRow(this);
                    for (int k = 0; k < 3; k++) {
                        if (temp<tempArr.length) {
                            TextView tempview = new TextView(this);
                            tempview.setText(Html.fromHtml(tempArr[temp]));
                            tempview.setGravity(Gravity.CENTER);
                            tempview.setTextSize(18);
                            temprow.addView(tempview);
                            temp++;
                        }
                    }
                    // Here every row is added whether or not it holds cells. For example, 3 items
                    // give one full row and then one empty row.
                    tempLayout.addView(temprow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                index_chengyu++;
            }
        }
    }

    @Override
    public void setTitle(String arg0) {

    }

    @Override
    public void onLeftButtonClick() {
        // The title bar's left button closes this screen.
        finish();
    }

    @Override
    public void onRightButtonClick() {

    }

}
