/*
 * Listener interface that DataResolver calls as device replies are decoded. Methods with a result
 * argument get 0 for a success code and 1 for its failure code; on failure DataResolver passes
 * null data, or -1 steps for the real-time count.
 */
package com.ixreno.callback;

import android.bluetooth.BluetoothDevice;

import com.ixreno.data.ClockDate;
import com.ixreno.data.DateTime;
import com.ixreno.data.MotionTime;
import com.ixreno.data.PedometerUserBaseInfo;
import com.ixreno.data.ShowData;

import java.util.ArrayList;

/**
 * 连接蓝牙设备的回调接口。
 */
public interface ConnectionCallback 
{

	/**
	 * DataResolver calls it with 0 for reply 0x36 and 1 for 0xb6.
	 */
	public void onTaskDone(int result);
	public void onConnectionChanged(BluetoothDevice device, int state);	//连接状态变化的回调事件（1为已连接，0为已断开）                     //任务结束后的回调事件
    public void onRealTimeStepsUpdate(int result, int steps); 		//实时步数的回调事件
    public void onClockDateReceived(int result, ClockDate date);	//读取闹钟信息返回的的回调事件
    public void onDateTimeReceived(int result, DateTime date);	 	//读取系统时间返回的回调事件
    public void onMotionTimeReceived(int result, MotionTime time);	//读取手环提醒时间返回的回调事件
    public void onUserInfoReceived(int result, PedometerUserBaseInfo info);	//读取用户信息的回调事件
    /**
     * Gets the 0x09 reply with steps, calories, distance and active time filled in.
     */
    public void onShowDataReceived(int result, ShowData data);	//读取汇总数据的回调事件
	public void onSyncTimeResult(int result, String timeStr);	//同步时间的回调事件
	/**
	 * Gets the 96 raw 16-byte frames of one history run, with zero-filled frames at missing slots;
	 * on failure the list may be partial or null.
	 */
	public void onHistoryDataReceived(int result, ArrayList<byte[]> historyDatas);	//读取历史数据的回调事件
	public void onDeviceFound(BluetoothDevice device, int rssi); //发现新设备的回调事件
	/**
	 * 蓝牙设备切换工作模式结果的回调接口（0为成功，1为失败）
	 * 
	 * @param mode	 
	 */
	public void onModeUpdate(int mode);
	
	/**
	 * Gets the 0x08 summary, with only the date and goal rate filled in.
	 */
	public void onActivityDataReceived(int result, ShowData activity);	//活动数据的回调
	public void onGoalSetResult(int result, String msg);	//设置目标步数情况的回调
	/**
	 * Called with 0 for reply 0x25 and 1 for 0xa5.
	 */
	public void onRealTimeStarted(int result);	//开启实时模式的回调
	public void onUserInfoSetResult(int result, String msg); //设置个人信息结果的回调
	public void onBluetoothNameResult(int result, String msg);	//更改蓝牙名称是否成功的回调
	/**
	 * DataResolver reports success here for both 0x0a and 0x05 replies.
	 */
	public void onRealTimeStopResult(int result, String msg); 	//设置是否停止实时模式的回调
	public void onTimeModeResult(int result, String msg);		//设置时间模式的回调
	public void onDeleteResult(int result, String msg);	//删除是否成功的回调
	
}
