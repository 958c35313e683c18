/*
 * Gathers static helpers for the pedometer service: fixed-pattern date and duration formatting,
 * ActivityManager and PackageManager queries about processes, services and packages, and device
 * checks for a step counter sensor, the screen state and emulator builds. The service-running
 * check reuses the uid lookup. startServiceIfEnabled combines that check with the auto-start
 * preference to start PedometerCounterService only when it is not running. When a system service
 * is missing, lookups fall back to a fixed value: false, -1, or true for the screen.
 */
package me.garsavio.pedometerservice;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.garsavio.pedometerservice.log.DebugLog;

/**
 * 公用 utils
 */
public class PedometerUtils {

    public static String formatDateTimeMillis(long millis) {
        // Each call builds its own formatter, so no SimpleDateFormat instance is shared between
        // threads. Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
    }

    /**
     * 获取当前进程的 Uid
     */
    public static synchronized int getProcessUid(@NonNull Context context) {
        ActivityManager mActivityManager;
        // Scans the running-process list for this process's pid and returns its uid. It returns -1
        // when the manager, the list or the match is missing.
        int pid = android.os.Process.myPid();
        try{
            mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }catch (Exception e){
            e.printStackTrace();
            mActivityManager = null;
        }
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
            if (processInfoList == null || processInfoList.isEmpty()){
                return -1;
            }
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processInfoList.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                if (processInfo.pid == pid) {
                    return processInfo.uid;
                }
            }
        }
        return -1;
    }
    /**
     * 是否某进程正在运行
     */
    public static boolean isProcessRunning(String packageName, Context context) {
        boolean isRunning = false;
        ActivityManager am;
        int i;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try{
                am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            }catch (Exception e){
                e.printStackTrace();
                am = null;
            }
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcess = am.getRunningAppProcesses();
                if (appProcess != null && !appProcess.isEmpty()){
                    i = 0;
                    while (i < appProcess.size()) {
                        // The full process name must match exactly, so a secondary process such as
                        // "pkg:remote" does not count for "pkg".
                        if (appProcess.get(i).processName.equals(packageName)) {
                            isRunning = true;
                            break;
                        } else {
                            isRunning = false;
                        }
                        i++;
                    }
                }
            }
        }
        return isRunning;
    }

    /**
     * 检查包是否安装
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        boolean isInstall = false;
        if (context != null && ! TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                // Only the exception matters: NameNotFoundException means not installed. An empty
                // or null name, or a null context, also gives false.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                isInstall = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstall = false;
            }
        }
        return isInstall;
    }

    ///////////////////////////////////////////////////////////////////////////
    // checks
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 使用传感器计数
     */
    public static synchronized boolean hasStepSensor(Context context) {
        boolean hasSensor = false;
        if (context != null) {
            String deviceName = Build.MANUFACTURER + " " + Build.MODEL;
            // One specific manufacturer-and-model string is treated as having no step sensor and
            // is logged instead.
            if(TextUtils.isEmpty(deviceName) || !deviceName.equals("Meizu MX4 Pro")){
                Context appContext = context.getApplicationContext();
                // Sensor.TYPE_STEP_COUNTER was added in API 19, so older devices always report no
                // sensor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Sensor sensor;
                    SensorManager sensorManager;
                    try{
                        sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
                        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                    }catch (Exception e){
                        e.printStackTrace();
                        sensor = null;
                    }
                    hasSensor = sensor != null;
                }
            }else{
                DebugLog.log(PedometerUtils.class.getSimpleName(), "错误机型: " + deviceName);
            }
        }
        return hasSensor;
    }

    /**
     * 是否屏幕是打开的
     */
    public static synchronized boolean isScreenInteractive(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        PowerManager powerManager;
        // The default is true, so a missing power manager or a failing query counts as screen on.
        boolean interactive = true;
        try{
            powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        }catch (Exception e){
            e.printStackTrace();
            powerManager = null;
        }
        if (powerManager != null) {
            // isInteractive exists from API 20; older releases use the deprecated isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                try{
                    interactive = powerManager.isInteractive();
                }catch (Exception e){
                    e.printStackTrace();
                    interactive = true;
                }
            } else {
                //noinspection deprecation
                interactive = powerManager.isScreenOn();
            }
        }
        return interactive;
    }

    public static String formatDuration(long duration) {
        // Hours are whole hours, and minutes and seconds are the remainders. For example,
        // 3,725,000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3600 - 120 = 5 s, printed as
        // 01:02:05. Hours do not wrap at 24, so 90,000,000 ms prints 25:00:00.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration), TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)), (TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.HOURS.toSeconds(TimeUnit.MILLISECONDS.toHours(duration))) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
    }

    /**
     * 格式化日期 字符串
     * @param date
     * @return
     */
    public static String formatDate(Date date) {
        // Like the other formatters here, it uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return dateFormat.format(date);
    }

    /**
     * 是否是模拟器
     */
    public static boolean isEmulator() {
        // The build fields are logged at error level on every call.
        Log.e("DEBUG-EMU", "Build.FINGERPRINT: " + Build.FINGERPRINT
                + ", Build.MODEL: " + Build.MODEL
                + ", Build.MANUFACTURER: " + Build.MANUFACTURER
                + ", Build.BRAND: " + Build.BRAND
                + ", Build.DEVICE: " + Build.DEVICE
                + ", Build.PRODUCT: " + Build.PRODUCT);
        // Any one marker is enough, but the result is also ANDed with debugMode, so with debug
        // mode off this always returns false.
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")/*谷歌官方*/
                || Build.MODEL.contains("Emulator")/*自带模拟器*/
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)) && PedometerPrefs.debugMode;
    }

    /**
     * 检查某个服务是否在运行
     */
    public static synchronized boolean isServiceRunning(@NonNull Context context, Class serviceClass) {
        final Context appContext = context.getApplicationContext();
        ActivityManager manager;
        try{
            manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        }catch (Exception e){
            e.printStackTrace();
            manager = null;
        }
        // 让我们把所有的带有进程运行信息的列表...
        if (manager != null) {
            // Integer.MAX_VALUE asks for every running service. A match needs both this process's
            // uid and the exact class name.
            List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
            if (serviceList == null || serviceList.isEmpty())
                return false;
            for (ActivityManager.RunningServiceInfo service : serviceList) {
                // getProcessUid is evaluated again for each service; if it returns -1, no service
                // matches and the result is false.
                if (PedometerUtils.getProcessUid(context) == service.uid && serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 指定情况下启动服务
     * @param context
     */
    public static void startServiceIfEnabled(@NonNull Context context) {
        // The running check comes first. Because of short-circuiting, the auto-start preference
        // and its cache are read only when the service is not running.
        if (!isServiceRunning(context, PedometerCounterService.class) && PedometerPrefs.isAutoStartEnabled(context)) {
            context.startService(new Intent(context, PedometerCounterService.class));
        }
    }
}
