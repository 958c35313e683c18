/*
 * Stores per-day readings from the hardware step counter as Sugar ORM rows, one per unique date
 * string. Each row holds a maximum step count, midnight and offset step values, motion time and a
 * list of step records. Getters query by exact date, use the first row, and return 0 or null when
 * no row exists or an exception is caught. The static savers are synchronized on the class, so
 * saves from this class in one process run one at a time, and each creates the row on first write.
 * Once a row exists, maxStep and motionTime are replaced only by larger values, while midnight,
 * offset and the record list are overwritten whenever saved.
 */
package me.garsavio.pedometerservice.database;

import android.util.Pair;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.util.ArrayList;
import java.util.List;

public class CYStepSensorRecord extends SugarRecord {
    @Unique
    public String _date;
    /**
     * All three start at 0 on a new row, so a row created by one saver reads 0 for the others, the
     * same value the getters return for a missing day.
     */
    public int maxStep = 0, midnight = 0, offset = 0;
    public long motionTime = 0L;

    public List stepRecords;

    public CYStepSensorRecord() {}

    public CYStepSensorRecord(String date) {
        this(date, null);
    }

    /**
     * Unlike CYAccelerateRecord, a null list is replaced by an empty ArrayList, so freshly built
     * instances always have a list to append to.
     */
    public CYStepSensorRecord(String date, List stepRecordList) {
        this._date = date;
        if(stepRecordList != null) {
            this.stepRecords = stepRecordList;
        } else {
            this.stepRecords = new ArrayList();
        }
        this.maxStep = 0;
        this.midnight = 0;
        this.offset = 0;
    }

    /**
     * A missing row and a caught exception both produce 0, so the caller sees the same value
     * either way.
     */
    public static int getMaxStep(String date) {
        int maxSteps;
        try {
            List<CYStepSensorRecord> recordLists = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
            if (recordLists == null || recordLists.isEmpty()) {
                maxSteps = 0;
            } else {
                maxSteps = recordLists.get(0).maxStep;
            }
        } catch (Exception e) {
            e.printStackTrace();
            maxSteps = 0;
        }
        return maxSteps;
    }

    /**
     * Returns 0 for a day with no row, the same as a stored midnight value of 0, so the two cases
     * look alike to callers.
     */
    public static int getMidnightStep(String date) {
        int midnightSteps;
        try {
            List<CYStepSensorRecord> recordLists = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
            if (recordLists == null || recordLists.isEmpty()) {
                midnightSteps = 0;
            } else {
                midnightSteps = recordLists.get(0).midnight;
            }
        } catch (Exception e) {
            e.printStackTrace();
            midnightSteps = 0;
        }
        return midnightSteps;
    }

    public static long getMotionTime(String date) {
        long motionTimes;
        List<CYStepSensorRecord> recordLists = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
        try {
            if (recordLists != null && !recordLists.isEmpty()) {
                motionTimes = recordLists.get(0).motionTime;
            } else {
                motionTimes = 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
            motionTimes = 0L;
        }
        return motionTimes;
    }

    /**
     * Offset reads follow the same rules: first matching row, else 0, including on any caught
     * exception.
     */
    public static int getOffsetStep(String date) {
        int offsetSteps;
        try {
            List<CYStepSensorRecord> recordLists = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
            if (recordLists == null || recordLists.isEmpty()) {
                offsetSteps = 0;
            } else {
                offsetSteps = recordLists.get(0).offset;
            }
        } catch (Exception e) {
            e.printStackTrace();
            offsetSteps = 0;
        }
        return offsetSteps;
    }

    /**
     * Returns null when the day has no row or the query throws, so callers need a null check
     * before iterating.
     */
    public static List getStepRecords(String date) {
        List stepRecords;
        try {
            List<CYStepSensorRecord> list = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
            if (list == null || list.isEmpty()) {
                stepRecords = null;
            } else {
                stepRecords = list.get(0).stepRecords;
            }
        } catch (Exception e) {
            e.printStackTrace();
            stepRecords = null;
        }
        return stepRecords;
    }

    /**
     * A new row stores maxSteps even if it is 0 or negative. An existing row changes only for a
     * strictly larger value; e.g. stored 1200 then 900 leaves 1200 and skips the save.
     */
    public static synchronized void saveMaxStep(String date, int maxSteps) {
        try {
            List<CYStepSensorRecord> list = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
            if (list == null || list.isEmpty()) {
                CYStepSensorRecord newRecord = new CYStepSensorRecord(date);
                newRecord.maxStep = maxSteps;
                newRecord.save();
            } else {
                CYStepSensorRecord curRecord = list.get(0);
                if (curRecord.maxStep < maxSteps) {
                    curRecord.maxStep = maxSteps;
                    curRecord.save();
                }
            }
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites midnight unconditionally, so a smaller later value replaces a larger one, unlike
     * the only-grow rule of saveMaxStep.
     */
    public static synchronized void saveMidnightStep(String date, int midnightSteps) {
        try {
            List<CYStepSensorRecord> list = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
            if (list == null || list.isEmpty()) {
                CYStepSensorRecord newRecord = new CYStepSensorRecord(date);
                newRecord.midnight = midnightSteps;
                newRecord.save();
            } else {
                CYStepSensorRecord curRecord = list.get(0);
                curRecord.midnight = midnightSteps;
                curRecord.save();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Motion time follows the only-grow rule: an existing row is saved only when the new time is
     * strictly larger.
     */
    public static synchronized void saveMotionTime(String date, long motionTimes) {
        try {
            List<CYStepSensorRecord> list = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
            if (list == null || list.isEmpty()) {
                CYStepSensorRecord newRecord = new CYStepSensorRecord(date);
                newRecord.motionTime = motionTimes;
                newRecord.save();
            } else {
                CYStepSensorRecord curRecord = list.get(0);
                if (curRecord.motionTime < motionTimes) {
                    curRecord.motionTime = motionTimes;
                    curRecord.save();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offset is overwritten the same way as midnight, with no comparison against the stored value.
     */
    public static synchronized void saveOffsetStep(String date, int offsetSteps) {
        try {
            List<CYStepSensorRecord> list = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
            if (list == null || list.isEmpty()) {
                CYStepSensorRecord newRecord = new CYStepSensorRecord(date);
                newRecord.offset = offsetSteps;
                newRecord.save();
            } else {
                CYStepSensorRecord curRecord = list.get(0);
                curRecord.offset = offsetSteps;
                curRecord.save();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the list as given, so passing null for a new row replaces the empty list the
     * constructor made.
     */
    public static synchronized void saveStepRecords(String date, List stepRecords) {
        try {
            List<CYStepSensorRecord> recStepRecords = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
            if (recStepRecords == null || recStepRecords.isEmpty()) {
                CYStepSensorRecord curRecord = new CYStepSensorRecord(date);
                curRecord.stepRecords = stepRecords;
                curRecord.save();
            } else {
                CYStepSensorRecord curRecord = recStepRecords.get(0);
                curRecord.stepRecords = stepRecords;
                curRecord.save();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one Pair to the day's list. A fresh row already has an empty list from the
     * constructor, so the null branch matters only for a loaded row whose list is null.
     */
    public static synchronized void saveStepRecords(String date, Pair stepRecord) {
        try {
            List<CYStepSensorRecord> recStepRecords = CYStepSensorRecord.find(CYStepSensorRecord.class, "_date = ?", new String[]{date});
            if (recStepRecords == null || recStepRecords.isEmpty()) {
                CYStepSensorRecord curRecord = new CYStepSensorRecord(date);
                if(curRecord.stepRecords != null) {
                    curRecord.stepRecords.add(stepRecord);
                } else {
                    curRecord.stepRecords = new ArrayList();
                    curRecord.stepRecords.add(stepRecord);
                }
                curRecord.save();
            } else {
                CYStepSensorRecord curRecord = recStepRecords.get(0);
                if(curRecord.stepRecords != null) {
                    curRecord.stepRecords.add(stepRecord);
                } else {
                    curRecord.stepRecords = new ArrayList();
                    curRecord.stepRecords.add(stepRecord);
                }
                curRecord.save();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
