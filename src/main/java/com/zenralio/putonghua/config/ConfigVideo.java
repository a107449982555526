/*
 * Holds two parallel 2 by 5 tables of video titles and file names; g_VideoTabIndex picks the row
 * and g_VideoSubIndex the column.
 */
package com.zenralio.putonghua.config;

/**
 * 视频列表: 行0 闯关技巧(video/chongguanjiqiao/), 行1 语音知识(video/yuyinzhishi/)
 * g_video_arrList 与 g_arrVideoUrl 行列一一对应, 每行前两项免费试听
 */
public class ConfigVideo {
	public static int g_VideoTabIndex = 0;
	public static int g_VideoSubIndex = 0;

	public static String[][] g_video_arrList = new String[][] {
		new String[] { "第一题 读单音节字词", "第二题 读多音节词语", "第三题 朗读短文", "第四题 命题说话", "机测注意事项" },
		new String[] { "声母", "韵母", "声调", "轻声", "儿化" } };

	/**
	 * g_arrVideoUrl[1][2] is "shengdiao.mp4", the file for the title 声调.
	 */
	public static String[][] g_arrVideoUrl = new String[][] {
		new String[] { "danyinjie.mp4", "duoyinjie.mp4", "langdu.mp4", "shuohua.mp4", "jice.mp4" },
		new String[] { "shengmu.mp4", "yunmu.mp4", "shengdiao.mp4", "qingsheng.mp4", "erhua.mp4" } };
}
