// Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding hands on to Android's
// Geocoder; the answer comes back on the main thread with code 1000, or NO_ADDRESS when the
// Geocoder gives no address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final int NO_ADDRESS = 1001;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public interface OnPlaceListener {
        void onPlace(Address place);
    }

    private final Geocoder geocoder;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws Exception {
        geocoder = new Geocoder(context.getApplicationContext());
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Only the query's point is read here. Its radius and coordinate type are ignored, and
     * Android's Geocoder answers in place of the AMap search service.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        lookUp(geocoder, p.getLatitude(), p.getLongitude(), a -> {
            if (listener == null) {
                return;
            }
            if (a == null) {
                listener.onRegeocodeSearched(null, NO_ADDRESS);
                return;
            }
            // The street number's point is the Geocoder's own point for the address, or else the
            // queried point. It is not the door-number point that the SDK returns.
            LatLonPoint at = a.hasLatitude() && a.hasLongitude() ? new LatLonPoint(a.getLatitude(), a.getLongitude()) : p;
            listener.onRegeocodeSearched(new RegeocodeResult(lines(a), at), 1000);
        });
    }

    /** Asks the Geocoder for the place at a point; its first address, or null, reaches answer on the main thread. */
    public static void lookUp(Geocoder geocoder, double latitude, double longitude, OnPlaceListener answer) {
        Handler main = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(latitude, longitude, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    main.post(() -> answer.onPlace(addresses.isEmpty() ? null : addresses.get(0)));
                }

                @Override
                public void onError(String errorMessage) {
                    main.post(() -> answer.onPlace(null));
                }
            });
        } else {
            new Thread(() -> {
                Address place = null;
                try {
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    place = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
                } catch (Exception ignored) {
                }
                Address found = place;
                main.post(() -> answer.onPlace(found));
            }).start();
        }
    }

    /** The address lines of a place, joined. */
    public static String lines(Address place) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= place.getMaxAddressLineIndex(); i++) {
            text.append(place.getAddressLine(i));
        }
        return text.toString();
    }
}
