/*
 * Runs the paid-plan purchase screen: each plan row opens a bottom popup, and the payment option
 * there asks for a phone number and a second entry, saves them, and starts a background request
 * for order parameters. The plan key in strChooseGood must be set by onClick before networkTask
 * reads it on the worker thread. networkTask posts the returned JSON to handler on the main
 * thread. handler builds a PayReq from it, stores the order id in default preferences, hands the
 * request to the WeChat API registered in onCreate, and then closes the screen. The other two
 * popup options open other activities instead.
 */
package com.zenralio.putonghua.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.putonghua.R;
import com.zenralio.putonghua.config.Config;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class ActivityPay extends Activity implements OnClickListener{
	
	/**
	 * Recreated on every plan tap, so itemsOnClick dismisses whichever popup is currently showing.
	 */
	PayPopWindow mPayWindow;
	private IWXAPI api;
	/**
	 * Plan key such as "onemonth"; written on the UI thread by onClick, then read by networkTask
	 * on a worker thread and sent as the good parameter.
	 */
	private String strChooseGood;
	/**
	 * Last values typed into the payment dialog; they are also saved under "wxpivn" and "wxppn".
	 */
	private String mstrIvn, mstrPn;
	private int ntest;
	private int nyuyinzhishi;
	private int nchongguanjiqiao;

	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so it is
	 * bound to the main looper and handles messages posted from the worker thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String val = msg.getData().getString("value");
				Log.i("mylog", "请求结果为-->" + val);
				try
				{
					// If any of the keys below is missing, getString throws JSONException, the
					// catch shows the message, and no payment request is sent.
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
						// The order id is saved under "wxpid" before sending, so it remains in
						// preferences after this activity finishes.
						String tradno = json.getString("out_trade_no");
						SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						Editor et = sp.edit();
						et.putString("wxpid", tradno);
						et.commit();
						
						Toast.makeText(ActivityPay.this, "正常调起支付", Toast.LENGTH_SHORT).show();
						// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
						api.sendReq(req);
					}
				}catch(Exception e)
				{
					Log.e("PAY_GET", "异常："+e.getMessage());
					Toast.makeText(ActivityPay.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				// Runs after both the success and the exception path, so the screen closes either
				// way.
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
				// The chosen plan is persisted under "chog" before the request, even if the
				// request later fails.
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor et = sp.edit();
				et.putString("chog", strChooseGood);
				et.commit();
				
				// The plan key goes last; tapping the ll_1 row produces a URL ending in
				// "&good=onemonth".
				String url = "http://edu-service.example/putonghua/weixinpay.php";
				url += "?qt=pay&os=android&imei=" + Config.g_strimei;
				url += "&sver=" + Config.APP_VERSION;
				url += "&good=" + strChooseGood;
				// A null or empty body is treated as a failed request.
				byte[] result = Util.httpGet(url);
				if (result != null && result.length > 0) {
					String content = new String(result);
					Log.e("get server pay params:", content);
					JSONObject json = new JSONObject(content);
					// A body with a "retcode" key is an error reply; anything else is forwarded
					// whole as a string, and handler parses it again on the main thread.
					if(null != json && !json.has("retcode") )
					{
						String params = json.toString();
						Message msg = new Message();
						Bundle data = new Bundle();
						data.putString("value", params);
						msg.setData(data);
						ActivityPay.this.handler.sendMessage(msg);
					}else
					{
						// If the error body has no "retmsg", getString throws and the outer catch
						// logs it. Errors here are only logged, so the user sees no message and
						// the screen stays open.
						Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
					}
				} else {
					Log.d("PAY_GET", "服务器请求错误");
				}
			}catch(Exception e)
			{
				Log.e("PAY_GET", "异常："+e.getMessage());
			}
		}
	};
	
	
	//为弹出窗口实现监听类
	private OnClickListener  itemsOnClick = new OnClickListener(){

		// The popup is closed first, so it is gone whichever option was chosen.
		public void onClick(View v) {
			mPayWindow.dismiss();
			switch(v.getId()) {
			case R.id.pop_layout_weixin:
				Toast.makeText(ActivityPay.this, "获取订单中...", Toast.LENGTH_SHORT).show();
				
				// 弹出输入框，确认后保存输入内容并获取订单
		    	LayoutInflater factory = getLayoutInflater();
		    	// The dlg_wxp layout provides the et_pn and et_ivn fields; they are final so the
		    	// positive-button listener can read them later.
		    	final View textEntryView = factory.inflate(R.layout.dlg_wxp,null);
		    	final EditText edphn = (EditText) textEntryView.findViewById(R.id.et_pn);
		    	final EditText edivn = (EditText) textEntryView.findViewById(R.id.et_ivn);
		    	
				// setTitle is called twice, and the later title is the one displayed.
				new AlertDialog.Builder(ActivityPay.this) 
				    .setTitle("请输入")                   // 标题
				    .setIcon(android.R.drawable.ic_dialog_info)    // 图标   
				    .setView(textEntryView)    
				    .setTitle("微信支付激活")
				    .setNegativeButton("取消",
				      new DialogInterface.OnClickListener() {  
		                  
		                    // Cancelling only closes the dialog; no values are saved and no
		                    // request starts.
		                    @Override  
		                    public void onClick(DialogInterface dialog, int which) {  
		                          
		                    }  
		                })
		            .setPositiveButton("确定",
				      new DialogInterface.OnClickListener() {
				    	  
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							mstrPn = edphn.getText().toString();
							mstrIvn = edivn.getText().toString();
							
							SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			    			Editor et = sp.edit();
			    			et.putString("wxppn", mstrPn);
			    			et.putString("wxpivn", mstrIvn);
			    			et.commit();

		    				// The request starts only after both entries are committed. It runs on
		    				// a new thread because Android does not allow network access on the
		    				// main thread.
		    				new Thread(networkTask).start();
						}
				}).show();
				break;	
			case R.id.pop_layout_jihuoma:
				// The activation-code and recovery options replace this screen rather than
				// stacking on it.
				startActivity(new Intent(ActivityPay.this, ActivityActivecodeActive.class));
            	ActivityPay.this.finish();
				break;
			case R.id.pop_layout_zhaohui:
				startActivity(new Intent(ActivityPay.this, ActivityFindActive.class));
            	ActivityPay.this.finish();
				break;
			default:
				break;
			}
		}	
	};
	
	/**
	 * Routes the cancel button and the six plan rows ll_0 through ll_5 to onClick, and fills the
	 * three notice texts with colored HTML.
	 */
	private void initView()
	{
		findViewById(R.id.ib_cancel).setOnClickListener(this);
		findViewById(R.id.ll_0).setOnClickListener(this);
		findViewById(R.id.ll_1).setOnClickListener(this);
		findViewById(R.id.ll_2).setOnClickListener(this);
		findViewById(R.id.ll_3).setOnClickListener(this);
		findViewById(R.id.ll_4).setOnClickListener(this);
		findViewById(R.id.ll_5).setOnClickListener(this);
		
		TextView tv1 = (TextView) findViewById(R.id.tv_1);
		TextView tv2 = (TextView) findViewById(R.id.tv_2);
		TextView tv3 = (TextView) findViewById(R.id.tv_3);
		ImageView img0 = (ImageView) findViewById(R.id.img_right0);
		ImageView img1 = (ImageView) findViewById(R.id.img_right1);
		ImageView img2 = (ImageView) findViewById(R.id.img_right2);
		ImageView img3 = (ImageView) findViewById(R.id.img_right3);
		ImageView img4 = (ImageView) findViewById(R.id.img_right4);
		ImageView img5 = (ImageView) findViewById(R.id.img_right5);
		//设置文本 
		tv1.setText(Html.fromHtml("<html><font color=\"#ff0000\">*</font><font color=\"#000000\">本软件提供的五个收费服务功能包含：测试、视频、发音、听力、教材，付费激活后</font><font color=\"#3399ff\">全部功能无限次使用。</font></html>"));
		tv2.setText(Html.fromHtml("<html><font color=\"#ff0000\">*</font><font color=\"#000000\">本软件为虚拟服务，按时间阶梯收费，</font><font color=\"#3399ff\">一经购买成功概不退款</font><font color=\"#000000\">，期望理解。</font></html>"));
		tv3.setText(Html.fromHtml("<html><font color=\"#ff0000\">*</font><font color=\"#000000\">本软件付费使用，付费时需填写手机号码，便于用户在操作不慎，或更换手机时</font><font color=\"#3399ff\">找回激活。</font></html>"));
	}

	//提示框
  	private void showNormalDialog(String strTip){
  		// Shows a notice with a single button that only dismisses it.
  		final AlertDialog.Builder normalDialog = 
  		new AlertDialog.Builder(ActivityPay.this);
  		normalDialog.setTitle("提示");
  		normalDialog.setMessage(strTip);
  		normalDialog.setPositiveButton("确定", 
  		new DialogInterface.OnClickListener() {
  		        @Override
  		        public void onClick(DialogInterface dialog, int which) {
  		        }
  		});
  		
  		// 显示
  		normalDialog.show();
  	}
  	
  	
  	/**
	 * 设置窗口背景透明度
	 * 
	 */
	public void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole activity window; 0.5f dims it behind the popup and 1f
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
	/**
	 * Restores full opacity when a popup that has this listener attached is dismissed.
	 */
	class poponDismissListener implements OnDismissListener{

		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
		
	}
	
	//响应各个按钮
	public void onClick(View v) {
		// Each plan row creates a new popup anchored bottom-center on the pay view, then records
		// the plan key and its index in Config.g_nChooseGood (row ll_0 gives 0, and so on up to
		// ll_5 giving 5).
		switch(v.getId()) {
			case R.id.ib_cancel:
				finish();
				break;
			case R.id.ll_0://七天
				mPayWindow = new PayPopWindow(ActivityPay.this, itemsOnClick);
				//配置显示的位置
				mPayWindow.showAtLocation((View) ActivityPay.this.findViewById(R.id.pay),
						Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
				strChooseGood = "oneweek";
				Config.g_nChooseGood = 0;

		        // Only the ll_0 and ll_1 branches make the popup focusable, set its background,
		        // dim the window and attach the dismiss listener; rows ll_2 to ll_5 show the popup
		        // without dimming.
		        mPayWindow.setFocusable(true);
		        mPayWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_back_night));
		        //设置背景色
		        
		        backgroundAlpha(0.5f);//透明效果只需调用此方法即可
		        mPayWindow.setOnDismissListener(new poponDismissListener());
				break;
			case R.id.ll_1://一个月
				//实例化PayPopWindow
				mPayWindow = new PayPopWindow(ActivityPay.this, itemsOnClick);
		        //配置显示的位置
		        mPayWindow.showAtLocation((View) ActivityPay.this.findViewById(R.id.pay),
		                    Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		        strChooseGood = "onemonth";
				Config.g_nChooseGood = 1;

		        mPayWindow.setFocusable(true);
		        mPayWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_back_night));
		        //设置背景色
		        
		        backgroundAlpha(0.5f);//透明效果只需调用此方法即可
		        mPayWindow.setOnDismissListener(new poponDismissListener());	
				
				break;
			case R.id.ll_2://三个月
				mPayWindow = new PayPopWindow(ActivityPay.this, itemsOnClick);
		        //配置显示的位置
		        mPayWindow.showAtLocation((View) ActivityPay.this.findViewById(R.id.pay),
		                    Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		        strChooseGood = "threemonth";
				Config.g_nChooseGood = 2;
				break;
			case R.id.ll_3://半年
				//实例化PayPopWindow
				mPayWindow = new PayPopWindow(ActivityPay.this, itemsOnClick);
		        //配置显示的位置
		        mPayWindow.showAtLocation((View) ActivityPay.this.findViewById(R.id.pay),
		                    Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		        strChooseGood = "sixmonth";
				Config.g_nChooseGood = 3;
				break;
			case R.id.ll_4://一年
				//实例化PayPopWindow
				mPayWindow = new PayPopWindow(ActivityPay.this, itemsOnClick);
		        //配置显示的位置
		        mPayWindow.showAtLocation((View) ActivityPay.this.findViewById(R.id.pay),
		                    Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		        strChooseGood = "oneyear";
				Config.g_nChooseGood = 4;
				break;
			case R.id.ll_5://十年
				//实例化PayPopWindow
				mPayWindow = new PayPopWindow(ActivityPay.this, itemsOnClick);
		        //配置显示的位置
		        mPayWindow.showAtLocation((View) ActivityPay.this.findViewById(R.id.pay),
		                    Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		        strChooseGood = "tenyear";
				Config.g_nChooseGood = 5;
				break;
			default:
				break;
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_pay);
		
		initView();
		// The API is created and registered here, before any order reply can reach handler and
		// call sendReq.
		api = WXAPIFactory.createWXAPI(this, Config.APP_ID);
		api.registerApp(Config.APP_ID);
		
		Intent intent = getIntent();
		// The tip extra defaults to 0; only a value of 1 shows the dialog with the "tipstr" text.
		int ntip = intent.getIntExtra("tip", 0);
		if(ntip==1)
		{
			String strTip = intent.getStringExtra("tipstr");
			//提示框
			showNormalDialog(strTip);
		}
		
	}
	
}
