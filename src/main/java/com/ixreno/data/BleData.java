/*
 * Mutable record of one day's activity and sleep that DataResolver builds from 0x07 and 0x43
 * frames and hands to the listener. It is Serializable, and all fields are public and default to 0
 * except the sleep array.
 */
package com.ixreno.data;

import java.io.Serializable;
import java.util.Arrays;

public class BleData implements Serializable
{
	/**
	 * 记步
	 */
	public int steps;
	/**
	 * 卡路里
	 */
	public int calories;
	/**
	 * 距离
	 */
	public int distance;
	/**
	 * 活动时间
	 */
	public int activityTime;
	/**
	 * 睡眠时间
	 */
	public int sleepTime;
	/**
	 * 体力（即剩余可燃烧热量）
	 */
	public int fuel;
	/**
	 * 目标达成率
	 */
	public int goalRate;
	/**
	 * 当前时间的序列编号（最大值95）
	 */
	public int currentTimeNumber;
	/**
	 * 睡眠时间精度
	 */
	public int[] sleptData = new int[96];
	/**
	 * 睡眠精确时间
	 */
	public int sleptTime;
	/**
	 * 年
	 */
	public int  year;
	/**
	 * 月
	 */
	public int  month;
	/**
	 * 日
	 */
	public int day; 
	/**
	 * 额外的天数
	 */
	public int daysPadded;
	/**
	 * 数值
	 */
	public int value;
	/**
	 * 深压力值
	 */
	public int depthValue;
	/**
	 * 浅压力值
	 */
	public int shallowValue;
	
	/**
	 * DataResolver uses this state to clear a record's sleep, taking the array of a new instance.
	 */
	public BleData()
	{
		super();
		//这里对睡眠sleptData进行初始化为-1，如果为-1就是没数据。
		for (int i = 0; i < sleptData.length; i++) 
		{
			sleptData[i] = -1;
		}
	}
	@Override
	public String toString() 
	{
		// Some labels differ from field names (fule, currntTimeNumber, slept, slept_time,
		// dayspadd), so anything reading this text must use the labels.
		return "ActivityData [steps=" + steps + ", calories=" + calories
				+ ", distance=" + distance + ", activityTime=" + activityTime
				+ ", sleepTime=" + sleepTime + ", fule=" + fuel
				+ ", goalRate=" + goalRate + ", currntTimeNumber=" + currentTimeNumber
				+ ", slept=" + Arrays.toString(sleptData) + ", slept_time="
				+ sleptTime + ", year=" + year + ", month=" + month + ", day="
				+ day + ", dayspadd=" + daysPadded + ", value=" + value
				+ ", depthvalue=" + depthValue + ", shallowvalue=" + shallowValue + "]";
	}
	

}
