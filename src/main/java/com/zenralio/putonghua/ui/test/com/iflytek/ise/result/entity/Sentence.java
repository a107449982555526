package com.zenralio.putonghua.ui.test.com.iflytek.ise.result.entity;

import java.util.ArrayList;

/**
 * 句子/段落实体类。
 *
 */
public class Sentence {

	/**
	 * 句子/段落序号
	 */
	public int index;
	
	/**
	 * 句子得分
	 */
	public float total_score;
	
	/**
	 * 内容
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
	 * 词个数
	 */
	public int word_count;
	
	/**
	 * 词列表
	 */
	public ArrayList<Word> words;
	
}
