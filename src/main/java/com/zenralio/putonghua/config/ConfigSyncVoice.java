/*
 * Keeps static tables for the listening module, indexed first by category and then by item, with
 * g_SyncVoiceIndex and g_SyncVoiceSubIndex holding the current pair. Item titles, audio names and
 * intros have seven rows, but g_ArrSyncVoiceText has only five, so reading it for category 5 or 6
 * goes out of range. Every row holds three items.
 */
package com.zenralio.putonghua.config;

/**
 * 听力: 7个分类的标题, 条目标题, 音频文件名, 标签文字和介绍文字(或网页名).
 * 同一分类的各表等长, 下标一一对应: 第j条的标题, 音频, 标签和介绍在各表的第j个位置.
 * 分类0-2(本地文字): 介绍为 {标题, 副标题或"", 正文}; 分类3-6(网页): 介绍为 {textread/下的网页名}.
 */
public class ConfigSyncVoice {
	// 当前分类(0-6)与分类中的当前条目
	public static int g_SyncVoiceIndex = 0;
	/**
	 * Every row in these tables has three entries, so valid values are 0 to 2.
	 */
	public static int g_SyncVoiceSubIndex = 0;

	/**
	 * Seven titles, one per category, in the same order as the rows below: index 3 titles the 短文
	 * rows.
	 */
	public static String[] g_syncvoice_titles = new String[] { "声母听读", "韵母听读", "声调听读", "短文听读", "词语听读", "说话示范", "模拟测试听读" };

	/**
	 * Row is the category, column the item: g_ArrSyncVoice[3][1] is "短文二 雨后", and its audio name
	 * is g_ArrSyncVoiceUrl[3][1], "tingli_duanwen_2.mp3".
	 */
	public static String[][] g_ArrSyncVoice = new String[][] {
		new String[] { "双唇音与唇齿音", "舌尖中音", "舌根音" },
		new String[] { "单韵母", "复韵母", "鼻韵母" },
		new String[] { "四声练习", "上声变调", "声调绕口令" },
		new String[] { "短文一 早市", "短文二 雨后", "短文三 老街" },
		new String[] { "双音节词语", "三音节词语", "四字词语" },
		new String[] { "说话示范 我的家乡", "说话示范 我喜欢的季节", "说话示范 难忘的旅行" },
		new String[] { "模拟测试 第一套", "模拟测试 第二套", "模拟测试 第三套" } };

	// 音频文件名: 下载地址为 Config.HOST + "syncvoice/" + 文件名, 缓存在 Config.g_strCachePath 下同名文件
	public static String[][] g_ArrSyncVoiceUrl = new String[][] {
		new String[] { "tingli_shengmu_1.mp3", "tingli_shengmu_2.mp3", "tingli_shengmu_3.mp3" },
		new String[] { "tingli_yunmu_1.mp3", "tingli_yunmu_2.mp3", "tingli_yunmu_3.mp3" },
		new String[] { "tingli_shengdiao_1.mp3", "tingli_shengdiao_2.mp3", "tingli_shengdiao_3.mp3" },
		new String[] { "tingli_duanwen_1.mp3", "tingli_duanwen_2.mp3", "tingli_duanwen_3.mp3" },
		new String[] { "tingli_ciyu_1.mp3", "tingli_ciyu_2.mp3", "tingli_ciyu_3.mp3" },
		new String[] { "tingli_shuohua_1.mp3", "tingli_shuohua_2.mp3", "tingli_shuohua_3.mp3" },
		new String[] { "tingli_moni_1.mp3", "tingli_moni_2.mp3", "tingli_moni_3.mp3" } };

	// 分类0-4的标签文字(分页显示)
	public static String[][] g_ArrSyncVoiceText = new String[][] {
		new String[] { "b p m f", "d t n l", "g k h" },
		new String[] { "a o e", "ai ei ao", "an ang" },
		new String[] { "四声", "变调", "绕口令" },
		new String[] { "早市", "雨后", "老街" },
		new String[] { "双音节", "三音节", "四字词" } };

	/**
	 * Entries differ in length by category: g_ArrSyncVoiceIntroduce[2][1] has three strings with
	 * an empty subtitle, while [4][0] holds the single string "tingli_ciyu_1.html". Reading index
	 * 1 or 2 of a web entry goes out of range, so check the category before choosing a form. Local
	 * bodies use "\n" for line breaks.
	 */
	public static String[][][] g_ArrSyncVoiceIntroduce = new String[][][] {
		new String[][] {
			new String[] { "双唇音与唇齿音", "b p m f", "爸爸　宝贝　北边\n朋友　批评　平坦\n妈妈　美满　明媚\n方法　丰富　反复\n\n爸爸骑着白马跑过平坦的草地，妈妈把面包和牛奶放在门边的木桌上。" },
			new String[] { "舌尖中音", "d t n l", "大地　等待　道路\n团体　天堂　土地\n男女　能耐　牛奶\n力量　流利　来临\n\n弟弟在田里拉着绳子，奶奶在楼下等他回来吃午饭。" },
			new String[] { "舌根音", "g k h", "哥哥　改革　高贵\n宽阔　刻苦　可靠\n黄河　好汉　欢呼\n\n哥哥开着卡车过河，看见河边开满了红花。" } },
		new String[][] {
			new String[] { "单韵母", "a o e i u ü", "沙发　打靶　大厦\n伯伯　婆婆　默默\n合格　客车　特色\n笔记　积极　礼仪\n读书　故土　祝福\n旅居　区域　须臾" },
			new String[] { "复韵母", "ai ei ao ou", "白菜　海带　爱戴\n北美　配备　蓓蕾\n报道　早操　高潮\n收购　丑陋　漏斗\n\n小白菜在菜地里长得又高又好。" },
			new String[] { "鼻韵母", "an en ang eng", "反感　谈判　灿烂\n根本　认真　门诊\n帮忙　上场　苍茫\n风筝　整风　承蒙\n\n分清前鼻音和后鼻音：陈旧和成就，木盆和木棚。" } },
		new String[][] {
			new String[] { "四声练习", "阴平　阳平　上声　去声", "妈　麻　马　骂\n八　拔　把　爸\n通　同　统　痛\n\n山明水秀　花红柳绿\n心明眼亮　光明磊落" },
			new String[] { "上声变调", "", "两个上声相连，前一个读得像阳平：\n水果　选举　理想　美好\n\n上声在其他声调前读半上：\n老师　北京　朋友　语言" },
			new String[] { "声调绕口令", "", "小牛拉石榴，石榴落河沟。\n牛找石榴游过河，石榴漂走牛发愁。\n\n春天种花，夏天看瓜，\n秋天摘果，冬天围炉说说话。" } },
		new String[][] { new String[] { "tingli_duanwen_1.html" }, new String[] { "tingli_duanwen_2.html" }, new String[] { "tingli_duanwen_3.html" } },
		new String[][] { new String[] { "tingli_ciyu_1.html" }, new String[] { "tingli_ciyu_2.html" }, new String[] { "tingli_ciyu_3.html" } },
		new String[][] { new String[] { "tingli_shuohua_1.html" }, new String[] { "tingli_shuohua_2.html" }, new String[] { "tingli_shuohua_3.html" } },
		new String[][] { new String[] { "tingli_moni_1.html" }, new String[] { "tingli_moni_2.html" }, new String[] { "tingli_moni_3.html" } } };
}
