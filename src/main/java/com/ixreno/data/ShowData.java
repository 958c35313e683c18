/*
 * Holder for summary figures: DataResolver fills date and goal rate for 0x08 replies, and steps,
 * calories, distance and active time for 0x09 replies, leaving the other fields at 0.
 */
package com.ixreno.data;

public class ShowData 
{
	public int steps;
	public int calories;
	public int distance;
	public int activityTime;

	public int sleepTime;
	public int goalRate;
	public int  year;
	public int  month;
	public int day; 
	public int daysPadded;
	public int value;
	public int depthValue;
	public int shallowValue;
	@Override
	public String toString() 
	{
		// The daysPadded field appears as dayspadd and the value fields in lower case, so anything
		// reading this text must use those labels.
		return "ShowData [steps=" + steps + ", calories=" + calories
				+ ", distance=" + distance + ", activityTime=" + activityTime
				+ ", sleepTime=" + sleepTime + ", goalRate=" + goalRate
				+ ", year=" + year + ", month=" + month + ", day=" + day
				+ ", dayspadd=" + daysPadded + ", value=" + value
				+ ", depthvalue=" + depthValue + ", shallowvalue="
				+ shallowValue + "]";
	}
	
	

}
