/*
 * Posted by PeopleDetailCallback on the UI thread. It passes the whole reply to
 * PeopleDetailActivity.showPeopleInfo.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.model.PeopleInfoResp;

class PeopleDetailUiUpdater implements Runnable {
    final PeopleDetailCallback owner;
    final PeopleInfoResp resp;

    PeopleDetailUiUpdater(PeopleDetailCallback owner, PeopleInfoResp resp) {
        this.owner = owner;
        this.resp = resp;
    }

    @Override
    public void run() {
        owner.activity.showPeopleInfo(resp);
    }
}
