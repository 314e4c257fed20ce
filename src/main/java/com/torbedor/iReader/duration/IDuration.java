/*
 * Callbacks that a duration tracker answers: timing start and pause, page turns, hour rollovers,
 * account-change events, crashes and clearing.
 */
package com.torbedor.iReader.duration;

import java.util.Map;

public interface IDuration {

	void start();

	void pause();

	void onPageTurning();

	void onHourEnd(String date, String hour);

	void event();

	void onCrash();

    void clearDuration();

	Map<String, Map<String, Integer>> getCalculatorMap();
}
