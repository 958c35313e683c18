package com.melvetro.gohealth.adapter;

import android.widget.TextView;

/**
 * The view holder class which contains TextView.
 */
class DeviceViewHolder {
    /**
     * Cached name view so recycled rows skip findViewById.
     */
    TextView nameView;
}
