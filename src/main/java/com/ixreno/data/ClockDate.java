/*
 * Alarm entry from a 0x24 reply: number and type are raw bytes, hour and minute are decoded from
 * BCD, and weeks holds seven per-day bytes.
 */
package com.ixreno.data;

import java.util.Arrays;

public class ClockDate 
{
	public int number;
	public int type;
	public int hour;
	public int minute;
	public int[] weeks = new int[7];
	@Override
	public String toString() {
		return "ClocKDate [number=" + number + ", type=" + type + ", hour="
				+ hour + ", minute=" + minute + ", weeks="
				+ Arrays.toString(weeks) + "]";
	}
	
	
	
	
}
