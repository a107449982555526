/*
 * Shows a preview of the test picked through the static selection indices in ConfigTest, then lets
 * the user start it or sends them to payment first. onCreate reads g_TestTabIndex, g_TestSubIndex
 * and g_TestSubSubIndex, so these must already hold the wanted selection when the activity starts.
 * The same indices choose the title text and the list of content rows. Each row is a type code and
 * a string separated by full-width commas. The string is split and written, piece by piece, into a
 * fixed grid of TextViews picked by the row's position and type, and that grid's table is made
 * visible. The start button either opens TestDetailActivity and closes this screen, or opens
 * ActivityPay and keeps this screen underneath it.
 */
package com.zenralio.putonghua.ui.test;

import static com.zenralio.putonghua.config.ConfigTest.*;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.ui.pay.ActivityPay;
import com.zenralio.putonghua.widget.TitleBar;

/**
 * Passes itself to the title bar as its listener in onCreate, so the three callbacks at the end of
 * the class are how taps on the title bar reach this screen.
 */
public class TestLocalOverviewActivityTMP extends Activity implements TitleBar.ITitleBarListener {

	/**
	 * Looked up once in onCreate. Its text comes from g_test_ziciceshi indexed by the sub and
	 * sub-sub indices only, without the tab index.
	 */
	private TitleBar mTitleBar;
	
	/**
	 * The only control that moves forward from this screen. Its click handler, set in onCreate,
	 * decides between the test and the payment screen.
	 */
	private Button mBtnTest;
	
	/**
	 * Holds the content row at position 0 when that row's type is "1". onCreate only ever makes it
	 * visible and never hides it, so the layout decides how it looks when no row targets it.
	 */
	private TableLayout mtablelayoutsyll0; //音节项
	
	/**
	 * Cells are named by table digit, then two more digits r and c. The array below stores each
	 * cell at index r*5+c, so the five cells sharing an r form one run of the array.
	 */
	private TextView mtvItemsyll000; //音节项子项
	private TextView mtvItemsyll001; //音节项子项
	private TextView mtvItemsyll002; //音节项子项
	private TextView mtvItemsyll003; //音节项子项
	private TextView mtvItemsyll004; //音节项子项
	private TextView mtvItemsyll010; //音节项子项
	private TextView mtvItemsyll011; //音节项子项
	private TextView mtvItemsyll012; //音节项子项
	private TextView mtvItemsyll013; //音节项子项
	private TextView mtvItemsyll014; //音节项子项
	private TextView mtvItemsyll020; //音节项子项
	private TextView mtvItemsyll021; //音节项子项
	private TextView mtvItemsyll022; //音节项子项
	private TextView mtvItemsyll023; //音节项子项
	private TextView mtvItemsyll024; //音节项子项
	private TextView mtvItemsyll030; //音节项子项
	private TextView mtvItemsyll031; //音节项子项
	private TextView mtvItemsyll032; //音节项子项
	private TextView mtvItemsyll033; //音节项子项
	private TextView mtvItemsyll034; //音节项子项
	private TextView mtvItemsyll040; //音节项子项
	private TextView mtvItemsyll041; //音节项子项
	private TextView mtvItemsyll042; //音节项子项
	private TextView mtvItemsyll043; //音节项子项
	private TextView mtvItemsyll044; //音节项子项
	/**
	 * Holds the 25 cells of the first syllable grid in row-major order. For example,
	 * mtvItemsyll013 has r=1 and c=3, so it sits at index 1*5+3 = 8, and piece 8 of a split row
	 * lands there.
	 */
	private TextView[] tvArrsyllItem0 = null; //音节项子项
	
	/**
	 * Holds the content row at position 1 when that row's type is "1". It uses the same 5 by 5
	 * cell layout as the first syllable table.
	 */
	private TableLayout mtablelayoutsyll1;
	
	/**
	 * Same naming as the first syllable grid with a leading 1. Each cell goes to index r*5+c of
	 * tvArrsyllItem1.
	 */
	private TextView mtvItemsyll100; //音节项子项
	private TextView mtvItemsyll101; //音节项子项
	private TextView mtvItemsyll102; //音节项子项
	private TextView mtvItemsyll103; //音节项子项
	private TextView mtvItemsyll104; //音节项子项
	private TextView mtvItemsyll110; //音节项子项
	private TextView mtvItemsyll111; //音节项子项
	private TextView mtvItemsyll112; //音节项子项
	private TextView mtvItemsyll113; //音节项子项
	private TextView mtvItemsyll114; //音节项子项
	private TextView mtvItemsyll120; //音节项子项
	private TextView mtvItemsyll121; //音节项子项
	private TextView mtvItemsyll122; //音节项子项
	private TextView mtvItemsyll123; //音节项子项
	private TextView mtvItemsyll124; //音节项子项
	private TextView mtvItemsyll130; //音节项子项
	private TextView mtvItemsyll131; //音节项子项
	private TextView mtvItemsyll132; //音节项子项
	private TextView mtvItemsyll133; //音节项子项
	private TextView mtvItemsyll134; //音节项子项
	private TextView mtvItemsyll140; //音节项子项
	private TextView mtvItemsyll141; //音节项子项
	private TextView mtvItemsyll142; //音节项子项
	private TextView mtvItemsyll143; //音节项子项
	private TextView mtvItemsyll144; //音节项子项
	/**
	 * 25 cells, row-major. mtvItemsyll144 is the last one, at index 4*5+4 = 24.
	 */
	private TextView[] tvArrsyllItem1 = null; //音节项子项
	
	/**
	 * Holds the content row at position 2 when its type is "1".
	 */
	private TableLayout mtablelayoutsyll2;
	
	/**
	 * Leading digit 2. Each cell goes to index r*5+c of tvArrsyllItem2.
	 */
	private TextView mtvItemsyll200; //音节项子项
	private TextView mtvItemsyll201; //音节项子项
	private TextView mtvItemsyll202; //音节项子项
	private TextView mtvItemsyll203; //音节项子项
	private TextView mtvItemsyll204; //音节项子项
	private TextView mtvItemsyll210; //音节项子项
	private TextView mtvItemsyll211; //音节项子项
	private TextView mtvItemsyll212; //音节项子项
	private TextView mtvItemsyll213; //音节项子项
	private TextView mtvItemsyll214; //音节项子项
	private TextView mtvItemsyll220; //音节项子项
	private TextView mtvItemsyll221; //音节项子项
	private TextView mtvItemsyll222; //音节项子项
	private TextView mtvItemsyll223; //音节项子项
	private TextView mtvItemsyll224; //音节项子项
	private TextView mtvItemsyll230; //音节项子项
	private TextView mtvItemsyll231; //音节项子项
	private TextView mtvItemsyll232; //音节项子项
	private TextView mtvItemsyll233; //音节项子项
	private TextView mtvItemsyll234; //音节项子项
	private TextView mtvItemsyll240; //音节项子项
	private TextView mtvItemsyll241; //音节项子项
	private TextView mtvItemsyll242; //音节项子项
	private TextView mtvItemsyll243; //音节项子项
	private TextView mtvItemsyll244; //音节项子项
	/**
	 * 25 cells, row-major, filled only from content position 2.
	 */
	private TextView[] tvArrsyllItem2 = null; //音节项子项
	
	/**
	 * Holds the content row at position 3 when its type is "1". It is the last syllable table, so
	 * a type "1" row at position 4 has no grid to go to.
	 */
	private TableLayout mtablelayoutsyll3;
	
	/**
	 * Leading digit 3. Each cell goes to index r*5+c of tvArrsyllItem3.
	 */
	private TextView mtvItemsyll300; //音节项子项
	private TextView mtvItemsyll301; //音节项子项
	private TextView mtvItemsyll302; //音节项子项
	private TextView mtvItemsyll303; //音节项子项
	private TextView mtvItemsyll304; //音节项子项
	private TextView mtvItemsyll310; //音节项子项
	private TextView mtvItemsyll311; //音节项子项
	private TextView mtvItemsyll312; //音节项子项
	private TextView mtvItemsyll313; //音节项子项
	private TextView mtvItemsyll314; //音节项子项
	private TextView mtvItemsyll320; //音节项子项
	private TextView mtvItemsyll321; //音节项子项
	private TextView mtvItemsyll322; //音节项子项
	private TextView mtvItemsyll323; //音节项子项
	private TextView mtvItemsyll324; //音节项子项
	private TextView mtvItemsyll330; //音节项子项
	private TextView mtvItemsyll331; //音节项子项
	private TextView mtvItemsyll332; //音节项子项
	private TextView mtvItemsyll333; //音节项子项
	private TextView mtvItemsyll334; //音节项子项
	private TextView mtvItemsyll340; //音节项子项
	private TextView mtvItemsyll341; //音节项子项
	private TextView mtvItemsyll342; //音节项子项
	private TextView mtvItemsyll343; //音节项子项
	private TextView mtvItemsyll344; //音节项子项
	/**
	 * 25 cells, row-major, filled only from content position 3.
	 */
	private TextView[] tvArrsyllItem3 = null; //音节项子项
	
	
	
	/**
	 * Holds the content row at position 0 when its type is "2". Its cells form 5 runs of 4, so a
	 * word row can show at most 20 pieces.
	 */
	private TableLayout mtablelayoutword0;
	
	/**
	 * Cells are named by table digit, then r from 0 to 4 and c from 0 to 3. The array below stores
	 * each cell at index r*4+c.
	 */
	private TextView mtvItemword000; //词语项子项
	private TextView mtvItemword001; //词语项子项
	private TextView mtvItemword002; //词语项子项
	private TextView mtvItemword003; //词语项子项
	private TextView mtvItemword010; //词语项子项
	private TextView mtvItemword011; //词语项子项
	private TextView mtvItemword012; //词语项子项
	private TextView mtvItemword013; //词语项子项
	private TextView mtvItemword020; //词语项子项
	private TextView mtvItemword021; //词语项子项
	private TextView mtvItemword022; //词语项子项
	private TextView mtvItemword023; //词语项子项
	private TextView mtvItemword030; //词语项子项
	private TextView mtvItemword031; //词语项子项
	private TextView mtvItemword032; //词语项子项
	private TextView mtvItemword033; //词语项子项
	private TextView mtvItemword040; //词语项子项
	private TextView mtvItemword041; //词语项子项
	private TextView mtvItemword042; //词语项子项
	private TextView mtvItemword043; //词语项子项
	/**
	 * 20 cells in row-major order. For example, mtvItemword021 has r=2 and c=1, so it sits at
	 * index 2*4+1 = 9.
	 */
	private TextView[] tvArrwordItem0 = null; //词语项子项

	/**
	 * Holds the content row at position 1 when its type is "2".
	 */
	private TableLayout mtablelayoutword1;
	
	/**
	 * Leading digit 1. Each cell goes to index r*4+c of tvArrwordItem1.
	 */
	private TextView mtvItemword100; //词语项子项
	private TextView mtvItemword101; //词语项子项
	private TextView mtvItemword102; //词语项子项
	private TextView mtvItemword103; //词语项子项
	private TextView mtvItemword110; //词语项子项
	private TextView mtvItemword111; //词语项子项
	private TextView mtvItemword112; //词语项子项
	private TextView mtvItemword113; //词语项子项
	private TextView mtvItemword120; //词语项子项
	private TextView mtvItemword121; //词语项子项
	private TextView mtvItemword122; //词语项子项
	private TextView mtvItemword123; //词语项子项
	private TextView mtvItemword130; //词语项子项
	private TextView mtvItemword131; //词语项子项
	private TextView mtvItemword132; //词语项子项
	private TextView mtvItemword133; //词语项子项
	private TextView mtvItemword140; //词语项子项
	private TextView mtvItemword141; //词语项子项
	private TextView mtvItemword142; //词语项子项
	private TextView mtvItemword143; //词语项子项
	/**
	 * 20 cells, row-major. mtvItemword132 is at 3*4+2 = 14.
	 */
	private TextView[] tvArrwordItem1 = null; //词语项子项
	
	/**
	 * Holds the content row at position 2 when its type is "2".
	 */
	private TableLayout mtablelayoutword2;
	
	/**
	 * Leading digit 2. Each cell goes to index r*4+c of tvArrwordItem2.
	 */
	private TextView mtvItemword200; //词语项子项
	private TextView mtvItemword201; //词语项子项
	private TextView mtvItemword202; //词语项子项
	private TextView mtvItemword203; //词语项子项
	private TextView mtvItemword210; //词语项子项
	private TextView mtvItemword211; //词语项子项
	private TextView mtvItemword212; //词语项子项
	private TextView mtvItemword213; //词语项子项
	private TextView mtvItemword220; //词语项子项
	private TextView mtvItemword221; //词语项子项
	private TextView mtvItemword222; //词语项子项
	private TextView mtvItemword223; //词语项子项
	private TextView mtvItemword230; //词语项子项
	private TextView mtvItemword231; //词语项子项
	private TextView mtvItemword232; //词语项子项
	private TextView mtvItemword233; //词语项子项
	private TextView mtvItemword240; //词语项子项
	private TextView mtvItemword241; //词语项子项
	private TextView mtvItemword242; //词语项子项
	private TextView mtvItemword243; //词语项子项
	/**
	 * 20 cells, row-major, filled only from content position 2.
	 */
	private TextView[] tvArrwordItem2 = null; //词语项子项

	/**
	 * Holds the content row at position 3 when its type is "2".
	 */
	private TableLayout mtablelayoutword3;
	
	/**
	 * Leading digit 3. Each cell goes to index r*4+c of tvArrwordItem3.
	 */
	private TextView mtvItemword300; //词语项子项
	private TextView mtvItemword301; //词语项子项
	private TextView mtvItemword302; //词语项子项
	private TextView mtvItemword303; //词语项子项
	private TextView mtvItemword310; //词语项子项
	private TextView mtvItemword311; //词语项子项
	private TextView mtvItemword312; //词语项子项
	private TextView mtvItemword313; //词语项子项
	private TextView mtvItemword320; //词语项子项
	private TextView mtvItemword321; //词语项子项
	private TextView mtvItemword322; //词语项子项
	private TextView mtvItemword323; //词语项子项
	private TextView mtvItemword330; //词语项子项
	private TextView mtvItemword331; //词语项子项
	private TextView mtvItemword332; //词语项子项
	private TextView mtvItemword333; //词语项子项
	private TextView mtvItemword340; //词语项子项
	private TextView mtvItemword341; //词语项子项
	private TextView mtvItemword342; //词语项子项
	private TextView mtvItemword343; //词语项子项
	/**
	 * 20 cells, row-major, filled only from content position 3.
	 */
	private TextView[] tvArrwordItem3 = null; //词语项子项
	
	/**
	 * Holds the content row at position 4 when its type is "2". It is the only grid with a table
	 * digit of 4, so word rows are the only syllable or word rows that can use position 4.
	 */
	private TableLayout mtablelayoutword4;
	
	/**
	 * Leading digit 4. Each cell goes to index r*4+c of tvArrwordItem4.
	 */
	private TextView mtvItemword400; //词语项子项
	private TextView mtvItemword401; //词语项子项
	private TextView mtvItemword402; //词语项子项
	private TextView mtvItemword403; //词语项子项
	private TextView mtvItemword410; //词语项子项
	private TextView mtvItemword411; //词语项子项
	private TextView mtvItemword412; //词语项子项
	private TextView mtvItemword413; //词语项子项
	private TextView mtvItemword420; //词语项子项
	private TextView mtvItemword421; //词语项子项
	private TextView mtvItemword422; //词语项子项
	private TextView mtvItemword423; //词语项子项
	private TextView mtvItemword430; //词语项子项
	private TextView mtvItemword431; //词语项子项
	private TextView mtvItemword432; //词语项子项
	private TextView mtvItemword433; //词语项子项
	private TextView mtvItemword440; //词语项子项
	private TextView mtvItemword441; //词语项子项
	private TextView mtvItemword442; //词语项子项
	private TextView mtvItemword443; //词语项子项
	/**
	 * 20 cells, row-major, filled only from content position 4.
	 */
	private TextView[] tvArrwordItem4 = null; //词语项子项

	
	
	/**
	 * Made visible for any row at positions 0 to 3 whose type is neither "1" nor "2", so a missing
	 * or unknown code also lands here.
	 */
	private TableLayout mtablelayoutchengyu0; //诗词项
	
	/**
	 * Cells are named by table digit, then r from 0 to 1 and c from 0 to 2. The array below stores
	 * each cell at index r*3+c, which gives six cells in all.
	 */
	private TextView mtvItemchengyu000; //诗词项子项
	private TextView mtvItemchengyu001; //诗词项子项
	private TextView mtvItemchengyu002; //诗词项子项
	private TextView mtvItemchengyu010; //诗词项子项
	private TextView mtvItemchengyu011; //诗词项子项
	private TextView mtvItemchengyu012; //诗词项子项
	/**
	 * 6 cells, row-major. mtvItemchengyu011 has r=1 and c=1, so it sits at 1*3+1 = 4.
	 */
	private TextView[] tvArrchengyuItem0 = null; //诗词项子项
	
	
	
	/**
	 * Used only when the row at position 4 has a type other than "1" or "2". No other position
	 * fills it.
	 */
	private TableLayout mtablelayoutchengyu1;
	
	/**
	 * Leading digit 1. Each cell goes to index r*3+c of tvArrchengyuItem1.
	 */
	private TextView mtvItemchengyu100; //诗词项子项
	private TextView mtvItemchengyu101; //诗词项子项
	private TextView mtvItemchengyu102; //诗词项子项
	private TextView mtvItemchengyu110; //诗词项子项
	private TextView mtvItemchengyu111; //诗词项子项
	private TextView mtvItemchengyu112; //诗词项子项
	/**
	 * 6 cells, row-major, filled only from content position 4.
	 */
	private TextView[] tvArrchengyuItem1 = null; //诗词项子项
	
	
	
    /**
     * Runs the whole setup in one pass: window flags, layout, title bar, button handler, cell
     * lookups, and then one loop that copies the selected test's content into the grids. Rows are
     * only read here, so if the ConfigTest indices change while this screen is open, the preview
     * is not updated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call has to come first for the Activity lifecycle to work.
        super.onCreate(savedInstanceState);
        // Android only accepts window features before any content is set, which is why this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        // Keeps the display awake for as long as this window is visible, so the preview does not
        // dim while it is being read.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
        // Every findViewById below depends on this layout already being set. Any id missing from
        // it returns null.
        setContentView(R.layout.activity_test_localoverview); 
          
        // The id belongs to this activity's layout. The cast assumes the view there is a TitleBar.
        mTitleBar = (TitleBar)this.findViewById(R.id.titlebar_textread_managerlist);
        // Hides the right button but keeps its space, because INVISIBLE still reserves layout
        // room, unlike GONE. Its callback does nothing anyway.
        mTitleBar.setRightButtonVisibility(View.INVISIBLE); //右侧按钮设置不可见
        // Indexed by the sub and sub-sub selection. Indices outside the bounds of g_test_ziciceshi
        // throw ArrayIndexOutOfBoundsException before any content is shown.
        mTitleBar.setTitleText(g_test_ziciceshi[g_TestSubIndex][g_TestSubSubIndex]); //标题文字
        // After this, left and right taps on the title bar call back into this activity.
        mTitleBar.setTitleBarListener(this); //设置监听器
        
        // The cast assumes ib_test is a Button in this layout.
        mBtnTest = (Button) this.findViewById(R.id.ib_test);
        // The handler reads the selection indices and the stored payment value again on each tap,
        // so changes made while another screen was open are seen on the next tap.
        mBtnTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Holds the stored payment value read below, not a tab position. It stays 0 on the
				// free path.
				int nTabIndex = 0;
				
				// 免费版   测试（汉字认识测试，词语认识测试）
				if ( (g_TestTabIndex == 0) && (g_TestSubIndex == 0) && ( (g_TestSubSubIndex == 0) || (g_TestSubSubIndex == 1) ) ) {
					// 免费  测试（汉字认识测试，词语认识测试）
					
					// 直接进入测试页面
					Intent intent = new Intent(TestLocalOverviewActivityTMP.this, TestDetailActivity.class); //进入测试详情界面
					// Only two selections reach here without a preferences read: tab 0, sub 0, and
					// sub-sub 0 or 1.
					startActivity(intent);
					// Closing this screen means that pressing back in the detail screen does not
					// return to the preview.
					finish();
					
				}
				else {
					
					// Uses the app-wide default preferences file, so the value is shared with any
					// other screen that writes "testpay" to the same file.
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
				    // If the key was never stored, the default of 0 is returned, which sends the
				    // user to payment.
				    nTabIndex = preferences.getInt("testpay", 0); //读取测试支付记录
					// Only an exact 9 passes. For example, a stored 1 or the default 0 both take
					// the payment branch.
					if (nTabIndex == 9)  {
						// 9：已付费或不需要付费
						
						// 直接进入测试页面
						Intent intent = new Intent(TestLocalOverviewActivityTMP.this, TestDetailActivity.class); //进入测试详情界面
						// Same destination as the free path. The test screen reads its selection
						// from ConfigTest, since no extras are put on the intent.
						startActivity(intent);
						// Closes the preview so that the test screen replaces it in the back
						// stack.
						finish();
						
					}
					else {
						// Opens the payment screen with no extras, so it has to learn what is
						// being bought from shared state.
						Intent intent = new Intent(TestLocalOverviewActivityTMP.this, ActivityPay.class); //进入支付界面
						// This screen is not finished here, so leaving the payment screen returns
						// to it, and the user taps again to run the preference check once more.
						startActivity(intent);
					}
					
				}
				
				
			}
		});
        
        
        // Reused for every content row. Each branch reassigns it before reading it, so no row sees
        // another row's pieces.
        String[] strSplit = null;
 
        // Number of content rows for the current selection. Each fill branch below replaces this
        // value with the length of the cell array it writes to before using it.
        int nLenA = g_arrTestContent[g_TestTabIndex][g_TestSubIndex][g_TestSubSubIndex].length;
        
        // Set from each row's type cell inside the loop and compared as a string with equals, so
        // "1" matches but " 1" or "01" fall into the last branch.
        String strContentType = ""; // 1：音节 2：词语 其他：诗词
        
        // Item0
        tvArrsyllItem0 = new TextView[25]; //音节
        // First syllable table. Its visibility is only changed if row 0 has type "1".
        mtablelayoutsyll0 = (TableLayout) this.findViewById(R.id.table_item_syll0);
        // Each of these ids must exist in the layout. A missing one leaves a null field, which
        // only fails later when setText reaches that cell.
        mtvItemsyll000 = (TextView) this.findViewById(R.id.tv_itemsyll000);
        mtvItemsyll001 = (TextView) this.findViewById(R.id.tv_itemsyll001);
        mtvItemsyll002 = (TextView) this.findViewById(R.id.tv_itemsyll002);
        mtvItemsyll003 = (TextView) this.findViewById(R.id.tv_itemsyll003);
        mtvItemsyll004 = (TextView) this.findViewById(R.id.tv_itemsyll004);
        mtvItemsyll010 = (TextView) this.findViewById(R.id.tv_itemsyll010);
        mtvItemsyll011 = (TextView) this.findViewById(R.id.tv_itemsyll011);
        mtvItemsyll012 = (TextView) this.findViewById(R.id.tv_itemsyll012);
        mtvItemsyll013 = (TextView) this.findViewById(R.id.tv_itemsyll013);
        mtvItemsyll014 = (TextView) this.findViewById(R.id.tv_itemsyll014);
        mtvItemsyll020 = (TextView) this.findViewById(R.id.tv_itemsyll020);
        mtvItemsyll021 = (TextView) this.findViewById(R.id.tv_itemsyll021);
        mtvItemsyll022 = (TextView) this.findViewById(R.id.tv_itemsyll022);
        mtvItemsyll023 = (TextView) this.findViewById(R.id.tv_itemsyll023);
        mtvItemsyll024 = (TextView) this.findViewById(R.id.tv_itemsyll024);
        mtvItemsyll030 = (TextView) this.findViewById(R.id.tv_itemsyll030);
        mtvItemsyll031 = (TextView) this.findViewById(R.id.tv_itemsyll031);
        mtvItemsyll032 = (TextView) this.findViewById(R.id.tv_itemsyll032);
        mtvItemsyll033 = (TextView) this.findViewById(R.id.tv_itemsyll033);
        mtvItemsyll034 = (TextView) this.findViewById(R.id.tv_itemsyll034);
        mtvItemsyll040 = (TextView) this.findViewById(R.id.tv_itemsyll040);
        mtvItemsyll041 = (TextView) this.findViewById(R.id.tv_itemsyll041);
        mtvItemsyll042 = (TextView) this.findViewById(R.id.tv_itemsyll042);
        mtvItemsyll043 = (TextView) this.findViewById(R.id.tv_itemsyll043);
        mtvItemsyll044 = (TextView) this.findViewById(R.id.tv_itemsyll044);
        
        // Row-major mapping: index = r*5 + c from the last two digits of each field name. Piece k
        // of the split row therefore fills row k/5, column k%5, for example piece 7 goes to
        // mtvItemsyll012.
        tvArrsyllItem0[0] = mtvItemsyll000;
        tvArrsyllItem0[1] = mtvItemsyll001;
        tvArrsyllItem0[2] = mtvItemsyll002;
        tvArrsyllItem0[3] = mtvItemsyll003;
        tvArrsyllItem0[4] = mtvItemsyll004;
        tvArrsyllItem0[5] = mtvItemsyll010;
        tvArrsyllItem0[6] = mtvItemsyll011;
        tvArrsyllItem0[7] = mtvItemsyll012;
        tvArrsyllItem0[8] = mtvItemsyll013;
        tvArrsyllItem0[9] = mtvItemsyll014;
        tvArrsyllItem0[10] = mtvItemsyll020;
        tvArrsyllItem0[11] = mtvItemsyll021;
        tvArrsyllItem0[12] = mtvItemsyll022;
        tvArrsyllItem0[13] = mtvItemsyll023;
        tvArrsyllItem0[14] = mtvItemsyll024;
        tvArrsyllItem0[15] = mtvItemsyll030;
        tvArrsyllItem0[16] = mtvItemsyll031;
        tvArrsyllItem0[17] = mtvItemsyll032;
        tvArrsyllItem0[18] = mtvItemsyll033;
        tvArrsyllItem0[19] = mtvItemsyll034;
        tvArrsyllItem0[20] = mtvItemsyll040;
        tvArrsyllItem0[21] = mtvItemsyll041;
        tvArrsyllItem0[22] = mtvItemsyll042;
        tvArrsyllItem0[23] = mtvItemsyll043;
        tvArrsyllItem0[24] = mtvItemsyll044;
        
        // Item1
        tvArrsyllItem1 = new TextView[25]; //音节
        // Second syllable table. It is made visible only for a type "1" row at position 1.
        mtablelayoutsyll1 = (TableLayout) this.findViewById(R.id.table_item_syll1);
        mtvItemsyll100 = (TextView) this.findViewById(R.id.tv_itemsyll100);
        mtvItemsyll101 = (TextView) this.findViewById(R.id.tv_itemsyll101);
        mtvItemsyll102 = (TextView) this.findViewById(R.id.tv_itemsyll102);
        mtvItemsyll103 = (TextView) this.findViewById(R.id.tv_itemsyll103);
        mtvItemsyll104 = (TextView) this.findViewById(R.id.tv_itemsyll104);
        mtvItemsyll110 = (TextView) this.findViewById(R.id.tv_itemsyll110);
        mtvItemsyll111 = (TextView) this.findViewById(R.id.tv_itemsyll111);
        mtvItemsyll112 = (TextView) this.findViewById(R.id.tv_itemsyll112);
        mtvItemsyll113 = (TextView) this.findViewById(R.id.tv_itemsyll113);
        mtvItemsyll114 = (TextView) this.findViewById(R.id.tv_itemsyll114);
        mtvItemsyll120 = (TextView) this.findViewById(R.id.tv_itemsyll120);
        mtvItemsyll121 = (TextView) this.findViewById(R.id.tv_itemsyll121);
        mtvItemsyll122 = (TextView) this.findViewById(R.id.tv_itemsyll122);
        mtvItemsyll123 = (TextView) this.findViewById(R.id.tv_itemsyll123);
        mtvItemsyll124 = (TextView) this.findViewById(R.id.tv_itemsyll124);
        mtvItemsyll130 = (TextView) this.findViewById(R.id.tv_itemsyll130);
        mtvItemsyll131 = (TextView) this.findViewById(R.id.tv_itemsyll131);
        mtvItemsyll132 = (TextView) this.findViewById(R.id.tv_itemsyll132);
        mtvItemsyll133 = (TextView) this.findViewById(R.id.tv_itemsyll133);
        mtvItemsyll134 = (TextView) this.findViewById(R.id.tv_itemsyll134);
        mtvItemsyll140 = (TextView) this.findViewById(R.id.tv_itemsyll140);
        mtvItemsyll141 = (TextView) this.findViewById(R.id.tv_itemsyll141);
        mtvItemsyll142 = (TextView) this.findViewById(R.id.tv_itemsyll142);
        mtvItemsyll143 = (TextView) this.findViewById(R.id.tv_itemsyll143);
        mtvItemsyll144 = (TextView) this.findViewById(R.id.tv_itemsyll144);
        
        // Same r*5+c mapping. For example, index 12 is mtvItemsyll122.
        tvArrsyllItem1[0] = mtvItemsyll100;
        tvArrsyllItem1[1] = mtvItemsyll101;
        tvArrsyllItem1[2] = mtvItemsyll102;
        tvArrsyllItem1[3] = mtvItemsyll103;
        tvArrsyllItem1[4] = mtvItemsyll104;
        tvArrsyllItem1[5] = mtvItemsyll110;
        tvArrsyllItem1[6] = mtvItemsyll111;
        tvArrsyllItem1[7] = mtvItemsyll112;
        tvArrsyllItem1[8] = mtvItemsyll113;
        tvArrsyllItem1[9] = mtvItemsyll114;
        tvArrsyllItem1[10] = mtvItemsyll120;
        tvArrsyllItem1[11] = mtvItemsyll121;
        tvArrsyllItem1[12] = mtvItemsyll122;
        tvArrsyllItem1[13] = mtvItemsyll123;
        tvArrsyllItem1[14] = mtvItemsyll124;
        tvArrsyllItem1[15] = mtvItemsyll130;
        tvArrsyllItem1[16] = mtvItemsyll131;
        tvArrsyllItem1[17] = mtvItemsyll132;
        tvArrsyllItem1[18] = mtvItemsyll133;
        tvArrsyllItem1[19] = mtvItemsyll134;
        tvArrsyllItem1[20] = mtvItemsyll140;
        tvArrsyllItem1[21] = mtvItemsyll141;
        tvArrsyllItem1[22] = mtvItemsyll142;
        tvArrsyllItem1[23] = mtvItemsyll143;
        tvArrsyllItem1[24] = mtvItemsyll144;
        
        // Item2
        tvArrsyllItem2 = new TextView[25]; //音节
        // Third syllable table. It is used only for a type "1" row at position 2.
        mtablelayoutsyll2 = (TableLayout) this.findViewById(R.id.table_item_syll2);
        mtvItemsyll200 = (TextView) this.findViewById(R.id.tv_itemsyll200);
        mtvItemsyll201 = (TextView) this.findViewById(R.id.tv_itemsyll201);
        mtvItemsyll202 = (TextView) this.findViewById(R.id.tv_itemsyll202);
        mtvItemsyll203 = (TextView) this.findViewById(R.id.tv_itemsyll203);
        mtvItemsyll204 = (TextView) this.findViewById(R.id.tv_itemsyll204);
        mtvItemsyll210 = (TextView) this.findViewById(R.id.tv_itemsyll210);
        mtvItemsyll211 = (TextView) this.findViewById(R.id.tv_itemsyll211);
        mtvItemsyll212 = (TextView) this.findViewById(R.id.tv_itemsyll212);
        mtvItemsyll213 = (TextView) this.findViewById(R.id.tv_itemsyll213);
        mtvItemsyll214 = (TextView) this.findViewById(R.id.tv_itemsyll214);
        mtvItemsyll220 = (TextView) this.findViewById(R.id.tv_itemsyll220);
        mtvItemsyll221 = (TextView) this.findViewById(R.id.tv_itemsyll221);
        mtvItemsyll222 = (TextView) this.findViewById(R.id.tv_itemsyll222);
        mtvItemsyll223 = (TextView) this.findViewById(R.id.tv_itemsyll223);
        mtvItemsyll224 = (TextView) this.findViewById(R.id.tv_itemsyll224);
        mtvItemsyll230 = (TextView) this.findViewById(R.id.tv_itemsyll230);
        mtvItemsyll231 = (TextView) this.findViewById(R.id.tv_itemsyll231);
        mtvItemsyll232 = (TextView) this.findViewById(R.id.tv_itemsyll232);
        mtvItemsyll233 = (TextView) this.findViewById(R.id.tv_itemsyll233);
        mtvItemsyll234 = (TextView) this.findViewById(R.id.tv_itemsyll234);
        mtvItemsyll240 = (TextView) this.findViewById(R.id.tv_itemsyll240);
        mtvItemsyll241 = (TextView) this.findViewById(R.id.tv_itemsyll241);
        mtvItemsyll242 = (TextView) this.findViewById(R.id.tv_itemsyll242);
        mtvItemsyll243 = (TextView) this.findViewById(R.id.tv_itemsyll243);
        mtvItemsyll244 = (TextView) this.findViewById(R.id.tv_itemsyll244);
        
        // Same r*5+c mapping. For example, index 19 is mtvItemsyll234.
        tvArrsyllItem2[0] = mtvItemsyll200;
        tvArrsyllItem2[1] = mtvItemsyll201;
        tvArrsyllItem2[2] = mtvItemsyll202;
        tvArrsyllItem2[3] = mtvItemsyll203;
        tvArrsyllItem2[4] = mtvItemsyll204;
        tvArrsyllItem2[5] = mtvItemsyll210;
        tvArrsyllItem2[6] = mtvItemsyll211;
        tvArrsyllItem2[7] = mtvItemsyll212;
        tvArrsyllItem2[8] = mtvItemsyll213;
        tvArrsyllItem2[9] = mtvItemsyll214;
        tvArrsyllItem2[10] = mtvItemsyll220;
        tvArrsyllItem2[11] = mtvItemsyll221;
        tvArrsyllItem2[12] = mtvItemsyll222;
        tvArrsyllItem2[13] = mtvItemsyll223;
        tvArrsyllItem2[14] = mtvItemsyll224;
        tvArrsyllItem2[15] = mtvItemsyll230;
        tvArrsyllItem2[16] = mtvItemsyll231;
        tvArrsyllItem2[17] = mtvItemsyll232;
        tvArrsyllItem2[18] = mtvItemsyll233;
        tvArrsyllItem2[19] = mtvItemsyll234;
        tvArrsyllItem2[20] = mtvItemsyll240;
        tvArrsyllItem2[21] = mtvItemsyll241;
        tvArrsyllItem2[22] = mtvItemsyll242;
        tvArrsyllItem2[23] = mtvItemsyll243;
        tvArrsyllItem2[24] = mtvItemsyll244;
        
        // Item3
        tvArrsyllItem3 = new TextView[25]; //音节
        // Fourth and last syllable table. It is used only for a type "1" row at position 3.
        mtablelayoutsyll3 = (TableLayout) this.findViewById(R.id.table_item_syll3);
        mtvItemsyll300 = (TextView) this.findViewById(R.id.tv_itemsyll300);
        mtvItemsyll301 = (TextView) this.findViewById(R.id.tv_itemsyll301);
        mtvItemsyll302 = (TextView) this.findViewById(R.id.tv_itemsyll302);
        mtvItemsyll303 = (TextView) this.findViewById(R.id.tv_itemsyll303);
        mtvItemsyll304 = (TextView) this.findViewById(R.id.tv_itemsyll304);
        mtvItemsyll310 = (TextView) this.findViewById(R.id.tv_itemsyll310);
        mtvItemsyll311 = (TextView) this.findViewById(R.id.tv_itemsyll311);
        mtvItemsyll312 = (TextView) this.findViewById(R.id.tv_itemsyll312);
        mtvItemsyll313 = (TextView) this.findViewById(R.id.tv_itemsyll313);
        mtvItemsyll314 = (TextView) this.findViewById(R.id.tv_itemsyll314);
        mtvItemsyll320 = (TextView) this.findViewById(R.id.tv_itemsyll320);
        mtvItemsyll321 = (TextView) this.findViewById(R.id.tv_itemsyll321);
        mtvItemsyll322 = (TextView) this.findViewById(R.id.tv_itemsyll322);
        mtvItemsyll323 = (TextView) this.findViewById(R.id.tv_itemsyll323);
        mtvItemsyll324 = (TextView) this.findViewById(R.id.tv_itemsyll324);
        mtvItemsyll330 = (TextView) this.findViewById(R.id.tv_itemsyll330);
        mtvItemsyll331 = (TextView) this.findViewById(R.id.tv_itemsyll331);
        mtvItemsyll332 = (TextView) this.findViewById(R.id.tv_itemsyll332);
        mtvItemsyll333 = (TextView) this.findViewById(R.id.tv_itemsyll333);
        mtvItemsyll334 = (TextView) this.findViewById(R.id.tv_itemsyll334);
        mtvItemsyll340 = (TextView) this.findViewById(R.id.tv_itemsyll340);
        mtvItemsyll341 = (TextView) this.findViewById(R.id.tv_itemsyll341);
        mtvItemsyll342 = (TextView) this.findViewById(R.id.tv_itemsyll342);
        mtvItemsyll343 = (TextView) this.findViewById(R.id.tv_itemsyll343);
        mtvItemsyll344 = (TextView) this.findViewById(R.id.tv_itemsyll344);
        
        // Same r*5+c mapping. For example, index 21 is mtvItemsyll341.
        tvArrsyllItem3[0] = mtvItemsyll300;
        tvArrsyllItem3[1] = mtvItemsyll301;
        tvArrsyllItem3[2] = mtvItemsyll302;
        tvArrsyllItem3[3] = mtvItemsyll303;
        tvArrsyllItem3[4] = mtvItemsyll304;
        tvArrsyllItem3[5] = mtvItemsyll310;
        tvArrsyllItem3[6] = mtvItemsyll311;
        tvArrsyllItem3[7] = mtvItemsyll312;
        tvArrsyllItem3[8] = mtvItemsyll313;
        tvArrsyllItem3[9] = mtvItemsyll314;
        tvArrsyllItem3[10] = mtvItemsyll320;
        tvArrsyllItem3[11] = mtvItemsyll321;
        tvArrsyllItem3[12] = mtvItemsyll322;
        tvArrsyllItem3[13] = mtvItemsyll323;
        tvArrsyllItem3[14] = mtvItemsyll324;
        tvArrsyllItem3[15] = mtvItemsyll330;
        tvArrsyllItem3[16] = mtvItemsyll331;
        tvArrsyllItem3[17] = mtvItemsyll332;
        tvArrsyllItem3[18] = mtvItemsyll333;
        tvArrsyllItem3[19] = mtvItemsyll334;
        tvArrsyllItem3[20] = mtvItemsyll340;
        tvArrsyllItem3[21] = mtvItemsyll341;
        tvArrsyllItem3[22] = mtvItemsyll342;
        tvArrsyllItem3[23] = mtvItemsyll343;
        tvArrsyllItem3[24] = mtvItemsyll344;
        
        // Item0
        tvArrwordItem0 = new TextView[20]; //词语
        // First word table. It is made visible only for a type "2" row at position 0.
        mtablelayoutword0 = (TableLayout) this.findViewById(R.id.table_item_word0);
        mtvItemword000 = (TextView) this.findViewById(R.id.tv_itemword000);
        mtvItemword001 = (TextView) this.findViewById(R.id.tv_itemword001);
        mtvItemword002 = (TextView) this.findViewById(R.id.tv_itemword002);
        mtvItemword003 = (TextView) this.findViewById(R.id.tv_itemword003);
        mtvItemword010 = (TextView) this.findViewById(R.id.tv_itemword010);
        mtvItemword011 = (TextView) this.findViewById(R.id.tv_itemword011);
        mtvItemword012 = (TextView) this.findViewById(R.id.tv_itemword012);
        mtvItemword013 = (TextView) this.findViewById(R.id.tv_itemword013);
        mtvItemword020 = (TextView) this.findViewById(R.id.tv_itemword020);
        mtvItemword021 = (TextView) this.findViewById(R.id.tv_itemword021);
        mtvItemword022 = (TextView) this.findViewById(R.id.tv_itemword022);
        mtvItemword023 = (TextView) this.findViewById(R.id.tv_itemword023);
        mtvItemword030 = (TextView) this.findViewById(R.id.tv_itemword030);
        mtvItemword031 = (TextView) this.findViewById(R.id.tv_itemword031);
        mtvItemword032 = (TextView) this.findViewById(R.id.tv_itemword032);
        mtvItemword033 = (TextView) this.findViewById(R.id.tv_itemword033);
        mtvItemword040 = (TextView) this.findViewById(R.id.tv_itemword040);
        mtvItemword041 = (TextView) this.findViewById(R.id.tv_itemword041);
        mtvItemword042 = (TextView) this.findViewById(R.id.tv_itemword042);
        mtvItemword043 = (TextView) this.findViewById(R.id.tv_itemword043);
        
        // Row-major mapping with four columns: index = r*4 + c. So piece 6 of a word row goes to
        // row 1, column 2, which is mtvItemword012.
        tvArrwordItem0[0] = mtvItemword000;
        tvArrwordItem0[1] = mtvItemword001;
        tvArrwordItem0[2] = mtvItemword002;
        tvArrwordItem0[3] = mtvItemword003;
        tvArrwordItem0[4] = mtvItemword010;
        tvArrwordItem0[5] = mtvItemword011;
        tvArrwordItem0[6] = mtvItemword012;
        tvArrwordItem0[7] = mtvItemword013;
        tvArrwordItem0[8] = mtvItemword020;
        tvArrwordItem0[9] = mtvItemword021;
        tvArrwordItem0[10] = mtvItemword022;
        tvArrwordItem0[11] = mtvItemword023;
        tvArrwordItem0[12] = mtvItemword030;
        tvArrwordItem0[13] = mtvItemword031;
        tvArrwordItem0[14] = mtvItemword032;
        tvArrwordItem0[15] = mtvItemword033;
        tvArrwordItem0[16] = mtvItemword040;
        tvArrwordItem0[17] = mtvItemword041;
        tvArrwordItem0[18] = mtvItemword042;
        tvArrwordItem0[19] = mtvItemword043;
        
        // Item1
        tvArrwordItem1 = new TextView[20]; //词语
        // Second word table. It is used only for a type "2" row at position 1.
        mtablelayoutword1 = (TableLayout) this.findViewById(R.id.table_item_word1);
        mtvItemword100 = (TextView) this.findViewById(R.id.tv_itemword100);
        mtvItemword101 = (TextView) this.findViewById(R.id.tv_itemword101);
        mtvItemword102 = (TextView) this.findViewById(R.id.tv_itemword102);
        mtvItemword103 = (TextView) this.findViewById(R.id.tv_itemword103);
        mtvItemword110 = (TextView) this.findViewById(R.id.tv_itemword110);
        mtvItemword111 = (TextView) this.findViewById(R.id.tv_itemword111);
        mtvItemword112 = (TextView) this.findViewById(R.id.tv_itemword112);
        mtvItemword113 = (TextView) this.findViewById(R.id.tv_itemword113);
        mtvItemword120 = (TextView) this.findViewById(R.id.tv_itemword120);
        mtvItemword121 = (TextView) this.findViewById(R.id.tv_itemword121);
        mtvItemword122 = (TextView) this.findViewById(R.id.tv_itemword122);
        mtvItemword123 = (TextView) this.findViewById(R.id.tv_itemword123);
        mtvItemword130 = (TextView) this.findViewById(R.id.tv_itemword130);
        mtvItemword131 = (TextView) this.findViewById(R.id.tv_itemword131);
        mtvItemword132 = (TextView) this.findViewById(R.id.tv_itemword132);
        mtvItemword133 = (TextView) this.findViewById(R.id.tv_itemword133);
        mtvItemword140 = (TextView) this.findViewById(R.id.tv_itemword140);
        mtvItemword141 = (TextView) this.findViewById(R.id.tv_itemword141);
        mtvItemword142 = (TextView) this.findViewById(R.id.tv_itemword142);
        mtvItemword143 = (TextView) this.findViewById(R.id.tv_itemword143);
        
        // Same r*4+c mapping. For example, index 17 is mtvItemword141.
        tvArrwordItem1[0] = mtvItemword100;
        tvArrwordItem1[1] = mtvItemword101;
        tvArrwordItem1[2] = mtvItemword102;
        tvArrwordItem1[3] = mtvItemword103;
        tvArrwordItem1[4] = mtvItemword110;
        tvArrwordItem1[5] = mtvItemword111;
        tvArrwordItem1[6] = mtvItemword112;
        tvArrwordItem1[7] = mtvItemword113;
        tvArrwordItem1[8] = mtvItemword120;
        tvArrwordItem1[9] = mtvItemword121;
        tvArrwordItem1[10] = mtvItemword122;
        tvArrwordItem1[11] = mtvItemword123;
        tvArrwordItem1[12] = mtvItemword130;
        tvArrwordItem1[13] = mtvItemword131;
        tvArrwordItem1[14] = mtvItemword132;
        tvArrwordItem1[15] = mtvItemword133;
        tvArrwordItem1[16] = mtvItemword140;
        tvArrwordItem1[17] = mtvItemword141;
        tvArrwordItem1[18] = mtvItemword142;
        tvArrwordItem1[19] = mtvItemword143;
        
        // Item2
        tvArrwordItem2 = new TextView[20]; //词语
        // Third word table. It is used only for a type "2" row at position 2.
        mtablelayoutword2 = (TableLayout) this.findViewById(R.id.table_item_word2);
        mtvItemword200 = (TextView) this.findViewById(R.id.tv_itemword200);
        mtvItemword201 = (TextView) this.findViewById(R.id.tv_itemword201);
        mtvItemword202 = (TextView) this.findViewById(R.id.tv_itemword202);
        mtvItemword203 = (TextView) this.findViewById(R.id.tv_itemword203);
        mtvItemword210 = (TextView) this.findViewById(R.id.tv_itemword210);
        mtvItemword211 = (TextView) this.findViewById(R.id.tv_itemword211);
        mtvItemword212 = (TextView) this.findViewById(R.id.tv_itemword212);
        mtvItemword213 = (TextView) this.findViewById(R.id.tv_itemword213);
        mtvItemword220 = (TextView) this.findViewById(R.id.tv_itemword220);
        mtvItemword221 = (TextView) this.findViewById(R.id.tv_itemword221);
        mtvItemword222 = (TextView) this.findViewById(R.id.tv_itemword222);
        mtvItemword223 = (TextView) this.findViewById(R.id.tv_itemword223);
        mtvItemword230 = (TextView) this.findViewById(R.id.tv_itemword230);
        mtvItemword231 = (TextView) this.findViewById(R.id.tv_itemword231);
        mtvItemword232 = (TextView) this.findViewById(R.id.tv_itemword232);
        mtvItemword233 = (TextView) this.findViewById(R.id.tv_itemword233);
        mtvItemword240 = (TextView) this.findViewById(R.id.tv_itemword240);
        mtvItemword241 = (TextView) this.findViewById(R.id.tv_itemword241);
        mtvItemword242 = (TextView) this.findViewById(R.id.tv_itemword242);
        mtvItemword243 = (TextView) this.findViewById(R.id.tv_itemword243);
        
        // Same r*4+c mapping. For example, index 10 is mtvItemword222.
        tvArrwordItem2[0] = mtvItemword200;
        tvArrwordItem2[1] = mtvItemword201;
        tvArrwordItem2[2] = mtvItemword202;
        tvArrwordItem2[3] = mtvItemword203;
        tvArrwordItem2[4] = mtvItemword210;
        tvArrwordItem2[5] = mtvItemword211;
        tvArrwordItem2[6] = mtvItemword212;
        tvArrwordItem2[7] = mtvItemword213;
        tvArrwordItem2[8] = mtvItemword220;
        tvArrwordItem2[9] = mtvItemword221;
        tvArrwordItem2[10] = mtvItemword222;
        tvArrwordItem2[11] = mtvItemword223;
        tvArrwordItem2[12] = mtvItemword230;
        tvArrwordItem2[13] = mtvItemword231;
        tvArrwordItem2[14] = mtvItemword232;
        tvArrwordItem2[15] = mtvItemword233;
        tvArrwordItem2[16] = mtvItemword240;
        tvArrwordItem2[17] = mtvItemword241;
        tvArrwordItem2[18] = mtvItemword242;
        tvArrwordItem2[19] = mtvItemword243;
        
        // Item3
        tvArrwordItem3 = new TextView[20]; //词语
        // Fourth word table. It is used only for a type "2" row at position 3.
        mtablelayoutword3 = (TableLayout) this.findViewById(R.id.table_item_word3);
        mtvItemword300 = (TextView) this.findViewById(R.id.tv_itemword300);
        mtvItemword301 = (TextView) this.findViewById(R.id.tv_itemword301);
        mtvItemword302 = (TextView) this.findViewById(R.id.tv_itemword302);
        mtvItemword303 = (TextView) this.findViewById(R.id.tv_itemword303);
        mtvItemword310 = (TextView) this.findViewById(R.id.tv_itemword310);
        mtvItemword311 = (TextView) this.findViewById(R.id.tv_itemword311);
        mtvItemword312 = (TextView) this.findViewById(R.id.tv_itemword312);
        mtvItemword313 = (TextView) this.findViewById(R.id.tv_itemword313);
        mtvItemword320 = (TextView) this.findViewById(R.id.tv_itemword320);
        mtvItemword321 = (TextView) this.findViewById(R.id.tv_itemword321);
        mtvItemword322 = (TextView) this.findViewById(R.id.tv_itemword322);
        mtvItemword323 = (TextView) this.findViewById(R.id.tv_itemword323);
        mtvItemword330 = (TextView) this.findViewById(R.id.tv_itemword330);
        mtvItemword331 = (TextView) this.findViewById(R.id.tv_itemword331);
        mtvItemword332 = (TextView) this.findViewById(R.id.tv_itemword332);
        mtvItemword333 = (TextView) this.findViewById(R.id.tv_itemword333);
        mtvItemword340 = (TextView) this.findViewById(R.id.tv_itemword340);
        mtvItemword341 = (TextView) this.findViewById(R.id.tv_itemword341);
        mtvItemword342 = (TextView) this.findViewById(R.id.tv_itemword342);
        mtvItemword343 = (TextView) this.findViewById(R.id.tv_itemword343);
        
        // Same r*4+c mapping. For example, index 15 is mtvItemword333.
        tvArrwordItem3[0] = mtvItemword300;
        tvArrwordItem3[1] = mtvItemword301;
        tvArrwordItem3[2] = mtvItemword302;
        tvArrwordItem3[3] = mtvItemword303;
        tvArrwordItem3[4] = mtvItemword310;
        tvArrwordItem3[5] = mtvItemword311;
        tvArrwordItem3[6] = mtvItemword312;
        tvArrwordItem3[7] = mtvItemword313;
        tvArrwordItem3[8] = mtvItemword320;
        tvArrwordItem3[9] = mtvItemword321;
        tvArrwordItem3[10] = mtvItemword322;
        tvArrwordItem3[11] = mtvItemword323;
        tvArrwordItem3[12] = mtvItemword330;
        tvArrwordItem3[13] = mtvItemword331;
        tvArrwordItem3[14] = mtvItemword332;
        tvArrwordItem3[15] = mtvItemword333;
        tvArrwordItem3[16] = mtvItemword340;
        tvArrwordItem3[17] = mtvItemword341;
        tvArrwordItem3[18] = mtvItemword342;
        tvArrwordItem3[19] = mtvItemword343;
        
        // Item4
        tvArrwordItem4 = new TextView[20]; //词语
        // Fifth word table. It is used only for a type "2" row at position 4.
        mtablelayoutword4 = (TableLayout) this.findViewById(R.id.table_item_word4);
        mtvItemword400 = (TextView) this.findViewById(R.id.tv_itemword400);
        mtvItemword401 = (TextView) this.findViewById(R.id.tv_itemword401);
        mtvItemword402 = (TextView) this.findViewById(R.id.tv_itemword402);
        mtvItemword403 = (TextView) this.findViewById(R.id.tv_itemword403);
        mtvItemword410 = (TextView) this.findViewById(R.id.tv_itemword410);
        mtvItemword411 = (TextView) this.findViewById(R.id.tv_itemword411);
        mtvItemword412 = (TextView) this.findViewById(R.id.tv_itemword412);
        mtvItemword413 = (TextView) this.findViewById(R.id.tv_itemword413);
        mtvItemword420 = (TextView) this.findViewById(R.id.tv_itemword420);
        mtvItemword421 = (TextView) this.findViewById(R.id.tv_itemword421);
        mtvItemword422 = (TextView) this.findViewById(R.id.tv_itemword422);
        mtvItemword423 = (TextView) this.findViewById(R.id.tv_itemword423);
        mtvItemword430 = (TextView) this.findViewById(R.id.tv_itemword430);
        mtvItemword431 = (TextView) this.findViewById(R.id.tv_itemword431);
        mtvItemword432 = (TextView) this.findViewById(R.id.tv_itemword432);
        mtvItemword433 = (TextView) this.findViewById(R.id.tv_itemword433);
        mtvItemword440 = (TextView) this.findViewById(R.id.tv_itemword440);
        mtvItemword441 = (TextView) this.findViewById(R.id.tv_itemword441);
        mtvItemword442 = (TextView) this.findViewById(R.id.tv_itemword442);
        mtvItemword443 = (TextView) this.findViewById(R.id.tv_itemword443);
        
        // Same r*4+c mapping. For example, index 19 is mtvItemword443, the last cell.
        tvArrwordItem4[0] = mtvItemword400;
        tvArrwordItem4[1] = mtvItemword401;
        tvArrwordItem4[2] = mtvItemword402;
        tvArrwordItem4[3] = mtvItemword403;
        tvArrwordItem4[4] = mtvItemword410;
        tvArrwordItem4[5] = mtvItemword411;
        tvArrwordItem4[6] = mtvItemword412;
        tvArrwordItem4[7] = mtvItemword413;
        tvArrwordItem4[8] = mtvItemword420;
        tvArrwordItem4[9] = mtvItemword421;
        tvArrwordItem4[10] = mtvItemword422;
        tvArrwordItem4[11] = mtvItemword423;
        tvArrwordItem4[12] = mtvItemword430;
        tvArrwordItem4[13] = mtvItemword431;
        tvArrwordItem4[14] = mtvItemword432;
        tvArrwordItem4[15] = mtvItemword433;
        tvArrwordItem4[16] = mtvItemword440;
        tvArrwordItem4[17] = mtvItemword441;
        tvArrwordItem4[18] = mtvItemword442;
        tvArrwordItem4[19] = mtvItemword443;
        
        // Item0
        tvArrchengyuItem0 = new TextView[6]; //诗词
        // First verse table. It serves every position from 0 to 3 whose type is neither "1" nor
        // "2".
        mtablelayoutchengyu0 = (TableLayout) this.findViewById(R.id.table_item_chengyu0);
        mtvItemchengyu000 = (TextView) this.findViewById(R.id.tv_itemchengyu000);
        mtvItemchengyu001 = (TextView) this.findViewById(R.id.tv_itemchengyu001);
        mtvItemchengyu002 = (TextView) this.findViewById(R.id.tv_itemchengyu002);
        mtvItemchengyu010 = (TextView) this.findViewById(R.id.tv_itemchengyu010);
        mtvItemchengyu011 = (TextView) this.findViewById(R.id.tv_itemchengyu011);
        mtvItemchengyu012 = (TextView) this.findViewById(R.id.tv_itemchengyu012);
        
        // Row-major with three columns: index = r*3 + c. Piece 3 starts the second row at
        // mtvItemchengyu010.
        tvArrchengyuItem0[0] = mtvItemchengyu000;
        tvArrchengyuItem0[1] = mtvItemchengyu001;
        tvArrchengyuItem0[2] = mtvItemchengyu002;
        tvArrchengyuItem0[3] = mtvItemchengyu010;
        tvArrchengyuItem0[4] = mtvItemchengyu011;
        tvArrchengyuItem0[5] = mtvItemchengyu012;
        
        // Item1
        tvArrchengyuItem1 = new TextView[6]; //诗词
        // Second verse table. It is reached only from position 4.
        mtablelayoutchengyu1 = (TableLayout) this.findViewById(R.id.table_item_chengyu1);
        mtvItemchengyu100 = (TextView) this.findViewById(R.id.tv_itemchengyu100);
        mtvItemchengyu101 = (TextView) this.findViewById(R.id.tv_itemchengyu101);
        mtvItemchengyu102 = (TextView) this.findViewById(R.id.tv_itemchengyu102);
        mtvItemchengyu110 = (TextView) this.findViewById(R.id.tv_itemchengyu110);
        mtvItemchengyu111 = (TextView) this.findViewById(R.id.tv_itemchengyu111);
        mtvItemchengyu112 = (TextView) this.findViewById(R.id.tv_itemchengyu112);
        
        // Same r*3+c mapping as the first verse grid.
        tvArrchengyuItem1[0] = mtvItemchengyu100;
        tvArrchengyuItem1[1] = mtvItemchengyu101;
        tvArrchengyuItem1[2] = mtvItemchengyu102;
        tvArrchengyuItem1[3] = mtvItemchengyu110;
        tvArrchengyuItem1[4] = mtvItemchengyu111;
        tvArrchengyuItem1[5] = mtvItemchengyu112;
        
        // Same count as the earlier row count. Positions 0 to 4 each have a branch below, and any
        // rows from index 5 onward are looped over but change nothing.
        int nLenX = ConfigTest.g_arrTestContent[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubIndex][ConfigTest.g_TestSubSubIndex].length;
        
        // Column 0 of each row holds the type code and column nType+1 holds the comma-separated
        // content, so each row needs at least two entries.
        int nType = 0; // 0：类型列，其后一列为内容
        // The grid is picked by the row's position first and its type second. For example, rows
        // ("1", …) then ("2", …) fill the first syllable grid and then the second word grid, not
        // the first word grid.
        for(int i = 0; i < nLenX; i++)
        {
        	// equals is called on this value below, so a null type cell throws
        	// NullPointerException.
        	strContentType = ConfigTest.g_arrTestContent[g_TestTabIndex][ConfigTest.g_TestSubIndex][g_TestSubSubIndex][i][nType];
        	// Position 0 can fill the first syllable, first word or first verse grid.
        	if (i == 0) {
        		// Item0
        		
        		strSplit = g_arrTestContent[g_TestTabIndex][ConfigTest.g_TestSubIndex][g_TestSubSubIndex][i][nType+1].split("，");
        		
                // The content is split on the full-width comma "，" only, so an ASCII comma stays
                // inside a piece. String.split drops trailing empty pieces, so "A，B，" gives two
                // pieces, not three.
                if (strContentType.equals("1")) {
                	
                	// Only ever set to VISIBLE. Tables that no row targets keep whatever
                	// visibility the layout gives them.
                	mtablelayoutsyll0.setVisibility(View.VISIBLE);
                	
                	// 25 cells, so at most 25 pieces of this row are shown.
                	nLenA = tvArrsyllItem0.length;
                    // Every cell gets written. Cells past the last piece are set to empty text,
                    // and pieces past the last cell are dropped. For example, "A，B，C" fills cells
                    // 0 to 2 and clears cells 3 to 24.
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrsyllItem0[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrsyllItem0[k].setText("");
                    	}
                    	
                    }
                	
                } else if (strContentType.equals("2")) {
                	
                	// First word grid, for a type "2" row at position 0.
                	mtablelayoutword0.setVisibility(View.VISIBLE);
                	
                	// 20 cells. A row with 22 pieces shows only the first 20.
                	nLenA = tvArrwordItem0.length;
                    // With "A，B" only cells 0 and 1 get text, and cells 2 to 19 are set to empty.
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrwordItem0[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrwordItem0[k].setText("");
                    	}
                    	
                    }
                	
                } else {
                	
                	// Reached for any type other than "1" or "2", including an empty type string.
                	mtablelayoutchengyu0.setVisibility(View.VISIBLE);
                	
                	// 6 cells, so only the first six pieces of the row are shown.
                	nLenA = tvArrchengyuItem0.length;
                    // A row with no full-width comma gives one piece, so cell 0 gets the whole
                    // string and cells 1 to 5 are cleared.
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrchengyuItem0[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrchengyuItem0[k].setText("");
                    	}
                    	
                    }
                	
                }
        		
        	} else if (i == 1) {
        		// Item1
        		
        		strSplit = g_arrTestContent[g_TestTabIndex][g_TestSubIndex][g_TestSubSubIndex][i][nType+1].split("，");
        		
                // Position 1 uses the second syllable or second word grid.
                if (strContentType.equals("1")) {
                	
                	// Second syllable table. It is only made visible here.
                	mtablelayoutsyll1.setVisibility(View.VISIBLE);
                	
                	// 25 cells, filled in the same way as at position 0.
                	nLenA = tvArrsyllItem1.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrsyllItem1[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrsyllItem1[k].setText("");
                    	}
                    	
                    }
                	
                } else if (strContentType.equals("2")) {
                	
                	// Second word table, for a type "2" row at position 1.
                	mtablelayoutword1.setVisibility(View.VISIBLE);
                	
                	// 20 cells. Extra pieces are dropped and missing ones are cleared.
                	nLenA = tvArrwordItem1.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrwordItem1[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrwordItem1[k].setText("");
                    	}
                    	
                    }
                	
                } else {
                	
                	// Any type other than "1" or "2" at this position fills the first verse grid.
                	mtablelayoutchengyu0.setVisibility(View.VISIBLE);
                	
                	nLenA = tvArrchengyuItem0.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrchengyuItem0[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrchengyuItem0[k].setText("");
                    	}
                    	
                    }
                	
                }
        		
        	} else if (i == 2) {
        		// Item2
        		
        		strSplit = g_arrTestContent[g_TestTabIndex][g_TestSubIndex][g_TestSubSubIndex][i][nType+1].split("，");
        		
                // Position 2 uses the third syllable or third word grid.
                if (strContentType.equals("1")) {
                	
                	// Third syllable table.
                	mtablelayoutsyll2.setVisibility(View.VISIBLE);
                	
                	// 25 cells, filled as before.
                	nLenA = tvArrsyllItem2.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrsyllItem2[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrsyllItem2[k].setText("");
                    	}
                    	
                    }
                	
                } else if (strContentType.equals("2")) {
                	
                	// Third word table.
                	mtablelayoutword2.setVisibility(View.VISIBLE);
                	
                	// 20 cells, filled as before.
                	nLenA = tvArrwordItem2.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrwordItem2[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrwordItem2[k].setText("");
                    	}
                    	
                    }
                	
                } else {
                	
                	// Any type other than "1" or "2" at this position also fills the first verse
                	// grid.
                	mtablelayoutchengyu0.setVisibility(View.VISIBLE);
                	
                	nLenA = tvArrchengyuItem0.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrchengyuItem0[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrchengyuItem0[k].setText("");
                    	}
                    	
                    }
                	
                }
        		
        	} else if (i == 3) {
        		// Item3
        		
        		strSplit = g_arrTestContent[g_TestTabIndex][g_TestSubIndex][g_TestSubSubIndex][i][nType+1].split("，");
        		
                // Position 3 is the last one with a syllable grid.
                if (strContentType.equals("1")) {
                	
                	// Fourth syllable table.
                	mtablelayoutsyll3.setVisibility(View.VISIBLE);
                	
                	// 25 cells, filled as before.
                	nLenA = tvArrsyllItem3.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrsyllItem3[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrsyllItem3[k].setText("");
                    	}
                    	
                    }
                	
                } else if (strContentType.equals("2")) {
                	
                	// Fourth word table.
                	mtablelayoutword3.setVisibility(View.VISIBLE);
                	
                	// 20 cells, filled as before.
                	nLenA = tvArrwordItem3.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrwordItem3[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrwordItem3[k].setText("");
                    	}
                    	
                    }
                	
                } else {
                	
                	// Any type other than "1" or "2" at this position also fills the first verse
                	// grid.
                	mtablelayoutchengyu0.setVisibility(View.VISIBLE);
                	
                	nLenA = tvArrchengyuItem0.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrchengyuItem0[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrchengyuItem0[k].setText("");
                    	}
                    	
                    }
                	
                }
        		
        	} else if (i == 4) {
        		// Item4
        		
        		strSplit = g_arrTestContent[g_TestTabIndex][g_TestSubIndex][g_TestSubSubIndex][i][nType+1].split("，");
        		
                // A type "1" row at position 4 is skipped without any error, so its content is
                // never shown.
                if (strContentType.equals("1")) {
                	
                	// 音节只到Item3，没有Item4
                	
                } else if (strContentType.equals("2")) {
                	
                	// Fifth word table, the only grid that position 4 can fill with type "2".
                	mtablelayoutword4.setVisibility(View.VISIBLE);
                	
                	// 20 cells, filled as before.
                	nLenA = tvArrwordItem4.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrwordItem4[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrwordItem4[k].setText("");
                    	}
                    	
                    }
                	
                } else {
                	
                	// Second verse table, filled only from this position.
                	mtablelayoutchengyu1.setVisibility(View.VISIBLE);
                	
                	// 6 cells. As elsewhere, pieces beyond six are dropped and unused cells are
                	// cleared.
                	nLenA = tvArrchengyuItem1.length;
                    for (int k = 0; k < nLenA; k++) {
                    	if (k < strSplit.length) {
                    		tvArrchengyuItem1[k].setText(strSplit[k]);
                    	}
                    	else {
                    		tvArrchengyuItem1[k].setText("");
                    	}
                    	
                    }
                	
                }
        		
        	}
        
        }
    }

	/**
	 * Title bar left button: closes the preview and sets no result, which goes back the same way
	 * the system back button does.
	 */
	@Override
	public void onLeftButtonClick() {
		finish();
	}

	/**
	 * Required by the listener interface. The right button is hidden in onCreate, and a tap here
	 * does nothing.
	 */
	@Override
	public void onRightButtonClick() {
		
	}

	@Override
	public void setTitle(String title) {
		
	}
}
