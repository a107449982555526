/*
 * Lets the user activate the app's paid content by entering a card code, a phone number and a
 * third field. The click listener strips spaces from the three inputs into member strings,
 * requires the first two to be non-empty, and starts networkTask on a new thread. That worker
 * builds a GET query from those strings and posts either the server's JSON text or a fixed error
 * message to handler, which runs on the UI thread. On success the handler sets six pay preferences
 * and closes; on a server refusal it forwards the reason to ActivityPay.
 */
package com.zenralio.putonghua.ui.pay;

import android.app.Activity;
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
import com.zenralio.putonghua.widget.TitleBar;

import org.json.JSONObject;

import java.net.URLEncoder;

public class ActivityActivecodeActive extends Activity implements TitleBar.ITitleBarListener {
    /**
     * Copies of the three inputs with spaces removed, written by the click listener on the UI
     * thread and read by networkTask; Thread.start makes these writes visible to the worker
     * thread.
     */
    private String mstrsn = "";
    private String mstrpn = "";
    private String mstrivn = "";
    private EditText met_sn;
    private EditText met_pn;
    private EditText met_ivn;
    private Button mbt_done;
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added; the layout's TitleBar is used instead of the system title.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_activecodeactive);

        initView();
    }

    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        // Only the left button is shown, and it finishes the activity through onLeftButtonClick.
        mTitleBar.setRightButtonVisibility(View.INVISIBLE);
        mTitleBar.setTitleText("激活码激活");
        mTitleBar.setTitleBarListener(this);

        met_sn = (EditText) findViewById(R.id.et_sn);
        met_pn = (EditText) findViewById(R.id.et_pn);
        met_ivn = (EditText) findViewById(R.id.et_ivn);
        mbt_done = (Button) findViewById(R.id.btn_submit);
        // The listener is attached only if the layout has a submit button; without it nothing
        // starts the request.
        if(mbt_done != null)
            mbt_done.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mstrsn = met_sn.getText().toString();
                    mstrpn = met_pn.getText().toString();
                    mstrivn = met_ivn.getText().toString();

                    // Spaces anywhere in the text are removed, not just at the ends, so "12 34" is
                    // sent as "1234".
                    mstrsn = mstrsn.replace(" ", "");
                    mstrpn = mstrpn.replace(" ", "");
                    mstrivn = mstrivn.replace(" ", "");

                    mstrsn = mstrsn.replace(" ", "");
                    mstrpn = mstrpn.replace(" ", "");
                    mstrivn = mstrivn.replace(" ", "");

                    // The third field is not checked, so an empty value is still sent as an empty
                    // ivn parameter.
                    if(mstrsn.isEmpty()){
                        Toast.makeText(ActivityActivecodeActive.this,"请输入卡号", Toast.LENGTH_SHORT).show();
                    }
                    else if(mstrpn.isEmpty()){
                        Toast.makeText(ActivityActivecodeActive.this,"请输入手机号，方便找回激活状态",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(ActivityActivecodeActive.this,"激活中...",Toast.LENGTH_SHORT).show();
                        // Each valid click starts a new thread, so repeated clicks send repeated
                        // requests.
                        new Thread(networkTask).start();
                    }
                }
            });
    }
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may show toasts and start activities.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String val = data.getString("value");
            Log.i("mylog", "请求结果为-->" + val);
            // Bundle.getInt returns 0 when the key is absent, so messages carrying server JSON
            // take the else branch; only the worker's failure messages set error to 1.
            int errorcode = data.getInt("error");
            if(errorcode == 1){
                Toast.makeText(ActivityActivecodeActive.this,val,Toast.LENGTH_SHORT).show();
            }
            else{
                try {
                    // Expects a top-level "result" object; unparsable text, a missing key or a
                    // non-integer sta throws into the catch below, which shows a toast and leaves
                    // the user on this screen.
                    JSONObject result = new JSONObject(val).getJSONObject("result");
                    if(result.getInt("sta")==1){
                        String mstrmsg = "激活成功，"+result.getString("type")+"会员";
                        // All six pay keys get the same value 9 whatever member type the server
                        // reports; commit writes synchronously before the activity finishes.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putInt("testpay", 9);
                        editor.putInt("protrainpay", 9);
                        editor.putInt("syncvoicepay", 9);
                        editor.putInt("textreadpay", 9);
                        editor.putInt("chongguanjiqiaopay", 9);
                        editor.putInt("yuyinzhishipay", 9);
                        editor.commit();
                        Toast.makeText(ActivityActivecodeActive.this, mstrmsg, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    else{
                        errorcode = result.getInt("errno");
                        // The server's reason text becomes the tip that ActivityPay receives.
                        val = "激活失败!"+result.getString("str");
                    }
                } catch (Exception e) {
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                    Toast.makeText(ActivityActivecodeActive.this, "错误：客户端未知错误，建议检查网络是否连接正常", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only when sta is not 1: ActivityPay is opened with tip 1 and the failure
                // text, and this screen closes.
                Intent intent = new Intent(ActivityActivecodeActive.this, ActivityPay.class);
                intent.putExtra("tip", 1);
                intent.putExtra("tipstr", val);
                startActivity(intent);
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
                // Only the user's values are URL-encoded as UTF-8; the IMEI and version from
                // Config are appended as they are.
                String params = "http://api.example/putonghua/activecodebysn.php";
                params += "?qt=active&actype=aco&os=android";
                params += "&imei=" + Config.g_strimei;
                params += "&sver=" + Config.APP_VERSION;
                params += "&code=" + URLEncoder.encode(mstrsn, "UTF-8");
                params += "&phonum=" + URLEncoder.encode(mstrpn, "UTF-8");
                params += "&ivn=" + URLEncoder.encode(mstrivn, "UTF-8");

                String url = params;
                byte[] data = Util.httpGet(url);
                // A null or empty response is handled like a network failure and reported with
                // error 1.
                if (data != null && data.length > 0) {
                    JSONObject json;
                    Log.e("get server pay params:", new String(data));
                    // Parsing and then re-serialising means only well-formed JSON reaches the
                    // handler; invalid text throws into the catch below.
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
                        Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    }
                } else {
                    Log.d("PAY_GET", "服务器请求错误");
                    Message msg = new Message();
                    Bundle data2 = new Bundle();
                    data2.putString("value", "错误：客户端未知错误，建议检查网络是否连接正常");
                    data2.putInt("error", 1);
                    msg.setData(data2);
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Any failure here, whether encoding, request or parsing, sends the same generic
                // message with error 1, which the handler only shows as a toast.
                Log.e("PAY_GET", "异常：" + e.getMessage());
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("value", "错误：客户端未知错误，建议检查网络是否连接正常");
                data.putInt("error", 1);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {

    }
}
