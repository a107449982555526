package com.zenralio.putonghua.config;

import com.zenralio.putonghua.R;

// Static configuration for the pronunciation training modules: their titles, their icon
// resources, and the currently selected module and sub-module indexes.
public class ConfigProTrain {

	public static String[] g_protrain_titles  = {"声母发音训练", "韵母发音训练", "声调发音训练", "轻声发音训练", "儿化发音训练", "朗读发音训练", "命题说话训练"};
    /**
     * Parallel to g_protrain_titles: entry i is the icon for title i, so both arrays need the same
     * length and order.
     */
    public static int[]    g_protrain_images  = {R.drawable.icon_train_1, R.drawable.icon_train_2, R.drawable.icon_train_3,
                                                 R.drawable.icon_train_4, R.drawable.icon_train_5, R.drawable.icon_train_8, R.drawable.icon_train_9};
	
	/**
	 * Mutable shared state, starting at the first module.
	 */
	public static int g_ProTrainIndex    = 0;
	public static int g_ProTrainSubIndex = 0;
}
