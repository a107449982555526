/*
 * Stand-in for the speech evaluation SDK's EvaluatorListener (package com.iflytek.cloud), which
 * no package registry serves: see SpeechEvaluator. All calls arrive on the main thread.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface EvaluatorListener {
	void onVolumeChanged(int volume, byte[] data);

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onResult(EvaluatorResult result, boolean isLast);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
