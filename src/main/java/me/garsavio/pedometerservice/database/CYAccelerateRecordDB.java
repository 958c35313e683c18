/*
 * Thin facade over CYAccelerateRecord that exposes only the daily step maximum and motion time.
 * Each operation is offered for a date string or for a Date, which PedometerUtils.formatDate first
 * turns into the key string. Reads of the step count also log at debug level.
 */
package me.garsavio.pedometerservice.database;

import java.util.Date;

import me.garsavio.pedometerservice.PedometerUtils;
import me.garsavio.pedometerservice.log.DebugLog;

public class CYAccelerateRecordDB {


    public static int getCurrentStep(String date) {
        int currentStep = CYAccelerateRecord.getMaxStep(date);

        showLogs("获取计步步数: " + currentStep + ", 日期: " + date);

        return currentStep;
    }

    public static int getCurrentStep(Date date) {
        return getCurrentStep(PedometerUtils.formatDate(date));
    }

    public static long getMotionTime(String date)
    {
        return CYAccelerateRecord.getMotionTime(date);
    }

    public static long getMotionTime(Date date)
    {
        return getMotionTime(PedometerUtils.formatDate(date));
    }

    /**
     * Delegates to saveMaxStep, so for an existing day a value below the stored maximum is
     * ignored.
     */
    public static void saveCurrentStep(String date, int maxSteps) {
        CYAccelerateRecord.saveMaxStep(date, maxSteps);
    }

    public static void saveCurrentStep(Date date, int maxSteps)
    {
        saveCurrentStep(PedometerUtils.formatDate(date), maxSteps);
    }

    public static void saveMotionTime(String date, long motionTime)
    {
        CYAccelerateRecord.saveMotionTime(date, motionTime);
    }

    public static void saveMotionTime(Date date, long motionTime)
    {
        saveMotionTime(PedometerUtils.formatDate(date), motionTime);
    }

    private static void showLogs(String msg) {
        DebugLog.log(CYAccelerateRecordDB.class.getSimpleName(), msg, true);
    }
}
