package com.zenralio.putonghua.config;

/**
 * All four tables are parallel and indexed by the same initial, in the order b, p, m, f, d, t, n,
 * l, g, k, h, j, q, x, z, c, s, zh, ch, sh, r, so each holds 21 entries. Adding, removing or
 * reordering an initial means changing every table at the same index, or audio, description and
 * place label will no longer match. Audio row i (from 0) holds four names built as "shengmu_" + (i
 * + 1) + column + ".mp3" with column 0 to 3; for example, row 9 gives shengmu_100.mp3 to
 * shengmu_103.mp3. Each entry of g_ArrProTrainShengmuZong2 repeats the second column of
 * g_ArrProTrainShengmuZong, spacing included, so an edit to one must be copied to the other. The
 * fields are public, static and not final, so any change to them is seen by every user.
 */
public class ConfigProTrain {
	// 声母音频
	public static String[][] g_ArrProTrainShengmu = {{ "shengmu_10.mp3",
			"shengmu_11.mp3", "shengmu_12.mp3", "shengmu_13.mp3" },
			{ "shengmu_20.mp3", "shengmu_21.mp3", "shengmu_22.mp3",
					"shengmu_23.mp3" },
			{ "shengmu_30.mp3", "shengmu_31.mp3", "shengmu_32.mp3",
					"shengmu_33.mp3" },
			{ "shengmu_40.mp3", "shengmu_41.mp3", "shengmu_42.mp3",
					"shengmu_43.mp3" },
			{ "shengmu_50.mp3", "shengmu_51.mp3", "shengmu_52.mp3",
					"shengmu_53.mp3" },
			{ "shengmu_60.mp3", "shengmu_61.mp3", "shengmu_62.mp3",
					"shengmu_63.mp3" },
			{ "shengmu_70.mp3", "shengmu_71.mp3", "shengmu_72.mp3",
					"shengmu_73.mp3" },
			{ "shengmu_80.mp3", "shengmu_81.mp3", "shengmu_82.mp3",
					"shengmu_83.mp3" },
			{ "shengmu_90.mp3", "shengmu_91.mp3", "shengmu_92.mp3",
					"shengmu_93.mp3" },
			{ "shengmu_100.mp3", "shengmu_101.mp3", "shengmu_102.mp3",
					"shengmu_103.mp3" },
			{ "shengmu_110.mp3", "shengmu_111.mp3", "shengmu_112.mp3",
					"shengmu_113.mp3" },
			{ "shengmu_120.mp3", "shengmu_121.mp3", "shengmu_122.mp3",
					"shengmu_123.mp3" },
			{ "shengmu_130.mp3", "shengmu_131.mp3", "shengmu_132.mp3",
					"shengmu_133.mp3" },
			{ "shengmu_140.mp3", "shengmu_141.mp3", "shengmu_142.mp3",
					"shengmu_143.mp3" },
			{ "shengmu_150.mp3", "shengmu_151.mp3", "shengmu_152.mp3",
					"shengmu_153.mp3" },
			{ "shengmu_160.mp3", "shengmu_161.mp3", "shengmu_162.mp3",
					"shengmu_163.mp3" },
			{ "shengmu_170.mp3", "shengmu_171.mp3", "shengmu_172.mp3",
					"shengmu_173.mp3" },
			{ "shengmu_180.mp3", "shengmu_181.mp3", "shengmu_182.mp3",
					"shengmu_183.mp3" },
			{ "shengmu_190.mp3", "shengmu_191.mp3", "shengmu_192.mp3",
					"shengmu_193.mp3" },
			{ "shengmu_200.mp3", "shengmu_201.mp3", "shengmu_202.mp3",
					"shengmu_203.mp3" },
			{ "shengmu_210.mp3", "shengmu_211.mp3", "shengmu_212.mp3",
					"shengmu_213.mp3" } 
			};
	// 声母发音介绍
	public static String[] g_ArrProTrainShengmuIntroduce = {
            "        发音时，双唇紧闭，软腭上升，鼻腔通路闭塞，阻塞气流，声带不颤动，气流从口腔冲破阻碍，爆发成声。"
                    + "主要是双唇中部着力，集中蓄气，用力发音。",
            "        发音的状况与b相近，只是发p时有一股较强的气流冲开双唇，两者的差别在于b为不送气音，p为送气音。",
            "        发音时，双唇闭合，软腭下降，打开鼻腔通路，气流振动声带从鼻腔通过。",
            "        发音时，下唇接近上齿，形成窄缝，软腭上升，堵塞鼻腔通路，气流从唇齿间摩擦出来，声带不振动。",
            "        发音时，舌尖抵住上齿龈，形成阻塞，软腭上升，堵塞鼻腔通路，较弱的气流冲破舌尖的阻碍，迸裂而出，爆发成声。",
            "        发音的状况与d相近，只是发t时气流较强。声带不振动。",
            "        发音时，舌尖抵住上齿龈，形成阻塞，软腭下降，打开鼻腔通路，气流振动声带，从鼻腔透出成声。",
            "        发音时，舌尖抵住上齿龈，形成阻塞，软腭上升，堵塞鼻腔通路，声带振动，气流到达口腔从舌头两边通过。",
            "        发音时，舌根抵住硬腭和软腭的交界处，形成阻塞，软腭上升，堵塞鼻腔通路，当舌面离开软腭时，气流爆发成声。声带不振动。",
            "        发音的状况与g相近，只是呼出的气流比g较强。声带不振动。",
            "        发音时，舌根接近硬腭和软腭的交界处，形成间隙，软腭上升，堵塞鼻腔通路，声带不振动，气流从窄缝中摩擦出来。",
            "        发音时，舌面前部抵住硬腭前部，软腭上升，堵塞鼻腔通路，声带不振动，较弱的气流把阻碍冲开，形成窄缝，气流从窄缝中挤出，摩擦成声。",
            "        发音状况与j相近，只是气流比j较强。声带不振动。",
            "        发音时，舌面前部接近硬腭前部，形成窄缝，软腭上升，堵塞鼻腔通路，声带不振动，气流从窄缝中挤出，摩擦成声。",
            "        发音时，舌尖抵住上齿背产生阻塞，形成窄缝，软腭上升，堵塞鼻腔通路，声带不振动，气流从窄缝中挤出，摩擦成声。",
            "        发音的状况与z基本相近，不同的是气流比z更强一些。",
            "        发音时，舌尖接近上齿背，形成一道窄缝，同时软腭上升，堵塞鼻腔通路，声带不振动，气流从窄缝中挤出，摩擦成声。",
            "        发音时，舌尖前部上翘，抵住硬腭前部，软腭上升，堵塞鼻腔通路，声带不振动。较弱的气流把阻碍冲开，形成一道窄缝，从窄缝中挤出，摩擦成声。",
            "        发音的状况与zh相近，只是气流更强一些。",
            "        发音时，舌尖上翘接近硬腭前部，形成窄缝，软腭上升，关闭鼻腔通路，于是气流从窄缝中挤出，摩擦成声。",
            "        发音的状况与sh相近，不同的是发r时声带要振动，轻微摩擦。" };

	// 声母发音部位与发音方法（部位名称，描述）
	public static String[][] g_ArrProTrainShengmuZong = {
			{ "双唇音：", "b  双唇 不送气 清塞音" },
			{ "双唇音：", "p  双唇 送气 清塞音" }, { "双唇音：", "m  双唇  浊鼻音" },
			{ "唇齿音：", "f   唇齿  清擦音" },
			{ "舌尖中音：", "d   舌尖中 不送气 清塞音" },
			{ "舌尖中音：", "t   舌尖中 送气 清塞音" },
			{ "舌尖中音：", "n   舌尖中 浊鼻音" },
			{ "舌尖中音：", "l  舌尖中 浊边音" },
			{ "舌根音：", "g   舌根 不送气 清塞音" },
			{ "舌根音：", "k   舌根 送气 清塞音" },
			{ "舌根音：", "h   舌根 清擦音" },
			{ "舌面前音：", "j   舌面前 不送气 清塞擦音" },
			{ "舌面前音：", "q   舌面前 送气 清塞擦音" },
			{ "舌面前音：", "x   舌面前 清擦音" },
			{ "舌尖前音：", "z   舌尖前 不送气 清塞擦音" },
			{ "舌尖前音：", "c   舌尖前 送气 清塞擦音" },
			{ "舌尖前音：", "s   舌尖前 清擦音" },
			{ "舌尖后音：", "zh  舌尖后 不送气 清塞擦音" },
			{ "舌尖后音：", "ch  舌尖后 送气 清塞擦音" },
			{ "舌尖后音：", "sh  舌尖后 清擦音" },
			{ "舌尖后音：", "r   舌尖后 浊擦音" } };

	// 声母发音描述（不含部位名称）
	public static String[] g_ArrProTrainShengmuZong2 = { "b  双唇 不送气 清塞音",
			"p  双唇 送气 清塞音", "m  双唇  浊鼻音", "f   唇齿  清擦音",
			"d   舌尖中 不送气 清塞音", "t   舌尖中 送气 清塞音", "n   舌尖中 浊鼻音",
			"l  舌尖中 浊边音", "g   舌根 不送气 清塞音", "k   舌根 送气 清塞音",
			"h   舌根 清擦音", "j   舌面前 不送气 清塞擦音", "q   舌面前 送气 清塞擦音",
			"x   舌面前 清擦音", "z   舌尖前 不送气 清塞擦音", "c   舌尖前 送气 清塞擦音",
			"s   舌尖前 清擦音", "zh  舌尖后 不送气 清塞擦音", "ch  舌尖后 送气 清塞擦音",
			"sh  舌尖后 清擦音", "r   舌尖后 浊擦音" };

}
