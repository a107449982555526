package com.zenralio.putonghua.ui.test.com.iflytek.ise.result.entity;

import java.util.ArrayList;

/**
 * 词实体类。
 *
 */
public class Word {

	/**
	 * 词序号
	 */
	public int index;
	
	/**
	 * 词内容
	 */
	public String content;
	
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
	 * 全局序号
	 */
	public int global_index;
	
	/**
	 * 截止信息
	 */
	public int dp_message;
	
	/**
	 * 得分
	 */
	public float total_score;
	
	/**
	 * 内容
	 */
	public String symbol;
	
	/**
	 * 音节列表
	 */
	public ArrayList<Syll> sylls;
	
}
