/*
 * Common base for the scale fragments: it holds a root view, a static context, date helpers,
 * static text-file read and write helpers and a compact date formatter. All the date helpers share
 * one GregorianCalendar. Each getDateAfter call reloads that calendar from getYesterday, which
 * rebases it on the date captured at construction. Results are therefore relative to when the
 * fragment was built, not when the method is called.
 */
package com.melvetro.gohealth.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SimpleDateFormat")
public class BaseFragment extends Fragment {
	/**
	 * Static, so every subclass instance shares it; each subclass's onCreateView overwrites it
	 * with its own activity.
	 */
	static Context context;
	View rootView;

	LinearLayout loadLayout;

	Date date = new Date(); // 创建时的当前日期
	GregorianCalendar calendar = new GregorianCalendar();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");// 想转换成为的时间格式
	SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");// 想转换成为的时间格式

	/** 算出从昨日开始多少年之后的日期 */
	public String getDateAfterYears(int years) {
		// getYesterday is evaluated first and resets the shared calendar itself; its Date result
		// is then loaded back into the calendar here.
		calendar.setTime(getYesterday());
		calendar.add(Calendar.YEAR, years);
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		return dateFormat.format(calendar.getTime());
	}

	/** 算出从昨日开始多少周之后的日期 */
	public String getDateAfterWeeks(int weeks) {
		calendar.setTime(getYesterday());
		// Adding one WEEK_OF_YEAR moves seven days; a negative count moves backwards.
		calendar.add(Calendar.WEEK_OF_YEAR, weeks);
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		return dateFormat.format(calendar.getTime());
	}

	/** 算出从昨日开始多少月之后的日期 */
	public String getDateAfterMonths(int months) {
		calendar.setTime(getYesterday());
		// add clamps to the month's length, so yesterday on the 31st plus one month lands on the
		// 30th of a 30-day month.
		calendar.add(Calendar.MONTH, months);
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		return dateFormat.format(calendar.getTime());
	}

	/** 获得当前日期的前一天(昨日) */
	public Date getYesterday() {
		calendar.setTime(date);
		// Going back one day rolls across month and year boundaries, so the 1st becomes the last
		// day of the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	public static void writeText(String path, String text) throws IOException {  
        File file = new File(path);  
        // Opening without append truncates any existing file at this path.
        FileOutputStream out = new FileOutputStream(file);  
        out.write(text.getBytes());  
        out.close();  
    }  
     
    public static String readText(String path) throws IOException {  
        try {  
            File file = new File(path);  
            FileInputStream in = new FileInputStream(file);  
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8.
            byte data[] = new byte[in.available()]; 
            in.read(data);  
            String text = EncodingUtils.getString(data, "UTF-8");  
            in.close();  
            return text;  
        } catch (Throwable e) {  
            // Rethrows the original exception unwrapped, so an IOException still reaches callers
            // as itself.
            throw BaseFragment.<RuntimeException>sneakyThrow(e);  
        }  
    }  
    
    protected String formatDate(String oldDate) {
		if (oldDate == null) {
			return null;
		}
		String year, month, day;
		// "ABCDEFGH" gives "ABCD-EF-GH" and "ABCDEF" gives "ABCD-E-F". Any other length takes one
		// month character and two day characters, so "ABCDEFG" gives "ABCD-E-FG". Lengths under
		// seven other than six throw StringIndexOutOfBoundsException.
		if (oldDate.length() == 8) {
			year = oldDate.substring(0, 4);
			month = oldDate.substring(4, 6);// 左闭右开，从0开始
			day = oldDate.substring(6, 8);
		} else if (oldDate.length() == 6) {
			year = oldDate.substring(0, 4);
			month = oldDate.substring(4, 5);// 左闭右开，从0开始
			day = oldDate.substring(5, 6);
		} else {
			year = oldDate.substring(0, 4);
			month = oldDate.substring(4, 5);// 左闭右开，从0开始
			day = oldDate.substring(5, 7);
		}
		return year + "-" + month + "-" + day;
	}
    
    /** 检查路径是否存在，不存在则创建 */
	protected void ensureDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/** 不经包装地重新抛出原异常 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Casting to the erased T lets a checked exception escape undeclared; the method never
		// returns, and its return type only lets callers write throw.
		throw (T) thrown;
	}
}
