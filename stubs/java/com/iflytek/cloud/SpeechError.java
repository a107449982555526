/*
 * Stand-in for the speech evaluation SDK's SpeechError (package com.iflytek.cloud), which no
 * package registry serves: see SpeechEvaluator.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
	public SpeechError(String description) {
		super(description);
	}

	public String getErrorDescription() {
		return getMessage();
	}
}
