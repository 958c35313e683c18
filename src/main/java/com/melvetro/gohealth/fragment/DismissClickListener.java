package com.melvetro.gohealth.fragment;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final HuoDongIngTPFragment fragment;
    final Dialog dialog;

    DismissClickListener(HuoDongIngTPFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; it does not touch the fragment.
        dialog.dismiss();
    }
}
