/*
 * Reminder window from a 0x26 reply: start and end times are decoded from BCD, timespan is a raw
 * byte, and week holds one flag for each of bits 0 to 6 of the day mask.
 */
package com.ixreno.data;

import java.util.Arrays;

public class MotionTime 
{
	public int startHour, startMinute;
	public int endHour, endMinute;
	public int week[] = new int[7];
	public int timespan;
	@Override
	public String toString() {
		return "MontionTime [startHour=" + startHour + ", startminute="
				+ startMinute + ", endHour=" + endHour + ", endminute="
				+ endMinute + ", week=" + Arrays.toString(week) + ", timespan="
				+ timespan + "]";
	}

	
	
	
}
