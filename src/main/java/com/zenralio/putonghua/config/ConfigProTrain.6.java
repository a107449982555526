package com.zenralio.putonghua.config;

/**
 * Static tables for tone, neutral-tone and erhua practice, kept as parallel arrays that share one
 * row index. The tone arrays each have 4 rows, one per tone. The audio and example-word tables
 * have 9 columns per row, so [1][3] pairs "shengdiao_23.mp3" with "huánglián\n黄连". Audio names
 * encode row+1 then column. Neutral-tone tables have 22 rows and erhua tables 23, each row holding
 * a single element. Adding, removing or reordering an entry in one table must be repeated in its
 * sibling tables, or the audio, text and page for that row stop matching. Example-word strings put
 * pinyin before "\n" and the characters after it.
 */
public class ConfigProTrain {

	//每一个音标的音频: 表示数组的元素的每一个音标对应的音频文件名
	public static String[][] g_ArrProTrainShengdiao = {
		{"shengdiao_10.mp3",	"shengdiao_11.mp3",		"shengdiao_12.mp3",		"shengdiao_13.mp3",		"shengdiao_14.mp3",		"shengdiao_15.mp3",	
		 "shengdiao_16.mp3",	"shengdiao_17.mp3",		"shengdiao_18.mp3"	},
		{"shengdiao_20.mp3",	"shengdiao_21.mp3",		"shengdiao_22.mp3",		"shengdiao_23.mp3",		"shengdiao_24.mp3",		"shengdiao_25.mp3",
		 "shengdiao_26.mp3",	"shengdiao_27.mp3",		"shengdiao_28.mp3"	},	
		{"shengdiao_30.mp3",	"shengdiao_31.mp3",		"shengdiao_32.mp3",		"shengdiao_33.mp3",		"shengdiao_34.mp3",		"shengdiao_35.mp3",
		 "shengdiao_36.mp3",	"shengdiao_37.mp3",		"shengdiao_38.mp3"	},	
		{"shengdiao_40.mp3",	"shengdiao_41.mp3",		"shengdiao_42.mp3",		"shengdiao_43.mp3",		"shengdiao_44.mp3",		"shengdiao_45.mp3",
		 "shengdiao_46.mp3",	"shengdiao_47.mp3",		"shengdiao_48.mp3"	},	
	};
	//每一个声调的发音说明
	public static String[] g_ArrProTrainShengdiaoIntroduce = {
		"        发音时，调值从5度到5度，声音比较高，基本上没有升降的变化。",
		"        发音时，调值从3度升到5度，有较大升幅变化。",
		"        发音时，调值从2度降到1度，再从1度升到4度，有明显的降升特点。",
		"        发音时，调值从5度降到1度，有比较大的降幅变化。",
	};
	//声调表，分别是拼音、中文及声调的名字等的说明
	public static String[][] g_ArrProTrainShengdiaoZong = {
		{"声调",	"阴平 (妈ｍā) 高平调 调值是55"	},
		{"声调",	"阳平 (麻ｍá) 高升调 调值是35"	},
		{"声调",	"上声 (马ｍǎ) 降升调 调值214"	},
		{"声调",	"去声 (骂ｍà) 全降调 调值是51"	},
	};
	
	//每一个声调的例词：拼音及汉字
	public static String[][]g_ArrProTrainShengdiaoText = {
		{"ｍā\n妈 ",	"chīkuī\n吃亏",		"dīwēi\n低微",		"gōngxū\n供需",			"jiāochā\n交叉",	
		 "jūnguān\n军官",	"shuāijiāo\n摔跤",	"tuōchē\n拖车",		"xiāozhāng\n嚣张"},
		
		{"ｍá\n麻",	"cóng’ér\n从而",		"hángchéng\n航程",		"huánglián\n黄连",		"juézé\n抉择",
		 "shénlíng\n神灵",	"wánqiáng\n顽强",	"yóuwéi\n尤为",		"zháｍén\n闸门"},
		
		{"ｍǎ\n马",	"dǎgǔ\n打鼓",		"fǎdiǎn\n法典",		"hǎozhuǎn\n好转",	"kǒuyǔ\n口语",
		 "lǐngzhǔ\n领主",	"lǚguǎn\n旅馆",		"ｍiǎnqiǎng\n勉强",	"nǎifěn\n奶粉"},
		
		{"ｍà\n骂",	"biàndòng\n变动",		"jiàyù\n驾驭",		"jiùjì\n救济",			"jùliè\n剧烈",	
		 "shìbì\n势必",	"shùlì\n树立",		"xièdòu\n械斗",		"zhèngpài\n正派"},	
	};
	
	

	//每一个轻声词的读音		
	public static String[][] g_ArrProTrainQingsheng = {
		{"qingsheng_1.mp3"},	{"qingsheng_2.mp3"},	{"qingsheng_3.mp3"},	{"qingsheng_4.mp3"},	{"qingsheng_5.mp3"},
		{"qingsheng_6.mp3"},	{"qingsheng_7.mp3"},	{"qingsheng_8.mp3"},	{"qingsheng_9.mp3"},	{"qingsheng_10.mp3"},
		{"qingsheng_11.mp3"},	{"qingsheng_12.mp3"},	{"qingsheng_13.mp3"},	{"qingsheng_14.mp3"},	{"qingsheng_15.mp3"},
		{"qingsheng_16.mp3"},	{"qingsheng_17.mp3"},	{"qingsheng_18.mp3"},	{"qingsheng_19.mp3"},	{"qingsheng_20.mp3"},
		{"qingsheng_21.mp3"},	{"qingsheng_22.mp3"},
	};
	//屏幕上显示的轻声字符		
	public static String[][]g_ArrProTrainQingshengText = {
		{"A"},	{"B"},	{"C"},	{"D"},	{"E"},	{"F"},	{"G"},	{"H"},	{"J"},	{"K"},
		{"L"},	{"M"},	{"N"},	{"P"},	{"Q"},	{"R"},	{"S"},	{"T"},	{"W"},	{"X"},
		{"Y"},	{"Z"},
	};
	//每一个轻声词的说明页面		
	public static String[][] g_ArrProTrainQingshengIntroduce = {
		{"12.2 qa.html"},	{"12.2 qb.html"},	{"12.2 qc.html"},	{"12.2 qd.html"},	{"12.2 qe.html"},
		{"12.2 qf.html"},	{"12.2 qg.html"},	{"12.2 qh.html"},	{"12.2 qj.html"},	{"12.2 qk.html"},
		{"12.2 ql.html"},	{"12.2 qm.html"},	{"12.2 qn.html"},	{"12.2 qp.html"},	{"12.2 qq.html"},
		{"12.2 qr.html"},	{"12.2 qs.html"},	{"12.2 qt.html"},	{"12.2 qw.html"},	{"12.2 qx.html"},
		{"12.2 qy.html"},	{"12.2 qz.html"},
	};

	//每一个合理的儿化韵词汇的音频
	public static String[][] g_ArrProTrainErhua = {
		{"erhua_1.mp3"},	{"erhua_2.mp3"},	{"erhua_3.mp3"},	{"erhua_4.mp3"},	{"erhua_5.mp3"},
		{"erhua_6.mp3"},	{"erhua_7.mp3"},	{"erhua_8.mp3"},	{"erhua_9.mp3"},	{"erhua_10.mp3"},
		{"erhua_11.mp3"},	{"erhua_12.mp3"},	{"erhua_13.mp3"},	{"erhua_14.mp3"},	{"erhua_15.mp3"},
		{"erhua_16.mp3"},	{"erhua_17.mp3"},	{"erhua_18.mp3"},	{"erhua_19.mp3"},	{"erhua_20.mp3"},
	    {"erhua_21.mp3"},	{"erhua_22.mp3"},	{"erhua_23.mp3"},
	};
	//每一个合理的儿化韵词汇的汉字
	public static String[][] g_ArrProTrainErhuaText = {
		{"一"},	{"二"},	{"三"},	{"四"},	{"五"},	{"六"},	{"七"},	{"八"},		{"九"},		{"十"},
		{"十一"},	{"十二"},	{"十三"},	{"十四"},	{"十五"},	{"十六"},	{"十七"},	{"十八"},	{"十九"},	{"二十"},
		{"二十一"},	{"二十二"},	{"二十三"},
	};
	
	//每一个合理的儿化韵词汇的发音说明
	public static String[][] g_ArrProTrainErhuaIntroduce = {
		{"11.2 e1.html"},	{"11.2 e2.html"},	{"11.2 e3.html"},	{"11.2 e4.html"},	{"11.2 e5.html"},
		{"11.2 e6.html"},	{"11.2 e7.html"},	{"11.2 e8.html"},	{"11.2 e9.html"},	{"11.2 e10.html"},
		{"11.2 e11.html"},	{"11.2 e12.html"},	{"11.2 e13.html"},	{"11.2 e14.html"},	{"11.2 e15.html"},
		{"11.2 e16.html"},	{"11.2 e17.html"},	{"11.2 e18.html"},	{"11.2 e19.html"},	{"11.2 e20.html"},
	    {"11.2 e21.html"},	{"11.2 e22.html"},	{"11.2 e23.html"},
	};
	
}
