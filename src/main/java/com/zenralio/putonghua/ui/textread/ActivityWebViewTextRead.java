/*
 * Shows one reading section in a WebView. The section is chosen by the shared static indices
 * g_TextReadIndex and g_TextReadSubIndex from ConfigTextRead, which select both the page suffix in
 * g_ArrTextReadUrl and the title in g_ArrTextRead. onCreate builds the views and then loads the
 * first page. The previous and next buttons move g_TextReadSubIndex within the current row, reload
 * the page, show the progress bar again and update the title. Because that index is static, each
 * change stays visible to the list screen that set it.
 */
package com.zenralio.putonghua.ui.textread;

import static com.zenralio.putonghua.config.ConfigTextRead.g_ArrTextRead;
import static com.zenralio.putonghua.config.ConfigTextRead.g_ArrTextReadUrl;
import static com.zenralio.putonghua.config.ConfigTextRead.g_TextReadIndex;
import static com.zenralio.putonghua.config.ConfigTextRead.g_TextReadSubIndex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.widget.TitleBar;
import com.zenralio.putonghua.widget.TitleBar.ITitleBarListener;

public class ActivityWebViewTextRead extends Activity implements ITitleBarListener, OnClickListener {
	private TitleBar mTitleBar;
	private ProgressBar mProgressBar;
	private WebView mWebView;

	private void initData() {
		// The page address is the host, then "textread/", then the array entry. The same two
		// indices also pick the title in initView, so both arrays must share this row and column.
		String url = Config.TEXTREADHOST + "textread/" + g_ArrTextReadUrl[g_TextReadIndex][g_TextReadSubIndex];
		mWebView.loadUrl(url);
	}
	private void initView() {
		mTitleBar = (TitleBar) findViewById(R.id.titlebar_about);
		mTitleBar.setRightButtonVisibility(View.INVISIBLE);
		String str = g_ArrTextRead[g_TextReadIndex][g_TextReadSubIndex];
		mTitleBar.setTitleText(str);
		mTitleBar.setTitleBarListener(this);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
		mWebView = (WebView) findViewById(R.id.webView);
		
		// Every link loads inside this same WebView, and returning true stops the system from
		// handing it to another app. The two page callbacks only call through.
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden only when loading completes. The previous and next handlers
				// make it visible again for the next load.
				if (newProgress == 100) {
					mProgressBar.setVisibility(View.INVISIBLE);
                    // Resets the scroll position so that a newly loaded section starts at its top.
                    view.setScrollY(0);  
				}
			}
			
		});

		// A cached copy of a section is used when one exists, even if it has expired; the network
		// is used only when nothing is cached.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
		mWebView. getSettings().setJavaScriptEnabled(true);  //支持JS脚本
		mWebView.getSettings().setSupportZoom(true);

		findViewById(R.id.ll_pre).setOnClickListener(this);
		findViewById(R.id.ll_next).setOnClickListener(this);

		findViewById(R.id.iv_zoomin).setOnClickListener(this);
		findViewById(R.id.iv_zoomout).setOnClickListener(this);
	}
	
	private void onClickNext(){
		// The last valid column is the row length minus one. For example, with a row of 5 and a
		// sub index of 4, only the toast shows and nothing reloads.
		if (g_TextReadSubIndex == g_ArrTextReadUrl[g_TextReadIndex].length-1) {
			Toast.makeText(this, "已经是最后一节，请点击上一节，谢谢！", Toast.LENGTH_SHORT).show();
		} else {
			if (g_ArrTextReadUrl[g_TextReadIndex].length -1 > g_TextReadSubIndex) {
				g_TextReadSubIndex++;
			}
			String url = Config.TEXTREADHOST + "textread/" + g_ArrTextReadUrl[g_TextReadIndex][g_TextReadSubIndex];
			mWebView.loadUrl(url);// 加载网站
			mProgressBar.setVisibility(View.VISIBLE);
			{
				String str = g_ArrTextRead[g_TextReadIndex][g_TextReadSubIndex];
				mTitleBar.setTitleText(str);
			}
		}
	}
	
	private void onClickPre(){
		// At column 0 only the toast shows, so the sub index never goes below zero.
		if (g_TextReadSubIndex == 0) {
			Toast.makeText(this, "已经是第一节，请点击下一节，谢谢！", Toast.LENGTH_SHORT).show();
		} else {
			if (g_TextReadSubIndex > 0) {
				g_TextReadSubIndex--;
			}
			String url = Config.TEXTREADHOST + "textread/" + g_ArrTextReadUrl[g_TextReadIndex][g_TextReadSubIndex];
			mWebView.loadUrl(url);// 加载网站
			mProgressBar.setVisibility(View.VISIBLE);
			{
				String str = g_ArrTextRead[g_TextReadIndex][g_TextReadSubIndex];
				mTitleBar.setTitleText(str);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
	// The zoom buttons zoom the WebView directly; the page buttons change the section.
	switch (v.getId()) {
		case R.id.ll_pre:
			onClickPre();
			break;
		case R.id.ll_next:
			onClickNext();
			break;
		case R.id.iv_zoomin:
			mWebView.zoomIn();
			break;
		case R.id.iv_zoomout:
			mWebView.zoomOut();
			break;
		default:
			break;
	}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removing the title must be requested before setContentView, or the window feature cannot
		// be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_webview_textread);
		
		// initView must run first because initData loads into mWebView, which initView assigns.
		initView();
		initData();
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
