/*
 * Stand-in for AMap's AMapLocationListener (com.amap.api.location; the location service is not
 * reachable here): told each location result on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
