/*
 * Decodes notification frames from the device and reports them through the ConnectionCallback and
 * listener held by the BleManager singleton. resolve drops frames that fail the length and
 * checksum test, then switches on the first byte: most codes just map to result 0 or 1, while
 * others decode fields into data objects. Static fields carry state across frames:
 * currentActivityData is built up by 0x07 and 0x43 frames, and historyBuffer gathers 96 frames of
 * a history run. The realTimeActive and historyActive flags decide which path a 0x43 frame takes.
 */
package com.ixreno.base;

import android.util.Log;
import android.widget.Toast;

import com.ixreno.callback.ConnectionCallback;
import com.ixreno.data.BleData;
import com.ixreno.data.ClockDate;
import com.ixreno.data.DateTime;
import com.ixreno.data.MotionTime;
import com.ixreno.data.PedometerUserBaseInfo;
import com.ixreno.data.ShowData;

import java.util.ArrayList;

public class DataResolver 
{
	/**
	 * Shared between frames: a 0x07 frame with sub-index 1 and the 0x43 slot frames write into the
	 * record an earlier frame created.
	 */
	public static BleData currentActivityData = null;
	
	public static boolean realTimeActive =  false; //false 为历史数据模式，true 为 实时数据模式
	
	public static boolean historyActive = false;
    
	/**
	 * Holds raw history frames at their slot index; null before a run's slot-0 frame and after a
	 * completed run.
	 */
	public static ArrayList<byte[]> historyBuffer = null;
	
	public static boolean isValidPacket(byte[] bs)
	{
		boolean result = false;
		// The checksum is the low byte of the sum of all bytes but the last; byte overflow wraps,
		// giving a sum mod 256. Example: fifteen bytes summing to 0x1A3 need a last byte of 0xA3.
		int len = bs.length;
		byte sum = 0;
		for (int i = 0; i < len-1; i++) 
		{
			sum += bs[i];
		}
		// Length is tested first, so any array that is not 16 bytes, empty included, returns false
		// without indexing.
		if (bs.length == 16 && (bs[len-1]&0xFF) == (sum & 0xFF)) 
		{
			result = true;
		}
		return result;
	}
	
	public static void resolve(byte[] characteristic) 
	{
		ConnectionCallback callback = BleManager.getInstance().connectionCallback;
		if (callback == null)
		{
			// With no callback the frame is only announced by a toast and is not decoded.
			Toast.makeText(BleManager.getInstance().context, "回调接口不能为空!", Toast.LENGTH_SHORT).show();
		}
		else
		{

			if (!isValidPacket(characteristic)) 
			{
				return;
			}
			Log.v("ResolveData", "characteristic[0] == "+characteristic[0]);
			// Every failure code here is its success code with the high bit set, such as 0x01 and
			// 0x81; callbacks receive 0 for success and 1 for failure.
			switch (characteristic[0])  
			{
			
			case (byte)0x01: //同步时间成功
				callback.onSyncTimeResult(0, "同步时间成功！");
				break;
			case (byte)0x81: //同步时间失败
				callback.onSyncTimeResult(1, "同步时间失败！");
				break;
			case (byte)0x02: //写设置个人信息成功
				callback.onUserInfoSetResult(0, "设置个人信息成功！");
				break;
			case (byte)0x82: //写设置个人信息失败
				callback.onUserInfoSetResult(1, "设置个人信息失败！");
				break;
			case  (byte)0x04: //删除成功
				callback.onDeleteResult(0, "删除成功！");
				break;
			case  (byte)0x84: //删除失败
				callback.onDeleteResult(1, "删除失败！");
				break;
			case  (byte)0x0a: //停止实时数据成功
			// 0x05 falls through to the 0x0a branch and also reports a successful real-time stop.
			case  (byte)0x05: //
				callback.onRealTimeStopResult(0, "停止实时数据成功！");
				break;
			case  (byte)0x8a: //停止实时数据失败
				callback.onRealTimeStopResult(1, "停止实时数据失败！");
				break;
			case  (byte)0x0b: //设置目标步数成功.
				callback.onGoalSetResult(0, "设置目标步数成功！");
				break;
			case  (byte)0x8b: //设置目标步数失败
				callback.onGoalSetResult(1, "设置目标步数失败！");
				break;
			case  (byte)0x0d: //切换模式成功
			// 0x0d, 0x12 and 0x23 all report a successful mode switch.
			case  (byte)0x12:
			case  (byte)0x23:
				callback.onModeUpdate(0);
				break;
			case  (byte)0xa3: //切换模式失败
				callback.onModeUpdate(1);
				break;
			case  (byte)0x25: //开启实时模式
				callback.onRealTimeStarted(0);
				break; 
			case  (byte)0xa5: //开启实时模式失败
				callback.onRealTimeStarted(1);
				break; 
			case  (byte)0x36: //任务已完成
				callback.onTaskDone(0);
				break;
			case  (byte)0xb6: //任务失败
				callback.onTaskDone(1);
				break;
			case  (byte)0x37:  //设置时间模式成功
				callback.onTimeModeResult(0, "设置时间模式成功！");
				break;
			case  (byte)0xb7:  //设置时间模式失败
				callback.onTimeModeResult(1, "设置时间模式失败！");
				break;
			case  (byte)0x3d: //更改蓝牙名称成功
				callback.onBluetoothNameResult(0, "设置蓝牙名称成功！");
				break;
			case  (byte)0xbd: //更改蓝牙名称失败
				callback.onBluetoothNameResult(1, "设置蓝牙名称失败！");
				break;
			case  (byte)0x24:  //在回调中执行读取闹钟时间
				ClockDate clockDate = new ClockDate();
				clockDate.number = characteristic[1];       
				clockDate.type = (characteristic[2])&0xFF;  
				// Hour and minute are BCD, one decimal digit per nibble: 0x23 gives 2*10 + 3 = 23.
				clockDate.hour = ((characteristic[3])&0xFF)/16*10 + ((characteristic[3])&0xFF)%16;   
				clockDate.minute = ((characteristic[4])&0xFF)/16 * 10 + ((characteristic[4])&0xFF)%16;  
				// Bytes 5 to 11 are copied unchanged as seven per-day values.
				clockDate.weeks[0] = (characteristic[5])&0xFF; 
				clockDate.weeks[1] = (characteristic[6])&0xFF;   
				clockDate.weeks[2] = (characteristic[7])&0xFF;  
				clockDate.weeks[3] = (characteristic[8])&0xFF;  
				clockDate.weeks[4] = (characteristic[9])&0xFF;   
				clockDate.weeks[5] = (characteristic[10])&0xFF;  
				clockDate.weeks[6] = (characteristic[11])&0xFF;  
				callback.onClockDateReceived(0, clockDate);
				break; 
			case  (byte)0xa4: //读取闹钟时间失败
				callback.onClockDateReceived(1, null);
				break;
			case  (byte)0x41: //读取系统时间成功                                                                                                                                                    
				DateTime dateTime = new DateTime();                                                                                               
				// Year, day, hour, minute and second are BCD, e.g. 0x24 gives 24; month is stored
				// as the raw byte.
				dateTime.year = (characteristic[1])/16*10 + (characteristic[1])%16;    
				dateTime.month = characteristic[2];
				dateTime.day = (characteristic[3])/16*10 + (characteristic[3])%16;    
				dateTime.hours = (characteristic[4])/16*10 + (characteristic[4])%16;    
				dateTime.minute = (characteristic[5])/16*10 + (characteristic[5])%16;     
				dateTime.second = (characteristic[6])/16*10 + (characteristic[6])%16;  
				callback.onDateTimeReceived(0,dateTime);                                               
				break;
			case  (byte)0xc1: //读取系统时间失败
				callback.onDateTimeReceived(1, null);
				break;
			case  (byte)0x26: //读取运动时间	成功	                                                                    
				MotionTime motionTime = new MotionTime();

				motionTime.startHour = ((characteristic[1])&0xFF)/16*10 + ((characteristic[1])&0xFF)%16; 
				motionTime.startMinute = ((characteristic[2])&0xFF)/16*10 + ((characteristic[2])&0xFF)%16;      
				motionTime.endHour = ((characteristic[3])&0xFF)/16*10 + ((characteristic[3])&0xFF)%16;     
				motionTime.endMinute = ((characteristic[4])&0xFF)/16 *10 + ((characteristic[4])&0xFF)%16;    
				// Bytes 1 to 4 are BCD times; byte 6 is taken as an unsigned count.
				motionTime.timespan = (characteristic[6])&0xFF;  //间隔时间
					  
				 //转换字节5成周期
				motionTime.week[6] = ((characteristic[5])&0xFF)/64;                                      
				motionTime.week[5] = ((characteristic[5])&0xFF-64*motionTime.week[6])/32;                                            
				motionTime.week[4] = ((characteristic[5])&0xFF-64*motionTime.week[6]-32*motionTime.week[5])/16;                          
				motionTime.week[3] = ((characteristic[5])&0xFF-64*motionTime.week[6]-32*motionTime.week[5]-16*motionTime.week[4])/8;           
				motionTime.week[2] = ((characteristic[5])&0xFF-64*motionTime.week[6]-32*motionTime.week[5]-16*motionTime.week[4]-8*motionTime.week[3])/4;  
				motionTime.week[1] = ((characteristic[5])&0xFF-64*motionTime.week[6]-32*motionTime.week[5]-16*motionTime.week[4]-8*motionTime.week[3]-4*motionTime.week[2])/2; 
				motionTime.week[0] = ((characteristic[5])&0xFF-64*motionTime.week[6]-32*motionTime.week[5]-16*motionTime.week[4]-8*motionTime.week[3]-4*motionTime.week[2]-2*motionTime.week[1]);
				callback.onMotionTimeReceived(0, motionTime);                                                
				break;                                                                               
			case  (byte)0xa6: //读取运动时间失败
				callback.onMotionTimeReceived(1, null);
				break;
			case  (byte)0x42: //读取个人信息 成功								  
				PedometerUserBaseInfo userInfo = new PedometerUserBaseInfo();                            
				userInfo.sex = (characteristic[1])&0xFF;                                                    
				userInfo.age = (characteristic[2])&0xFF;                                                      
				userInfo.height = (characteristic[3])&0xFF; 
				userInfo.weight = (characteristic[4])&0xFF; 
				userInfo.stride = (characteristic[5])&0xFF;
				// Bytes 6 to 11 are combined big-endian, then written out as decimal text.
				userInfo.deviceID = "" + (
					((characteristic[6])&0xFF)*256L*256*256*256*256 
					+((characteristic[7])&0xFF)*256L*256*256*256
					+((characteristic[8])&0xFF)*256L*256*256
					+((characteristic[9])&0xFF)*256*256
					+((characteristic[10])&0xFF)*256
					+((characteristic[11])&0xFF));
				callback.onUserInfoReceived(0, userInfo);          
				break;   
			case  (byte)0xc2: //读取个人信息失败
				callback.onUserInfoReceived(1, null);
				break;
			case (byte)0x07: //读取活动数据
				{
					// A 0x07 reply comes in two parts: byte 1 = 0 starts a new record with date,
					// steps and calories, and byte 1 = 1 adds distance and active time and then
					// tells the listener.
					if ((characteristic[1]&0xFF) == 0)
					{
						currentActivityData = new BleData();
						currentActivityData.year = (characteristic[3])/16*10 + (characteristic[3])%16;
						currentActivityData.month = (characteristic[4])&0xFF;
						currentActivityData.day = (characteristic[5])/16*10 + (characteristic[5])%16;
						// Steps and calories are 24-bit big-endian: bytes 01 02 03 give 65536 +
						// 512 + 3 = 66051.
						currentActivityData.steps = (characteristic[6]&0xFF)*256*256+(characteristic[7]&0xFF)*256+(characteristic[8]&0xFF);
						currentActivityData.calories = (characteristic[12]&0xFF)*256*256+(characteristic[13]&0xFF)*256+(characteristic[14]&0xFF);
						currentActivityData.daysPadded = (characteristic[2])&0xFF;
						// Leaves the switch, so an index-0 frame never reaches the listener.
						break;
					}
					if ((characteristic[1]&0xFF) == 1)
					{
						currentActivityData.distance = (characteristic[6]&0xFF)*256*256+(characteristic[7]&0xFF)*256+(characteristic[8]&0xFF);
						double activeTime = (characteristic[9]&0xFF)*256+(characteristic[10]&0xFF);
						// activeTime is already whole, so rounding keeps it; bytes 0x01 0x2C give
						// 300.
						currentActivityData.activityTime = (int) (Math.round(activeTime*100.0)/100.0);
						if (BleManager.getInstance().listener != null)
						{
							BleManager.getInstance().listener.onActivityDataResult(0);
						}
					}
				}
				break;
			case (byte)0x87: //读取活动数据失败
				if (BleManager.getInstance().listener != null)
				{
					BleManager.getInstance().listener.onActivityDataResult(1);
				}
				break;
			case (byte)0x08: //读取汇总数据
					ShowData summary = new ShowData();
					summary.year = (characteristic[2])/16*10 + (characteristic[2])%16;
					summary.month = (characteristic[3])&0xFF;
					summary.day = (characteristic[4])/16*10 + (characteristic[4])%16;
					// With byte 11 zero the rate is byte 5; otherwise it is byte 11 times 256 plus
					// byte 12 rewritten digit per nibble, e.g. 1 and 25 give 256 + 2*16 + 5 = 293.
					if (characteristic[11] == 0)
					{
						summary.goalRate = (characteristic[5])&0xFF;
					}else
					{
						summary.goalRate =characteristic[11]*256+characteristic[12]/10*16+characteristic[12]%10;
					}
					callback.onActivityDataReceived(0, summary);
				break;
			case (byte)0x88: //读取汇总数据失败
				callback.onActivityDataReceived(1, null);
				break;
			case (byte)0x09: //读取活动信息
					ShowData showData = new ShowData();
					showData.steps = (characteristic[1]&0xFF)*256*256+(characteristic[2]&0xFF)*256+(characteristic[3]&0xFF);
					showData.calories = (characteristic[7]&0xFF)*256*256+(characteristic[8]&0xFF)*256+(characteristic[9]&0xFF);
					showData.distance = (characteristic[10]&0xFF)*256*256+(characteristic[11]&0xFF)*256+(characteristic[12]&0xFF);
					// Active time is 16-bit big-endian; the three fields above are 24-bit.
					showData.activityTime = (characteristic[13]&0xFF)*256+(characteristic[14]&0xFF);
					callback.onShowDataReceived(0, showData);
				break;
			case (byte)0x89: //读取活动信息失败
				callback.onShowDataReceived(1, null);
				break;
			case (byte)0x4b: //实时步数
				// Steps come from bytes 1 to 3 as a 24-bit big-endian count; the failure code
				// reports -1.
				callback.onRealTimeStepsUpdate(0, (characteristic[1]&0XFF)*256*256+(characteristic[2]&0XFF)*256+(characteristic[3]&0xFF));
				break;
			case (byte)0xcb: //实时步数失败
				callback.onRealTimeStepsUpdate(1, -1);
				break;
			case (byte)0x43://得到的是最近实时时间点的数据
				{					
					// Exactly one of the two flags must be set for a 0x43 frame to be used; with
					// both or neither set the frame is ignored.
					if (realTimeActive && !historyActive)  //实时模式
					{
						// Byte 1 equal to 240 marks a slot frame, and byte 5 is its slot index;
						// slots 0 to 95 make up one record.
						if ((characteristic[1]&0xff) == 240)   
						{
							// Slot 0 starts a new day's record and clears the earlier day's
							// sleep. Later slots use the record from slot 0 or frame 0x07, or
							// start one when there is none.
							if (characteristic[5] == 0 || currentActivityData == null) 
							{
								if(currentActivityData == null)
								{
									currentActivityData = new BleData();
								}
								currentActivityData.sleptData = new BleData().sleptData;
								currentActivityData.sleepTime = 0;
								currentActivityData.currentTimeNumber = characteristic[5] ;
								currentActivityData.year = (characteristic[2])/16*10 + (characteristic[2])%16; 
								currentActivityData.month = (characteristic[3])&0xFF;
								currentActivityData.day = (characteristic[4])/16*10 + (characteristic[4])%16;  
							}else
							{
								// The expected slot is the previous one plus one; on a gap the
								// counter jumps to the received slot, so after this it always
								// equals byte 5.
								int  receivedSlot = (characteristic[5])&0xFF;
								currentActivityData.currentTimeNumber++;
								if ( receivedSlot != currentActivityData.currentTimeNumber) 
								{
									currentActivityData.currentTimeNumber =  ((characteristic[5])&0xFF);
								}
							}
							
							int slot = (characteristic[5])&0xFF;
							// A nonzero byte 6 marks sleep: the slot gets the integer mean of
							// bytes 7 to 14 (a sum of 100 gives 12) and sleepTime counts such
							// slots. The bound check stops slots above 95 from indexing past
							// sleptData.
							if (((characteristic[6])&0xFF) != 0 && slot < currentActivityData.sleptData.length)   //记录睡眠状态
							{
								int sum = 0;
								for (int i = 0; i < 8; i++) 
								{
									sum += ((characteristic[7+i])&0xFF);
								}
								currentActivityData.sleptData[slot] =  sum/8; 
								currentActivityData.sleepTime ++;
							}
							
							// At slot 95 the full record goes to the listener and the counter is
							// set to -1; the next slot-0 frame then starts a new day.
							if (currentActivityData.currentTimeNumber == 95) 
							{
								if (BleManager.getInstance().listener != null)
								{
									BleManager.getInstance().listener.onDataReceived(currentActivityData);
								}
								currentActivityData.currentTimeNumber = -1;  //重新计数
							}
						}
						else 
						{
							// A non-slot frame passes the record on as it stands, which may be
							// null.
							if (BleManager.getInstance().listener != null)
							{
								BleManager.getInstance().listener.onDataReceived(currentActivityData);
							}
						}
						
					}
		
				// In history mode each slot frame is kept at its own index, with zero-filled
				// 16-byte frames for missing slots. Example: the buffer holds slots 0 to 3 and
				// slot 7 arrives, so three pads are added and the frame lands at index 7.
				if (!realTimeActive && historyActive) //历史数据模式
				{	
					if ((characteristic[1]&0xff) == 240) 
					{
						if ( characteristic[5] != 0)
						{
							if (historyBuffer == null) 
							{
								// A nonzero slot arriving before any slot-0 frame is dropped and
								// the switch exits.
								break;   //不安全性写法
							}
							int slot = characteristic[5]&0xff;
							int len = historyBuffer.size(); 
							// 用空帧补齐缺失的序号
							for (int i = 0; i  < slot - len; i++) 
							{
								byte[] padding = new byte[16];             
								historyBuffer.add(padding);             
							}          
							historyBuffer.add(characteristic);          
						}else 
						{
							if (historyBuffer == null) 
							{
								historyBuffer = new ArrayList<byte[]>(); 
							}
							historyBuffer.add(characteristic);  
						}
						
						// 96 stored frames complete a run; the list goes to the callback and the
						// field is cleared for the next run.
						if (historyBuffer.size() == 96)   
						{
							callback.onHistoryDataReceived(0, historyBuffer);
							historyBuffer = null;
						}
					}
					else 
					{
						// A non-slot frame in history mode reports failure with whatever buffer
						// exists, possibly null.
						callback.onHistoryDataReceived(1, historyBuffer);
					}
				}
				}
				break;
			default:
				break;
			}
		}
	}
	
}
