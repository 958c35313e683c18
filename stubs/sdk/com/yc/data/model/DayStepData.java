// Stand-in for the bracelet vendor SDK's DayStepData, written from the app's callers
// (HomeFragment, HomeFragment2): one day's totals as the bracelet reported them.
package com.yc.data.model;

public class DayStepData {
	private final String date;
	private final int steps;
	private final int calories;
	private final int distanceMeters;
	private final int duration;

	public DayStepData(String date, int steps, int calories, int distanceMeters, int duration) {
		this.date = date;
		this.steps = steps;
		this.calories = calories;
		this.distanceMeters = distanceMeters;
		this.duration = duration;
	}

	/** The day as "yyyyMMdd". */
	public String getDate() {
		return date;
	}

	public int getSteps() {
		return steps;
	}

	/** Kilocalories (大卡). */
	public int getCalories() {
		return calories;
	}

	/** Kilometres. */
	public float getDistance() {
		return distanceMeters / 1000f;
	}

	/** Minutes of walking. */
	public int getDuration() {
		return duration;
	}
}
