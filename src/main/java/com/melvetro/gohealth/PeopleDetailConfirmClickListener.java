/*
 * Confirm button handler for a PeopleDetailActivity dialog. It closes the dialog, then asks the
 * activity to delete the friend whose id the activity currently holds.
 */
package com.melvetro.gohealth;

import android.content.DialogInterface;

class PeopleDetailConfirmClickListener implements DialogInterface.OnClickListener {

    private final PeopleDetailActivity activity;

    PeopleDetailConfirmClickListener(PeopleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteFriend(activity.friendId);
    }
}
