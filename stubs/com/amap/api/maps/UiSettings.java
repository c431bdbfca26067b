// Stand-in for the AMap SDK's UiSettings: the map's on-screen controls (the stand-in draws none).
package com.amap.api.maps;

public class UiSettings {
    public boolean myLocationButtonEnabled;
    public boolean zoomControlsEnabled = true;
    public boolean compassEnabled;
    public int logoLeftMargin;
    public int logoBottomMargin;

    /**
     * These setters only store the value, while the SDK's map shows or hides the control itself.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setLogoLeftMargin(int margin) {
        logoLeftMargin = margin;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }
}
