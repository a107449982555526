/*
 * Offers a variant of the purchase screen in which four product buttons each start an order
 * request at once, with no popup or input dialog. Each button sets strChooseGood and
 * Config.g_nChooseGood and then runs networkTask on a new thread. Successful replies go through
 * handler to a PayReq that is sent with the API registered in onCreate, after which the screen
 * closes. Request errors are shown to the user through showToast.
 */
package com.zenralio.putonghua.ui.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Toast;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class ActivityPayTmp extends Activity implements OnClickListener{
	
	PayPopWindow mPayWindow;
	private IWXAPI api;
	/**
	 * Product key read by networkTask on the worker thread; it is set just before each thread
	 * starts.
	 */
	private String strChooseGood;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String val = msg.getData().getString("value");
				Log.i("mylog", "请求结果为-->" + val);
				try
				{
					// Same parsing as the main pay screen, except that no order id is stored in
					// preferences.
					JSONObject json = new JSONObject(val);
					{
						PayReq req = new PayReq();
						req.appId			= json.getString("appid");
						req.partnerId		= json.getString("partnerid");
						req.prepayId		= json.getString("prepayid");
						req.nonceStr		= json.getString("noncestr");
						req.timeStamp		= json.getString("timestamp");
						req.packageValue	= json.getString("package");
						req.sign			= json.getString("sign");
						req.extData			= "app data"; // optional
						Toast.makeText(ActivityPayTmp.this, "正常调起支付", Toast.LENGTH_SHORT).show();
						// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
						api.sendReq(req);
					}
				}catch(Exception e)
				{
					Log.e("PAY_GET", "异常："+e.getMessage());
					Toast.makeText(ActivityPayTmp.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// Closes the screen after both success and failure.
				finish();
			}
	};
	
	/**
	 * 客户端去服务端获取微信订单号
	 */
	Runnable networkTask = new Runnable() {
		@Override
		public void run() {
			try{
				// The good parameter comes from the button that started this thread.
				String url = "http://edu-service.example/pay.php";
				url += "?qt=pay&os=android&imei=123456789012345";
				url += "&sver=" + Config.APP_VERSION;
				url += "&good=" + strChooseGood;
				byte[] result = Util.httpGet(url);
				if (result != null && result.length > 0) {
					String content = new String(result);
					Log.e("get server pay params:", content);
					JSONObject json = new JSONObject(content);
					if(null != json && !json.has("retcode") )
					{
						String params = json.toString();
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("value", params);
						msg.setData(data);
						ActivityPayTmp.this.handler.sendMessage(msg);
					}else
					{
						Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
						// Errors are shown to the user here as well as logged, through showToast,
						// because this code runs off the main thread.
						showToast("返回错误"+json.getString("retmsg"));
					}
				} else {
					Log.d("PAY_GET", "服务器请求错误");
					showToast("服务器请求错误");
				}
			}catch(Exception e)
			{
				Log.e("PAY_GET", "异常："+e.getMessage());
				showToast("异常："+e.getMessage());
			}
		}
	};
	
	// 在主线程中显示提示
	private void showToast(final String text)
	{
		// Posts the toast to the main thread, since a Toast must be created on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ActivityPayTmp.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	//为弹出窗口实现监听类
	private OnClickListener  itemsOnClick = new OnClickListener(){

		public void onClick(View v) {
			mPayWindow.dismiss();
			switch(v.getId()) {
			case R.id.pop_layout_weixin:
				Toast.makeText(ActivityPayTmp.this, "获取订单中...", Toast.LENGTH_SHORT).show();
				new Thread(networkTask).start();
					
				break;							
			default:
				break;
			}
		}	
	};
	
	private void initView()
	{
		findViewById(R.id.btn_pay_moniceshi).setOnClickListener(this);
		findViewById(R.id.btn_pay_shipin_chongguanjiqiao).setOnClickListener(this);
		findViewById(R.id.btn_pay_shipin_yuyinzhishi).setOnClickListener(this);
		findViewById(R.id.btn_pay_vip).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

  	
  	/**
	 * 设置窗口背景透明度
	 * 
	 */
	public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
	/**
	 * Puts the window alpha back to 1f when a popup closes.
	 */
	class poponDismissListener implements OnDismissListener{

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
		
	}
	
	//响应各个按钮
	public void onClick(View v) {
		// The buttons map to test→1, chongguanjiqiao→2, yuyinzhishi→3 and vip→4 in
		// Config.g_nChooseGood, and each tap starts its own request thread.
		switch(v.getId()) {
			case R.id.btn_pay_moniceshi:
				strChooseGood = "test";
				Config.g_nChooseGood = 1;
				Toast.makeText(ActivityPayTmp.this, "获取订单中...", Toast.LENGTH_SHORT).show();
				new Thread(networkTask).start();
				break;
			case R.id.btn_pay_shipin_chongguanjiqiao:
				strChooseGood = "chongguanjiqiao";
				Config.g_nChooseGood = 2;
				Toast.makeText(ActivityPayTmp.this, "获取订单中...", Toast.LENGTH_SHORT).show();
				new Thread(networkTask).start();
				break;	
			case R.id.btn_pay_shipin_yuyinzhishi:
				strChooseGood = "yuyinzhishi";
				Config.g_nChooseGood = 3;
				Toast.makeText(ActivityPayTmp.this, "获取订单中...", Toast.LENGTH_SHORT).show();
				new Thread(networkTask).start();
				break;
			case R.id.btn_pay_vip:
				strChooseGood = "vip";
				Config.g_nChooseGood = 4;
				Toast.makeText(ActivityPayTmp.this, "获取订单中...", Toast.LENGTH_SHORT).show();
				new Thread(networkTask).start();
				break;
			case R.id.btn_cancel:
				finish();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Unlike the main pay screen, this one sets no fullscreen or keep-screen-on flags; the API is
	 * still registered before any reply can arrive.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);
		
		initView();
		api = WXAPIFactory.createWXAPI(this, Config.APP_ID);
		api.registerApp(Config.APP_ID);
		
	}
	
}
