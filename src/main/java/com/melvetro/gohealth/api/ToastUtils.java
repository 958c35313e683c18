/*
 * Static helpers: show displays a short Toast, and dismissDialog closes a dialog only when it is
 * non-null and showing. showToast and dismiss only forward to those two, so either name can be
 * called.
 */
package com.melvetro.gohealth.api;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示框工具：显示短提示，关闭加载对话框
 */
public final class ToastUtils {

    /**
     * Private constructor, since the class holds only static methods.
     */
    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /** 对话框为空或已关闭时不做任何事 */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismiss(Dialog dialog) {
        dismissDialog(dialog);
    }
}
