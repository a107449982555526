/*
 * Performs a blocking HTTP GET and returns the whole body as bytes, or null on a non-200 status or
 * any exception; finally disconnects whenever a connection was opened.
 */
package com.zenralio.putonghua.ui.pay;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

	/**
	 * 同步GET请求, 返回应答内容; 出错时返回null (不要在主线程调用)
	 */
	public static byte[] httpGet(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and each read may each wait up to 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any other status, even another 2xx such as 204, returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("PAY_GET", "httpGet fail, code = " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			Log.e("PAY_GET", "httpGet exception, e = " + e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
