/*
 * Shows the outcome of a finished test: a score headline and, for each content entry, the result
 * items or marked-up text. It reads the score g_TestRstFen and the result string g_TestRstString
 * from ConfigTest, together with the same content array and indices used by the overview screen.
 * The result string is split on "<br>" into one segment per content entry, matched by position i.
 * Types 1, 2 and 4 fill syllable, word and idiom tables in the same way as the overview. Type 3
 * entries rebuild their reference text as HTML, with the characters listed in the matching segment
 * shown in red. onCreate must look up tv_Rst before calling InitData, because InitData writes to
 * it.
 */
package com.zenralio.putonghua.ui.test;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.widget.TitleBar;

public class TestResultActivity extends Activity implements TitleBar.ITitleBarListener{
    private TitleBar mTitleBar;
    
    private TextView tv_Fen;
    private TextView tv_Rst;
    
    /**
     * Builds the HTML for the score line. The score picks a label by descending bands of ten from
     * 90 down to 30, and anything below 30 gets the last label. The label and the word for points
     * are drawn in #023fa1, and the number is drawn in red with a space on each side. For example,
     * 75 falls in the band of 70 and above.
     */
    private String getFenString(int fen){
        String str = "";
        if (fen>=90) {
            str = "<html><font color=\"#023fa1\">精彩绝伦</font><font color=\"#ff0000\">"+String.format(" %d ", fen)+"</font><font color=\"#023fa1\">分</font></html>";
        } else if (fen >= 80) {
            str = "<html><font color=\"#023fa1\">地道流利</font><font color=\"#ff0000\">"+String.format(" %d ", fen)+"</font><font color=\"#023fa1\">分</font></html>";
        } else if (fen >= 70) {
            str = "<html><font color=\"#023fa1\">还算顺畅</font><font color=\"#ff0000\">"+String.format(" %d ", fen)+"</font><font color=\"#023fa1\">分</font></html>";
        } else if (fen >= 60) {
            str = "<html><font color=\"#023fa1\">刚刚及格</font><font color=\"#ff0000\">"+String.format(" %d ", fen)+"</font><font color=\"#023fa1\">分</font></html>";
        } else if (fen >= 50) {
            str = "<html><font color=\"#023fa1\">有待提高</font><font color=\"#ff0000\">"+String.format(" %d ", fen)+"</font><font color=\"#023fa1\">分</font></html>";
        } else if (fen >= 40) {
            str = "<html><font color=\"#023fa1\">更待提高</font><font color=\"#ff0000\">"+String.format(" %d ", fen)+"</font><font color=\"#023fa1\">分</font></html>";
        } else if (fen >= 30) {
            str = "<html><font color=\"#023fa1\">亟待提高</font><font color=\"#ff0000\">"+String.format(" %d ", fen)+"</font><font color=\"#023fa1\">分</font></html>";
        } else {
            str = "<html><font color=\"#023fa1\">外星来者</font><font color=\"#ff0000\">"+String.format(" %d ", fen)+"</font><font color=\"#023fa1\">分</font></html>";
        }
        return str;
    }
    
    public void InitData(){
        // Segment i belongs to content entry i, so for entries of type 1, 2 or 4 the string must
        // hold a segment at that index. String.split drops trailing empty segments, which is why
        // the type 3 branch checks the array length.
        String[] tempArr = ConfigTest.g_TestRstString.split("<br>");
        int index_syll = 0;
        int index_word = 0;
        int index_chengyu = 0;
        int len = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex].length;
        // All type 3 entries append to this one buffer, so several paragraph entries appear
        // together in tv_Rst.
        String tempContent = "";
        for (int i = 0; i < len; i++) {
            if ("1".equals(ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][i][0])) {  // 声母或韵母
                // The result segment is split on the full-width comma, the same separator the
                // content uses, so each result item becomes one cell.
                String[] tempArr2 = tempArr[i].split("，");
                int tmplen = tempArr2.length;
                TableLayout tempLayout = null;
                // Only four syllable tables are mapped, so at most four type 1 entries can be
                // placed.
                if (index_syll==0) {
                    tempLayout = (TableLayout) findViewById(R.id.table_syll0);
                }else if (index_syll==1) {
                    tempLayout = (TableLayout) findViewById(R.id.table_syll1);
                }else if (index_syll==2) {
                    tempLayout = (TableLayout) findViewById(R.id.table_syll2);
                }else if (index_syll==3) {
                    tempLayout = (TableLayout) findViewById(R.id.table_syll3);
                }
                tempLayout.setVisibility(View.VISIBLE);
                tempLayout.setStretchAllColumns(true);
                int k = 0;
                // The grid is 5 rows of 5, so at most 25 result items are shown per table.
                for (int j = 0; j < 5; j++) {
                    TableRow temprow = new TableRow(this);
                    boolean isfirst = false;
                    for (int l = 0; l < 5; l++) {
                        if (k<tmplen) {
                            isfirst = true;
                            TextView tempview = new TextView(this);
                            tempview.setText(Html.fromHtml(tempArr2[k]));
                            tempview.setGravity(Gravity.CENTER);
                            tempview.setTextSize(18);
                            temprow.addView(tempview);
                            k++;
                        }
                    }
                    // Rows are added only when they received at least one cell.
                    if (isfirst) {
                        tempLayout.addView(temprow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                index_syll++;
            }else if ("2".equals(ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][i][0])) {  // 单字朗读
                String[] tempArr2 = tempArr[i].split("，");
                int tmplen = tempArr2.length;
                TableLayout tempLayout = null;
                // Five word tables are mapped, each a grid of 5 rows of 4, which holds at most 20
                // items.
                if (index_word==0) {
                    tempLayout = (TableLayout) findViewById(R.id.table_word0);
                }else if (index_word==1) {
                    tempLayout = (TableLayout) findViewById(R.id.table_word1);
                }else if (index_word==2) {
                    tempLayout = (TableLayout) findViewById(R.id.table_word2);
                }else if (index_word==3) {
                    tempLayout = (TableLayout) findViewById(R.id.table_word3);
                }else if (index_word==4) {
                    tempLayout = (TableLayout) findViewById(R.id.table_word4);
                }
                tempLayout.setVisibility(View.VISIBLE);
                tempLayout.setStretchAllColumns(true);
                int k = 0;
                for (int j = 0; j < 5; j++) {
                    TableRow temprow = new TableRow(this);
                    boolean isfirst = false;
                    for (int l = 0; l < 4; l++) {
                        if (k<tmplen) {
                            isfirst = true;
                            TextView tempview = new TextView(this);
                            tempview.setText(Html.fromHtml(tempArr2[k]));
                            tempview.setGravity(Gravity.CENTER);
                            tempview.setTextSize(18);
                            temprow.addView(tempview);
                            k++;
                        }
                    }
                    if (isfirst) {
                        tempLayout.addView(temprow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                index_word++;
            }else if ("4".equals(ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][i][0])) {  // 成语朗读
                String[] tempArr2 = tempArr[i].split("，");
                int tmplen = tempArr2.length;
                TableLayout tempLayout = null;
                if (index_chengyu==0) {
                    tempLayout = (TableLayout) findViewById(R.id.table_chengyu0);
                }else if (index_chengyu==1) {
                    tempLayout = (TableLayout) findViewById(R.id.table_chengyu1);
                }
                tempLayout.setVisibility(View.VISIBLE);
                tempLayout.setStretchAllColumns(true);
                int k = 0;
                // The idiom grid is 2 rows of 3 and holds at most 6 items; rows with no cells are
                // skipped here through isfirst.
                for (int j = 0; j < 2; j++) {
                    TableRow temprow = new TableRow(this);
                    boolean isfirst = false;
                    for (int l = 0; l < 3; l++) {
                        if (k<tmplen) {
                            isfirst = true;
                            TextView tempview = new TextView(this);
                            tempview.setText(Html.fromHtml(tempArr2[k]));
                            tempview.setGravity(Gravity.CENTER);
                            tempview.setTextSize(18);
                            temprow.addView(tempview);
                            k++;
                        }
                    }
                    if (isfirst) {
                        tempLayout.addView(temprow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                index_chengyu++;
            }else if ("3".equals(ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][i][0])) {  // 段文朗读
                // tempCompare is the reference paragraph from the content, and the result segment
                // lists the characters within it to be marked.
                String tempCompare = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex][i][1];
                int len1 = tempCompare.length();
                // A missing or empty segment means no character is marked, so the whole reference
                // text is appended as it is.
                if (tempArr.length<=i || tempArr[i] == null || tempArr[i].isEmpty()) {
                    // 没有报错的字，全部显示正常字体
                    tempContent += tempCompare;
                }else {
                    // 有报错的字，按顺序匹配到的字用红色显示
                    int len2 = tempArr[i].length();
                    int index1 = 0;
                    // Each segment character is matched in order. The scan moves forward through
                    // the reference from index1, appends unmatched characters plainly, appends the
                    // first match in red, and then continues from after that match. For example,
                    // reference "ABCDE" with segment "BD" gives A, red B, C, red D, and then E is
                    // appended below. If a character is never found, the scan consumes the rest of
                    // the reference as plain text, and the later segment characters mark nothing.
                    for (int j = 0; j < len2; j++) {
                        for (; index1 < len1; index1++) {
                            if (tempCompare.charAt(index1)==tempArr[i].charAt(j)) {
                                tempContent += "<font color=\"#ff0000\">"+tempCompare.charAt(index1)+"</font>";
                                // break skips the for loop's own increment, so index1 is moved
                                // past the matched character here; the next segment character then
                                // cannot match that same position again.
                                index1++;
                                break;
                            }else {
                                tempContent += tempCompare.charAt(index1);
                            }
                        }
                    }
                    // This appends the reference text left after the last match, for example "E"
                    // in "ABCDE" with segment "BD".
                    if (index1<len1) {
                        tempContent += tempCompare.substring(index1, len1);
                    }
                }
            }
        }
        // tv_Rst is made visible and filled only when some type 3 text was built; otherwise it
        // keeps its layout state.
        if (tempContent!=null&&!tempContent.isEmpty()) {
            tv_Rst.setVisibility(View.VISIBLE);
            tv_Rst.setText(Html.fromHtml(tempContent));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_test_result);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        mTitleBar.setTitleText("测试结果详情页");
        mTitleBar.setTitleBarListener(this);
        tv_Fen = (TextView) findViewById(R.id.tv_fen);
        // The score label is built before InitData runs and does not depend on it.
        tv_Fen.setText(Html.fromHtml(getFenString(ConfigTest.g_TestRstFen)));
        tv_Rst = (TextView) findViewById(R.id.tv_rst);
        InitData();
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
