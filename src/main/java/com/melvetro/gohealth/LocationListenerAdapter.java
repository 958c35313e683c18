package com.melvetro.gohealth;

import com.baidu.location.a_2;
import com.baidu.location.d_2;

/**
 * No-op subclass of the location library's listener base class.
 */
public class LocationListenerAdapter extends d_2 {

    // Location notifications are ignored
    @Override
    public void a(a_2 location, float radius) {
    }

}
