/*
 * Plain JUnit checks, without Robolectric, of the password digest, the email pattern and the date
 * strings the utility classes build.
 */
package com.melvetro.gohealth.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The plain rules the home, settings and sync screens rest on. */
public class UtilsRulesTest {

    @Test
    public void passwordDigestMatchesTheStoredOne() {
        // the server keeps MD5 hex; the change-password check compares in lower case
        assertEquals("e14fcd72fc01736928c70c08a0328de5", PasswordUtils.encrypt("123456"));
    }

    @Test
    public void emailCheck() {
        assertTrue(NetworkHelper.isEmailValid("zhang.san@example.com"));
        assertTrue(NetworkHelper.isEmailValid("li_si+1@mail.example.cn"));
        // Blank input, no @, no dot after the @, a space in the local part and an empty local part
        // must all be rejected.
        assertFalse(NetworkHelper.isEmailValid("   "));
        assertFalse(NetworkHelper.isEmailValid("zhangsan"));
        assertFalse(NetworkHelper.isEmailValid("zhang@example"));
        assertFalse(NetworkHelper.isEmailValid("zhang san@example.com"));
        assertFalse(NetworkHelper.isEmailValid("@example.com"));
    }

    @Test
    public void dayOffsetsGiveEightDigitDatesBackAcrossMonths() {
        // uploadSleepData sends an 8-character label as yyyy-MM-dd; the sync walks days 0..-4
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Forty days back crosses at least one month end. The expected text is built from Calendar
        // in the same way, so month and year changes must match too.
        for (int offset = 0; offset >= -40; offset--) {
            // Each pass starts from now, so the offset alone sets the day checked.
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, offset);
            String date = DateUtils2.getDate(offset);
            assertEquals(8, date.length());
            assertEquals(format.format(day.getTime()), date);
        }
        // The current time must be the 19-character form yyyy-MM-dd HH:mm:ss, with digits in every
        // field.
        assertTrue(DateUtils2.getCurrentDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }
}
