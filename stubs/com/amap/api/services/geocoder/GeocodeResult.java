// Stand-in for the AMap search SDK's GeocodeResult: the places found for an address.
package com.amap.api.services.geocoder;

import android.location.Address;

import java.util.List;

public class GeocodeResult {
    private final List<Address> addresses;

    GeocodeResult(List<Address> addresses) {
        this.addresses = addresses;
    }

    public List<Address> getGeocodeAddressList() {
        return addresses;
    }
}
