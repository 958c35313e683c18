/*
 * Checks, against Robolectric's application context, that PrefUtils stores, reads and removes
 * values by key and type. It also checks that setValue with an empty string leaves both
 * device-address getters empty. Finally it checks that every public ee_ constant of SmileUtils
 * becomes exactly one ImageSpan covering its own text.
 */
package com.melvetro.gohealth.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.melvetro.gohealth.api.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Stored settings and the chat's emoji text. */
@RunWith(RobolectricTestRunner.class)
public class PrefAndSmileTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedValuesByType() {
        // nothing stored: no login (WelcomeActivity goes to login) and phone step counting
        assertNull(PrefUtils.getValue(context, Constants.keyUid));
        assertEquals(Constants.FLAG_OFF, PrefUtils.getInt(context, Constants.keyStepType));

        PrefUtils.save(context, Constants.keyUid, "7");
        PrefUtils.putInt(context, Constants.keyStepType, Constants.FLAG_ON);
        // getString gives back what save stored under the same key.
        assertEquals("7", PrefUtils.getString(context, Constants.keyUid));
        assertEquals(Constants.FLAG_ON, PrefUtils.getInt(context, Constants.keyStepType));

        PrefUtils.removeValue(context, Constants.keyUid);
        // After removeValue the key reads as null again, as if never stored.
        assertNull(PrefUtils.get(context, Constants.keyUid));
    }

    @Test
    public void logoutUnbindsTheBracelet() {
        PrefUtils.saveDeviceAddress(context, "AA:BB:CC:DD:EE:FF");
        // The address saved with saveDeviceAddress is what getBoundBracelet reports.
        assertEquals("AA:BB:CC:DD:EE:FF", PrefUtils.getBoundBracelet(context));
        PrefUtils.setValue(context, "");
        assertTrue(TextUtils.isEmpty(PrefUtils.getDeviceAddress(context)));
        assertTrue(TextUtils.isEmpty(PrefUtils.getBleAddress(context)));
    }

    @Test
    public void emojiNamesBecomeImageSpans() throws Exception {
        // SmileItemClickListener looks the grid name up as a field and appends its text
        for (Field field : SmileUtils.class.getFields()) {
            if (!field.getName().startsWith("ee_")) continue;
            // get(null) works only on a static field, so a constant made an instance field fails
            // here.
            String smile = (String) Class.forName("com.melvetro.gohealth.utils.SmileUtils")
                    .getField(field.getName()).get(null);
            assertTrue(SmileUtils.containsKey(smile));
            // Text on both sides checks that the code is found mid-string: after "hi" the span
            // must start at 2 and end at 2 plus the code's length.
            Spannable text = SmileUtils.getSmiledText(context, "hi" + smile + "!");
            ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
            assertEquals(field.getName(), 1, spans.length);
            assertEquals(2, text.getSpanStart(spans[0]));
            assertEquals(2 + smile.length(), text.getSpanEnd(spans[0]));
        }
        // A bracketed word that is no known code gets no span, and containsKey is false for it.
        assertFalse(SmileUtils.containsKey("[hello]"));
        assertEquals(0, SmileUtils.getSmiledText(context, "[hello]")
                .getSpans(0, 7, ImageSpan.class).length);
    }
}
