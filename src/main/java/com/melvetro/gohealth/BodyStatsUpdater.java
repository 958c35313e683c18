/*
 * Writes the body readings held on HealthChengDetailActivity into its text views, each with a
 * Chinese label and a unit. The fields are read when run() executes, so any values set before that
 * are the ones shown.
 */
package com.melvetro.gohealth;

class BodyStatsUpdater implements Runnable {
    final HealthChengDetailActivity activity;

    BodyStatsUpdater(HealthChengDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.weightText.setText("体重        " + activity.weight + "kg");
        // Bone density is shown without a unit. Weight uses kg and the remaining readings use %.
        activity.boneText.setText("骨密度       " + activity.bone);
        activity.waterText.setText("水分        " + activity.water + "%");
        activity.muscleText.setText("肌肉密度        " + activity.muscle + "%");
        activity.fatText.setText("脂肪        " + activity.fat + "%");
        activity.visceralText.setText("内脏脂肪        " + activity.visceral + "%");
    }
}
