// Stand-in for the AMap search SDK's RegeocodeResult: the address found for a point, with the
// point it belongs to as its street number's point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(String formatAddress, LatLonPoint point) {
        address = new RegeocodeAddress(formatAddress, new StreetNumber(point));
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }

    public static class RegeocodeAddress {
        private final String formatAddress;
        private final StreetNumber streetNumber;

        RegeocodeAddress(String formatAddress, StreetNumber streetNumber) {
            this.formatAddress = formatAddress;
            this.streetNumber = streetNumber;
        }

        public String getFormatAddress() {
            return formatAddress;
        }

        public StreetNumber getStreetNumber() {
            return streetNumber;
        }
    }

    public static class StreetNumber {
        private final LatLonPoint point;

        StreetNumber(LatLonPoint point) {
            this.point = point;
        }

        public LatLonPoint getLatLonPoint() {
            return point;
        }
    }
}
