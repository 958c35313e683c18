/*
 * User profile from a 0x42 reply; each number is one unsigned byte (0 to 255), and deviceID is the
 * decimal text of a 48-bit value.
 */
package com.ixreno.data;

public class PedometerUserBaseInfo 
{
	public int sex;
	public int age;
	public int height;
	public int weight;
	public int stride;
	public String deviceID; 
	@Override
	public String toString() {
		return "PedometerUserBaseInfo [sex=" + sex + ", age=" + age
				+ ", height=" + height + ", weight=" + weight + ", stride="
				+ stride + ", deviceID=" + deviceID + "]";
	}
	
	

}
