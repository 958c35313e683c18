/*
 * Persists per-day pedometer totals as Sugar ORM rows keyed by a unique date string. Each row
 * holds the highest step count, the longest motion time and a list of step records. Each static
 * getter queries "_date = ?" and reads the first row found. It falls back to 0 or null when no row
 * exists or an exception is caught. Each static saver is synchronized on the class, so its
 * find-modify-save steps cannot interleave with another saver of this class in the same process;
 * it creates the row on first write and otherwise updates the existing one.
 */
package me.garsavio.pedometerservice.database;

import android.util.Pair;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.pedometerservice.log.DebugLog;

public class CYAccelerateRecord extends SugarRecord{

    /**
     * Unique column matched by exact string in every query here, so callers must pass the same
     * text form of a date to read back what they saved.
     */
    @Unique
    public String _date;
    public int maxStep = 0;
    public long motionTime = 0L;

    public List stepRecords;

    /**
     * Empty constructor, which Sugar ORM needs to build instances from query results.
     */
    public CYAccelerateRecord(){

    }

    public CYAccelerateRecord(String date) {
        this(date, null);
    }

    /**
     * Leaves stepRecords exactly as passed, so the one-argument form yields a null list that
     * savers must replace before adding to it.
     */
    public CYAccelerateRecord(String date, List list) {
        this._date = date;
        this.stepRecords = list;
        this.maxStep = 0;
    }

    /**
     * Returns 0 both when no row exists for the date and when the query throws, so callers cannot
     * tell a missing day from a failure.
     */
    public static int getMaxStep(String date) {
        int maxStep;
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", new String[]{date});
            if(list == null || list.isEmpty()) {
                maxStep = 0;
            }
            else {
                maxStep = list.get(0).maxStep;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showLogs(e.toString());
            maxStep = 0;
        }
        return maxStep;
    }

    public static long getMotionTime(String date) {
        List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", new String[]{date});
        long time;
        try {
            if (list != null && !list.isEmpty()) {
                time = list.get(0).motionTime;
            } else {
                time = 0L;
            }
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            showLogs(e.toString());
            return 0L;
        }
    }

    /**
     * Returns null, not an empty list, when the date has no row, when the query fails, or when the
     * row's list was never set.
     */
    public static List getStepRecords(String date) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", new String[]{date});
            List steps;
            if(list == null || list.isEmpty()) {
                steps = null;
            }
            else {
                steps = list.get(0).stepRecords;
            }
            return steps;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the largest value seen. A new row takes maxStep as given, while an existing row is
     * written only when the new value is strictly larger; e.g. stored 500 then 300 leaves 500 with
     * no save, then 800 saves 800.
     */
    public static synchronized void saveMaxStep(String date, int maxStep) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", new String[]{date});
            if(list == null || list.isEmpty()) {
                CYAccelerateRecord record = new CYAccelerateRecord(date);
                record.maxStep = maxStep;
                record.save();
            }
            else {
                CYAccelerateRecord record = list.get(0);
                if (record.maxStep < maxStep) {
                    record.maxStep = maxStep;
                    record.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same only-grow rule as saveMaxStep, applied to motion time; an equal value causes no write.
     */
    public static synchronized void saveMotionTime(String date, long motionTime) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", new String[]{date});
            if(list == null || list.isEmpty()) {
                CYAccelerateRecord record = new CYAccelerateRecord(date);
                record.motionTime = motionTime;
                record.save();
            }
            else {
                CYAccelerateRecord record = list.get(0);
                if (record.motionTime < motionTime) {
                    record.motionTime = motionTime;
                    record.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole stored list, unlike the Pair overload, which appends one entry.
     */
    public static synchronized void saveStepRecords(String date, List stepRecordLists) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", new String[]{date});
            if(list == null || list.isEmpty()) {
                (new CYAccelerateRecord(date, stepRecordLists)).save();
            }
            else {
                CYAccelerateRecord record = list.get(0);
                record.stepRecords = stepRecordLists;
                record.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void saveStepRecords(String date, Pair stepRecordPair) {
        try {
            List<CYAccelerateRecord> list = find(CYAccelerateRecord.class, "_date = ?", new String[]{date});
            if(list == null || list.isEmpty()) {
                CYAccelerateRecord record = new CYAccelerateRecord(date);
                // A row made with the one-argument constructor has a null list, so one is created
                // before the first add.
                if (record.stepRecords == null) {
                    record.stepRecords = new ArrayList();
                }
                record.stepRecords.add(stepRecordPair);
                record.save();
            }
            else {
                CYAccelerateRecord record = list.get(0);
                if (record.stepRecords == null) {
                    record.stepRecords = new ArrayList();
                }
                record.stepRecords.add(stepRecordPair);
                record.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showLogs(String msg) {
        DebugLog.log(CYAccelerateRecord.class.getSimpleName(), msg);
    }
}
