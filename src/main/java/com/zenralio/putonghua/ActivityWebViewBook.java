/*
 * Displays a book page in a WebView whose URL comes from the launching Intent's extras under
 * "strurl". initView wires the clients before initData loads the URL, so the first load already
 * goes through them: links stay inside the same WebView, and the progress bar hides once loading
 * reports 100. The left title button closes the screen.
 */
package com.zenralio.putonghua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenralio.putonghua.widget.TitleBar;

public class ActivityWebViewBook extends Activity implements TitleBar.ITitleBarListener {

	private String mStrUrl;
	private TitleBar mTitleBar;
	private ProgressBar mProgressBar;
	private WebView mWebView;
	
 	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview_book);
		initView();
		
		Intent intent = getIntent();
		// Callers must attach extras with the URL under "strurl"; getExtras returns null when no
		// extras were put on the Intent.
		Bundle bundle = intent.getExtras();
		mStrUrl = bundle.getString("strurl");
		
		initData();		
	}
	
	private void initView() {
		mTitleBar = (TitleBar)findViewById(R.id.titlebar_book);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);	
		mTitleBar.setTitleText("书籍详情");
		mTitleBar.setTitleBarListener(this);
		
		mProgressBar = (ProgressBar)findViewById(R.id.progressBar1);
		mWebView = (WebView)findViewById(R.id.webView);
		mWebView.setWebViewClient( new WebViewClient(){  
			@Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            	 view.loadUrl(url);   //显示网页
                 //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器  
                return true;  
            }
		} );  		
 
		mWebView.setWebChromeClient( new WebChromeClient() {  
            @Override
            public void onProgressChanged(WebView view, int progress) {  
               // Only the final report acts; intermediate values are ignored, and nothing here
               // shows the bar again for later link loads.
               if(progress==100)
              {
            	  mProgressBar.setVisibility(View.INVISIBLE);
              }
            }  
        });
		// Cached copies are used whenever present, even if stale, and the network is contacted
		// only on a cache miss.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}

	private void initData() {
		mWebView.loadUrl(mStrUrl);  
	}
	@Override
	public void onLeftButtonClick() {
		finish();
	}

	@Override
	public void onRightButtonClick() {
	}

	@Override
	public void setTitle(String title) {
	}

}
