// Stand-in for the AMap 2D map SDK's MyLocationStyle (type 0: one fix, no camera move).
package com.amap.api.maps2d.model;

public class MyLocationStyle {
    private int myLocationType;
    private long interval = 2000;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public long getInterval() {
        return interval;
    }
}
