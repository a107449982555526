/*
 * Hosts five tabs in a pager that cannot be swiped; the inner adapter builds each page's fragment
 * on demand and hands it this activity as its context. On resume, when Config.g_bForceground is
 * set, it asks the server for the state of a WeChat pay order whose trade number is kept in
 * default preferences. A successful trade writes the paid flag 9 for six module keys, then queues
 * an "invalidate" message that restarts this activity so the tabs re-read those flags. It also
 * uploads activation details, and once that upload gets a response the stored order data is
 * removed. Pressing Back twice within two seconds ends the process.
 */
package com.zenralio.putonghua;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.putonghua.config.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.Indicator;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;
import com.zenralio.putonghua.widget.shizhefei.view.viewpager.SViewPager;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * 作用： 实现多标签(测试，发音，视频，听力，教材)粘合
 */
public class TabMainActivity extends FragmentActivity {

	/**
	 * Set only at the end of onCreate and passed to each fragment through setContext as the
	 * adapter creates it.
	 */
	private Context mContext = null;
	private IndicatorViewPager indicatorViewPager;
	/**
	 * Time in milliseconds of the last Back press that showed the toast; starting at 0 means the
	 * first press always shows the toast.
	 */
	private long firstTime=0;
	
	/**
	 * Position i uses tabNames[i], tabIcons[i] and case i of getFragmentForPage, so the two arrays
	 * and the switch must keep the same length and order.
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		private String[] tabNames = { "测试", "发音", "视频", "听力", "教材" };
		private int[] tabIcons = { 
				R.drawable.maintab_kaoshi,
				R.drawable.maintab_xunlian,
				R.drawable.maintab_shipin,
				R.drawable.maintab_tingli,
				R.drawable.maintab_ziliao
		};
		private LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			// Inflates with the application context, not the activity.
			inflater = LayoutInflater.from(getApplicationContext());
		}

		@Override
		public int getCount() {
			return tabNames.length;
		}

		@Override
		public View getViewForTab(int position, View convertView,ViewGroup container) {
			// Reuses a recycled tab view when given one; the root of tab_main must be a TextView
			// because of the cast below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_main,container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(tabNames[position]);
			// 这种方式设置图片 的显示top 上
			textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// Each call creates a new fragment; a position outside 0 to 4 returns null.
			Fragment frg = null;
			switch(position)
			{
			case 0:
				frg = new TestFragment();
				((TestFragment) frg).setContext(mContext);
				break;
							
			case 1:
				frg = new ProtrainFragment();
				((ProtrainFragment) frg).setContext(mContext);
				break;
				
			case 2:
				frg = new VideoFragment();
				((VideoFragment) frg).setContext(mContext);
				break;
				
			case 3:
				frg = new SyncvoiceFragment();
				((SyncvoiceFragment) frg).setContext(mContext);
				break;
				
			case 4:
				frg = new TextreadFragment();
				((TextreadFragment) frg).setContext(mContext);
				break;
			}
			return frg;
		}

		@Override
		public Fragment getExitFragment(int position) {
			return super.getExitFragment(position);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 屏幕始终开着
		setContentView(R.layout.activity_tabmain);
		
		
		SViewPager viewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);
		Indicator indicator = (Indicator) findViewById(R.id.tabmain_indicator);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);

		indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
		// Turns off swiping, so pages change only through the indicator.
		viewPager.setCanScroll(false);

		// With five pages, a limit of 4 keeps every other page alive, so switching tabs does not
		// rebuild their fragments.
		viewPager.setOffscreenPageLimit(4);

		// Opens on index 2, the video tab (VideoFragment).
		viewPager.setCurrentItem(2);
		
		//打开业务列表
		ImageButton businessListButton = (ImageButton)findViewById(R.id.btn_right);
		// The layout may lack btn_right, so the listener is only set when the view exists.
		if(businessListButton != null){
			businessListButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Config.g_businessIndex = 4;
					startActivity(new Intent(TabMainActivity.this,BusinessListActivity.class));
				}
			});
		}
		
		mContext = this;
	}

	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:
	        	long secondTime = System.currentTimeMillis(); 
				// Example: firstTime 0 and a press at 10000 ms shows the toast and stores 10000; a
				// press at 11500 is 1500 ms later and exits; a press at 13000 would be 3000 ms
				// later and show the toast again.
				if (secondTime - firstTime > 2000) { 
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					firstTime = secondTime;
					return true; 
				} else { 
					// Ends the whole process at once and does not return.
					System.exit(0);
				} 
	            break;
	    }

	    // Keys other than Back go to the default handling.
	    return super.onKeyUp(keyCode, event);

	}

	
	//AsyncHttpClient对象
	AsyncHttpClient httpClient = new AsyncHttpClient();	
	
	/**
	 * 远程查询微信支付结果
	 */
	private void doTradeQuery(){
		// An empty "wxpid" means no pending order, so no request is sent.
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String trade_no = setting.getString("wxpid", "");
		if(trade_no.isEmpty())
			return;
		// The IMEI, app version and trade number travel as query parameters in the URL; the
		// RequestParams object stays empty.
		String url = "http://service.example/putonghua/weixinpay.php?qt=tradequery&os=android&imei=" + Config.g_strimei;
		url += "&sver=" + Config.APP_VERSION;
		url += "&tradeno=" + trade_no;
		RequestParams params = new RequestParams();
		// The response handler is built on the main thread in onResume, so its callbacks run there
		// and may touch the UI.
		httpClient.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// 结果字符串
				String resultStr = new String(responseBody);
				try {
					JSONObject retObject = new JSONObject(resultStr);
					String return_code = retObject.getString("return_code");
					String trade_state = retObject.getString("trade_state");
					// Both fields must equal "SUCCESS"; a missing field throws a JSONException,
					// which is only logged. A failed request is ignored, and the query repeats on
					// the next resume while "wxpid" is still stored.
					if(return_code.equals("SUCCESS") && trade_state.equals("SUCCESS")){
						paysuc();
					}
				} catch (Exception e) {
					Log.e("PAY_GET", "异常：" + e.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	
	/**
	 * 支付成功后的操作
	 */
	private void paysuc(){
		// Grants access by writing 9 to every module's pay key, including one with no label.
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = setting.edit();
		//各组件支付状态，9表示已经支付
		editor.putInt("testpay", 9);//测试
		editor.putInt("protrainpay", 9);//发音
		editor.putInt("syncvoicepay", 9);//听力
		editor.putInt("textreadpay", 9);//教材
		editor.putInt("chongguanjiqiaopay", 9);
		editor.putInt("yuyinzhishipay", 9);//语音知识
		
		// commit writes synchronously, so the flags are saved before the restarted activity reads
		// them.
		editor.commit();//提交修改
		
		//刷新各页面
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("value", "invalidate");
		msg.setData(bundle);
		// The message is handled after this callback returns, so registUser below starts its
		// request before the restart.
		handler.sendMessage(msg);
		
		//上传激活信息
		registUser();
	}
	
	/**
	 * 上传激活
	 */
	private void registUser(){
		//读取保存设置
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Values saved by the pay flow; any of them may be empty, which sends an empty parameter.
		String wxpid = setting.getString("wxpid", "");
		String chog = setting.getString("chog", "");//商品名称
		String wxppn = setting.getString("wxppn", "");//手机号码
		String wxpivn = setting.getString("wxpivn", "");//邀请码

		// Activation upload sends the order, product name, phone number and invite code with the
		// IMEI and app version.
		String url = "http://service.example/putonghua/activecode.php?qt=active&actype=wxp&os=android&imei=" + Config.g_strimei;
		url+= "&sver=" + Config.APP_VERSION;
		url += "&code=" + wxpid + "&good=" +chog + "&phonum=" + wxppn + "&ivn=" + wxpivn;
		RequestParams params = new RequestParams();
		httpClient.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// 结果字符串
				String resultStr = new String(responseBody);
				//删除保存的支付信息
				SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor editor = setting.edit();
				
				// On any successful response, whatever its body, these keys are removed; without
				// "wxpid", doTradeQuery stops querying on later resumes. "chog" is kept.
				editor.remove("wxpid");
				editor.remove("wxppn");
				editor.remove("wxpivn");
				
				editor.commit();//提交修改
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}
	
	//远程查询
	Handler handler = new Handler(){
		// Accepts two message shapes: value "invalidate" restarts the activity; otherwise "type"
		// decides between clearing the order and parsing "value" as a trade-query result.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			String type = data.getString("type");
			String val = data.getString("value");
			Log.i("PAY_GET", "请求结果为-->" + val);
			// finish followed by a new start rebuilds every fragment, which then reads the updated
			// pay flags.
			if(val.equals("invalidate")){//支付成功后重新加载界面
				finish();
				startActivity(new Intent(TabMainActivity.this, TabMainActivity.class));
			}
			else
			{
				// The "invalidate" check comes first, so paysuc's message, which has no "type",
				// never reaches this line.
				if(type.equals("regist")){//如果是上传信息，不解析返回结果
					//删除保存的订单号
					SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor editor = setting.edit();
					
					editor.remove("wxpid");
				
					editor.commit();//提交修改
					
				}else
				try {
					// Same success rule as doTradeQuery, but a parse error here also shows a
					// toast.
					JSONObject retObject = new JSONObject(val);
					String return_code = retObject.getString("return_code");
					String trade_state = retObject.getString("trade_state");
					if(return_code.equals("SUCCESS") && trade_state.equals("SUCCESS")){
						paysuc();
					}
				} catch (Exception e) {
					Log.e("PAY_GET", "异常：" + e.getMessage());
					Toast.makeText(TabMainActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	};
	
	
	@Override
	protected void onResume() {
		// The query runs before super.onResume, once for each resume while the flag is set.
		if(Config.g_bForceground){//如果前台有效，远程查询一次
			doTradeQuery();
		}
		super.onResume();
		Log.e("PAY_GET", "TabMainActivity onResume();");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	

}
