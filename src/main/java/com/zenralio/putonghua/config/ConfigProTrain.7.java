package com.zenralio.putonghua.config;

/**
 * Holds only static tables, read directly through the class name without creating an instance.
 */
public class ConfigProTrain {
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
     * Parallel to g_ArrProTrainMingtishuohuaTitle: row i holds the audio for title i, so both
     * arrays must stay at 32 entries and in the same order when topics are added or moved. Each
     * row is a one-element array. Only rows 0 to 15 name a file; rows 16 to 31 hold an empty
     * string, which callers must handle.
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
