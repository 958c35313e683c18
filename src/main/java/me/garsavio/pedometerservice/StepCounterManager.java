/*
 * Keeps today's step totals from two sources, the hardware step counter and an accelerometer step
 * detector. It saves them in per-day record databases, broadcasts them to the app's own package
 * and refreshes ongoing notifications. Step-counter deltas arrive through onStepSensorChanged,
 * which checks for a date roll, filters implausible deltas and adds the rest to currentStep. It
 * then reconciles that total with a midnight and offset baseline taken from the raw reading given
 * to setTrueStep, saves and broadcasts. Accelerometer steps arrive one at a time through
 * onAccelStep. Which source is restored, rebased or broadcast follows PedometerPrefs.defaultMode:
 * AUTO picks by sensor availability, SCS the step counter, AS the accelerometer, anything else
 * both.
 */
package me.garsavio.pedometerservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Pair;

import java.util.Date;

import me.garsavio.pedometerservice.analytics.Analytics;
import me.garsavio.pedometerservice.database.CYAccelerateRecordDB;
import me.garsavio.pedometerservice.database.CYStepSensorRecordDB;
import me.garsavio.pedometerservice.log.DebugLog;

/**
 * 计步传感器管理器
 */
public class StepCounterManager {

    /**
     * Creation time of the singleton; broadcastAccelValues reports it and the time elapsed since.
     */
    private final long startTime;

    /**
     * Keeps the application context, so the long-lived singleton holds no shorter-lived context;
     * sensor availability is sampled once here and never rechecked.
     */
    private StepCounterManager(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.stepSensorAvailable = PedometerUtils.hasStepSensor(context);
        startTime = System.currentTimeMillis();
        // 统计
        Analytics.getInstance().record("计步管理器启动");
    }

    /**
     * Today's step-counter total as shown to the user.
     */
    private int currentStep = 0;

    /**
     * Raw counter reading taken as today's starting point; 0 means unknown, which makes
     * validateMidnightStep load or set it.
     */
    private int midnightStep = 0;

    /**
     * Latest raw cumulative reading from the step-counter sensor; setTrueStep ignores negatives.
     */
    private int trueStep = 0;

    /**
     * Today's walking time in milliseconds.
     */
    private long motionTime = 0;

    /**
     * Wall time of the previous motion update; 0 means none since the last restore, so the next
     * update estimates from the step count instead of measuring a gap.
     */
    private long lastMotionTick = 0;

    /**
     * Steps credited today beyond the raw difference trueStep - midnightStep; validateMidnightStep
     * keeps currentStep at least offsetStep plus that difference.
     */
    private int offsetStep;

    /**
     * Lets initOffsetStep take effect at most once per instance.
     */
    private boolean offsetSaved;

    private final Context context;

    private final SharedPreferences prefs;

    private static StepCounterManager instance;

    private final boolean stepSensorAvailable;

    /**
     * The step and accelerometer notifications are posted under separate id fields, so each notify
     * call replaces only its own notification.
     */
    private static final int stepNotificationId = IdGenerator.nextId();

    private static final int accelNotificationId = IdGenerator.nextId();

    /**
     * Set only by start when notifications are enabled; while it is null, every notify call in
     * this class is skipped.
     */
    private NotificationManager notificationManager;

    private Notification.Builder stepNotificationBuilder;

    private Notification.Builder accelNotificationBuilder;

    /**
     * Creates the singleton lazily without synchronization; the context argument matters only on
     * the first call.
     */
    public static StepCounterManager getInstance(Context context) {
        if (instance == null) {
            instance = new StepCounterManager(context);
        }
        return instance;
    }

    /**
     * Wall time of the last delta that went through the timing check in shouldAcceptStep; 0 before
     * the first.
     */
    private long lastStepTime;

    /**
     * Wall time of the last periodic step record; 0 forces a save at the next chance.
     */
    private long lastSaveTime;

    private static void log(String msg) {
        DebugLog.log(StepCounterManager.class.getSimpleName(), msg, false);
    }

    /**
     * Opens the app's main step page by intent action; request code 0 with no flags makes every
     * call resolve to the same PendingIntent.
     */
    private PendingIntent buildContentIntent(Context context) {
        Intent intent = new Intent("me.garsavio.pedometer.main_step_page_filter");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    /**
     * The first update after a restore, and any update more than 30 s after the previous one,
     * credit an estimate of half a second per step instead of the real gap. Example: 7 steps give
     * (7 / 2) * 1000 = 3000 ms through integer division; an update 12 s after the last one adds
     * 12000 ms.
     */
    private void accumulateMotionTime(int steps) {
        if (lastMotionTick == 0) {
            lastMotionTick = System.currentTimeMillis();
            // 估算走路运动时间
            if (steps > 0) {
                motionTime += (steps / 2)
                        * 1000;
            }
            return;
        }
        long duration = System
                .currentTimeMillis()
                - lastMotionTick;
        if (duration <= 30000) {
            motionTime += duration;
        } else {
            // 估算走路运动时间
            if (steps > 0) {
                motionTime += (steps / 2)
                        * 1000;
            }
        }
        lastMotionTick = System
                .currentTimeMillis();
    }

    /**
     * Takes a step delta and returns whether it is plausible. Deltas above 10000 are rejected, and
     * on the very first delta anything up to 10000 passes. Deltas of 1 to 9 pass without a time
     * check. Other deltas are compared with the elapsed time divided by 250 ms, a cap of four
     * steps per second. Example: 12 steps 2000 ms after the last delta give a cap of 8, and 8 <=
     * 12 rejects them; after 4000 ms the cap is 16 and they pass.
     */
    private boolean shouldAcceptStep(long diff) {

        boolean accepted = true;

        if (diff > 10000) {
            accepted = false;
        } else if (lastStepTime > 0 && (diff >= 10 || diff <= 0)) {

            long diffTime = System.currentTimeMillis()
                    - lastStepTime;

            // A clock that did not advance or went backwards gives no cap, so the delta is
            // accepted and the mark restarted.
            if (diffTime <= 0) {
                lastStepTime = System
                        .currentTimeMillis();
                return accepted;
            }

            long time = diffTime / 250;

            lastStepTime = System
                    .currentTimeMillis();

            // 如果检测到的步数不小于理论最大值, 不处理
            if (time <= diff) {
                accepted = false;
            }
        } else {
            lastStepTime = System
                    .currentTimeMillis();
        }


        return accepted;
    }

    /**
     * Sets offsetStep to today's stored step total plus the given raw reading and persists it.
     * Example: 300 stored and a reading of 20 give 320.
     */
    private void initOffsetStep(int step) {
        if (!offsetSaved) {
            int storeStep = CYStepSensorRecordDB.getCurrentStep(new Date());
            offsetStep = storeStep + step;
            CYStepSensorRecordDB.saveOffsetStep(new Date(), offsetStep);
            offsetSaved = true;
        }
    }

    /**
     * Re-titles the notification built by showStepNotification and reposts it;
     * Notification.Builder.build exists only from API 16, so older systems use getNotification.
     */
    private void updateStepNotification(long step) {
        if (PedometerPrefs.isNotificationEnabled(context)) {
            if (stepNotificationBuilder != null
                    && notificationManager != null) {
                // 更新步数
                stepNotificationBuilder.setContentTitle(String.valueOf(step
                        + " 步"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notificationManager.notify(stepNotificationId,
                            stepNotificationBuilder.build());
                } else {
                    notificationManager.notify(stepNotificationId,
                            stepNotificationBuilder.getNotification());
                }
            }
        }
    }

    /**
     * Does the same as updateStepNotification for the accelerometer notification built by
     * showAccelNotification.
     */
    private void updateAccelNotification(long step) {
        if (PedometerPrefs.isNotificationEnabled(context)) {
            if (accelNotificationBuilder != null && notificationManager != null) {
                // 更新步数
                accelNotificationBuilder.setContentTitle(String.valueOf(step
                        + " 步"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notificationManager.notify(accelNotificationId, accelNotificationBuilder.build());
                } else {
                    notificationManager.notify(accelNotificationId, accelNotificationBuilder.getNotification());
                }
            }
        }
    }

    /**
     * accelRate is the latest value from setAccelerateRate; screenOffRate stays -1 until
     * setScreenOffRate is called; accelMotionTime is in milliseconds.
     */
    private int accelStep = 0;
    private long accelRate = 0;
    private long screenOffRate = -1;
    private long accelMotionTime = 0;
    private long accelLastTick = 0;

    /**
     * Unlike accumulateMotionTime, a gap over 30 s adds nothing here, and the first tick after a
     * restore only sets the mark.
     */
    private void accumulateAccelMotion() {
        if (accelLastTick == 0) {
            accelLastTick = System.currentTimeMillis();
        } else {
            long duration = System.currentTimeMillis() - accelLastTick;
            if (duration <= 30000) {
                accelMotionTime += duration;
            }
            accelLastTick = System.currentTimeMillis();
        }
    }

    /**
     * Compares the stored date string with today's formatted date. The very first call only stores
     * the date and reports no change. On a mismatch, onDateChanged runs while the old date is
     * still stored, then the new date is written and true is returned.
     */
    private boolean checkDateChanged() {

        boolean dateChanged = false;

        if (!prefs.contains(CURRENT_DATE_PREFS_KEY)) {
            prefs.edit().putString(CURRENT_DATE_PREFS_KEY, PedometerUtils.formatDate(new Date())).apply();
        } else if (!prefs.getString(CURRENT_DATE_PREFS_KEY, "").equals(PedometerUtils.formatDate(new Date()))) {
            // 日期已变更
            onDateChanged();
            prefs.edit().putString(CURRENT_DATE_PREFS_KEY, PedometerUtils.formatDate(new Date())).apply();
            dateChanged = true;
        }

        return dateChanged;
    }

    /**
     * Appends a timestamped record of currentStep on the first call and then at most once every
     * 120000 ms (two minutes).
     */
    private void saveStepRecordIfDue() {
        Date now = new Date();
        long nowMillis = now.getTime();
        if (nowMillis - lastSaveTime >= 120000
                || lastSaveTime == 0) {
            Pair<String, Integer> info = Pair.create(
                    PedometerUtils.formatDateTime(now),
                    currentStep);
            CYStepSensorRecordDB.saveStepRecord(
                    now, info);

            lastSaveTime = nowMillis;
        }
    }

    /**
     * 恢复步数
     */
    private void restoreStepState() {
        // Loads today's totals and baseline; clearing lastMotionTick keeps the time since the
        // previous process from being counted as walking.
        if (stepSensorAvailable) {
            Date today = new Date();
            currentStep = CYStepSensorRecordDB
                    .getCurrentStep(today);
            midnightStep = CYStepSensorRecordDB
                    .getMidnightStep(today);
            offsetStep = CYStepSensorRecordDB
                    .getOffsetStep(today);
            motionTime = CYStepSensorRecordDB
                    .getMotionTime(today);
            lastMotionTick = 0;
        }
    }

    /**
     * 恢复加速度传感器状态
     */
    private void restoreAccelState() {
        // Loads today's accelerometer totals; the cleared tick makes the next step only set a
        // fresh mark.
        Date today = new Date();
        accelStep = CYAccelerateRecordDB
                .getCurrentStep(today);
        accelMotionTime = CYAccelerateRecordDB
                .getMotionTime(today);
        accelLastTick = 0;
        log("恢复加速度传感器的缓存值: " + accelStep);
    }

    /**
     * Rebases today's step-counter state on the current raw reading. The midnight value becomes
     * trueStep and the offset becomes the stored step total, so later differences count only steps
     * after this point. currentStep is loaded first because the offset is saved from it.
     * ScreenStateReceiver also calls onDateChanged on every screen on or off, so this rebasing
     * happens then too.
     */
    private void restoreStepStateOnDateChange() {
        if (stepSensorAvailable) {
            Date now = new Date();
            // 恢复缓存中的值
            currentStep = CYStepSensorRecordDB
                    .getCurrentStep(
                            now);

            // * 日期发生变化
            // * 初始化变量和保存当前所有步数和偏移量
            // 传感器的绝对值 0点
            CYStepSensorRecordDB.saveMidnightStep(now, trueStep);
            midnightStep = CYStepSensorRecordDB
                    .getMidnightStep(now);
            log("显示 - 午夜值: " + midnightStep
                    + "步, 日期: " + PedometerUtils.formatDate(now));
            // 以当前步数保存今天的偏移量
            CYStepSensorRecordDB.saveOffsetStep(
                    now, currentStep);
            // 恢复今天的偏移量
            offsetStep = CYStepSensorRecordDB
                    .getOffsetStep(now);
            // 恢复今天的运动时间
            motionTime = CYStepSensorRecordDB
                    .getMotionTime(now);
            lastMotionTick = 0;
        }
    }

    /**
     * Accelerometer state has no baseline, so a date change just reloads today's values.
     */
    private void restoreAccelStateOnDateChange() {
        restoreAccelState();
    }

    /**
     * Sends the step-counter values, plus the database total for comparison, to receivers in this
     * package only, and refreshes the notification first; nothing is sent without a step sensor,
     * and a failed send is caught and printed.
     */
    private void broadcastStepValues() {
        if (!stepSensorAvailable) {
            log("没有计步传感器, 不发送广播");
            // 不发送广播
            return;
        }
        Intent intent = new Intent("me.garsavio.pedometer.step_counter_sensor_value_filter");
        intent.setPackage(context.getPackageName());
        intent.putExtra(
                "intent_consts.cy_step_sensor_value_extra", currentStep);
        intent.putExtra("intent_consts.true_step_sensor_value_extra",
                trueStep);
        intent.putExtra(
                "intent_consts.midnight_step_sensor_value_extra",
                midnightStep);
        intent.putExtra(
                "intent_consts.offset_step_sensor_value_extra",
                offsetStep);
        intent.putExtra(
                "intent_consts.motion_time_step_sensor_extra",
                motionTime);

        // 数据库值
        int storeStep = CYStepSensorRecordDB
                .getCurrentStep(new Date());
        intent.putExtra(
                "intent_consts.store_step_sensor_value_extra",
                storeStep);

        updateStepNotification(currentStep);

        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends accelerometer values, the last screen-off rate and this instance's start and alive
     * times to this package; unlike the step broadcast, it goes out whether or not a step sensor
     * exists.
     */
    private void broadcastAccelValues() {
        Intent intent = new Intent(
                "me.garsavio.pedometer.accelerate_sensor_value_filter");
        intent.setPackage(context.getPackageName());

        long aliveTime = System.currentTimeMillis() - startTime;

        intent.putExtra(
                "me.garsavio.pedometer.cy_accelerate_sensor_value_extra",
                accelStep);
        intent.putExtra(
                "me.garsavio.pedometer.cy_accelerate_sensor_rate_extra",
                accelRate);
        intent.putExtra("me.garsavio.pedometer.cy_accelerate_sensor_store_step_extra",
                CYAccelerateRecordDB
                        .getCurrentStep(
                                new Date()));
        intent.putExtra(
                "e.garsavio.pedometer.motion_time_accelerate_extra",
                accelMotionTime);
        intent.putExtra(
                "me.garsavio.pedometer.accelerate_sensor_screen_off_rate_extra",
                screenOffRate);

        intent.putExtra(
                "me.garsavio.pedometer.system_start_time_extra",
                PedometerUtils
                        .formatDateTimeMillis(startTime));

        intent.putExtra(
                "me.garsavio.pedometer.system_alive_time_extra",
                PedometerUtils.formatDuration(aliveTime));

        updateAccelNotification(accelStep);

        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reconciles currentStep with the raw counter. Example: midnight 1000, raw 1500, offset 20 and
     * current 480 give a difference of 500, and 520 >= 480 raises current to 520. With current at
     * 600 instead, current stays and offset becomes 600 - 500 = 100. Either way, current never
     * decreases here.
     */
    private void validateMidnightStep() {
        // 验证午夜值
        if (midnightStep == 0) {
            midnightStep = CYStepSensorRecordDB
                    .getMidnightStep(new Date());
            // 数据库中没有午夜值时, 以当前传感器值为准
            if (midnightStep == 0) {
                midnightStep = trueStep;
                CYStepSensorRecordDB.saveMidnightStep(
                        new Date(), midnightStep);
                if (trueStep < 50) {
                    initOffsetStep(trueStep);
                }
            }
        }

        log("午夜值: " + midnightStep + ", 偏移量: "
                + offsetStep);

        if (midnightStep != 0) {
            // 午夜值比传感器值大太多时, 重置午夜值
            if ((midnightStep - trueStep) > 100) {
                midnightStep = trueStep;
                CYStepSensorRecordDB.saveMidnightStep(
                        new Date(), midnightStep);
                initOffsetStep(trueStep);
            }

            int diff = trueStep > midnightStep ? trueStep
                    - midnightStep : 0;

            // When the reading is at or below the baseline, the baseline is moved down to it.
            if (diff == 0) {
                midnightStep = trueStep;
            }

            log("校验步数: " + diff
                    + ", 偏移步数: " + offsetStep + ", 当前步数: "
                    + currentStep);


            if ((offsetStep + diff) >= currentStep) {
                currentStep = offsetStep + diff;
            } else {
                offsetStep = currentStep - diff;
            }
        }
    }

    /**
     * Builds the ongoing step notification and posts it if a manager exists; without a step sensor
     * nothing is built, so updateStepNotification stays a no-op in every mode.
     */
    private void showStepNotification() {
        if (!stepSensorAvailable) {
            // ignore
            log("没有计步传感器, 初始化通知");
            return;
        }

        stepNotificationBuilder = new Notification.Builder(context);
        stepNotificationBuilder.setOngoing(true);
        // 点击事件
        stepNotificationBuilder.setContentIntent(buildContentIntent(context));
        // 小图标
        stepNotificationBuilder.setSmallIcon(ResourceIds.ICON_RES_ID);
        stepNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), ResourceIds.ICON_RES_ID));
        // 标题
        String title = "一起运动";
        stepNotificationBuilder.setContentTitle(title);
        // 内容
        String content = "晴天计步传感器的值";
        stepNotificationBuilder.setContentText(content);

        // notify
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationManager.notify(stepNotificationId,
                        stepNotificationBuilder.build());
            } else {
                notificationManager.notify(stepNotificationId,
                        stepNotificationBuilder.getNotification());
            }
        }
    }

    /**
     * Builds and posts the ongoing accelerometer notification; unlike the step version, it does
     * not depend on sensor availability.
     */
    private void showAccelNotification() {
        accelNotificationBuilder = new Notification.Builder(
                context);
        accelNotificationBuilder.setOngoing(true);
        // 点击事件
        accelNotificationBuilder.setContentIntent(buildContentIntent(context));
        // 小图标
        accelNotificationBuilder.setSmallIcon(ResourceIds.ICON_RES_ID);
        accelNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), ResourceIds.ICON_RES_ID));
        // 标题
        String title = "一起运动";
        accelNotificationBuilder.setContentTitle(title);
        // 内容
        String content = "晴天加速度传感器的值";
        accelNotificationBuilder.setContentText(content);

        // notify
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationManager.notify(accelNotificationId,
                        accelNotificationBuilder.build());
            } else {
                notificationManager.notify(accelNotificationId,
                        accelNotificationBuilder.getNotification());
            }
        }
    }

    private static final String CURRENT_DATE_PREFS_KEY = "me.garsavio.pedometer.prefs_consts.current_date_prefs";

    /**
     * Only sets up notifications; with notifications disabled it does nothing and the update
     * methods stay silent. The mode switch matches restoreState.
     */
    public void start() {
        if (PedometerPrefs.isNotificationEnabled(context)) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // 根据模式做混杂处理
            switch (PedometerPrefs.defaultMode) {
                case AUTO:
                    if (stepSensorAvailable) {
                        showStepNotification();
                    } else {
                        showAccelNotification();
                    }
                    break;
                case SCS:
                    showStepNotification();
                    break;
                case AS:
                    showAccelNotification();
                    break;
            default:
                    showStepNotification();
                    showAccelNotification();
                    break;
            }
        }
    }

    /**
     * Stores the raw reading without broadcasting; validateMidnightStep uses it on the next
     * accepted delta.
     */
    public void setTrueStep(int trueStep) {
        if (trueStep >= 0) {
            this.trueStep = trueStep;
        }
    }

    /**
     * Stores the rate and broadcasts at once.
     */
    public void setAccelerateRate(long rate) {
        accelRate = rate;
        broadcastAccelValues();
    }

    /**
     * State is saved before broadcasting so the broadcast's stored-step extra already includes
     * this step.
     */
    public void onAccelStep() {
        accelStep++;
        accumulateAccelMotion();
        saveAccelState();
        broadcastAccelValues();
    }

    public void onStepSensorChanged(int step) {
        boolean dateChanged = false;
        try {

            dateChanged = checkDateChanged();
        } catch (Exception e) {
            // 如果因为某种原因发生崩溃, 删除最后一个缓存值, 让其自己恢复
            e.printStackTrace();
            // Removing the stored date makes the next call treat itself as the first and store
            // today's date fresh.
            prefs.edit().remove(CURRENT_DATE_PREFS_KEY).apply();
        }


        // On a date change the incoming delta is not added; broadcastDateChange makes
        // ScreenStateReceiver re-run start or stop for the current mode.
        if (dateChanged) {
            // 发生日期变更, 发送日期修改广播
            broadcastDateChange();
            broadcastStepValues();
        } else {

            if (shouldAcceptStep(step)) {

                // The total is raised before validateMidnightStep so the reconciliation compares
                // the new total.
                currentStep += step;

                // 验证午夜值和偏移量
                validateMidnightStep();

                // 累计运动时间
                accumulateMotionTime(step);
                // 保存当前步数
                saveCurrentStep();
                // 按间隔保存步数记录
                saveStepRecordIfDue();
                // 通知并发送广播
                broadcastStepValues();
            }
        }

    }

    /**
     * Only stored; it shows up in the next accelerometer broadcast.
     */
    public void setScreenOffRate(long rate) {
        this.screenOffRate = rate;
    }

    /**
     * Persists today's total and motion time; onStepSensorChanged calls it on every accepted
     * delta.
     */
    public void saveCurrentStep() {

        Date now = new Date();
        CYStepSensorRecordDB.saveCurrentStep(now,
                currentStep);
        CYStepSensorRecordDB.saveMotionTime(now,
                motionTime);
    }

    /**
     * Raises offset and total together so their relation to the raw difference is kept; zero or
     * negative offsets are ignored.
     */
    public void addOffset(int offset) {
        if (offset > 0) {
            offsetStep += offset;
            currentStep += offset;
            Date date = new Date();
            CYStepSensorRecordDB.saveOffsetStep(date, offsetStep);
            CYStepSensorRecordDB.saveCurrentStep(date, currentStep);
        }
    }

    /**
     * Persists the new value for today at once.
     */
    public void setAccelMotionTime(long momentTime) {
        this.accelMotionTime = momentTime;
        CYAccelerateRecordDB.saveMotionTime(new Date(),
                accelMotionTime);
    }

    public void saveAccelState() {
        Date now = new Date();
        CYAccelerateRecordDB.saveCurrentStep(now,
                accelStep);
        CYAccelerateRecordDB.saveMotionTime(now,
                accelMotionTime);
    }

    /**
     * Not persisted until saveAccelState runs; negatives are ignored.
     */
    public void setAccelStep(int accelStep) {
        if (accelStep >= 0) {
            this.accelStep = accelStep;
        }
    }

    /**
     * Persists the new value for today at once.
     */
    public void setMotionTime(long momentTime) {
        this.motionTime = momentTime;

        CYStepSensorRecordDB.saveMotionTime(new Date(),
                motionTime);
    }

    /**
     * Uses the same mode choice as start: AUTO goes by sensor availability, and unknown
     * modes restore both states.
     */
    public void restoreState() {
        switch (PedometerPrefs.defaultMode) {
            case AUTO:
                if (stepSensorAvailable) {
                    restoreStepState();
                } else {
                    restoreAccelState();
                }
                break;
            case SCS:
                restoreStepState();
                break;
            case AS:
                restoreAccelState();
                break;
            default:
                restoreStepState();
                restoreAccelState();
                break;
        }
    }

    /**
     * Called from checkDateChanged and from ScreenStateReceiver on every screen on or off; the
     * mode switch matches restoreState.
     */
    public void onDateChanged() {
        switch (PedometerPrefs.defaultMode) {
            case AUTO:
                if (stepSensorAvailable) {
                    restoreStepStateOnDateChange();
                } else {
                    restoreAccelStateOnDateChange();
                }
                break;
            case SCS:
                restoreStepStateOnDateChange();
                break;
            case AS:
                restoreAccelStateOnDateChange();
                break;
            default:
                restoreStepStateOnDateChange();
                restoreAccelStateOnDateChange();
                break;
        }
    }

    /**
     * Uses the same mode choice as restoreState to pick which values to broadcast.
     */
    public void broadcastState() {
        switch (PedometerPrefs.defaultMode) {
            case AUTO:
                if (stepSensorAvailable) {
                    broadcastStepValues();
                } else {
                    broadcastAccelValues();
                }
                break;
            case SCS:
                broadcastStepValues();
                break;
            case AS:
                broadcastAccelValues();
                break;
            default:
                broadcastStepValues();
                broadcastAccelValues();
                break;
        }
    }

    /**
     * Sent to this package only; ScreenStateReceiver picks it up.
     */
    public void broadcastDateChange() {
        log("--日期修改--");
        Intent intent = new Intent("me.garsavio.pedometer.time_change_filter");
        // 设置Intent Package
        intent.setPackage(context.getPackageName());
        // sendBroadcast
        context.sendBroadcast(intent);
    }

    /**
     * A zero in memory is treated as not loaded and falls back to today's database value; the
     * three getters below follow the same rule.
     */
    public int getCurrentStep() {
        if (currentStep != 0) {
            return currentStep;
        }

        return CYStepSensorRecordDB
                .getCurrentStep(
                        new Date());
    }

    public int getAccelStep() {
        if (accelStep != 0) {
            return accelStep;
        }

        return CYAccelerateRecordDB
                .getCurrentStep(new Date());
    }

    public long getAccelMotionTime() {
        if (accelMotionTime != 0) {
            return accelMotionTime;
        }

        return CYAccelerateRecordDB
                .getMotionTime(new Date());
    }

    public long getMotionTime() {
        if (motionTime != 0) {
            return motionTime;
        }
        return CYStepSensorRecordDB
                .getMotionTime(new Date());
    }
}
