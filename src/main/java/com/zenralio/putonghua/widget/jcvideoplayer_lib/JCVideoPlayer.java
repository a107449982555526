/*
 * Static entry point that opens JCFullScreenActivity with a URL and a title.
 */
package com.zenralio.putonghua.widget.jcvideoplayer_lib;

import android.content.Context;
import android.content.Intent;

/**
 * 视频播放入口: 全屏打开 JCFullScreenActivity
 */
public class JCVideoPlayer {

	/**
	 * url 为网络地址或本地文件路径; thumbUrl 为缩略图地址, 全屏播放时不显示
	 */
	public static void toFullscreenActivity(Context context, String url, String thumbUrl, String title) {
		// Only url and title go into the intent; thumbUrl is not passed on.
		Intent intent = new Intent(context, JCFullScreenActivity.class);
		intent.putExtra(JCFullScreenActivity.URL, url);
		intent.putExtra(JCFullScreenActivity.TITLE, title);
		context.startActivity(intent);
	}
}
