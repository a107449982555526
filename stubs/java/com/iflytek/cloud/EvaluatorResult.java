/*
 * Stand-in for the speech evaluation SDK's EvaluatorResult (package com.iflytek.cloud), which no
 * package registry serves: see SpeechEvaluator.
 */
package com.iflytek.cloud;

public class EvaluatorResult {
	private final String mResult;

	public EvaluatorResult(String result) {
		mResult = result;
	}

	/** The result as XML in the evaluator's detailed format. */
	public String getResultString() {
		return mResult;
	}
}
