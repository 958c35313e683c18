/*
 * Manages a folder of day-named step files under the external storage root and keeps only the most
 * recent few days of them. getFileNames makes sure the folder exists and lists it through
 * DateFileFilter. As a side effect, that filter deletes files whose day falls before the cutoff.
 * The names come back sorted, so yyyy-MM-dd names run oldest to newest.
 */
package me.garsavio.pedometerservice.database;

import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.garsavio.pedometerservice.log.DebugLog;

public class StoreConverter {

    // 文件最大存储数量
    private static final int TOTAL_FILE_NUM = 5;

    /**
     * Returns the File even when creating the folder fails; a failure is only logged. If a plain
     * file sits at the path, it is deleted and replaced with a folder.
     */
    private static File createDirectory(String path) {
        boolean deleted = true;
        boolean created = true;
        File dir = getTempDataPath(path);
        showLogs("dir: " + dir.toString());
        if (!dir.exists()) {
            created = dir.mkdirs();
        } else {
            if (!dir.isDirectory()) {
                deleted = dir.delete();
                created = dir.mkdir();
            }
        }
        if (!created || !deleted) {
            showLogs("文件夹创建失败");
        }
        return dir;
    }

    public static String[] getFileNames() {
        File dir = createDirectory(".cypedometer" + File.separator + ".step");
        // File.list returns null if the path is not a folder or an I/O error occurs, so the null
        // is replaced with an empty array.
        String[] names = dir.list(new DateFileFilter());

        if (names == null) {
            names = new String[] {};
        }
        Arrays.sort(names);
        return names;
    }

    public static File getTempDataPath(String path) {
        return new File(new File(Environment.getExternalStorageDirectory(),
            ".GarsavioDoctor"), path);
    }

    @SuppressWarnings("rawtypes")
    public static List readStepRecordFromFile() {
        String[] fileNames = getFileNames();
        for (String file : fileNames) {
            showLogs("file: " + file);
        }
        return null;
    }

    static void showLogs(String message) {
        DebugLog.log(StoreConverter.class.getSimpleName(), message);
    }

    /** 只保留最近几天的数据文件, 更早的文件被删除 */
    public static class DateFileFilter implements FilenameFilter {

        /**
         * Local midnight TOTAL_FILE_NUM days before today. Only days strictly later than this are
         * kept.
         */
        private final long mStartTime;

        public DateFileFilter() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The day may go to zero or below early in a month. A lenient Calendar rolls this back
            // into the previous month. For example, on the 3rd, 3 − 5 = −2 becomes two days before
            // the 1st.
            calendar.set(Calendar.DAY_OF_MONTH,
                    calendar.get(Calendar.DAY_OF_MONTH)
                            - StoreConverter.TOTAL_FILE_NUM);
            mStartTime = calendar.getTimeInMillis();
        }

        @Override
        public boolean accept(File dir, String filename) {
            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.ENGLISH);
            try {
                Date date = sFormat.parse(filename);
                // With TOTAL_FILE_NUM at 5, a file for five days ago parses to exactly mStartTime
                // and is deleted. A file for four days ago is kept, so today and the four days
                // before it survive.
                if (date.getTime() > mStartTime) {
                    return true;
                } else {
                    File file = new File(dir, filename);
                    boolean flag = file.delete();
                    if (!flag) {
                        StoreConverter.showLogs("删除失败");
                    }
                }
            } catch (ParseException e) {
                // A name that does not start with a yyyy-MM-dd date is left out of the listing but
                // is not deleted. parse(String) ignores any text after the date.
                e.printStackTrace();
            }
            return false;
        }
    }

}
