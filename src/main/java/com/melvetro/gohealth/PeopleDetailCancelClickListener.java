/*
 * Dialog button handler for PeopleDetailActivity that only dismisses the dialog, so choosing it
 * leaves everything unchanged.
 */
package com.melvetro.gohealth;

import android.content.DialogInterface;

class PeopleDetailCancelClickListener implements DialogInterface.OnClickListener {

    private final PeopleDetailActivity activity;

    PeopleDetailCancelClickListener(PeopleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
