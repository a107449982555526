/*
 * Overrides only newPage, so each tab of the inherited screen becomes a SyncVoiceWebFragment given
 * this activity, the inherited mPlayer and its position under INTENT_INT_INDEX.
 */
package com.zenralio.putonghua.ui.syncvoice;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 听力网页分类(3-4): SyncVoiceLocalActivity 的标签页, 每个标签一页 SyncVoiceWebFragment, 各页共用一个播放器.
 */
public class SyncVoiceWebActivity extends SyncVoiceLocalActivity {
	@Override
	protected Fragment newPage(int position) {
		SyncVoiceWebFragment fragment = new SyncVoiceWebFragment();
		fragment.setContext(this);
		fragment.setMediaPlayer(mPlayer);
		Bundle bundle = new Bundle();
		bundle.putInt(SyncVoiceWebFragment.INTENT_INT_INDEX, position);
		fragment.setArguments(bundle);
		return fragment;
	}
}
