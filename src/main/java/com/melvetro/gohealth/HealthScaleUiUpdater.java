/*
 * Runs on the UI thread after HealthScaleCallback posts it. It copies the water, visceral, fat and
 * bone values from the reply into the home activity's text views, reaching the activity through
 * the callback's reference.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.model.HealthScaleStandardResp;

class HealthScaleUiUpdater implements Runnable {
    final HealthScaleCallback owner;
    final HealthScaleStandardResp resp;

    HealthScaleUiUpdater(HealthScaleCallback owner, HealthScaleStandardResp resp) {
        this.owner = owner;
        this.resp = resp;
    }

    @Override
    public void run() {
        // getResult() is dereferenced without a check. HealthScaleCallback posts this only after
        // it has confirmed the result is non-null.
        owner.activity.waterText.setText(resp.getResult().getWater());
        owner.activity.visceralText.setText(resp.getResult().getVisceralMuscle());
        owner.activity.fatText.setText(resp.getResult().getFat());
        owner.activity.boneText.setText(resp.getResult().getBone());
    }
}
