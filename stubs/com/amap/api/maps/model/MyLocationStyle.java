// Stand-in for the AMap SDK's MyLocationStyle: how the map shows the device's own location.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public long interval;
    public int myLocationType;
    public int radiusFillColor;
    public int strokeColor;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }
}
