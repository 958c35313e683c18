/*
 * Runs a started, sticky background service that sets up step counting unless isEmulator reports
 * an emulator. onCreate restores the shared StepCounterManager and starts a hardware step counter
 * or an accelerometer detector, chosen by mode and by whether a step sensor exists. It also
 * registers for screen and time-change broadcasts and schedules two timer alarms. acquireWakeLock
 * and releaseWakeLock pair the counter switches in stopByMode and startByMode with taking or
 * releasing a process-wide partial wake lock, used only on devices without a step sensor.
 * onDestroy stops both counters and releases a held lock.
 */
package me.garsavio.pedometerservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import me.garsavio.pedometerservice.detector.accelerometer.StepDetectorListener;
import me.garsavio.pedometerservice.detector.accelerometer.StepSensorManager;
import me.garsavio.pedometerservice.sensor.SensorListener;
import me.garsavio.pedometerservice.sensor.StepCounter;
import me.garsavio.pedometerservice.log.DebugLog;
import me.garsavio.pedometerservice.receivers.TimerReceiver;

/**
 * 当在模拟器上时过滤掉所有的handler
 *
 */
public class PedometerCounterService extends Service {

    /**
     * Because this field is static, one lock is shared by every instance in the process and
     * outlives a destroyed service object.
     */
    private static PowerManager.WakeLock wakeLock;
    private LockScreenRateChecker screenMonitor;
    StepCounterManager stepCounterManager;
    private StepCounter primaryCounter;
    private StepSensorManager secondaryCounter;

    boolean screenOn = true;
    private Context appContext;
    private boolean hasSensor;

    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private final SensorListener primaryListener = new StepCounterListenerAdapter(this);
    private final StepDetectorListener secondaryListener = new AccelerateListenerAdapter(this);

    public static void releaseOrm() {
        com.orm.SugarContext.terminate();
    }

    /**
     * The ORM is always initialised with the application context, whatever context the caller
     * passes.
     */
    public static void initOrm(Context context) {
        com.orm.SugarContext.init(context.getApplicationContext());
    }

    final void stopByMode() {
        // defaultMode is a final constant set to AUTO, so in practice only hasSensor decides which
        // counter is paused.
        switch (PedometerPrefs.defaultMode) {
            case AUTO:
                if (hasSensor) {
                    pauseStepCounter();
                } else {
                    pauseAccelCounter();
                }
                break;
            case SCS:
                pauseStepCounter();
                break;
            case AS:
                pauseAccelCounter();
                break;
            default:
                pauseStepCounter();
                pauseAccelCounter();
                break;
        }
    }

    final void releaseWakeLock(Context context) {
        if (context != null) {
            // The counters are switched back first, even when no lock gets released.
            startByMode();
            // Release is attempted only under the same sensor and preference conditions used when
            // acquiring. The catch absorbs the runtime exception thrown when releasing a lock that
            // is not held.
            if (!hasSensor && PedometerPrefs.isWakeLockEnabled(context)){
                if (wakeLock != null) {
                    logDebug("关闭唤醒锁");
                    try{
                        wakeLock.release();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }}
        }
    }

    static void logDebug(String msg) {
        DebugLog.log(PedometerCounterService.class.getSimpleName(), msg);
    }

    private void pauseStepCounter() {
        if (primaryCounter != null) {
            // register(1) here and register(0) in resumeStepCounter are the only difference
            // between pausing and resuming the hardware counter.
            primaryCounter.register(1);
        }
    }

    final void acquireWakeLock(Context context) {
        if (context != null) {
            stopByMode();
            // There are three gates: no step sensor, the wake-lock preference on, and none of the
            // listed packages running. Each acquire puts a new lock object into the static field.
            if (!hasSensor && PedometerPrefs.isWakeLockEnabled(context) && !isVendorAppRunning(context)) {
                logDebug("使用唤醒锁");
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    try {
                        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, PedometerCounterService.class.getSimpleName());
                        wakeLock.acquire();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void pauseAccelCounter() {
        if (secondaryCounter != null) {
            // Both this method and resumeAccelCounter call resetSamplingRate. They differ only in
            // starting or stopping the lock-screen rate monitor.
            secondaryCounter.resetSamplingRate();
        }
        startScreenMonitor();
    }

    private boolean isVendorAppRunning(Context context) {
        boolean isRunning = false;
        // Four fixed package names are checked, stopping at the first that is installed and has a
        // running process. If the third matches, for example, the fourth is never queried.
        ArrayList<String> packages = new ArrayList();
        packages.add("com.yuedong.sport");
        packages.add("cn.ledongli.ldl");
        packages.add("com.codoon.gps");
        packages.add("com.pingan.papd");
        for (int i = 0; i < packages.size(); i++) {
            String packageName = packages.get(i);
            boolean installedAndRunning;
            if (!PedometerUtils.isPackageInstalled(packageName, context) || !PedometerUtils.isProcessRunning(packageName, context)) {
                installedAndRunning = false;
            } else {
                installedAndRunning = true;
            }
            if (installedAndRunning) {
                logDebug("友商: " + packages.get(i));
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    final void startByMode() {
        switch (PedometerPrefs.defaultMode) {
            case AUTO:
                if (hasSensor) {
                    resumeStepCounter();
                } else {
                    resumeAccelCounter();
                }
                break;
            case SCS:
                resumeStepCounter();
                break;
            case AS:
                resumeAccelCounter();
                break;
            default:
                resumeStepCounter();
                resumeAccelCounter();
                break;
        }
    }

    private void resumeStepCounter() {
        if (primaryCounter != null) {
            primaryCounter.register(0);
        }
    }

    private void resumeAccelCounter() {
        if (secondaryCounter != null) {
            secondaryCounter.resetSamplingRate();
        }
        stopScreenMonitor();
    }

    private void initPedometer() {
        stepCounterManager = StepCounterManager.getInstance(appContext);
        stepCounterManager.restoreState();
        stepCounterManager.start();
    }

    private void setupCounters() {
        // Under AUTO, a device with a step sensor gets the hardware counter and any other device
        // gets the accelerometer detector. The AS and default branches return to skip the call
        // after the switch. AUTO without a sensor reaches that call with no effect, because
        // initPrimaryCounter checks hasSensor.
        switch (PedometerPrefs.defaultMode) {
            case AUTO:
                if (hasSensor) {
                    initPrimaryCounter();
                    break;
                }
                initSecondaryCounter();
                break;
            case SCS:
                break;
            case AS:
                initSecondaryCounter();
                return;
            default:
                initPrimaryCounter();
                initSecondaryCounter();
                return;
        }
        // AUTO and SCS continue to the primary counter here
        initPrimaryCounter();
    }

    private void initPrimaryCounter() {
        if (hasSensor) {
            primaryCounter = StepCounter.getInstance(appContext);
            primaryCounter.start(primaryListener);
        }
    }

    private void initSecondaryCounter() {
        secondaryCounter = StepSensorManager.getInstance(appContext);
        secondaryCounter.start(secondaryListener);
        // The screen monitor exists only when the accelerometer path is set up; without it the
        // start and stop helpers do nothing.
        screenMonitor = new LockScreenRateChecker(appContext);
    }

    private void startScreenMonitor() {
        if (screenMonitor != null) {
            screenMonitor.start(new LockScreenRateAdapter(this));
        }
    }

    private void stopScreenMonitor() {
        if (screenMonitor != null) {
            screenMonitor.stop();
        }
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Besides screen on and off, a custom time-change action goes to the same receiver.
        filter.addAction("me.garsavio.pedometer.time_change_filter");
        registerReceiver(screenReceiver, filter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        logDebug("onBind");
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logDebug("计步服务: onCreate");
        appContext = this.getApplicationContext();
        hasSensor = PedometerUtils.hasStepSensor(appContext);
        // isEmulator is true only when debug mode is on, so a normal build runs all setup even on
        // an emulator.
        if(!PedometerUtils.isEmulator()){
            initPedometer();
            setupCounters();
            registerScreenReceiver();
            TimerReceiver.scheduleMidnightAlarm(appContext);
            TimerReceiver.scheduleServiceAliveAlarm(appContext);
        }
    }

    @Override
    public void onDestroy() {
        logDebug("--onDestroy--");
        if(!PedometerUtils.isEmulator()){
            if (stepCounterManager != null) {
                stepCounterManager.onDateChanged();
            }
            try{
                // unregisterReceiver throws when the receiver was never registered, for example
                // when debug mode changed between create and destroy.
                unregisterReceiver(screenReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (primaryCounter != null) {
                primaryCounter.stop();
                primaryCounter = null;
            }
            if (secondaryCounter != null) {
                secondaryCounter.stop();
                secondaryCounter = null;
            }
            // isHeld is checked here, unlike in releaseWakeLock, so a lock that is not held is
            // skipped without an exception.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logDebug("计步服务: onStartCommand");
        if (!PedometerUtils.isEmulator()) {
            if (stepCounterManager != null) {
                stepCounterManager.broadcastState();
            }
            // Every start request, including repeated ones, rebroadcasts the state and notifies
            // the registry.
            RateCheckerRegistry.getInstance().notifyStop();
        }
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }
}
