package com.zenralio.putonghua.config;

/**
 * Static reference data for the finals (韵母) training: an overview table and a word-list table,
 * both indexed 0 to 38.
 */
public class ConfigProTrain {

	/**
	 * 39 rows, each holding a category label and a description of one final. Row i names the same
	 * final as row i of g_ArrProTrainYunmuText (23 is "ɑn" here and "an" there), so insert, remove
	 * or reorder rows in both arrays together.
	 */
	public static String[][]	g_ArrProTrainYunmuZong				= { // 普通话 测试 训练－韵母 总览
			{ "单韵母：", "ɑ [ɑ]   舌面、央、低、不圆唇元音" }, // 0
			{ "单韵母：", "o [o]  舌面、后、半高、圆唇元音" }, // 1
			{ "单韵母：", "e [ɤ]  舌面、后、半高、不圆唇元音" }, // 2
			{ "单韵母：", "ê [ε]  舌面、前、半低、不圆唇元音" }, // 3
			{ "单韵母：", "i [i]  舌面、前、高、不圆唇元音" }, // 4
			{ "单韵母：", "u [u]  舌面、后、高、圆唇元音" }, // 5
			{ "单韵母：", "ü [y]  舌面、前、高、圆唇元音" }, // 6
			{ "单韵母：", "er [ər]  卷舌、央、中、不圆唇元音" }, // 7
			{ "单韵母：", "-i(前)  舌尖、前、高、不圆唇元音" }, // 8
			{ "单韵母：", "-i(后) 舌尖、后、高、不圆唇元音" }, // 9
			{ "复韵母 ：", "ɑi [ɑi]  前响二合元音复韵母" }, // 10
			{ "复韵母 ：", "ei [əi]  前响二合元音复韵母" }, // 11
			{ "复韵母：", "ɑo [ɑu] 前响二合元音复韵母" }, // 12
			{ "复韵母：", "ou [əu] 前响二合元音复韵母" }, // 13
			{ "复韵母：", "iɑo [iɑu]  中响三合元音复韵母" }, // 14
			{ "复韵母：", "iou [iəu]  中响三合元音复韵母" }, // 15
			{ "复韵母：", "uɑi [uɑi]  中响三合元音复韵母" }, // 16
			{ "复韵母：", "uei [uəi]  中响三合元音复韵母" }, // 17
			{ "复韵母：", "iɑ [iɑ] 后响二合元音复韵母" }, // 18
			{ "复韵母：", "uɑ [uɑ] 后响二合元音复韵母" }, // 19
			{ "复韵母：", "ie [iε] 后响二合元音复韵母" }, // 20
			{ "复韵母：", "üe [yε]  后响二合元音复韵母" }, // 21
			{ "复韵母：", "uo [uo]  后响二合元音复韵母" }, // 22
			{ "前鼻音鼻韵母：", "ɑn [ɑn] 前鼻韵母" }, // 23
			{ "前鼻音鼻韵母：", "en [әn]  前鼻韵母" }, // 24
			{ "前鼻音鼻韵母：", "in [in]  前鼻韵母" }, // 25
			{ "前鼻音鼻韵母：", "ün [yn]  前鼻韵母" }, // 26
			{ "前鼻音鼻韵母：", "iɑn [iɑn]  前鼻韵母" }, // 27
			{ "前鼻音鼻韵母：", "uɑn [uɑn] 前鼻韵母" }, // 28
			{ "前鼻音鼻韵母：", "uen[uən] 前鼻韵母" }, // 29
			{ "前鼻音鼻韵母：", "üɑn [yɑn]  前鼻韵母" }, // 30
			{ "后鼻音鼻韵母：", "ɑng [ɑŋ] 后鼻韵母" }, // 31
			{ "后鼻音鼻韵母：", "eng [әŋ]  后鼻韵母" }, // 32
			{ "后鼻音鼻韵母：", "ing[iəŋ]  后鼻韵母" }, // 33
			{ "后鼻音鼻韵母：", "ong [uŋ]  后鼻韵母" }, // 34
			{ "后鼻音鼻韵母：", "iong [iuŋ]  后鼻韵母" }, // 35
			{ "后鼻音鼻韵母：", "iɑng [iɑŋ]  后鼻韵母" }, // 36
			{ "后鼻音鼻韵母：", "uɑng [uɑŋ]  后鼻韵母" }, // 37
			{ "后鼻音鼻韵母：", "ueng [uәŋ]  后鼻韵母" } // 38
	};

	/**
	 * 39 rows in the same order as g_ArrProTrainYunmuZong, five strings per row. Column 0 is the
	 * final's label in plain letters, and columns 1 to 4 are four practice words. Each word is
	 * pinyin, a '\n', then the characters, so splitting "ànrán\n黯然" on '\n' gives "ànrán" and
	 * "黯然". The labels do not always match the overview's spelling ("a" here, "ɑ [ɑ]" there), so
	 * match rows by index, not by text.
	 */
	public static String[][]	g_ArrProTrainYunmuText				= { // 普通话 测试 训练－韵母 训练材料－文本
	{ "a", "dàｍá\n大麻",
			"fādá\n发达",
			"ｍǎdá\n马达",
			"shāfā\n沙发" },// 0
			{ "o", "bōxuē\n剥削",
					"fósì\n佛寺",
					"ｍòｍò\n默默",
					"pópo\n婆婆" },// 1

			{ "e", "kēkè\n苛刻",
					"kèchē\n客车",
					"tèshè\n特赦",
					"zhéhé\n折合" },// 2

			{ "ê", "jiětǐ\n解体",
					"juéjì\n绝技",
					"lièbiàn\n裂变",
					"xuěbái\n雪白" },// 3

			{ "i", "bǐlì\n比例",
					"dìpí\n地皮",
					"qìxī\n气息",
					"qìjī\n契机" },// 4

			{ "u", "bùshǔ\n部署",
					"fúdù\n幅度",
					"rùgǔ\n入股",
					"zhùhù\n住户" },// 5

			{ "ü", "jùjū\n聚居",
					"qūyù\n区域",
					"xùqǔ\n序曲",
					"yǔjù\n语句" },// 6

			{ "er", "értóng\n儿童",
					"ěrliào\n饵料",
					"èrhú\n二胡",
					"rán’ér\n然而" },// 7

			{ "-i（前）", "cízhí\n辞职",
					"sīzì\n私自",
					"zīshì\n姿势",
					"zìsī\n自私" },// 8

			{ "-i（后）", "shírì\n时日",
					"shìzhǐ\n试纸",
					"zhīchí\n支持",
					"zhǐshǐ\n指使" },// 9

			{ "ai", "àidài\n爱戴",
					"pāiｍài\n拍卖",
					"zāihài\n灾害",
					"zháicài\n择菜" },// 10

			{ "ei", "fēiděi\n非得",
					"fèiténg\n沸腾",
					"nèihán\n内涵",
					"pèibèi\n配备" },// 11

			{ "ao", "àonǎo\n懊恼",
					"bàodào\n报道",
					"cǎoｍào\n草帽",
					"táopǎo\n逃跑" },// 12

			{ "ou", "chǒulòu\n丑陋",
					"dǒusǒu\n抖擞",
					"kòutóu\n叩头",
					"shǒuhòu\n守候" },// 13

			{ "iao", "liáoxiào\n疗效",
					"ｍiǎoxiǎo\n渺小",
					"qiǎoｍiào\n巧妙",
					"yǎotiǎo\n窈窕" },// 14

			{ "iou", "liútōng\n流通",
					"qiújiù\n求救",
					"yōuxiù\n优秀",
					"yōujiǔ\n悠久" },// 15

			{ "uai", "qínghuái\n情怀",
					"shuāiluò\n衰落",
					"wàipó\n外婆",
					"zuòguài\n作怪" },// 16

			{ "uei", "chuíwēi\n垂危",
					"cuīhuǐ\n摧毁",
					"tuìhuí\n退回",
					"wèisuì\n未遂" },// 17

			{ "ia", "guānqiǎ\n关卡",
					"jiǎxiàng\n假象",
					"jīngyà\n惊讶",
					"xiàtiān\n夏天" },// 18

			{ "ua", "guàshuài\n挂帅",
					"huáguì\n华贵",
					"shūhuà\n书画",
					"yìnshuā\n印刷" },// 19

			{ "ie", "jiēqià\n接洽",
					"jiéyè\n结业",
					"tiēqiè\n贴切",
					"xīｍiè\n熄灭" },// 20

			{ "üe", "díquè\n的确",
					"dìyuē\n缔约",
					"juéqǔ\n攫取",
					"yuèzhāng\n乐章" },// 21

			{ "uo", "cuòguò\n错过",
					"duòluò\n堕落",
					"guóhuò\n国货",
					"tuóluó\n陀螺" },// 22

			{ "an", "ànrán\n黯然",
					"bānlán\n斑斓",
					"cānzhǎn\n参展",
					"tānlán\n贪婪" },// 23

			{ "en", "běnfèn\n本分",
					"chénｍèn\n沉闷",
					"ēnrén\n恩人",
					"fěnchén\n粉尘" },// 24

			{ "in", "bīnlín\n濒临",
					"pīnyīn\n拼音",
					"qīnxìn\n亲信",
					"yīnqín\n殷勤" },// 25

			{ "ün", "jūnxùn\n军训",
					"jūnyún\n均匀",
					"jùnｍěi\n俊美",
					"wéiqún\n围裙" },// 26

			{ "ian", "biànqiān\n变迁",
					"diànniàn\n惦念",
					"jiǎnliàn\n简练",
					"yánxiàn\n沿线" },// 27

			{ "uan", "guànchuān\n贯穿",
					"huànsuàn\n换算",
					"wǎnzhuǎn\n婉转",
					"zhuānkuǎn\n专款" },// 28

			{ "uen", "hùndùn\n混沌",
					"lùnwén\n论文",
					"wēncún\n温存",
					"wēnshùn\n温顺" },// 29

			{ "üan", "quánquán\n全权",
					"yuānyuán\n渊源",
					"yuánquān\n圆圈",
					"yuánquán\n源泉" },// 30

			{ "ang", "bāngｍáng\n帮忙",
					"shàngchǎng\n上场",
					"tángláng\n螳螂",
					"zhàngfáng\n账房" },// 31

			{ "eng", "gēngzhèng\n更正",
					"ｍéngshēng\n萌生",
					"shěngchéng\n省城",
					"zhěngfēng\n整风" },// 32

			{ "ing", "bīngjīng\n冰晶",
					"jīngｍíng\n精明",
					"píngdìng\n评定",
					"yìngxìng\n硬性" },// 33

			{ "ong", "cóngróng\n从容",
					"dònggōng\n动工",
					"róngdòng\n溶洞",
					"tóngkǒng\n瞳孔" },// 34

			{ "iong", "jiǒngjiǒng\n炯炯",
					"pínqióng\n贫穷",
					"xiōngyǒng\n汹涌",
					"yǒngdào\n甬道" },// 35

			{ "iang", "liàngqiàng\n踉跄",
					"xiǎngliàng\n响亮",
					"xiǎngxiàng\n想象",
					"xiàngyàng\n像样" },// 36

			{ "uang", "kuángwàng\n狂妄",
					"kuàngchuáng\n矿床",
					"wǎngwǎng\n往往",
					"zhuānghuáng\n装潢" },// 37

			{ "ueng", "fēngshēng\n风声",
					"fùwēng\n富翁",
					"ｍéngshēng\n萌生",
					"zhēngchéng\n征程" } };// 38

}
