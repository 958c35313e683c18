/*
 * Dialog click handler that empties the fragment's lastText, restarts its camera through
 * startCamera and then closes the dialog it was built with.
 */
package com.melvetro.gohealth.fragment;

import android.app.Dialog;
import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {

    final HuoDongIngTPFragment fragment;
    final Dialog dialog;

    ClearSelectionClickListener(HuoDongIngTPFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        fragment.lastText = "";
        fragment.startCamera();
        dialog.dismiss();
    }
}
