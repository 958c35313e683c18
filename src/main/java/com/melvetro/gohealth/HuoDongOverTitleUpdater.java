/*
 * Posted by HuoDongOverTitleCallback. It fills HuoDongOverActivity's title, distance and play-day
 * text views from the reply, reaching the activity through the callback's reference.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.model.HuoDongTitleDataResp;

class HuoDongOverTitleUpdater implements Runnable {
    final HuoDongOverTitleCallback owner;
    final HuoDongTitleDataResp resp;

    HuoDongOverTitleUpdater(HuoDongOverTitleCallback owner, HuoDongTitleDataResp resp) {
        this.owner = owner;
        this.resp = resp;
    }

    @Override
    public void run() {
        owner.activity.noNameText.setText(resp.getResult().getActtitle());
        owner.activity.mileageText.setText(resp.getResult().getActdistance());
        owner.activity.dayText.setText(resp.getResult().getActplayday());
    }
}
