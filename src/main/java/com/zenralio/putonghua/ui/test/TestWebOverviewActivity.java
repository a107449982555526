/*
 * Shows a web page that introduces the selected test, with the same start button as the local
 * overview. The page URL is Config.TEXTREADHOST, followed by a folder chosen by g_TestTabIndex,
 * followed by a page name from g_test_overview_addr. The button opens TestDetailActivity for the
 * two free items of tab 0, sub 0, or when the stored "testpay" value equals 9, and opens
 * ActivityPay otherwise. The progress bar is hidden once the page reports full progress.
 */
package com.zenralio.putonghua.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigTest;
import com.zenralio.putonghua.ui.pay.ActivityPay;
import com.zenralio.putonghua.widget.TitleBar;

public class TestWebOverviewActivity extends Activity implements TitleBar.ITitleBarListener{
    private TitleBar mTitleBar;
    private WebView mWebView;
    private Button mBtnTest;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_test_weboverview);
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_textread_managerlist);
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        // The title table is indexed by the tab index and the sub-sub index, not the sub index.
        mTitleBar.setTitleText(ConfigTest.g_test_arrList[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubSubIndex]);
        mTitleBar.setTitleBarListener(this);
        
        mBtnTest = (Button) findViewById(R.id.ib_test);
        mWebView = (WebView) findViewById(R.id.wv_introduce);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        
        mBtnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab 0, sub 0, sub-sub 0 or 1 start directly, without the payment check.
                if (ConfigTest.g_TestTabIndex == 0 && ConfigTest.g_TestSubIndex == 0 && (ConfigTest.g_TestSubSubIndex == 0||ConfigTest.g_TestSubSubIndex == 1)) {
                    // 免费的一级两个题，直接启动测试
                    Intent intent = new Intent(TestWebOverviewActivity.this, TestDetailActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // 判断是否支付
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // When the key is absent the value defaults to 0, so only a stored 9 leads
                    // straight to the test.
                    if(pref.getInt("testpay", 0)!=9){
                        // 未支付，跳转支付
                        Intent intent = new Intent(TestWebOverviewActivity.this, ActivityPay.class);
                        // This screen stays open, so returning from the pay screen comes back
                        // here.
                        startActivity(intent);
                    }else{
                        // 已经支付，跳转测试界面
                        Intent intent = new Intent(TestWebOverviewActivity.this, TestDetailActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        
        mWebView.setWebViewClient(new WebViewClient() { // 在webview中打开连接
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each load the page is scrolled back to its top.
                view.scrollTo(0, 0);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at full progress, so it stays visible while a load is
                // partial.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
        // A cached copy is used even if it has expired, and the network is used only when no
        // cached copy exists.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        
        String add = "";
        // A tab index outside 0 to 3 leaves the folder empty, so the page name is appended
        // directly to the host.
        switch(ConfigTest.g_TestTabIndex){
        case 0:add = "test/moniceshi/";break;
        case 1:add = "test/ziciceshi/";break;
        case 2:add = "test/duanwenlangdu/";break;
        case 3:add = "test/mingtishuohua/";break;
        }
        String url = Config.TEXTREADHOST+add+ConfigTest.g_test_overview_addr[ConfigTest.g_TestTabIndex][ConfigTest.g_TestSubSubIndex];
        mWebView.loadUrl(url);// 加载需要显示的网页
    }

    @Override
    public void setTitle(String arg0) {

    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {

    }
}
