/*
 * Lets the user restore an earlier activation by phone number. doFindActive checks the field,
 * stores the number in mstrpn and starts networkTask on a new thread. The worker sends a retrieve
 * query and posts either the response text or a fixed error message to handler on the UI thread.
 * On success the handler writes the six pay preferences and finishes; on any other outcome it
 * opens ActivityPay and finishes.
 */
package com.zenralio.putonghua.ui.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.zenralio.putonghua.widget.TitleBar;

import org.json.JSONObject;

import java.net.URLEncoder;

public class ActivityFindActive extends Activity implements TitleBar.ITitleBarListener, View.OnClickListener {
	
	/**
	 * Set on the UI thread just before the worker starts, and read by networkTask when it builds
	 * the query.
	 */
	private String mstrpn;
	
	private EditText met_pn=null;

	private Button mbtn_submit;
	
	private TitleBar mTitleBar;

	private ProgressDialog mProgressDlg;

	AsyncHttpClient httpClient = new AsyncHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_findactive);

        initView();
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

    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        mTitleBar.setTitleText("找回激活");
        mTitleBar.setTitleBarListener(this);

        met_pn = (EditText) findViewById(R.id.et_pn);
        mbtn_submit = (Button) findViewById(R.id.btn_submit);
		
        // This activity is the click listener, so clicks are dispatched by view id in onClick.
        mbtn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_submit:
            Log.d("VLog", "click btn_submit");
            doFindActive();
            break;
        default:
            break;
        }
    }
	
	private void doFindActive() {
        // Spaces are not stripped here, so a number typed with spaces is sent with them
        // URL-encoded as plus signs.
        if (met_pn.getText() == null || met_pn.getText().toString().isEmpty()) {
            Toast.makeText(ActivityFindActive.this, "请输入您的手机号.", Toast.LENGTH_SHORT).show();
            return;
        }
        else{
        	mstrpn = met_pn.getText().toString();
        }
        Toast.makeText(this, "找回激活中...", Toast.LENGTH_SHORT).show();

        // Every accepted click starts a new thread and a new request.
        new Thread(networkTask).start();
    }
	
	/**
	 * Built on the main thread together with the activity, so handleMessage runs on the UI thread.
	 */
	Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String val = data.getString("value");
            Log.i("mylog", "请求结果为-->" + val);
            int errorcode = data.getInt("error");
            try {
                // Failure messages from the worker are plain text, not JSON, so parsing them
                // throws and they take the catch path, which shows the exception text and opens
                // ActivityPay.
                JSONObject result = new JSONObject(val).getJSONObject("result");
                // only a "sta" value of 1 counts as success
                if (result.getInt("sta") != 1) {
                    // optString gives an empty string when "str" is absent, so a missing reason
                    // does not throw here.
                    Toast.makeText(ActivityFindActive.this, "找回激活失败!" + result.optString("str"), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(ActivityFindActive.this, ActivityPay.class));
                    finish();
                    return;
                }
                // Same six keys and value 9 as a successful activation code; commit completes
                // before finish is called.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putInt("testpay", 9);
                editor.putInt("protrainpay", 9);
                editor.putInt("syncvoicepay", 9);
                editor.putInt("textreadpay", 9);
                editor.putInt("chongguanjiqiaopay", 9);
                editor.putInt("yuyinzhishipay", 9);
                editor.commit();
                Toast.makeText(ActivityFindActive.this,"恭喜！您已经成功找回激活。", Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception e) {
                Log.e("PAY_GET", "异常：" + e.getMessage());
                Toast.makeText(ActivityFindActive.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ActivityFindActive.this, ActivityPay.class));
                finish();
            }
        }
    };
    
    /**
     * 访问网络的线程
     */
    Runnable networkTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Only the phone number comes from the user and is URL-encoded; the other values
                // are fixed or come from Config.
                String params = "http://api.example/putonghua/activecode.php";
                params += "?qt=retrieve&os=android";
                params += "&imei=" + Config.g_strimei;
                params += "&sver=" + Config.APP_VERSION;
                params += "&phonum=" + URLEncoder.encode(mstrpn, "UTF-8");

                String url = params;
                byte[] data = Util.httpGet(url);
                // Null or empty data is reported to the handler as a failure message with error 1.
                if (data != null && data.length > 0) {
                    JSONObject json ;
                    Log.e("get server pay params:", new String(data));
                    // Invalid response text throws here and is reported through the catch below
                    // instead of reaching the handler.
                    json = new JSONObject(new String(data));
                    String val = "";
                    if (json != null) {
                        val = json.toString();
                        Message msg = new Message();
                        Bundle data2 = new Bundle();
                        data2.putString("value", val);
                        msg.setData(data2);
                        handler.sendMessage(msg);
                    } else {
                        Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
                    }
                }
                else {
                    Log.d("PAY_GET", "服务器请求错误");
                    Message msg = new Message();
	        			Bundle data2 = new Bundle();
	        			data2.putString("value", "错误：客户端未知错误，建议检查网络是否连接正常");
	        			data2.putInt("error",1);
	        			msg.setData(data2);
	        			handler.sendMessage(msg);
                }
            } catch (Exception e) {
            	// Encoding, request and parsing exceptions all produce the same generic failure
            	// message.
            	Log.e("PAY_GET", "异常："+e.getMessage());
            	Message msg = new Message();
    			Bundle data = new Bundle();
    			data.putString("value", "错误：客户端未知错误，建议检查网络是否连接正常");
    			data.putInt("error",1);
    			msg.setData(data);
    			handler.sendMessage(msg);
            }
        }
    };
}
