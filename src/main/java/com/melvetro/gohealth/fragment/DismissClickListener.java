/*
 * Click handler that only closes the dialog it was given; it keeps the fragment reference but
 * onClick never uses it.
 */
package com.melvetro.gohealth.fragment;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final BaseFragment fragment;
    final Dialog dialog;

    DismissClickListener(BaseFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
