/*
 * Collects a feedback message and an optional contact string, caps them at 500 and 70 characters
 * with live counters, and sends both as URL query parameters in an asynchronous GET request. The
 * two text watchers keep strContent and strContact in step with the fields, and doFeedback reads
 * those fields rather than the views. The HTTP callbacks hand the outcome to the handler as a
 * Message, which shows a success or failure toast. They also close the progress dialog that was
 * opened at submit time.
 */
package com.zenralio.putonghua.ui.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenralio.putonghua.widget.TitleBar;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActivityFeedback extends Activity implements TitleBar.ITitleBarListener, Button.OnClickListener
{

	private TitleBar mTitleBar;
	private Button mbtn_submit;
	private EditText met_Content = null;
	private EditText met_Contact = null;
	private TextView mtv_ContentLength = null;
	private TextView mtv_ContactLength = null;
	
	private String strContent;
	private String strContact;
	private ProgressDialog mProgressDlg;
	
	AsyncHttpClient httpClient = new AsyncHttpClient();
	
	/**
	 * Created on the main thread with no Looper given, so it is bound to that thread's looper.
	 * Each message carries the response body under the key "value" (null when none came); what is 1
	 * when the request failed.
	 */
	Handler handler = new Handler(){
	    @Override  
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        
	        Bundle bd = msg.getData();
	        String value = bd.getString("value");
	        
	        Log.i("mylog","请求结果为-->" + value);
	        try
	        {
	        	// onSuccess never sets what, so it stays 0 and the success text is chosen; only
	        	// onFailure sets it to 1.
	        	Toast.makeText(ActivityFeedback.this, msg.what == 1 ? "提交失败，请检查网络后重试!" : "提交成功，谢谢反馈!", Toast.LENGTH_SHORT).show();
	        	} catch (Exception e) {
		            Log.e("PAY_GET", "异常：" + e.getMessage());
		            Toast.makeText(ActivityFeedback.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		        }
	    	}
	    };
	
    TextWatcher mContentWatcher = new TextWatcher()
    {
        private CharSequence temp;//监听文本框变化前的文本内容

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
            // Snapshot taken before every edit, so afterTextChanged can roll back a change that
            // goes over the limit.
            temp = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s)
        {

            // The counter shows the length of the text kept after any truncation.
            int num = met_Content.getText().length();

            // Rolls back the whole edit, not just the excess: 498 characters plus a 5-character
            // paste gives 503, and the field returns to the 498-character text. setText runs this
            // watcher again with that shorter text, so the nested pass sees no overflow and stops.
            if (num > 500)
            {
                met_Content.setText(temp);
            }

            String strLen = "(" + String.format("%d", met_Content.getText().length()) + "/500)";
            mtv_ContentLength.setText(strLen);
            strContent = met_Content.getText().toString();
        }

    };

    TextWatcher mContactWatcher = new TextWatcher()
    {
        private CharSequence temp;//监听文本框变化前的文本内容

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
            temp = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s)
        {

            int num = met_Contact.getText().length();

            if (num > 70)
            {
                // Same rollback as the content field, with a 70-character limit.
                met_Contact.setText(temp);
            }

            String strLen = "(" + String.format("%d", met_Contact.getText().length()) + "/70)";
            mtv_ContactLength.setText(strLen);
            // Stays null until the contact field is first edited, and encodeParam then sends it as
            // the text null.
            strContact = met_Contact.getText().toString();
        }

    };

    private void initView()
    {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar_feedback);

        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        mTitleBar.setTitleText("意见反馈");
        mTitleBar.setTitleBarListener(this);

        met_Content = (EditText) findViewById(R.id.et_content);
        met_Contact = (EditText) findViewById(R.id.et_contact);

        mtv_ContentLength = (TextView) findViewById(R.id.tv_contentlength);
        mtv_ContactLength = (TextView) findViewById(R.id.tv_contactlength);

        met_Content.addTextChangedListener(mContentWatcher);
        met_Contact.addTextChangedListener(mContactWatcher);

        mbtn_submit = (Button)findViewById(R.id.btn_submit);
        mbtn_submit.setOnClickListener(this);
    }

    // 对查询参数进行URL编码
    private static String encodeParam(String value)
    {
        try {
            // String.valueOf turns a null argument into the four characters null, and form
            // encoding turns spaces into plus signs, so 'a b' becomes a+b.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset every Java platform must support, so the raw text is
            // returned only if that lookup fails.
            return String.valueOf(value);
        }
    }
    
    private void doFeedback(){
    	
    	// strContent is set only by the content watcher, so it is null until the user types. An
    	// empty or untouched field stops here with a prompt and sends no request.
    	if(strContent == null || strContent.isEmpty()){
    		Toast.makeText(this, "请输入您的反馈意见.", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	String strUrl;
        // Everything travels in the query string. The imei and version are appended as they are,
        // while the user-typed values go through encodeParam.
        strUrl = "http://app.example/putonghua/feedback.php?qt=feedback&os=android&imei=" + Config.g_strimei;
        strUrl += "&sver=" + Config.APP_VERSION;
        strUrl += "&user=" + encodeParam(strContact);
        strUrl += "&content=" + encodeParam(strContent);
        
        RequestParams params = new RequestParams();			
		
		httpClient.get(strUrl, params, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				
				// A failed request may come with no body, hence the null check before decoding.
				// what is set to 1 so the handler shows the failure text.
				String strVal = responseBody == null ? null : new String(responseBody);
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				
				bundle.putString("value", strVal);
				msg.setData(bundle);
				handler.sendMessage(msg);
				
				mProgressDlg.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				
				String strVal = new String(responseBody);
				Message msg = new Message();
				Bundle bundle = new Bundle();
				
				bundle.putString("value", strVal);
				msg.setData(bundle);
				handler.sendMessage(msg);
				
				mProgressDlg.dismiss();
			}}); 
		
		// Created once on the first submit and reused afterwards. Because it is cancelable, the
		// user can close it with Back while the request keeps running.
		if(mProgressDlg == null){
    		mProgressDlg = ProgressDialog.show(this, "", "意见上传中，请稍后");
    		mProgressDlg.setCancelable(true);
    	}
    	
    	mProgressDlg.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);

        initView();

    }
    
    @Override
    public void onLeftButtonClick()
    {
        this.finish();

    }

    @Override
    public void onRightButtonClick()
    {

    }

    @Override
    public void setTitle(String str)
    {

    }

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btn_submit:
			Log.d("VLog","click btn_submit");
			doFeedback();
			break;
		default:
			break;
		}
		
	}
}
