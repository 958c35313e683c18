/*
 * Device clock reading from a 0x41 reply; all fields but month are decoded from BCD, month is the
 * raw byte.
 */
package com.ixreno.data;

import java.io.Serializable;

public class DateTime implements Serializable
{
	public int year;
	public int month;
	public int day;
	public int hours;
	public int minute;
	public int second;
	@Override
	public String toString() {
		return "DateTime [year=" + year + ", month=" + month + ", day=" + day
				+ ", hours=" + hours + ", minute=" + minute + ", seconed="
				+ second + "]";
	}
	
	
}
