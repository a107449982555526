/*
 * Reads evaluation XML with a pull parser that looks only at start tags and fills one Result in
 * document order. The sentence and word locals point to the latest ones seen, so a later word or
 * syll tag joins them whatever its nesting. An exception stops the walk, is logged, and the Result
 * built so far is returned, so the result is never null.
 */
package com.zenralio.putonghua.ui.test.com.iflytek.ise.result.xml;

import android.util.Log;
import android.util.Xml;

import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.Result;
import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.entity.Sentence;
import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.entity.Syll;
import com.zenralio.putonghua.ui.test.com.iflytek.ise.result.entity.Word;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * 评测结果 XML 解析：rec_paper 下的试卷节点(题型、总分)及其 sentence、word(内容、增漏读)、syll(增漏读)节点。
 *
 */
public class XmlResultParser {

	public Result parse(String xml) {
		Result result = new Result();
		Sentence sentence = null;
		Word word = null;
		// False until a rec_paper tag, so earlier tags add nothing.
		boolean inPaper = false;
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A null xml makes StringReader throw inside the try, which yields an empty Result.
			parser.setInput(new StringReader(xml));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if ("rec_paper".equals(name)) {
					inPaper = true;
				} else if (inPaper && result.category == null) {
					// rec_paper 下的第一个节点即试卷，如 read_syllable
					result.category = name;
					result.total_score = getFloat(parser, "total_score");
				} else if ("sentence".equals(name) && inPaper) {
					sentence = new Sentence();
					sentence.words = new ArrayList<Word>();
					result.sentences.add(sentence);
				} else if ("word".equals(name) && sentence != null) {
					word = new Word();
					word.content = parser.getAttributeValue(null, "content");
					word.dp_message = getInt(parser, "dp_message");
					word.sylls = new ArrayList<Syll>();
					sentence.words.add(word);
				} else if ("syll".equals(name) && word != null) {
					Syll syll = new Syll();
					syll.dp_message = getInt(parser, "dp_message");
					word.sylls.add(syll);
				}
			}
		} catch (Exception e) {
			Log.e("XmlResultParser", "parse: " + e);
		}
		return result;
	}

	/**
	 * Absent or non-integer values such as "1.5" give 0, which isWrong treats as correct.
	 */
	private int getInt(XmlPullParser parser, String attr) {
		String value = parser.getAttributeValue(null, attr);
		try {
			return value == null ? 0 : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private float getFloat(XmlPullParser parser, String attr) {
		String value = parser.getAttributeValue(null, attr);
		try {
			return value == null ? 0 : Float.parseFloat(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
