// Stand-in for the AMap location SDK's AMapLocation: an Android fix (latitude, longitude,
// altitude, speed, accuracy) with the SDK's extra fields; nothing here gives address details.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location fix) {
        super(fix);
    }

    /** The stand-in reports only real fixes, which carry no error. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getStreet() {
        return "";
    }
}
