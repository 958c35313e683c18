// Stand-in for the chat SDK, written from the app's callers: debug logging.
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
