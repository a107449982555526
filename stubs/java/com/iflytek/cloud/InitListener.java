/*
 * Stand-in for the speech evaluation SDK's InitListener (package com.iflytek.cloud), which no
 * package registry serves: see SpeechEvaluator.
 */
package com.iflytek.cloud;

public interface InitListener {
	/** Called on the main thread once the evaluator is ready; code 0 is success. */
	void onInit(int code);
}
