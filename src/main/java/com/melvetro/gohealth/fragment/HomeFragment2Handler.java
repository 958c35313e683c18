/*
 * Handles UI messages for HomeFragment2 by their what code: progress updates, RSSI logging,
 * connect failure and success, low battery, delayed sync, sleep upload and unbinding. Message 19
 * marks the link as up and starts the heartbeat. Message 20 then refreshes today's data and
 * queries daily data. Codes not listed are dropped.
 */
package com.melvetro.gohealth.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

class HomeFragment2Handler extends Handler
{
  final HomeFragment2 fragment;

  HomeFragment2Handler(HomeFragment2 fragment)
  {
    this.fragment = fragment;
  }

  @Override
  @SuppressLint({"HandlerLeak"})
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 3:
      // obj must be a String with at least one digit. Every non-digit is stripped, so "60%" parses
      // to 60.
      int percent = Integer.parseInt(((String)msg.obj).replaceAll("[^\\p{Nd}]", ""));
      // The animation runs on its own thread, so its 20 ms sleeps do not block this handler.
      new Thread(new HomeFragment2ProgressRunnable(this, percent)).start();
      return;
    case 10:
      Bundle bundle = msg.getData();
      // RSSI is only read from the bundle and logged.
      LogUtils.i(HomeFragment2.TAG, bundle.getInt("RSSI") + "线损值");
      return;
    case 18:
      // The toast, dialog dismissal and button text all mark the failure. connectFailed is left
      // unchanged here.
      Toast.makeText(BaseFragment.context, "连接失败", Toast.LENGTH_SHORT).show();
      ToastUtils.dismissDialog(this.fragment.progressDialog);
      this.fragment.boothButton.setText("连接失败");
      return;
    case 19:
      // Clears connectFailed, persists the address when known, hands uiHandler to bleService and
      // starts a heartbeat thread in place of the last one.
      this.fragment.connectFailed = false;
      if (this.fragment.deviceAddress != null)
        PrefUtils.saveDeviceAddress(BaseFragment.context, this.fragment.deviceAddress);
      this.fragment.bleService.setHandler(this.fragment.uiHandler);
      // The previous heartbeat is interrupted before it is replaced, so one ticking thread remains
      // per connection.
      if (this.fragment.heartbeat != null)
        this.fragment.heartbeat.interrupt();
      this.fragment.heartbeat = new Thread(new HomeFragment2HeartbeatRunnable(this));
      this.fragment.heartbeat.start();
      return;
    case 20:
      this.fragment.syncManager.notifyConnected();
      ToastUtils.dismissDialog(this.fragment.progressDialog);
      this.fragment.boothButton.setText("连接成功");
      this.fragment.refreshTodayData();
      this.fragment.queryDailyData();
      return;
    case 30:
      Toast.makeText(BaseFragment.context, "电量低,请充电", Toast.LENGTH_SHORT).show();
      return;
    case 110:
      // The sync starts two seconds later through uiHandler, not at once.
      this.fragment.uiHandler.postDelayed(new HomeFragment2SyncRunnable(this), 2000L);
      return;
    case 123:
      this.fragment.uploadRecentSleep();
      return;
    case 301:
      LogUtils.d(HomeFragment2.TAG, "接收到解绑广播");
      // The connection is torn down before connectFailed is set back to true.
      this.fragment.disconnectBle();
      this.fragment.connectFailed = true;
      return;
    }
  }
}
