/*
 * Holds the personal-center titles; their order is the row order.
 */
package com.zenralio.putonghua.config;

/**
 * 个人中心列表, 顺序与BusinessListActivity的处理一致
 */
public class ConfigPersonalCenter {
	public static String[] g_personalcenter_titles = { "关于我们", "软件版本", "意见反馈", "测试介绍视频" };
}
