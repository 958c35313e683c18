// Stand-in for the Baidu location SDK's BDLocation, written from the app's callers
// (LocationListenerAdapter): a location fix.
package com.baidu.location;

/**
 * Empty in this stub, unlike the SDK's BDLocation, which has getters such as getLatitude and
 * getLongitude.
 */
public class BDLocation {
}
