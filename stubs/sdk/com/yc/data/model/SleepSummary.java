// Stand-in for the bracelet vendor SDK's SleepSummary, written from the app's callers
// (HomeFragment, HomeFragment2): the sleep of a span of nights, in minutes.
package com.yc.data.model;

public class SleepSummary {
	private final int totalSleep;
	private final int deepSleep;
	private final int lightSleep;
	private final int awakeTime;

	public SleepSummary(int totalSleep, int deepSleep, int lightSleep, int awakeTime) {
		this.totalSleep = totalSleep;
		this.deepSleep = deepSleep;
		this.lightSleep = lightSleep;
		this.awakeTime = awakeTime;
	}

	public int getTotalSleep() {
		return totalSleep;
	}

	public int getDeepSleep() {
		return deepSleep;
	}

	public int getLightSleep() {
		return lightSleep;
	}

	public int getAwakeTime() {
		return awakeTime;
	}
}
