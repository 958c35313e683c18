/*
 * Exposes the snail icon drawable's resource id as a plain constant.
 */
package me.garsavio.pedometerservice;

public final class ResourceIds {
    public static final int ICON_RES_ID = R.drawable.snail_icon;
}
