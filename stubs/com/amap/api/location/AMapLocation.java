// Stand-in for the AMap location SDK's AMapLocation: an Android fix (latitude, longitude,
// altitude, speed, accuracy) with the SDK's extra fields. The address details come from the
// address Android's Geocoder gave for the fix (lines, locality as city, thoroughfare as street,
// postal code as ad code); they stay empty when it gave none.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import com.amap.api.services.geocoder.GeocodeSearch;

import java.util.Objects;

public class AMapLocation extends Location {
    private String adCode = "";
    private String address = "";
    private String city = "";
    private String street = "";

    public AMapLocation(Location fix) {
        super(fix);
    }

    public AMapLocation(Location fix, Address place) {
        super(fix);
        if (place != null) {
            address = GeocodeSearch.lines(place);
            // The ad code here is the postal code, whereas the AMap SDK gives the district's
            // administrative code.
            adCode = Objects.toString(place.getPostalCode(), "");
            city = Objects.toString(place.getLocality(), "");
            street = Objects.toString(place.getThoroughfare(), "");
        }
    }

    /** The stand-in reports only real fixes, which carry no error. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}
