package com.zenralio.putonghua.config;

/**
 * Holds two fixed lookup tables, both public, static and not final, so a change made to them
 * anywhere is seen by every reader. Each row of g_ArrProTrainShengmuText has four entries: the
 * initial, then three example words. Each word is written as pinyin, a newline, then the Chinese
 * characters, as in "bǎnbào\n板报". There are 21 rows, from "b" to "r". g_ArrProTrainYunmu has 39
 * rows of five audio file names each. The name is "yunmu_" followed by the row index plus one,
 * then the column index. For example, row 0, column 2 is yunmu_12.mp3, and row 9, column 0 is
 * yunmu_100.mp3. Inserting or removing a row shifts the position of every later row. Rows in each
 * table keep the same length.
 */
public class ConfigProTrain {

	/* 普通话学习 */
	// 声母数据: 声母, 例词1, 例词2, 例词3
	public static String[][] g_ArrProTrainShengmuText = { { "b", "bǎnbào\n板报", "biànbié\n辨别", "bīngbàng\n冰棒" },
			{ "p", "pīpíng\n批评", "pǐpèi\n匹配", "piānpì\n偏僻" }, { "m", "méimù\n眉目", "měimiào\n美妙", "mùmín\n牧民" },
			{ "f", "fāfèn\n发奋", "fāngfǎ\n方法", "fēnfāng\n芬芳" }, { "d", "dāndiào\n单调", "dàodá\n到达", "dìdiǎn\n地点" },
			{ "t", "tántǔ\n谈吐", "tuántǐ\n团体", "tuǒtiē\n妥帖" }, { "n", "nánníng\n南宁", "néngnài\n能耐", "nínìng\n泥泞" },
			{ "l", "láilì\n来历", "lǐlùn\n理论", "liánluò\n联络" }, { "g", "gǎigé\n改革", "gōnggòng\n公共", "gǔgé\n骨骼" },
			{ "k", "kěkào\n可靠", "kuānkuò\n宽阔", "kùnkǔ\n困苦" }, { "h", "hūhuàn\n呼唤", "huǎnhé\n缓和", "huīhuáng\n辉煌" },
			{ "j", "jiějué\n解决", "jīngjì\n经济", "jùjué\n拒绝" }, { "q", "qīnqiè\n亲切", "qǐngqiú\n请求", "quèqiè\n确切" },
			{ "x", "xiāngxìn\n相信", "xiángxì\n详细", "xuéxí\n学习" }, { "z", "zàizuò\n在座", "zìzūn\n自尊", "zǒuzú\n走卒" },
			{ "c", "céngcì\n层次", "cóngcǐ\n从此", "cūcāo\n粗糙" }, { "s", "sǎsǎo\n洒扫", "sèsù\n色素", "sīsuǒ\n思索" },
			{ "zh", "zhèngzhì\n政治", "zhēngzhá\n挣扎", "zhǔzhāng\n主张" },
			{ "ch", "chāichuān\n拆穿", "chūchāi\n出差", "chúchuāng\n橱窗" },
			{ "sh", "shǎnshuò\n闪烁", "shǎoshù\n少数", "shìshí\n事实" },
			{ "r", "réngrán\n仍然", "róuruǎn\n柔软", "ruǎnruò\n软弱" } };
	// 韵母数据: 韵母音频文件
	public static String[][] g_ArrProTrainYunmu = { { "yunmu_10.mp3", "yunmu_11.mp3", "yunmu_12.mp3", "yunmu_13.mp3", "yunmu_14.mp3" },
			{ "yunmu_20.mp3", "yunmu_21.mp3", "yunmu_22.mp3", "yunmu_23.mp3", "yunmu_24.mp3" },
			{ "yunmu_30.mp3", "yunmu_31.mp3", "yunmu_32.mp3", "yunmu_33.mp3", "yunmu_34.mp3" },
			{ "yunmu_40.mp3", "yunmu_41.mp3", "yunmu_42.mp3", "yunmu_43.mp3", "yunmu_44.mp3" },
			{ "yunmu_50.mp3", "yunmu_51.mp3", "yunmu_52.mp3", "yunmu_53.mp3", "yunmu_54.mp3" },
			{ "yunmu_60.mp3", "yunmu_61.mp3", "yunmu_62.mp3", "yunmu_63.mp3", "yunmu_64.mp3" },
			{ "yunmu_70.mp3", "yunmu_71.mp3", "yunmu_72.mp3", "yunmu_73.mp3", "yunmu_74.mp3" },
			{ "yunmu_80.mp3", "yunmu_81.mp3", "yunmu_82.mp3", "yunmu_83.mp3", "yunmu_84.mp3" },
			{ "yunmu_90.mp3", "yunmu_91.mp3", "yunmu_92.mp3", "yunmu_93.mp3", "yunmu_94.mp3" },
			{ "yunmu_100.mp3", "yunmu_101.mp3", "yunmu_102.mp3", "yunmu_103.mp3", "yunmu_104.mp3" },
			{ "yunmu_110.mp3", "yunmu_111.mp3", "yunmu_112.mp3", "yunmu_113.mp3", "yunmu_114.mp3" },
			{ "yunmu_120.mp3", "yunmu_121.mp3", "yunmu_122.mp3", "yunmu_123.mp3", "yunmu_124.mp3" },
			{ "yunmu_130.mp3", "yunmu_131.mp3", "yunmu_132.mp3", "yunmu_133.mp3", "yunmu_134.mp3" },
			{ "yunmu_140.mp3", "yunmu_141.mp3", "yunmu_142.mp3", "yunmu_143.mp3", "yunmu_144.mp3" },
			{ "yunmu_150.mp3", "yunmu_151.mp3", "yunmu_152.mp3", "yunmu_153.mp3", "yunmu_154.mp3" },
			{ "yunmu_160.mp3", "yunmu_161.mp3", "yunmu_162.mp3", "yunmu_163.mp3", "yunmu_164.mp3" },
			{ "yunmu_170.mp3", "yunmu_171.mp3", "yunmu_172.mp3", "yunmu_173.mp3", "yunmu_174.mp3" },
			{ "yunmu_180.mp3", "yunmu_181.mp3", "yunmu_182.mp3", "yunmu_183.mp3", "yunmu_184.mp3" },
			{ "yunmu_190.mp3", "yunmu_191.mp3", "yunmu_192.mp3", "yunmu_193.mp3", "yunmu_194.mp3" },
			{ "yunmu_200.mp3", "yunmu_201.mp3", "yunmu_202.mp3", "yunmu_203.mp3", "yunmu_204.mp3" },
			{ "yunmu_210.mp3", "yunmu_211.mp3", "yunmu_212.mp3", "yunmu_213.mp3", "yunmu_214.mp3" },
			{ "yunmu_220.mp3", "yunmu_221.mp3", "yunmu_222.mp3", "yunmu_223.mp3", "yunmu_224.mp3" },
			{ "yunmu_230.mp3", "yunmu_231.mp3", "yunmu_232.mp3", "yunmu_233.mp3", "yunmu_234.mp3" },
			{ "yunmu_240.mp3", "yunmu_241.mp3", "yunmu_242.mp3", "yunmu_243.mp3", "yunmu_244.mp3" },
			{ "yunmu_250.mp3", "yunmu_251.mp3", "yunmu_252.mp3", "yunmu_253.mp3", "yunmu_254.mp3" },
			{ "yunmu_260.mp3", "yunmu_261.mp3", "yunmu_262.mp3", "yunmu_263.mp3", "yunmu_264.mp3" },
			{ "yunmu_270.mp3", "yunmu_271.mp3", "yunmu_272.mp3", "yunmu_273.mp3", "yunmu_274.mp3" },
			{ "yunmu_280.mp3", "yunmu_281.mp3", "yunmu_282.mp3", "yunmu_283.mp3", "yunmu_284.mp3" },
			{ "yunmu_290.mp3", "yunmu_291.mp3", "yunmu_292.mp3", "yunmu_293.mp3", "yunmu_294.mp3" },
			{ "yunmu_300.mp3", "yunmu_301.mp3", "yunmu_302.mp3", "yunmu_303.mp3", "yunmu_304.mp3" },
			{ "yunmu_310.mp3", "yunmu_311.mp3", "yunmu_312.mp3", "yunmu_313.mp3", "yunmu_314.mp3" },
			{ "yunmu_320.mp3", "yunmu_321.mp3", "yunmu_322.mp3", "yunmu_323.mp3", "yunmu_324.mp3" },
			{ "yunmu_330.mp3", "yunmu_331.mp3", "yunmu_332.mp3", "yunmu_333.mp3", "yunmu_334.mp3" },
			{ "yunmu_340.mp3", "yunmu_341.mp3", "yunmu_342.mp3", "yunmu_343.mp3", "yunmu_344.mp3" },
			{ "yunmu_350.mp3", "yunmu_351.mp3", "yunmu_352.mp3", "yunmu_353.mp3", "yunmu_354.mp3" },
			{ "yunmu_360.mp3", "yunmu_361.mp3", "yunmu_362.mp3", "yunmu_363.mp3", "yunmu_364.mp3" },
			{ "yunmu_370.mp3", "yunmu_371.mp3", "yunmu_372.mp3", "yunmu_373.mp3", "yunmu_374.mp3" },
			{ "yunmu_380.mp3", "yunmu_381.mp3", "yunmu_382.mp3", "yunmu_383.mp3", "yunmu_384.mp3" },
			{ "yunmu_390.mp3", "yunmu_391.mp3", "yunmu_392.mp3", "yunmu_393.mp3", "yunmu_394.mp3" } };
}
