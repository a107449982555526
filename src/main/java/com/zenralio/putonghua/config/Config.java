/*
 * Keeps process-wide mutable statics that screens read and write directly: server bases, app ids,
 * cache path, device id, a shared context, business and product selections and the foreground
 * flag; getSDPath returns the external storage root as an absolute path.
 */
package com.zenralio.putonghua.config;

import android.content.Context;
import android.os.Environment;

/**
 * 全局配置: 服务器地址, 缓存路径, 设备与版本信息, 支付选择
 */
public class Config {
	// 内容服务器(音频, 视频, 网页)
	public static String HOST = "http://app.example/putonghua/";
	public static String TEXTREADHOST = "http://app.example/putonghua/";

	// 微信支付的应用ID
	public static String APP_ID = "wx0putonghua";
	public static String APP_VERSION = "";

	public static String g_strCachePath = "";
	public static String g_strimei = "";
	public static Context g_context = null;

	// 业务列表: 1教材 2听力 3训练 4个人中心
	public static int g_businessIndex = 4;
	// 选择的商品 0-5
	public static int g_nChooseGood = 0;
	// 前台有效时远程查询未完成的支付
	public static boolean g_bForceground = true;

	/**
	 * Used as the indicator background and as one of the transition text colors in the tab
	 * screens.
	 */
	public static int g_color_tabback = 0xFF1E88E5;

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
