/*
 * Feeds the row-pages host from the 儿化 tables. g_ArrProTrainErhuaText needs at least as many rows
 * as g_ArrProTrainErhua, each with an element 0, or getRowText throws. Each page gets its row
 * index in the arguments and the host's player, recorder and pager before it is returned.
 */
package com.zenralio.putonghua.ui.protrain;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 儿化发音训练: one page per row of g_ArrProTrainErhua, its tab labelled by the row of
 * g_ArrProTrainErhuaText.
 */
public class ProtrainErhuaActivity extends ProtrainRowPagesActivity {
	@Override
	protected int getRowCount() {
		return ConfigProTrain.g_ArrProTrainErhua.length;
	}

	@Override
	protected String getRowText(int position) {
		return ConfigProTrain.g_ArrProTrainErhuaText[position][0];
	}

	@Override
	protected Fragment getRowPage(int position, MediaPlayer player, MediaRecorder recorder,
			IndicatorViewPager viewPager) {
		ProtrainerhuaFragment fragment = new ProtrainerhuaFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ProtrainerhuaFragment.INTENT_INT_INDEX, position);
		fragment.setArguments(bundle);
		// Player, recorder and pager cannot go into a Bundle, so they are handed over by a direct
		// call.
		fragment.InitMedia(player, recorder, viewPager);
		return fragment;
	}
}
