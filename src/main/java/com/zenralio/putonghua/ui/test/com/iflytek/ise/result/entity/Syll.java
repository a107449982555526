package com.zenralio.putonghua.ui.test.com.iflytek.ise.result.entity;

/**
 * 音节实体类。
 *
 */
public class Syll {

	/**
	 * 内容
	 */
	public String content;

	/**
	 * 拼音
	 */
	public String symbol;

	/**
	 * 开始位置
	 */
	public int beg_pos;

	/**
	 * 结束位置
	 */
	public int end_pos;

	/**
	 * 时长
	 */
	public int time_len;

	/**
	 * 增漏读信息：0 正确，16 漏读，32 增读，64 回读，128 替换
	 */
	public int dp_message;

	/**
	 * 音节类型：paper 试卷内容，sil 静音
	 */
	public String rec_node_type;

}
