package com.zenralio.putonghua.ui.test.com.iflytek.ise.result.entity;

/**
 * 音节实体类。
 *
 */
public class Syll {

	/**
	 * 增漏读信息：0 正确，16 漏读，32 增读，64 回读，128 替换
	 */
	public int dp_message;

}
