/*
 * Activity that receives payment results from the SDK, unlocks features locally on success and
 * reports the purchase to a server. The SDK hands each incoming intent to onResp. On success,
 * paysuc writes the unlock flags, and registUser then reads the stored order values and sends them
 * in a GET request with the device id and app version. On a successful reply, the handler clears
 * those stored order values. Failed payments only change the tip text.
 */
package com.zenralio.putonghua.wxapi;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	private Button btn_done;
	private TextView tv_tip;

	AsyncHttpClient httpClient = new AsyncHttpClient();

	/**
	 * Created with the activity on the main thread, so the server reply is handled on the UI
	 * thread. It removes the three stored order values only after a successful response and leaves
	 * them in place when the request fails.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String val = data.getString("value");

			SharedPreferences.Editor ed_appcfg = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext())
					.edit();
			ed_appcfg.remove("wxpid");
			ed_appcfg.remove("wxppn");
			ed_appcfg.remove("wxpivn");
			ed_appcfg.commit();
		};
	};

	private void paysuc() {
		SharedPreferences.Editor ed_appcfg = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).edit();
		// Every listed feature key gets the value 9, whichever plan was chosen.
		ed_appcfg.putInt("testpay", 9);
		ed_appcfg.putInt("protrainpay", 9);
		ed_appcfg.putInt("syncvoicepay", 9);
		ed_appcfg.putInt("textreadpay", 9);
		ed_appcfg.putInt("chongguanjiqiaopay", 9);
		ed_appcfg.putInt("yuyinzhishipay", 9);
		ed_appcfg.commit();

		registUser();
	}

	private void registUser() {
		SharedPreferences appCfg = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Missing keys read as empty strings and are sent as empty query values.
		String szpid = appCfg.getString("wxpid", "");
		String szchog = appCfg.getString("chog", "");
		String szppn = appCfg.getString("wxppn", "");
		String szivn = appCfg.getString("wxpivn", "");

		String szurl;
		szurl = "http://api.example/putonghua/activecode.php?qt=active&actype=wxp&os=android&imei=";
		szurl += Config.g_strimei;
		szurl += "&sver=";
		szurl += Config.APP_VERSION;
		szurl += "&code=";
		szurl += szpid;
		szurl += "&good=";
		szurl += szchog;
		szurl += "&phonum=";
		szurl += szppn;
		szurl += "&ivn=";
		szurl += szivn;

		RequestParams params = new RequestParams();
		// The response bytes are passed to the handler inside a Message bundle under the key
		// "value".
		httpClient.get(szurl, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String szval;
				szval = new String(bytes);

				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("value", szval);
				msg.setData(data);
				handler.sendMessage(msg);
			}

			public void onFailure(int i, Header[] headers, byte[] bytes,
					Throwable throwable) {
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.pay_result);

		tv_tip = (TextView) findViewById(R.id.tv_tip);
		btn_done = (Button) findViewById(R.id.ib_done);

		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		api = WXAPIFactory.createWXAPI(this, Config.APP_ID);
		// Passes the launching intent to the SDK, which calls back onReq or onResp on this
		// activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// onNewIntent runs when this existing instance is reused; setIntent makes getIntent return
		// the newest result before the SDK handles it.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("PAY_GET", "onResp" + resp.toString());
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			String strres = "";
			if (resp.errCode == 0) {
				// Each plan index from 0 to 5 picks its message and unlocks the same way. Any
				// other index leaves the message empty and skips paysuc, yet the empty text is
				// still shown and the activity still finishes.
				if (Config.g_nChooseGood == 0) {
					strres = "激活成功：十五天会员";
					paysuc();
				} else if (Config.g_nChooseGood == 1) {
					strres = "激活成功：一个月会员";
					paysuc();
				} else if (Config.g_nChooseGood == 2) {
					strres = "激活成功：三个月会员";
					paysuc();
				} else if (Config.g_nChooseGood == 3) {
					strres = "激活成功：六个月会员";
					paysuc();
				} else if (Config.g_nChooseGood == 4) {
					strres = "激活成功：一周年会员";
					paysuc();
				} else if (Config.g_nChooseGood == 5) {
					strres = "激活成功：永久有效会员";
					paysuc();
				}
				tv_tip.setText(strres);
				Toast.makeText(this, strres, Toast.LENGTH_SHORT).show();
				// finish runs while registUser's request is still pending, and its reply still
				// goes to the handler field.
				this.finish();
			} else {
				Log.e("PAY_GET", "resp.err = " + resp.errCode);
				if (Config.g_nChooseGood == 1)
				{

				} else if (Config.g_nChooseGood == 2)
				{

				} else if (Config.g_nChooseGood == 3)
				{

				} else if (Config.g_nChooseGood == 4)
				{

				} else {

				}

				// On any non-zero error code nothing is unlocked, and the activity stays open so
				// the done button can close it.
				tv_tip.setText("很遗憾，激活失败");
			}
		}
	}
}
