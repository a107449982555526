/*
 * Feeds the row-pages host from the 轻声 tables. Each row of g_ArrProTrainQingsheng needs a matching
 * row in g_ArrProTrainQingshengText with an element 0, or getRowText throws. Each page gets its
 * row index as an argument plus the host's player, recorder and pager.
 */
package com.zenralio.putonghua.ui.protrain;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenralio.putonghua.config.ConfigProTrain;
import com.zenralio.putonghua.widget.shizhefei.view.indicator.IndicatorViewPager;

/**
 * 轻声发音训练: one page per row of g_ArrProTrainQingsheng, its tab labelled by the row of
 * g_ArrProTrainQingshengText.
 */
public class ProtrainQingshengActivity extends ProtrainRowPagesActivity {
	@Override
	protected int getRowCount() {
		return ConfigProTrain.g_ArrProTrainQingsheng.length;
	}

	@Override
	protected String getRowText(int position) {
		return ConfigProTrain.g_ArrProTrainQingshengText[position][0];
	}

	@Override
	protected Fragment getRowPage(int position, MediaPlayer player, MediaRecorder recorder,
			IndicatorViewPager viewPager) {
		ProtrainqingshengFragment fragment = new ProtrainqingshengFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ProtrainqingshengFragment.INTENT_INT_INDEX, position);
		fragment.setArguments(bundle);
		// These objects cannot be put in a Bundle, so the page receives them directly.
		fragment.InitMedia(player, recorder, viewPager);
		return fragment;
	}
}
