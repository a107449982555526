/*
 * Holds the static data behind a set of Mandarin pronunciation training modules: seven module
 * titles and icons, a table of item labels per module, and per-module tables of audio file names,
 * HTML page names, on-screen text and pronunciation notes. The class has no methods, and every
 * field is public, static and not final, so the whole process shares one copy and any code can
 * read or reassign it. Tables that belong to one module are parallel: the same row index picks an
 * item's label, its audio row and its text row. The two int fields start at 0 and hold a module
 * index and an item index into these tables.
 */
package com.zenralio.putonghua.config;

import com.zenralio.putonghua.R;

// Static configuration for the pronunciation training modules: their titles, their icon
// resources, and the currently selected module and sub-module indexes.
public class ConfigProTrain {

	/**
	 * Seven module titles whose order matches the first seven rows of g_ArrProTrain. Index 0 is
	 * the initials module, whose 21 labels are row 0; index 1 is the finals module with 39 labels;
	 * and so on through index 6, the topic-speaking module with 32 labels. g_ArrProTrain also has
	 * an eighth row of ten test-paper labels, the same count as g_ArrProTrainMoniceshi, and that
	 * row has no entry here or in g_protrain_images. Adding or reordering a module means changing
	 * this array, g_protrain_images and g_ArrProTrain together, so that each index keeps pointing
	 * at the same module in all three.
	 */
	public static String[] g_protrain_titles  = {"声母发音训练", "韵母发音训练", "声调发音训练", "轻声发音训练", "儿化发音训练", "朗读发音训练", "命题说话训练"};
    /**
     * Drawable resource IDs from the generated R class, one per title and in the same order, so
     * g_protrain_images[i] is the icon for g_protrain_titles[i]. Both arrays have seven entries.
     * If this one were shorter, any code reading both at the same index would throw
     * ArrayIndexOutOfBoundsException on the missing entries.
     */
    public static int[]    g_protrain_images  = {R.drawable.icon_train_1, R.drawable.icon_train_2, R.drawable.icon_train_3,
                                                 R.drawable.icon_train_4, R.drawable.icon_train_5, R.drawable.icon_train_8, R.drawable.icon_train_9};
	
	/**
	 * Selected module index, starting at 0, used as a row index for g_ArrProTrain and as an index
	 * into g_protrain_titles and g_protrain_images. Valid values are 0 to 6 for the title and
	 * image arrays and 0 to 7 for g_ArrProTrain. No code here checks the range, so an out-of-range
	 * value only fails when some code indexes an array with it. Because the field is static and
	 * not final, every reader in the process sees one shared value until it is reassigned.
	 */
	public static int g_ProTrainIndex    = 0;
	/**
	 * Selected item index within the module picked by g_ProTrainIndex. Its valid range depends on
	 * that module's row length: for example, 0 to 20 for the initials row of g_ArrProTrain and for
	 * g_ArrProTrainShengmu, or 0 to 59 for the 60 reading pieces. Worked example with the module
	 * index 0 and this index at 2: g_ArrProTrain[0][2] is the label numbered 3 for m,
	 * g_ArrProTrainShengmuText[2] starts with "m", and g_ArrProTrainShengmu[2] lists
	 * shengmu_30.mp3 to shengmu_33.mp3. In that audio table the file number is always the row
	 * index plus one followed by the cell digit, so row 9 gives shengmu_100.mp3 to
	 * shengmu_103.mp3.
	 */
	public static int g_ProTrainSubIndex = 0;

	// Static table of training item labels, grouped into rows.


    public static String[][] g_ArrProTrain =
            {{"1 声母-双唇音b",
                    "2 声母-双唇音p",
                    "3 声母-双唇音m",
                    "4 声母-唇齿音f",
                    "5.声母-舌尖中音d",
                    "6.声母-舌尖中音t",
                    "7.声母-舌尖中音n",
                    "8.声母-舌尖中音l",
                    "9.声母-舌根音g",
                    "10.声母-舌根音k",
                    "11.声母-舌根音h",
                    "12.声母-舌面前音j",
                    "13.声母-舌面前音q",
                    "14.声母-舌面前音x",
                    "15.声母-舌尖前音z",
                    "16.声母-舌尖前音c",
                    "17.声母-舌尖前音s",
                    "18.声母-舌尖后音zh",
                    "19.声母-舌尖后音ch",
                    "20.声母-舌尖后音sh",
                    "21.声母-舌尖后音r",
            },


            {"1.韵母-单韵母a",
                    "2.韵母-单韵母o",
                    "3.韵母-单韵母e",
                    "4.韵母-单韵母ê",
                    "5.韵母-单韵母i",
                    "6.韵母-单韵母u",
                    "7.韵母-单韵母ü",
                    "8.韵母-单韵母er",
                    "9.韵母-单韵母-i",
                    "10.韵母-单韵母-i",
                    "11.韵母-复韵母ai",
                    "12.韵母-复韵母ei",
                    "13.韵母-复韵母ao",
                    "14.韵母-复韵母ou",
                    "15.韵母-复韵母iao",
                    "16.韵母-复韵母iou",
                    "17.韵母-复韵母uai",
                    "18.韵母-复韵母uei",
                    "19.韵母-复韵母ia",
                    "20.韵母-复韵母ua",
                    "21.韵母-复韵母ie",
                    "22.韵母-复韵母üe",
                    "23.韵母-复韵母uo",
                    "24.韵母-前鼻音鼻韵母an",
                    "25.韵母-前鼻音鼻韵母en",
                    "26.韵母-前鼻音鼻韵母in",
                    "27.韵母-前鼻音鼻韵母ün",
                    "28.韵母-前鼻音鼻韵母ian",
                    "29.韵母-前鼻音鼻韵母uan",
                    "30.韵母-前鼻音鼻韵母uen",
                    "31.韵母-前鼻音鼻韵母üan",
                    "32.韵母-后鼻音鼻韵母ang",
                    "33.韵母-后鼻音鼻韵母eng",
                    "34.韵母-后鼻音鼻韵母ing",
                    "35.韵母-后鼻音鼻韵母ong",
                    "36.韵母-后鼻音鼻韵母iong",
                    "37.韵母-后鼻音鼻韵母iɑng",
                    "38.韵母-后鼻音鼻韵母uɑng",
                    "39.韵母-后鼻音鼻韵母ueng"},

            {"1.声调-阴平",
                    "2.声调-阳平",
                    "3.声调-上声",
                    "4.声调-去声",
            },

            {"1.普通话测试必读轻声词语表 A",
                    "2.普通话测试必读轻声词语表 B",
                    "3.普通话测试必读轻声词语表 C",
                    "4.普通话测试必读轻声词语表 D",
                    "5.普通话测试必读轻声词语表 E",
                    "6.普通话测试必读轻声词语表 F",
                    "7.普通话测试必读轻声词语表 G",
                    "8.普通话测试必读轻声词语表 H",
                    "9.普通话测试必读轻声词语表 J",
                    "10.普通话测试必读轻声词语表 K",
                    "11.普通话测试必读轻声词语表 L",
                    "12.普通话测试必读轻声词语表 M",
                    "13.普通话测试必读轻声词语表 N",
                    "14.普通话测试必读轻声词语表 P",
                    "15.普通话测试必读轻声词语表 Q",
                    "16.普通话测试必读轻声词语表 R",
                    "17.普通话测试必读轻声词语表 S",
                    "18.普通话测试必读轻声词语表 T",
                    "19.普通话测试必读轻声词语表 W",
                    "20.普通话测试必读轻声词语表 X",
                    "21.普通话测试必读轻声词语表 Y",
                    "22.普通话测试必读轻声词语表 Z",
            },

            {"1.普通话测试儿化词语表 一",
                    "2.普通话测试儿化词语表 二",
                    "3.普通话测试儿化词语表 三",
                    "4.普通话测试儿化词语表 四",
                    "5.普通话测试儿化词语表 五",
                    "6.普通话测试儿化词语表 六",
                    "7.普通话测试儿化词语表 七",
                    "8.普通话测试儿化词语表 八",
                    "9.普通话测试儿化词语表 九",
                    "10.普通话测试儿化词语表 十",
                    "11.普通话测试儿化词语表 十一",
                    "12.普通话测试儿化词语表 十二",
                    "13.普通话测试儿化词语表 十三",
                    "14.普通话测试儿化词语表 十四",
                    "15.普通话测试儿化词语表 十五",
                    "16.普通话测试儿化词语表 十六",
                    "17.普通话测试儿化词语表 十七",
                    "18.普通话测试儿化词语表 十八",
                    "19.普通话测试儿化词语表 十九",
                    "20.普通话测试儿化词语表 二十",
                    "21.普通话测试儿化词语表 二十一",
                    "22.普通话测试儿化词语表 二十二",
                    "23.普通话测试儿化词语表 二十三"
            },

            {"朗读作品（1）",
                    "朗读作品（2）",
                    "朗读作品（3）",
                    "朗读作品（4）",
                    "朗读作品（5）",
                    "朗读作品（6）",
                    "朗读作品（7）",
                    "朗读作品（8）",
                    "朗读作品（9）",
                    "朗读作品（10）",
                    "朗读作品（11）",
                    "朗读作品（12）",
                    "朗读作品（13）",
                    "朗读作品（14）",
                    "朗读作品（15）",
                    "朗读作品（16）",
                    "朗读作品（17）",
                    "朗读作品（18）",
                    "朗读作品（19）",
                    "朗读作品（20）",
                    "朗读作品（21）",
                    "朗读作品（22）",
                    "朗读作品（23）",
                    "朗读作品（24）",
                    "朗读作品（25）",
                    "朗读作品（26）",
                    "朗读作品（27）",
                    "朗读作品（28）",
                    "朗读作品（29）",
                    "朗读作品（30）",
                    "朗读作品（31）",
                    "朗读作品（32）",
                    "朗读作品（33）",
                    "朗读作品（34）",
                    "朗读作品（35）",
                    "朗读作品（36）",
                    "朗读作品（37）",
                    "朗读作品（38）",
                    "朗读作品（39）",
                    "朗读作品（40）",
                    "朗读作品（41）",
                    "朗读作品（42）",
                    "朗读作品（43）",
                    "朗读作品（44）",
                    "朗读作品（45）",
                    "朗读作品（46）",
                    "朗读作品（47）",
                    "朗读作品（48）",
                    "朗读作品（49）",
                    "朗读作品（50）",
                    "朗读作品（51）",
                    "朗读作品（52）",
                    "朗读作品（53）",
                    "朗读作品（54）",
                    "朗读作品（55）",
                    "朗读作品（56）",
                    "朗读作品（57）",
                    "朗读作品（58）",
                    "朗读作品（59）",
                    "朗读作品（60）"},

            {"1.谈谈卫生与健康",
                    "2.我的假日生活",
                    "3.我喜爱的文学(或其他)艺术形式",
                    "4.我喜欢的季节",
                    "5.谈谈个人休养",
                    "6.谈谈科技发展与社会生活",
                    "7.童年的记忆",
                    "8.我的朋友",
                    "9.我向往的地方",
                    "10.我尊敬的人 ",
                    "11.谈谈对环境保护的认识",
                    "12.我的业余生活（一）",
                    "13.我的业余生活（二）",
                    "14.我喜爱的动物(植物)",
                    "15.我的家乡（或熟悉的地方）(一)",
                    "16.我的家乡（或熟悉的地方）(二)",
                    "17.我的愿望",
                    "18.我的学习生活",
                    "19.我喜爱的职业",
                    "20.难忘的旅行",
                    "21.学习普通话的体会",
                    "22.谈谈服饰",
                    "23.我的成长之路",
                    "24.我知道的风俗",
                    "25.我和体育",
                    "26.谈谈美食",
                    "27.我喜欢的节日",
                    "28.我所在的集体(学校、机关、公司等)",
                    "29.谈谈社会公德(或职业道德)",
                    "30.我喜欢的明星(或其他知名人士)",
                    "31.我喜爱的书刊",
                    "32.购物(消费)的感受"},

            {"国家普通话水平测试试卷（一）",
                    "国家普通话水平测试试卷（二）",
                    "国家普通话水平测试试卷（三）",
                    "国家普通话水平测试试卷（四）",
                    "国家普通话水平测试试卷（五）",
                    "国家普通话水平测试试卷（六）",
                    "国家普通话水平测试试卷（七）",
                    "国家普通话水平测试试卷（八）",
                    "国家普通话水平测试试卷（九）",
                    "国家普通话水平测试试卷（十）"}
    };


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



	/**
	 * Overview rows for the 39 finals, each a pair of a category label and a line giving the
	 * pinyin spelling, a bracketed phonetic form and a description. The trailing numbers are row
	 * indexes 0 to 38. The same index selects the label numbered one higher in g_ArrProTrain[1],
	 * the matching entry of g_ArrProTrainYunmuIntroduce, and the row of g_ArrProTrainYunmu whose
	 * file numbers start with the index plus one. For example, row 23 (an) pairs with label 24 and
	 * files yunmu_240.mp3 to yunmu_244.mp3. Category text repeats across neighbouring rows: 0 to 9
	 * are single finals, 10 to 22 compound finals, 23 to 30 front nasal finals and 31 to 38 back
	 * nasal finals.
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
	 * Display text for the same 39 finals, indexed like g_ArrProTrainYunmuZong, as the trailing
	 * numbers show. Cell 0 is the final's spelling and cells 1 to 4 are example words. Each
	 * example is stored as pinyin, a newline, then the characters, so when shown as text the
	 * pinyin sits above the characters. Each row has five cells, the same count as the file names
	 * in the matching row of g_ArrProTrainYunmu; for row 0 that is a plus four words against
	 * yunmu_10.mp3 to yunmu_14.mp3. g_ArrProTrainShengmuText uses the same layout with one fewer
	 * example per row.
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

	// 韵母发音介绍
	public static String[] g_ArrProTrainYunmuIntroduce = {
		"        发音时，口腔大开，舌头居中，舌面中部微微隆起，唇形自然展开，声带振动。",
		"        发音时，口腔半合，舌身后缩，舌面后部隆起，双唇拢圆，声带振动。",
		"        发音时，口腔半合，舌身后缩，舌面后部隆起，嘴角向两边展开，不圆唇，声带振动。",
		"        发音时，口腔半开，舌尖抵住下齿背，舌面前部隆起，嘴角向两边展开，声带振动。",
		"        发音时，口腔开度很小，舌尖抵住下齿背，舌面前部隆起接近硬腭，嘴角向两边展开，声带振动。",
		"        发音时，口腔开度很小，舌身后缩，舌面后部隆起接近软腭，双唇拢圆成小孔，声带振动。",
		"        发音时，舌位与i相同，舌尖抵住下齿背，舌面前部隆起，双唇拢圆并略向前突，声带振动。",
		"        发音时，口腔半开，舌位居中，发e的同时舌尖向硬腭卷起，声带振动。",
		"        发音时，舌尖前伸接近上齿背，气流通路虽窄却不发生摩擦，嘴角展开，只出现在z、c、s之后。",
		"        发音时，舌尖上翘接近硬腭前部，气流通路虽窄却不发生摩擦，嘴角展开，只出现在zh、ch、sh、r之后。",
		"        发音时，先发舌位偏前的a，然后舌位向i的方向滑动升高，a响亮清晰，i轻短模糊。",
		"        发音时，先发舌位偏前偏高的e，然后向i滑动，e清晰响亮，i轻短。",
		"        发音时，先发后a，然后舌位向u的方向滑动升高，唇形逐渐拢圆，a响亮，收尾轻短。",
		"        发音时，先发舌位略高略前的o，然后向u滑动，唇形逐渐收圆，o响亮，u轻短。",
		"        发音时，由i开始，舌位降到后a，再向u的方向滑升，中间的a最响亮，首尾轻短。",
		"        发音时，由i开始，舌位降到o，再向u的方向滑升，中间的o最响亮。与声母相拼时写作iu。",
		"        发音时，由u开始，舌位滑到前a，再向i的方向滑升，唇形由圆到展，中间的a最响亮。",
		"        发音时，由u开始，舌位滑到e，再向i的方向滑升，唇形由圆到展，中间的e最响亮。与声母相拼时写作ui。",
		"        发音时，由i开始，舌位迅速滑向a，i轻短，a响亮清晰。",
		"        发音时，由u开始，舌位迅速滑向a，唇形由圆到开，u轻短，a响亮清晰。",
		"        发音时，由i开始，舌位滑向ê，i轻短，ê响亮清晰。",
		"        发音时，由ü开始，舌位滑向ê，唇形由圆逐渐展开，ü轻短，ê响亮清晰。",
		"        发音时，由u开始，舌位滑向o，唇形始终拢圆，u轻短，o响亮清晰。",
		"        发音时，先发前a，然后舌尖抬起抵住上齿龈，软腭下降，气流从鼻腔透出。",
		"        发音时，先发央e，然后舌尖抬起抵住上齿龈，软腭下降，气流从鼻腔透出。",
		"        发音时，先发i，然后舌尖抵住上齿龈，软腭下降，气流从鼻腔透出，开口度始终很小。",
		"        发音时，先发ü，然后舌尖抵住上齿龈，软腭下降，唇形由圆逐渐展开，气流从鼻腔透出。",
		"        发音时，由i开始，舌位降到ê附近，随即舌尖抵住上齿龈，发出前鼻音。",
		"        发音时，由u开始，舌位滑到前a，随即舌尖抵住上齿龈，发出前鼻音，唇形由圆到展。",
		"        发音时，由u开始，舌位滑到央e，随即舌尖抵住上齿龈，发出前鼻音。与声母相拼时写作un。",
		"        发音时，由ü开始，舌位滑到ê附近，随即舌尖抵住上齿龈，发出前鼻音，唇形由圆到展。",
		"        发音时，先发后a，然后舌根抬起抵住软腭，软腭下降，气流从鼻腔透出。",
		"        发音时，先发e，然后舌根抬起抵住软腭，软腭下降，气流从鼻腔透出。",
		"        发音时，先发i，然后舌根抬起抵住软腭，软腭下降，气流从鼻腔透出。",
		"        发音时，先发略开的u，然后舌根抬起抵住软腭，唇形拢圆，气流从鼻腔透出。",
		"        发音时，由i开始，迅速滑向ong，唇形由展到圆，气流最后从鼻腔透出。",
		"        发音时，由i开始，舌位滑到后a，随即舌根抵住软腭，发出后鼻音。",
		"        发音时，由u开始，舌位滑到后a，随即舌根抵住软腭，发出后鼻音，唇形由圆到展。",
		"        发音时，由u开始，舌位滑到e，随即舌根抵住软腭，发出后鼻音。只能自成音节。" };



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

	//每一篇朗读作品的音频
	public static String[][] g_ArrProTrainDuanwenlangdu = {
		{"langdu_1.mp3"},	{"langdu_2.mp3"},	{"langdu_3.mp3"},	{"langdu_4.mp3"},	{"langdu_5.mp3"},
		{"langdu_6.mp3"},	{"langdu_7.mp3"},	{"langdu_8.mp3"},	{"langdu_9.mp3"},	{"langdu_10.mp3"},
		{"langdu_11.mp3"},	{"langdu_12.mp3"},	{"langdu_13.mp3"},	{"langdu_14.mp3"},	{"langdu_15.mp3"},
		{"langdu_16.mp3"},	{"langdu_17.mp3"},	{"langdu_18.mp3"},	{"langdu_19.mp3"},	{"langdu_20.mp3"},
		{"langdu_21.mp3"},	{"langdu_22.mp3"},	{"langdu_23.mp3"},	{"langdu_24.mp3"},	{"langdu_25.mp3"},
		{"langdu_26.mp3"},	{"langdu_27.mp3"},	{"langdu_28.mp3"},	{"langdu_29.mp3"},	{"langdu_30.mp3"},
		{"langdu_31.mp3"},	{"langdu_32.mp3"},	{"langdu_33.mp3"},	{"langdu_34.mp3"},	{"langdu_35.mp3"},
		{"langdu_36.mp3"},	{"langdu_37.mp3"},	{"langdu_38.mp3"},	{"langdu_39.mp3"},	{"langdu_40.mp3"},
		{"langdu_41.mp3"},	{"langdu_42.mp3"},	{"langdu_43.mp3"},	{"langdu_44.mp3"},	{"langdu_45.mp3"},
		{"langdu_46.mp3"},	{"langdu_47.mp3"},	{"langdu_48.mp3"},	{"langdu_49.mp3"},	{"langdu_50.mp3"},
		{"langdu_51.mp3"},	{"langdu_52.mp3"},	{"langdu_53.mp3"},	{"langdu_54.mp3"},	{"langdu_55.mp3"},
		{"langdu_56.mp3"},	{"langdu_57.mp3"},	{"langdu_58.mp3"},	{"langdu_59.mp3"},	{"langdu_60.mp3"},
	};
	//每一篇朗读作品的文本页面
	public static String[][] g_ArrProTrainDuanwenlangduIntroduce = {
		{"langdu_1.html"},	{"langdu_2.html"},	{"langdu_3.html"},	{"langdu_4.html"},	{"langdu_5.html"},
		{"langdu_6.html"},	{"langdu_7.html"},	{"langdu_8.html"},	{"langdu_9.html"},	{"langdu_10.html"},
		{"langdu_11.html"},	{"langdu_12.html"},	{"langdu_13.html"},	{"langdu_14.html"},	{"langdu_15.html"},
		{"langdu_16.html"},	{"langdu_17.html"},	{"langdu_18.html"},	{"langdu_19.html"},	{"langdu_20.html"},
		{"langdu_21.html"},	{"langdu_22.html"},	{"langdu_23.html"},	{"langdu_24.html"},	{"langdu_25.html"},
		{"langdu_26.html"},	{"langdu_27.html"},	{"langdu_28.html"},	{"langdu_29.html"},	{"langdu_30.html"},
		{"langdu_31.html"},	{"langdu_32.html"},	{"langdu_33.html"},	{"langdu_34.html"},	{"langdu_35.html"},
		{"langdu_36.html"},	{"langdu_37.html"},	{"langdu_38.html"},	{"langdu_39.html"},	{"langdu_40.html"},
		{"langdu_41.html"},	{"langdu_42.html"},	{"langdu_43.html"},	{"langdu_44.html"},	{"langdu_45.html"},
		{"langdu_46.html"},	{"langdu_47.html"},	{"langdu_48.html"},	{"langdu_49.html"},	{"langdu_50.html"},
		{"langdu_51.html"},	{"langdu_52.html"},	{"langdu_53.html"},	{"langdu_54.html"},	{"langdu_55.html"},
		{"langdu_56.html"},	{"langdu_57.html"},	{"langdu_58.html"},	{"langdu_59.html"},	{"langdu_60.html"},
	};

	//每一套模拟测试试卷的页面
	public static String[] g_ArrProTrainMoniceshi = {
		"shuipingceshijuan1.html",	"shuipingceshijuan2.html",	"shuipingceshijuan3.html",	"shuipingceshijuan4.html",	"shuipingceshijuan5.html",
		"shuipingceshijuan6.html",	"shuipingceshijuan7.html",	"shuipingceshijuan8.html",	"shuipingceshijuan9.html",	"shuipingceshijuan10.html",
	};

	//每一个命题说话题目的说明：审题、思路拓展、得分要点、点评、提示
	public static String[][] g_ArrProTrainMingtishuohuaIntroduce = {
		{"议论类话题，谈自己对卫生与健康的认识和做法。", "可从个人卫生习惯、饮食起居、体育锻炼、心理健康等方面展开，结合自身经历举例。", "观点明确，条理清楚，举例具体。", "要避免只讲道理，多说自己的做法。", "先说观点，再分两三点举例，最后小结。"},
		{"叙述类话题，讲自己怎样度过假日。", "可选一次印象深的假期，说去了哪里、做了什么、有什么收获。", "叙事完整，时间顺序清楚。", "细节越具体越自然。", "按时间顺序讲，结尾谈感受。"},
		{"说明与叙述结合，介绍自己喜爱的一种艺术形式。", "可选音乐、书法、电影、小说等，说明它的特点，讲自己怎样接触并喜欢上它。", "对象明确，理由充分。", "不要背诵作品内容。", "先点明喜爱的形式，再说原因和经历。"},
		{"描述类话题，说自己喜欢的季节及原因。", "可从景色、气候、活动和回忆几方面展开。", "描写生动，理由清楚。", "少用书面辞藻，多用口语。", "选一个季节，讲两三个喜欢的理由。"},
		{"议论类话题，谈个人修养的内涵和提高的方法。", "可从礼貌待人、诚实守信、读书学习等方面谈，举身边的例子。", "观点清楚，例子恰当。", "", ""},
		{"议论类话题，谈科技发展对生活的影响。", "可从通讯、交通、购物、学习等方面的变化说起，也可谈利弊两面。", "层次分明，例子贴近生活。", "", ""},
		{"叙述类话题，回忆童年的一件或几件事。", "可讲游戏、家人、伙伴或一次难忘的经历，说出当时的心情。", "叙事清楚，感情真实。", "", ""},
		{"叙述类话题，介绍自己的一位朋友。", "可说相识经过、朋友的性格特点、一起经历的事。", "人物鲜明，事例具体。", "", ""},
		{"描述类话题，说自己想去的地方。", "可介绍那里的风景、文化、美食，说明向往的原因和计划。", "描述具体，理由充分。", "", ""},
		{"叙述类话题，介绍一位自己尊敬的人。", "可写老师、父母或其他人，用一两件事表现其品质。", "事例典型，感情真挚。", "", ""},
		{"议论类话题，谈对环境保护的认识。", "可从身边的污染现象、环保的意义、个人能做的事展开。", "观点鲜明，层次清楚。", "", ""},
		{"叙述类话题，讲自己的业余生活。", "可介绍一两项爱好，说怎样安排时间、有什么乐趣。", "内容充实，条理清楚。", "", ""},
		{"叙述类话题，讲自己业余生活的另一面。", "可谈业余学习、运动或与家人朋友相处，说说收获。", "内容充实，表达自然。", "", ""},
		{"描述类话题，介绍自己喜爱的动物或植物。", "可说它的外形、习性和自己与它的故事。", "描写具体，感情真实。", "", ""},
		{"描述类话题，介绍自己的家乡或熟悉的地方。", "可从地理位置、风景、物产、风俗等方面介绍。", "介绍全面，重点突出。", "", ""},
		{"叙述类话题，讲家乡或熟悉的地方的变化。", "可对比过去与现在，谈交通、住房、生活方式的变化。", "对比清楚，例子具体。", "", ""},
		{"叙述类话题，说自己的愿望。", "可说一个愿望的由来、实现它的打算和为此做的努力。", "中心明确，思路连贯。", "", ""},
		{"叙述类话题，讲自己的学习生活。", "可谈学习内容、方法、遇到的困难和克服的经过。", "叙事具体，条理清楚。", "", ""},
		{"说明与叙述结合，介绍自己喜爱的职业。", "可说这个职业做什么、为什么喜爱、需要什么能力。", "理由充分，层次清楚。", "", ""},
		{"叙述类话题，讲一次难忘的旅行。", "可按行程讲所见所闻，重点说最难忘的一幕。", "叙事完整，重点突出。", "", ""},
		{"议论与叙述结合，谈学习普通话的体会。", "可讲学习的经过、遇到的难点和方法，谈普通话的作用。", "体会真实，例子具体。", "", ""},
		{"议论类话题，谈对服饰的看法。", "可从服饰与场合、个性、时代变化等方面展开。", "观点明确，举例恰当。", "", ""},
		{"叙述类话题，讲自己成长中的经历。", "可选几个阶段或几件事，说出对自己的影响。", "脉络清楚，感受真实。", "", ""},
		{"说明类话题，介绍自己知道的一种风俗。", "可介绍节日、婚嫁或饮食等风俗的做法和含义。", "介绍清楚，内容具体。", "", ""},
		{"叙述类话题，谈自己与体育的关系。", "可讲喜爱的运动、参加比赛或锻炼的经历和收获。", "事例具体，表达流畅。", "", ""},
		{"说明与叙述结合，谈自己了解的美食。", "可介绍一两样食物的做法、味道和相关的回忆。", "介绍具体，语言生动。", "", ""},
		{"叙述类话题，说自己喜欢的节日。", "可讲节日的由来、习俗和自己过节的经历。", "内容充实，感情真实。", "", ""},
		{"叙述类话题，介绍自己所在的集体。", "可介绍集体的情况、成员间的相处和自己的贡献。", "介绍清楚，事例具体。", "", ""},
		{"议论类话题，谈社会公德或职业道德。", "可从遵守秩序、爱护公物、敬业守信等方面举例议论。", "观点明确，例子恰当。", "", ""},
		{"叙述类话题，介绍自己喜欢的一位知名人士。", "可说此人的成就、品格和对自己的影响。", "人物鲜明，理由充分。", "", ""},
		{"叙述类话题，介绍自己喜爱的书刊。", "可说书刊的内容、喜爱的原因和读后的收获。", "介绍清楚，体会真实。", "", ""},
		{"议论与叙述结合，谈购物或消费的感受。", "可从购物方式的变化、理性消费等方面谈自己的经历。", "观点清楚，例子贴近生活。", "", ""}
	};


    // Titles and audio file names for the spoken-Mandarin topic exercises.
    public static String[] g_ArrProTrainMingtishuohuaTitle =
            {"1.谈谈卫生与健康",
                    "2.我的假日生活",
                    "3.我喜爱的文学(或其他)艺术形式",
                    "4.我喜欢的季节",
                    "5.谈谈个人休养",
                    "6.谈谈科技发展与社会生活",
                    "7.童年的记忆",
                    "8.我的朋友",
                    "9.我向往的地方",
                    "10.我尊敬的人 ",
                    "11.谈谈对环境保护的认识",
                    "12.我的业余生活（一）",
                    "13.我的业余生活（二）",
                    "14.我喜爱的动物(植物)",
                    "15.我的家乡（或熟悉的地方）(一)",
                    "16.我的家乡（或熟悉的地方）(二)",
                    "17.我的愿望",
                    "18.我的学习生活",
                    "19.我喜爱的职业",
                    "20.难忘的旅行",
                    "21.学习普通话的体会",
                    "22.谈谈服饰",
                    "23.我的成长之路",
                    "24.我知道的风俗",
                    "25.我和体育",
                    "26.谈谈美食",
                    "27.我喜欢的节日",
                    "28.我所在的集体(学校、机关、公司等)",
                    "29.谈谈社会公德(或职业道德)",
                    "30.我喜欢的明星(或其他知名人士)",
                    "31.我喜爱的书刊",
                    "32.购物(消费)的感受"
            };
    /**
     * Audio file names for the 32 speaking topics, one single-cell row per topic. The table is
     * indexed like g_ArrProTrainMingtishuohuaTitle, g_ArrProTrainMingtishuohuaIntroduce and row 6
     * of g_ArrProTrain, which also hold 32 entries each. Rows 0 to 15 name mingtishuohua_1.mp3 to
     * mingtishuohua_16.mp3, using the row index plus one, so row 9 gives mingtishuohua_10.mp3.
     * Rows 16 to 31 hold an empty string rather than a file name, so code reading this table must
     * handle that case for topics 17 to 32 before using the value as a file.
     */
    public static String[][] g_ArrProTrainMingtishuohua =
            {
                    {"mingtishuohua_1.mp3"},
                    {"mingtishuohua_2.mp3"},
                    {"mingtishuohua_3.mp3"},
                    {"mingtishuohua_4.mp3"},
                    {"mingtishuohua_5.mp3"},
                    {"mingtishuohua_6.mp3"},
                    {"mingtishuohua_7.mp3"},
                    {"mingtishuohua_8.mp3"},
                    {"mingtishuohua_9.mp3"},
                    {"mingtishuohua_10.mp3"},
                    {"mingtishuohua_11.mp3"},
                    {"mingtishuohua_12.mp3"},
                    {"mingtishuohua_13.mp3"},
                    {"mingtishuohua_14.mp3"},
                    {"mingtishuohua_15.mp3"},
                    {"mingtishuohua_16.mp3"},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""},
                    {""}
            };
}
