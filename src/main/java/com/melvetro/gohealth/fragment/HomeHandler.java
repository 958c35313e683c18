package com.melvetro.gohealth.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melvetro.gohealth.api.ToastUtils;
import com.melvetro.gohealth.utils.AppLogger;
import com.melvetro.gohealth.utils.DateUtils2;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.PrefUtils;

/**
 * Handles step, connection and unbind messages on the handler's thread. Unknown codes are ignored.
 */
class HomeHandler extends Handler
{
  final HomeFragment fragment;

  HomeHandler(HomeFragment fragment)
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
      // obj is a percent string such as "60%" built in HomeStepCallback. All but its digits (the
      // sign, a locale's spaces and grouping separators) are stripped before parsing.
      int percent = Integer.parseInt(((String)msg.obj).replaceAll("[^\\p{Nd}]", ""));
      new Thread(new HomeProgressRunnable(this, percent)).start();
      return;
    case 10:
      Bundle bundle = msg.getData();
      LogUtils.i(HomeFragment.TAG, bundle.getInt("RSSI") + "线损值");
      return;
    case 18:
      Toast.makeText(BaseFragment.context, "连接失败", Toast.LENGTH_SHORT).show();
      ToastUtils.dismissDialog(this.fragment.progressDialog);
      this.fragment.boothButton.setText("连接失败");
      return;
    case 19:
      // Clears connectFailed, persists the device address when known, hands this handler to
      // bluetoothService and starts a once-per-second heartbeat thread in place of the last one.
      this.fragment.connectFailed = false;
      if (this.fragment.deviceAddress != null)
        PrefUtils.saveDeviceAddress(BaseFragment.context, this.fragment.deviceAddress);
      this.fragment.bluetoothService.setHandler(this.fragment.handler);
      if (this.fragment.heartbeat != null)
        this.fragment.heartbeat.interrupt();
      this.fragment.heartbeat = new Thread(new HomeHeartbeatRunnable(this));
      this.fragment.heartbeat.start();
      return;
    case 20:
      this.fragment.braceletSdk.notifyConnected();
      ToastUtils.dismissDialog(this.fragment.progressDialog);
      this.fragment.boothButton.setText("连接成功");
      this.fragment.updateStepDisplay();
      this.fragment.queryRecentSteps();
      return;
    case 30:
      Toast.makeText(BaseFragment.context, "电量低,请充电", Toast.LENGTH_SHORT).show();
      return;
    case 110:
      // Sync starts 2 s after this message, on this handler's thread.
      this.fragment.handler.postDelayed(new HomeSyncRunnable(this), 2000L);
      return;
    case 123:
      this.fragment.saveRecentSteps();
      return;
    case HomeFragment.MESSAGE_NOTIFY:
      String uploadTime = DateUtils2.getCurrentDateTime();
      // Worked example: 1000 steps give distance = 770 and calories = 42, both truncated toward
      // zero.
      int distance = (int)(this.fragment.stepCount * 0.77D);
      int calories = (int)(this.fragment.stepCount / 23.542859999999998D);
      AppLogger.getInstance().log("获取步数：" + this.fragment.stepCount + " , 里程：" + distance + " , 卡路里：" + calories + " , 上传时间：" + uploadTime);
      this.fragment.syncWatch(this.fragment.stepCount, distance, calories, uploadTime);
      return;
    case 301:
      LogUtils.d(HomeFragment.TAG, "接收到解绑广播");
      // The connection is cleared before connectFailed is set back to true.
      this.fragment.releaseBle();
      this.fragment.connectFailed = true;
      return;
    }
  }
}
