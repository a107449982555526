/*
 * Startup screen that runs only once the microphone and phone-state permissions are held. It
 * stores the device ID and app version in shared Config fields, reconciles the paid-feature flags
 * in the default SharedPreferences, asks a server whether activation has expired, and fills empty
 * score tables with placeholder rows. Two delayed tasks on the main looper drive the rest: storage
 * setup after 100 ms, then navigation after 3 s, so the cache path and tables exist before the
 * next screen opens. init is called either straight from onCreate or from the permission callback.
 */
package com.zenralio.putonghua;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.zenralio.putonghua.config.Config;
import com.zenralio.putonghua.config.ConfigTest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenralio.putonghua.ui.guide.GuideActivity;
import com.zenralio.putonghua.util.DBOpenHandler;
import com.zenralio.putonghua.util.SQLiteDAOImpl;
import com.zenralio.putonghua.util.TScore;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONObject;

public class SplashActivity extends Activity {
	AsyncHttpClient httpClient = new AsyncHttpClient();
	/**
	 * Holds only the navigation task so onDestroy can cancel it; the storage task is posted on its
	 * own Handler.
	 */
	Handler mhandler;
	/**
	 * Returns the installed package's versionName, or an empty string when it is null or empty or
	 * when the package lookup throws; the result is sent as the sver query parameter.
	 */
	public static String getAppVersionName(Context context) {  
        String versionName = "";  
        try {  
            // ---get the package info---  
            PackageManager pm = context.getPackageManager();  
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
  
            versionName = pi.versionName;  
            if (versionName == null || versionName.length() <= 0) {  
                return "";  
            }  
        } catch (Exception e) {  
            Log.e("VersionInfo", "Exception", e);  
        }  
        return versionName;  
    }
	private void init()
	{
		// getDeviceId needs READ_PHONE_STATE, which is why callers run init only after that
		// permission is confirmed.
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);  
		Config.g_strimei = tm.getDeviceId();
		Config.APP_VERSION = getAppVersionName(getApplicationContext());
		
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		int testpay = mSharedPreferences.getInt("testpay", 0);
		int cgjqpay = mSharedPreferences.getInt("chongguanjiqiaopay", 0);
		int yuyinpay = mSharedPreferences.getInt("yuyinzhishipay", 0);
		// A value of 9 marks a paid or unlocked feature. If any of these three keys is unlocked,
		// the three other feature keys are unlocked too: testpay=9 with the rest at 0 leaves
		// protrainpay, syncvoicepay and textreadpay at 9.
		if(testpay == 9 || cgjqpay == 9 || yuyinpay == 9)
		{
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();
			mEditor.putInt("protrainpay", 9);
			mEditor.putInt("syncvoicepay", 9);
			mEditor.putInt("textreadpay", 9);
			mEditor.commit();
		}
		// The expiry check is asynchronous, so init carries on and schedules navigation without
		// waiting for the reply.
		String url = "http://app.example/putonghua/activecode.php?qt=overdue&imei="+Config.g_strimei;
		url += "&sver="+Config.APP_VERSION;
		httpClient.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String str = new String(responseBody);
				try {
					JSONObject jsonObj = new JSONObject(str);
					// The reply is expected to be an object whose result member holds an integer
					// sta; a body that fails to parse or lacks these members leaves the flags as
					// they are.
					JSONObject result = (JSONObject) jsonObj.getJSONObject("result");
					int sta = result.getInt("sta");
					// sta 1 means expired: all six pay keys go back to 0 and the user is told to
					// activate again; any other value changes nothing.
					if(sta == 1)
					{
						SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor mEditor = mSharedPreferences.edit();
						mEditor.putInt("testpay", 0);
						mEditor.putInt("protrainpay", 0);
						mEditor.putInt("syncvoicepay", 0);
						mEditor.putInt("textreadpay", 0);
						mEditor.putInt("chongguanjiqiaopay", 0);
						mEditor.putInt("yuyinzhishipay", 0);
						mEditor.commit();
						Toast.makeText(SplashActivity.this, "激活状态已到期，请重新激活。", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
			}
			// A network or HTTP failure keeps the stored flags unchanged.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			
			}
		});
		mhandler = new Handler();
		// Navigation fires 3 s later through splashhandler.
		mhandler.postDelayed(new splashhandler(), 3000);
		Handler handler= new Handler();  
		// Storage setup runs on the main thread 100 ms after init, ahead of the 3 s navigation
		// task on the same looper.
		Runnable initStorage = new Runnable() {
		public void run()
		{   
			// The cache path is published globally; mkdir creates only the last directory level
			// and does nothing when it already exists.
			Config.g_strCachePath = getCacheDir().getAbsolutePath()+"/putonghua/";
			File f_video = new File(Config.g_strCachePath);
			f_video.mkdir();
			
			int i,num;
			TScore cj = null;
			ConfigTest.g_dbHandler = new DBOpenHandler(getApplicationContext(), ConfigTest.g_dbname, null, 1);
			ConfigTest.g_dbHandler.getWritableDatabase();
			ConfigTest.g_dbp = new SQLiteDAOImpl(getApplicationContext());
			// Each block below fills one table only when it is empty, saving one row with score -1
			// per item in the matching ConfigTest list. A list of 20 items gives 20 placeholder
			// rows, and on a later start the count is non-zero, so the block is skipped. The same
			// TScore object is saved repeatedly, with its score reset before each save.
			long numdb = ConfigTest.g_dbp.getCount(ConfigTest.g_arrtablename[0][0]);
			if(numdb == 0)
			{
				num = ConfigTest.g_test_arrList[0].length;
				cj = new TScore();
				for(i=0;i<num;i++)
				{
					cj.setScore(-1);
					ConfigTest.g_dbp.save(cj, ConfigTest.g_arrtablename[0][0]);
				}
			}
			// Table row [1] pairs its columns 0 to 4 with g_test_ziciceshi entries 0 to 4, one
			// table per sub-list.
			numdb = ConfigTest.g_dbp.getCount(ConfigTest.g_arrtablename[1][0]);
			if(numdb == 0)
			{
				num = ConfigTest.g_test_ziciceshi[0].length;
				cj = new TScore();
				for(i=0;i<num;i++)
				{
					cj.setScore(-1);
					ConfigTest.g_dbp.save(cj, ConfigTest.g_arrtablename[1][0]);
				}
			}
			numdb = ConfigTest.g_dbp.getCount(ConfigTest.g_arrtablename[1][1]);
			if(numdb == 0)
			{
				num = ConfigTest.g_test_ziciceshi[1].length;
				cj = new TScore();
				for(i=0;i<num;i++)
				{
					cj.setScore(-1);
					ConfigTest.g_dbp.save(cj, ConfigTest.g_arrtablename[1][1]);
				}
			}
			numdb = ConfigTest.g_dbp.getCount(ConfigTest.g_arrtablename[1][2]);
			if(numdb == 0)
			{
				num = ConfigTest.g_test_ziciceshi[2].length;
				cj = new TScore();
				for(i=0;i<num;i++)
				{
					cj.setScore(-1);
					ConfigTest.g_dbp.save(cj, ConfigTest.g_arrtablename[1][2]);
				}
			}
			numdb = ConfigTest.g_dbp.getCount(ConfigTest.g_arrtablename[1][3]);
			if(numdb == 0)
			{
				num = ConfigTest.g_test_ziciceshi[3].length;
				cj = new TScore();
				for(i=0;i<num;i++)
				{
					cj.setScore(-1);
					ConfigTest.g_dbp.save(cj, ConfigTest.g_arrtablename[1][3]);
				}
			}
			numdb = ConfigTest.g_dbp.getCount(ConfigTest.g_arrtablename[1][4]);
			if(numdb == 0)
			{
				num = ConfigTest.g_test_ziciceshi[4].length;
				cj = new TScore();
				for(i=0;i<num;i++)
				{
					cj.setScore(-1);
					ConfigTest.g_dbp.save(cj, ConfigTest.g_arrtablename[1][4]);
				}
			}
			// Rows 2 and 3 pair with g_test_arrList[2] and [3], just as row 0 pairs with
			// g_test_arrList[0].
			numdb = ConfigTest.g_dbp.getCount(ConfigTest.g_arrtablename[2][0]);
			if(numdb == 0)
			{
				num = ConfigTest.g_test_arrList[2].length;
				cj = new TScore();
				for(i=0;i<num;i++)
				{
					cj.setScore(-1);
					ConfigTest.g_dbp.save(cj, ConfigTest.g_arrtablename[2][0]);
				}
			}
			numdb = ConfigTest.g_dbp.getCount(ConfigTest.g_arrtablename[3][0]);
			if(numdb == 0)
			{
				num = ConfigTest.g_test_arrList[3].length;
				cj = new TScore();
				for(i=0;i<num;i++)
				{
					cj.setScore(-1);
					ConfigTest.g_dbp.save(cj, ConfigTest.g_arrtablename[3][0]);
				}
			}
		}};
		handler.postDelayed(initStorage, 100);
	}
	/**
	 * Below Android 6 permissions are granted at install, so init runs at once. On 6 and above it
	 * runs only if both permissions are already held; otherwise it requests them and init waits
	 * for onRequestPermissionsResult.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Toast.makeText(this, "张三首创！", Toast.LENGTH_LONG).show();
		Toast.makeText(this, "张三首创！", Toast.LENGTH_LONG).show();
		Toast.makeText(this, "张三首创！", Toast.LENGTH_LONG).show();
		super.onCreate(savedInstanceState);
		Config.g_context = getApplicationContext();
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_splash);

		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M)
		{
			PackageManager pm = getPackageManager();
			if( (PackageManager.PERMISSION_GRANTED==pm.checkPermission("android.permission.RECORD_AUDIO", "com.zenralio.putonghua"))
				&& (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.READ_PHONE_STATE", "com.zenralio.putonghua")))
			{
				init();
			}
			else
			{
				requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE},9);
			}
		}
		else
		{
			init();
		}
	}
	/**
	 * Any denied entry finishes the activity without calling init, so no navigation task is ever
	 * scheduled. requestCode is not checked because only request 9 is issued.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean b = true;
		for(int i = 0;i<grantResults.length;i++)
		{
			if(grantResults[i]!=PackageManager.PERMISSION_GRANTED)
			{
				b = false;
				break;
			}
		}
		if(b)
		{
			init();
		}
		else
		{
			Toast.makeText(this, "请授权软件运行所需权限,谢谢！", Toast.LENGTH_SHORT).show();
			finish();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 离开启动页(如按返回键)后不再进入主界面或引导页
		if (mhandler != null)
			mhandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Opens the main tabs when firststart is 9 and the guide otherwise, then finishes so that Back
	 * does not return to the splash.
	 */
	class splashhandler implements Runnable{
		public void run() {	
			SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			int firststart = mSharedPreferences.getInt("firststart", 0);
			if(firststart == 9)
			{
				Intent mIntent = new Intent(getApplication(),TabMainActivity.class);
				startActivity(mIntent);
			}
			else
			{
				Intent mIntent = new Intent(getApplication(),GuideActivity.class);
				startActivity(mIntent);
			}
			SplashActivity.this.finish();				
		}
	}
}
