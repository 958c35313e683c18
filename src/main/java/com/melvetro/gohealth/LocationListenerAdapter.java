/*
 * Supplies a BDNotifyListener whose callback takes no action for any location or radius.
 */
package com.melvetro.gohealth;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class LocationListenerAdapter extends BDNotifyListener {

    // Location notifications are ignored
    @Override
    public void onNotify(BDLocation location, float radius) {
    }

}
