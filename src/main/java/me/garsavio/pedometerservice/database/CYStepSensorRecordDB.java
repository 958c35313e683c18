/*
 * Static facade over CYStepSensorRecord that reads and writes the step-sensor figures for one day:
 * current (max) step, midnight step, offset step, motion time and timestamped step records. Every
 * Date overload turns its date into a key with PedometerUtils.formatDate and calls the String
 * overload. This means both forms reach the same stored row for a given day. Most reads write the
 * value and its date key to the debug log through DebugLog before returning it.
 */
package me.garsavio.pedometerservice.database;

import android.util.Pair;

import java.util.Date;
import java.util.List;

import me.garsavio.pedometerservice.log.DebugLog;
import me.garsavio.pedometerservice.PedometerUtils;

/**
 * 计步传感器数据保存到数据库
 */
public class CYStepSensorRecordDB {

    /**
     * The result is the largest step count CYStepSensorRecord holds for the given day key.
     */
    public static int getCurrentStep(String currentDate) {
        int currentStep = CYStepSensorRecord.getMaxStep(currentDate);
        showLogs("获取计步步数: " + currentStep + ", 日期: " + currentDate);
        return currentStep;
    }

    public static int getCurrentStep(Date currentDate) {
        return getCurrentStep(PedometerUtils.formatDate(currentDate));
    }

    public static int getMidnightStep(String currentDate) {
        int midnightStep = CYStepSensorRecord.getMidnightStep(currentDate);
        showLogs("获取午夜步数: " + midnightStep + ", 日期: " + currentDate);
        return midnightStep;
    }

    public static int getMidnightStep(Date currentDate) {
        return getMidnightStep(PedometerUtils.formatDate(currentDate));
    }

    public static long getMotionTime(String currentDate) {
        long motionTime = CYStepSensorRecord.getMotionTime(currentDate);
        showLogs("持续运动时间: " + motionTime + ", 日期: " + currentDate);
        return motionTime;
    }

    public static long getMotionTime(Date currentDate) {
        return getMotionTime(PedometerUtils.formatDate(currentDate));
    }

    public static int getOffsetStep(String currentDate) {
        int offset = CYStepSensorRecord.getOffsetStep(currentDate);
        showLogs("获取偏移步数: " + offset + ", 日期: " + currentDate);
        return offset;
    }

    public static int getOffsetStep(Date currentDate) {
        return getOffsetStep(PedometerUtils.formatDate(currentDate));
    }

    /**
     * Returns null both when the store gives back null and when it gives back an empty list.
     * Callers must therefore check for null and never receive an empty list.
     */
    public static List<Pair<String, Integer>> getStepRecords(String currentDate) {
        List<Pair<String, Integer>> records = CYStepSensorRecord.getStepRecords(currentDate);

        if (records == null || records.isEmpty()) {
            return null;
        } else {
            // Each record is logged as a pair: first holds the time key and second holds the step
            // count.
            for (int i = 0; i < records.size(); i++) {
                showLogs("存储数据: 日期: " + records.get(i).first + ", 步数: " + records.get(i).second);
            }
        }
        return records;
    }

    public static List<Pair<String, Integer>> getStepRecords(Date currentDate) {
        return getStepRecords(PedometerUtils.formatDate(currentDate));
    }

    /** 保存当前计步步数 */
    public static void saveCurrentStep(String currentDate, int currentStep) {
        CYStepSensorRecord.saveMaxStep(currentDate, currentStep);
    }

    public static void saveCurrentStep(Date currentDate, int currentStep) {
        saveCurrentStep(PedometerUtils.formatDate(currentDate), currentStep);
    }

    public static void saveMidnightStep(String currentDate, int midnightStep) {
        CYStepSensorRecord.saveMidnightStep(currentDate, midnightStep);
    }

    public static void saveMidnightStep(Date currentDate, int midnightStep) {
        saveMidnightStep(PedometerUtils.formatDate(currentDate), midnightStep);
    }

    public static void saveMotionTime(String currentDate, long motionTime) {
        CYStepSensorRecord.saveMotionTime(currentDate, motionTime);
    }

    public static void saveMotionTime(Date currentDate, long motionTime) {
        saveMotionTime(PedometerUtils.formatDate(currentDate), motionTime);
    }

    public static void saveOffsetStep(String currentDate, int offsetStep) {
        CYStepSensorRecord.saveOffsetStep(currentDate, offsetStep);
    }

    public static void saveOffsetStep(Date currentDate, int offsetStep) {
        saveOffsetStep(PedometerUtils.formatDate(currentDate), offsetStep);
    }

    /**
     * The record must be non-null, because its first and second fields are read for the log line
     * after it is stored.
     */
    public static void saveStepRecord(String currentDate, Pair<String, Integer> record) {
        CYStepSensorRecord.saveStepRecords(currentDate, record);
        showLogs("存储记录: 日期: " + record.first + ", 步数: " + record.second);
    }

    public static void saveStepRecord(Date currentDate, Pair<String, Integer> record) {
        saveStepRecord(PedometerUtils.formatDate(currentDate), record);
    }

    /**
     * The true argument is passed to DebugLog on every call from this class.
     */
    private static void showLogs(String logs) {
        DebugLog.log(CYStepSensorRecordDB.class.getSimpleName(), logs, true);
    }
}
