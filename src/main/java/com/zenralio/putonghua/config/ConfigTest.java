/*
 * Holds the static tables that drive the speaking tests: tab names, per-tab test titles, page
 * paths, score-table names, and the current test's indices and score. A static initializer builds
 * g_arrTestContent from these titles and from the practice word tables in ConfigProTrain. It
 * gathers a word pool and a single-character pool, then cuts them into numbered segments for each
 * mock paper and word test. Passage and topic tests get their cleaned title as one segment. Every
 * table here is indexed first by the tab position in g_test_tabname, so the arrays must stay
 * parallel.
 */
package com.zenralio.putonghua.config;

import com.zenralio.putonghua.util.DBOpenHandler;
import com.zenralio.putonghua.util.SQLiteDAOImpl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Static test configuration: the test result string and the test tab names and question lists.
 */
public class ConfigTest {
	public static String g_TestRstString;
	/**
	 * The position of each name is the tab index used as the first index of g_test_arrList,
	 * g_arrtablename and g_arrTestContent.
	 */
	public static String[] g_test_tabname = { "模拟测试", "字词测试", "朗读短文", "命题说话" };

	/**
	 * Rows are 30 mock papers, 5 word-test kinds, 60 passages and 30 topics. The static block
	 * pairs mock paper t with passage t and topic t, so rows 2 and 3 need at least as many entries
	 * as row 0.
	 */
	public static String[][] g_test_arrList = {
			new String[] { "模拟试卷1号卷", "模拟试卷2号卷", "模拟试卷3号卷", "模拟试卷4号卷",
					"模拟试卷5号卷", "模拟试卷6号卷", "模拟试卷7号卷", "模拟试卷8号卷",
					"模拟试卷9号卷", "模拟试卷10号卷", "模拟试卷11号卷", "模拟试卷12号卷",
					"模拟试卷13号卷", "模拟试卷14号卷", "模拟试卷15号卷", "模拟试卷16号卷",
					"模拟试卷17号卷", "模拟试卷18号卷", "模拟试卷19号卷", "模拟试卷20号卷",
					"模拟试卷21号卷", "模拟试卷22号卷", "模拟试卷23号卷", "模拟试卷24号卷",
					"模拟试卷25号卷", "模拟试卷26号卷", "模拟试卷27号卷", "模拟试卷28号卷",
					"模拟试卷29号卷", "模拟试卷30号卷" },
			new String[] { "单音节字词测试", "多音节词语测试", "儿化词语测试", "必读轻声词语测试",
					"声韵调发音辩证测试" },
			new String[] { "作品1号： 白杨礼赞", "作品2号： 差别", "作品3号： 丑石", "作品4号： 达瑞的故事",
					"作品5号： 第一场雪", "作品6号： 读书人是幸福人", "作品7号： 二十美金的价值",
					"作品8号： 繁星", "作品9号： 风筝畅想曲", "作品10号： 父亲的爱",
					"作品11号： 国家荣誉感", "作品12号： 海滨仲夏夜", "作品13号： 海洋与生命",
					"作品14号： 和时间赛跑", "作品15号： 胡适的白话电报", "作品16号： 火光",
					"作品17号： 济南的冬天", "作品18号： 家乡的桥", "作品19号： 坚守你的高贵",
					"作品20号： 金子", "作品21号： 捐诚", "作品22号： 可爱的小鸟",
					"作品23号： 课不能停", "作品24号： 莲花和樱花", "作品25号： 绿",
					"作品26号： 落花生", "作品27号： 麻雀", "作品28号： 迷途笛音",
					"作品29号： 莫高窟", "作品30号： 牡丹的拒绝",
					"作品31号： “能吞能吐”的森林", "作品32号： 朋友和其他",
					"作品33号： 散步", "作品34号： 神秘的“无底洞”",
					"作品35号： 世间最美的坟墓", "作品36号： 苏州园林",
					"作品37号： 态度创造快乐", "作品38号： 泰山极顶",
					"作品39号： 陶行知的“四块糖果”", "作品40号： 提醒幸福",
					"作品41号： 天才的造就", "作品42号： 我的母亲独一无二",
					"作品43号： 我的信念", "作品44号： 我为什么当教师",
					"作品45号： 西部文化和西部开发", "作品46号： 喜悦",
					"作品47号： 香港：最贵的一棵树", "作品48号： 小鸟的天堂",
					"作品49号： 野草", "作品50号： 一分钟",
					"作品51号： 一个美丽的故事", "作品52号： 永远的记忆",
					"作品53号： 语言的魅力", "作品54号： 赠你四味长寿药",
					"作品55号： 站在历史的枝头微笑", "作品56号： 中国的宝岛：台湾",
					"作品57号： 中国的牛", "作品58号： 住的梦",
					"作品59号： 紫藤萝瀑布", "作品60号： 最糟糕的发明", },
			new String[] { "1.我的愿望(或理想)", "2.我的学习生活", "3.我尊敬的人",
					"4.我喜爱的动物(或植物)", "5.童年的记忆", "6.我喜爱的职业", "7.难忘的旅行",
					"8.我的朋友", "9.我喜爱的文学(或其他)艺术形式", "10.谈谈卫生与健康",
					"11.我的业余生活", "12.我喜欢的季节(或天气)", "13.学习普通话的体会",
					"14.谈谈服饰", "15.我的假日生活", "16.我的成长之路",
					"17.谈谈科技发展与社会生活", "18.我知道的风俗", "19.我和体育",
					"20.我的家乡(或熟悉的地方)", "21.谈谈美食", "22.我喜欢的节日",
					"23.我所在的集体(学校、机关、公司等)", "24.谈谈社会公德(或职业道德)",
					"25.谈谈个人修养", "26.我喜欢的明星(或其他知名人士)", "27.我喜爱的书刊",
					"28.谈谈对环境保护的认识", "29.我向往的地方", "30.购物(消费)的感受", }, };


	/**
	 * 各类测试的标题
	 */
	public static String[][] g_test_ziciceshi={
		{"单音节字词测试 01",
			"单音节字词测试 02",
			"单音节字词测试 03",
			"单音节字词测试 04",
			"单音节字词测试 05",
			"单音节字词测试 06",
			"单音节字词测试 07",
			"单音节字词测试 08",
			"单音节字词测试 09",
			"单音节字词测试 10",
			"单音节字词测试 11",
			"单音节字词测试 12",
			"单音节字词测试 13",
			"单音节字词测试 14",
			"单音节字词测试 15",
			"单音节字词测试 16",
			"单音节字词测试 17",
			"单音节字词测试 18",
			"单音节字词测试 19",
			"单音节字词测试 20",
			"单音节字词测试 21",
			"单音节字词测试 22",
			"单音节字词测试 23",
			"单音节字词测试 24",
			"单音节字词测试 25",
			"单音节字词测试 26",
			"单音节字词测试 27",
			"单音节字词测试 28",
			"单音节字词测试 29",
			"单音节字词测试 30",
			"单音节字词测试 31",
			"单音节字词测试 32",
			"单音节字词测试 33",
			"单音节字词测试 34",
			"单音节字词测试 35",
			"单音节字词测试 36",
			"单音节字词测试 37",
			"单音节字词测试 38",
			"单音节字词测试 39",
			"单音节字词测试 40",
			"单音节字词测试 41",
			"单音节字词测试 42",
			"单音节字词测试 43",
			"单音节字词测试 44",
			"单音节字词测试 45",
			"单音节字词测试 46",
			"单音节字词测试 47",
			"单音节字词测试 48",
			"单音节字词测试 49",
			"单音节字词测试 50",
			"单音节字词测试 51",
			"单音节字词测试 52",
			"单音节字词测试 53",
			"单音节字词测试 54",
			"单音节字词测试 55",
			"单音节字词测试 56",
			"单音节字词测试 57",
			"单音节字词测试 58",
			"单音节字词测试 59",
			"单音节字词测试 60"
		},
		{"多音节词语测试 01",
			"多音节词语测试 02",
			"多音节词语测试 03",
			"多音节词语测试 04",
			"多音节词语测试 05",
			"多音节词语测试 06",
			"多音节词语测试 07",
			"多音节词语测试 08",
			"多音节词语测试 09",
			"多音节词语测试 10",
			"多音节词语测试 11",
			"多音节词语测试 12",
			"多音节词语测试 13",
			"多音节词语测试 14",
			"多音节词语测试 15",
			"多音节词语测试 16",
			"多音节词语测试 17",
			"多音节词语测试 18",
			"多音节词语测试 19",
			"多音节词语测试 20",
			"多音节词语测试 21",
			"多音节词语测试 22",
			"多音节词语测试 23",
			"多音节词语测试 24",
			"多音节词语测试 25",
			"多音节词语测试 26",
			"多音节词语测试 27",
			"多音节词语测试 28",
			"多音节词语测试 29",
			"多音节词语测试 30",
			"多音节词语测试 31",
			"多音节词语测试 32",
			"多音节词语测试 33",
			"多音节词语测试 34",
			"多音节词语测试 35",
			"多音节词语测试 36",
			"多音节词语测试 37",
			"多音节词语测试 38",
			"多音节词语测试 39",
			"多音节词语测试 40",
			"多音节词语测试 41",
			"多音节词语测试 42",
			"多音节词语测试 43",
			"多音节词语测试 44",
			"多音节词语测试 45",
			"多音节词语测试 46",
			"多音节词语测试 47",
			"多音节词语测试 48",
			"多音节词语测试 49",
			"多音节词语测试 50",
			"多音节词语测试 51",
			"多音节词语测试 52",
			"多音节词语测试 53",
			"多音节词语测试 54",
			"多音节词语测试 55",
			"多音节词语测试 56",
			"多音节词语测试 57",
			"多音节词语测试 58",
			"多音节词语测试 59",
			"多音节词语测试 60"
		},
		{"儿化词语测试 1",
			"儿化词语测试 2",
			"儿化词语测试 3",
			"儿化词语测试 4"
		},
		{"必读轻声词语测试 1",
			"必读轻声词语测试 2",
			"必读轻声词语测试 3",
			"必读轻声词语测试 4",
			"必读轻声词语测试 5",
			"必读轻声词语测试 6",
			"必读轻声词语测试 7",
		},
		{"1、声母发音辨正测试一",
			"2、声母发音辨正测试二",
			"3、韵母发音辨正测试一",
			"4、韵母发音辨正测试二",
			"5、韵母发音辨正测试三",
			"6、韵母发音辨正测试四",
			"7、声调发音辩证测试一",
			"8、声调发音辩证测试二"
		}
	};
	/**
	 * 各类测试的页面路径
	 */
	public static String[][] g_test_overview_addr={
		{
			"shuipingceshijuan1.html",
			"shuipingceshijuan2.html",
			"shuipingceshijuan3.html",
			"shuipingceshijuan4.html",
			"shuipingceshijuan5.html",
			"shuipingceshijuan6.html",
			"shuipingceshijuan7.html",
			"shuipingceshijuan8.html",
			"shuipingceshijuan9.html",
			"shuipingceshijuan10.html",
			"shuipingceshijuan11.html",
			"shuipingceshijuan12.html",
			"shuipingceshijuan13.html",
			"shuipingceshijuan14.html",
			"shuipingceshijuan15.html",
			"shuipingceshijuan16.html",
			"shuipingceshijuan17.html",
			"shuipingceshijuan18.html",
			"shuipingceshijuan19.html",
			"shuipingceshijuan20.html",
			"shuipingceshijuan21.html",
			"shuipingceshijuan22.html",
			"shuipingceshijuan23.html",
			"shuipingceshijuan24.html",
			"shuipingceshijuan25.html",
			"shuipingceshijuan26.html",
			"shuipingceshijuan27.html",
			"shuipingceshijuan28.html",
			"shuipingceshijuan29.html",
			"shuipingceshijuan30.html",
		},
		{
				
		},
		{
			"9.8 l  1.html",
			"9.8 l  2.html",
			"9.8 l  3.html",
			"9.8 l  4.html",
			"9.8 l  5.html",
			"9.8 l  6.html",
			"9.8 l  7.html",
			"9.8 l  8.html",
			"9.8 l  9.html",
			"9.8 l  10.html",
			"9.8 l  11.html",
			"9.8 l  12.html",
			"9.8 l  13.html",
			"9.8 l  14.html",
			"9.8 l  15.html",
			"9.8 l  16.html",
			"9.8 l  17.html",
			"9.8 l  18.html",
			"9.8 l  19.html",
			"9.8 l  20.html",
			"9.8 l  21.html",
			"9.8 l  22.html",
			"9.8 l  23.html",
			"9.8 l  24.html",
			"9.8 l  25.html",
			"9.8 l  26.html",
			"9.8 l  27.html",
			"9.8 l  28.html",
			"9.8 l  29.html",
			"9.8 l  30.html",
			"9.8 l  31.html",
			"9.8 l  32.html",
			"9.8 l  33.html",
			"9.8 l  34.html",
			"9.8 l  35.html",
			"9.8 l  36.html",
			"9.8 l  37.html",
			"9.8 l  38.html",
			"9.8 l  39.html",
			"9.8 l  40.html",
			"9.8 l  41.html",
			"9.8 l  42.html",
			"9.8 l  43.html",
			"9.8 l  44.html",
			"9.8 l  45.html",
			"9.8 l  46.html",
			"9.8 l  47.html",
			"9.8 l  48.html",
			"9.8 l  49.html",
			"9.8 l  50.html",
			"9.8 l  51.html",
			"9.8 l  52.html",
			"9.8 l  53.html",
			"9.8 l  54.html",
			"9.8 l  55.html",
			"9.8 l  56.html",
			"9.8 l  57.html",
			"9.8 l  58.html",
			"9.8 l  59.html",
			"9.8 l  60.html"
		},
		{
			"mingtishuohua1.html",
			"mingtishuohua2.html",
			"mingtishuohua3.html",
			"mingtishuohua4.html",
			"mingtishuohua5.html",
			"mingtishuohua6.html",
			"mingtishuohua7.html",
			"mingtishuohua8.html",
			"mingtishuohua9.html",
			"mingtishuohua10.html",
			"mingtishuohua11.html",
			"mingtishuohua12.html",
			"mingtishuohua13.html",
			"mingtishuohua14.html",
			"mingtishuohua15.html",
			"mingtishuohua16.html",
			"mingtishuohua17.html",
			"mingtishuohua18.html",
			"mingtishuohua19.html",
			"mingtishuohua20.html",
			"mingtishuohua21.html",
			"mingtishuohua22.html",
			"mingtishuohua23.html",
			"mingtishuohua24.html",
			"mingtishuohua25.html",
			"mingtishuohua26.html",
			"mingtishuohua27.html",
			"mingtishuohua28.html",
			"mingtishuohua29.html",
			"mingtishuohua30.html",
		},
	};

	/**
	 * 当前测试: 测试类别(g_test_tabname 的序号), 子类别(字词测试的 g_test_ziciceshi 行, 其他为 0), 题号
	 */
	public static int g_TestTabIndex = 0;
	public static int g_TestSubIndex = 0;
	public static int g_TestSubSubIndex = 0;
	/**
	 * 本次测试的最终得分(0-100)
	 */
	public static int g_TestRstFen = 0;
	/**
	 * 每段的朗读时间(秒): 0 单音节, 1 词语/成语, 2 短文/说话
	 */
	public static int[] g_arrSpeechTime = { 60, 60, 180 };

	/**
	 * 成绩数据库, 每类测试一张表, 一行一题(id 从 1 起)
	 */
	public static DBOpenHandler g_dbHandler;
	public static SQLiteDAOImpl g_dbp;
	public static String g_dbname = "test.db";
	/**
	 * The second index follows the subcategory. Tab 1 has five tables in the same order as the
	 * rows of g_test_ziciceshi, and each other tab has a single table at index 0.
	 */
	public static String[][] g_arrtablename = { { "tb_moniceshi" },
			{ "tb_danyinjie", "tb_duoyinjie", "tb_erhua", "tb_qingsheng", "tb_bianzheng" },
			{ "tb_duanwenlangdu" }, { "tb_mingtishuohua" } };

	/**
	 * 儿化词语测试和必读轻声词语测试的词语, 一套一行
	 */
	private static String[] g_arrErhua = {
			"小孩儿，一点儿，好玩儿，聊天儿，门口儿，花儿，冰棍儿，没事儿，一块儿，面条儿",
			"打杂儿，刀把儿，号码儿，戏法儿，在哪儿，找茬儿，板擦儿，脸蛋儿，收摊儿，栅栏儿",
			"小鞋儿，旦角儿，主角儿，跑腿儿，一会儿，耳垂儿，墨水儿，走味儿，打盹儿，胖墩儿",
			"蛋黄儿，打晃儿，天窗儿，花瓶儿，人影儿，火星儿，门缝儿，小熊儿，抽空儿，果冻儿" };
	/**
	 * Row t is the content of light-tone test t, so the row count must be at least the length of
	 * g_test_ziciceshi[3], which is 7.
	 */
	private static String[] g_arrQingsheng = {
			"爸爸，妈妈，哥哥，姐姐，弟弟，妹妹，爷爷，奶奶，叔叔，舅舅",
			"桌子，椅子，杯子，房子，孩子，鼻子，嗓子，扇子，本子，帽子",
			"石头，木头，馒头，枕头，骨头，念头，甜头，苦头，里头，外头",
			"东西，明白，休息，知道，告诉，认识，喜欢，衣服，时候，事情",
			"朋友，先生，学生，月亮，太阳，姑娘，眼睛，耳朵，眉毛，嘴巴",
			"聪明，漂亮，暖和，凉快，清楚，热闹，舒服，客气，痛快，麻烦",
			"豆腐，萝卜，葡萄，玻璃，风筝，灯笼，琵琶，钥匙，窗户，头发" };

	/**
	 * 各题的朗读内容: [类别][子类别][题号][段] = {题型, 内容}; 题型 "1" 单音节, "2" 词语, "3" 短文或话题,
	 * "4" 成语; 一段中的字词以 "，" 分隔. 字词取自专项训练的例词, 短文和话题取自上面的标题.
	 */
	public static String[][][][][] g_arrTestContent = new String[4][][][][];

	static {
		// The shared word pool is built from initial, final and tone practice rows. addWords stops
		// at the table length, so these upper bounds are safe if a table is shorter.
		List<String> words = new ArrayList<String>();
		addWords(words, ConfigProTrain.g_ArrProTrainShengmuText, 0, 21);
		addWords(words, ConfigProTrain.g_ArrProTrainYunmuText, 0, 39);
		addWords(words, ConfigProTrain.g_ArrProTrainShengdiaoText, 0, 4);
		// 单音节: 先取各词的第一个字, 再取第二个字, 相邻的字不出自同一个词
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		// The LinkedHashSet drops repeated characters but keeps first-seen order. For example, the
		// words 八百 and 标兵 give 八, 标, 百, 兵. Each word has at least two characters, so substring(k,
		// k + 1) cannot go out of range.
		for (int k = 0; k < 2; k++) {
			for (String w : words) {
				set.add(w.substring(k, k + 1));
			}
		}
		List<String> sylls = new ArrayList<String>(set);

		// One content array is built per mock paper, which is 30, taken from the length of
		// g_test_arrList[0].
		String[][][] moni = new String[g_test_arrList[0].length][][];
		for (int t = 0; t < moni.length; t++) {
			List<String[]> segs = new ArrayList<String[]>();
			// Paper t reads 100 characters starting at t * 100, in four segments of 25. The pool
			// is indexed modulo its size, so with 250 characters paper 3 (t = 2) reads positions
			// 200 to 249 and then 0 to 49.
			addSegs(segs, "1", sylls, t * 100, 100, 25);
			// Fifty words starting at t * 50 are split into segments of 20, 20 and 10, because
			// addSegs leaves the remainder in a shorter final segment.
			addSegs(segs, "2", words, t * 50, 50, 20);
			segs.add(new String[] { "3", title(g_test_arrList[2][t]) });
			segs.add(new String[] { "3", title(g_test_arrList[3][t]) });
			// Each mock paper ends up with nine segments: four syllable segments, three word
			// segments, one passage and one topic.
			moni[t] = segs.toArray(new String[0][]);
		}
		// The papers are wrapped as the only subcategory, so g_TestSubIndex must be 0 for this
		// tab.
		g_arrTestContent[0] = new String[][][][] { moni };

		g_arrTestContent[1] = new String[5][][][];
		for (int sub = 0; sub < 5; sub++) {
			// Test counts come from the title rows: 60, 60, 4, 7 and 8.
			g_arrTestContent[1][sub] = new String[g_test_ziciceshi[sub].length][][];
			for (int t = 0; t < g_test_ziciceshi[sub].length; t++) {
				List<String[]> segs = new ArrayList<String[]>();
				if (sub == 0) {
					// This uses the same offsets as the mock papers, so single-syllable test t for
					// t below 30 holds the same characters as mock paper t.
					addSegs(segs, "1", sylls, t * 100, 100, 25);
				} else if (sub == 1) {
					addSegs(segs, "2", words, t * 50, 50, 20);
				} else if (sub == 2) {
					// Row t of g_arrErhua is used directly, so g_arrErhua needs as many rows as
					// g_test_ziciceshi[2], which is 4.
					segs.add(new String[] { "2", g_arrErhua[t] });
				} else if (sub == 3) {
					segs.add(new String[] { "2", g_arrQingsheng[t] });
				} else {
					// 辨正测试: 声母两套, 韵母四套, 声调两套, 各取训练表中连续几行的例词
					List<String> list = new ArrayList<String>();
					// Tests 0 and 1 take initial rows 0 to 10 and 11 to 21. Tests 2 to 5 take
					// final rows in blocks of ten starting at 0, 10, 20 and 30. Tests 6 and 7 take
					// tone rows 0 to 1 and 2 to 3.
					if (t < 2) {
						addWords(list, ConfigProTrain.g_ArrProTrainShengmuText, t * 11, t * 11 + 11);
					} else if (t < 6) {
						addWords(list, ConfigProTrain.g_ArrProTrainYunmuText, (t - 2) * 10, (t - 2) * 10 + 10);
					} else {
						addWords(list, ConfigProTrain.g_ArrProTrainShengdiaoText, (t - 6) * 2, (t - 6) * 2 + 2);
					}
					// Starting at 0 with count equal to the list size, each collected word appears
					// once with no wrap-around. An empty list produces no segments.
					addSegs(segs, "2", list, 0, list.size(), 20);
				}
				g_arrTestContent[1][sub][t] = segs.toArray(new String[0][]);
			}
		}

		// Passage and topic tests each get a single type "3" segment holding the cleaned title,
		// under subcategory 0.
		for (int tab = 2; tab < 4; tab++) {
			String[][][] arr = new String[g_test_arrList[tab].length][][];
			for (int t = 0; t < arr.length; t++) {
				arr[t] = new String[][] { { "3", title(g_test_arrList[tab][t]) } };
			}
			g_arrTestContent[tab] = new String[][][][] { arr };
		}
	}

	/**
	 * 训练表中 rows [from, to) 行的例词("拼音\n汉字"), 只取两个字以上的词
	 */
	private static void addWords(List<String> list, String[][] table, int from, int to) {
		// Rows are read from `from` up to `to` or the table end, whichever is smaller. A start
		// beyond the table adds nothing.
		for (int i = from; i < to && i < table.length; i++) {
			for (String item : table[i]) {
				int n = item.indexOf('\n');
				// When there is no newline, n is -1 and the whole item is taken. The n >= 0 check
				// below rejects that case, so only text after a newline is kept.
				String word = item.substring(n + 1).trim();
				// Single-character entries are skipped. This guarantees the first and second
				// characters that the syllable pool reads.
				if (n >= 0 && word.length() >= 2) {
					list.add(word);
				}
			}
		}
	}

	/**
	 * 从 pool 的 from 处(循环)取 count 个字词, 每 per 个一段
	 */
	private static void addSegs(List<String[]> segs, String type, List<String> pool, int from, int count, int per) {
		// The loop steps through count items in chunks of per. A count of 0 adds no segment, and a
		// count that is not a multiple of per leaves a shorter last segment.
		for (int i = 0; i < count; i += per) {
			StringBuilder sb = new StringBuilder();
			for (int j = i; j < count && j < i + per; j++) {
				// The full-width comma goes between items only, never before the first one.
				if (j > i) {
					sb.append("，");
				}
				// The modulo wraps the read past the pool end back to its start. With a non-empty
				// count, an empty pool throws ArithmeticException from the division by zero.
				sb.append(pool.get((from + j) % pool.size()));
			}
			segs.add(new String[] { type, sb.toString() });
		}
	}

	/**
	 * 去掉标题的序号, 如 "作品1号： 白杨礼赞" 为 "白杨礼赞", "1.我的愿望(或理想)" 为 "我的愿望(或理想)"
	 */
	private static String title(String s) {
		// The prefix is removed only up to the first full-width colon or dot. "作品47号： 香港：最贵的一棵树"
		// becomes "香港：最贵的一棵树", keeping the later colon. A title with neither character is returned
		// unchanged apart from trimming.
		return s.replaceFirst("^[^：.]*[：.]", "").trim();
	}
}
