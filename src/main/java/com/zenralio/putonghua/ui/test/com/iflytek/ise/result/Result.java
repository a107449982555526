/*
 * Carries one parsed evaluation, filled by XmlResultParser, and renders it as an HTML fragment for
 * display.
 */
package com.zenralio.putonghua.ui.test.com.iflytek.ise.result;

import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.entity.Sentence;
import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.entity.Syll;
import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.entity.Word;

import java.util.ArrayList;

/**
 * 评测结果：一段朗读的总分和逐句、逐词的详情。
 *
 */
public class Result {

	/**
	 * 评测题型：read_syllable, read_word, read_sentence 等
	 */
	public String category;

	/**
	 * 总分(0-5)
	 */
	public float total_score;

	/**
	 * 句子列表
	 */
	public ArrayList<Sentence> sentences = new ArrayList<Sentence>();

	/**
	 * 本段结果，以 "<br>" 结束：字词题为各字词以 "，" 连接，读错的字词标红；短文题为读错的字。
	 */
	@Override
	public String toString() {
		// A null category fails both equals calls on the literals and takes the non-grid branch.
		boolean grid = "read_syllable".equals(category) || "read_word".equals(category);
		StringBuilder sb = new StringBuilder();
		for (Sentence sentence : sentences) {
			for (Word word : sentence.words) {
				if (!grid) {
					if (isWrong(word)) {
						sb.append(word.content);
					}
					// Correct words add nothing here, so a perfect reading returns only "<br>".
					continue;
				}
				// The separator goes only between entries: words 我 and 们 with 们 wrong give
				// "我，<font color="#ff0000">们</font><br>".
				if (sb.length() > 0) {
					sb.append("，");
				}
				sb.append(isWrong(word) ? "<font color=\"#ff0000\">" + word.content + "</font>" : word.content);
			}
		}
		return sb.append("<br>").toString();
	}

	/**
	 * 词或其中某个音节有增漏读、回读或替换即为读错
	 */
	private static boolean isWrong(Word word) {
		// A word counts as wrong if its own flag or any syllable's flag is nonzero; a null
		// syllable list leaves only the word's flag.
		if (word.dp_message != 0) {
			return true;
		}
		if (word.sylls != null) {
			for (Syll syll : word.sylls) {
				if (syll.dp_message != 0) {
					return true;
				}
			}
		}
		return false;
	}

}
