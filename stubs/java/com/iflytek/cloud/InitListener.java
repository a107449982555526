/*
 * Stand-in for the speech evaluation SDK's InitListener (package com.iflytek.cloud), which no
 * package registry serves: see SpeechEvaluator.
 */
package com.iflytek.cloud;

/** The app passes none (the stand-in is ready at once); only the type of createEvaluator's parameter. */
public interface InitListener {
}
