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
    public static final String GPS = "gps";
    public static final int NO_ADDRESS = 1001;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws Exception {
        geocoder = new Geocoder(context.getApplicationContext());
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(p.getLatitude(), p.getLongitude(), 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    answer(p, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    answer(p, null);
                }
            });
        } else {
            new Thread(() -> {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(p.getLatitude(), p.getLongitude(), 1);
                } catch (Exception ignored) {
                }
                answer(p, addresses);
            }).start();
        }
    }

    private void answer(LatLonPoint p, List<Address> addresses) {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (addresses == null || addresses.isEmpty()) {
                listener.onRegeocodeSearched(null, NO_ADDRESS);
                return;
            }
            Address a = addresses.get(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                text.append(a.getAddressLine(i));
            }
            LatLonPoint at = a.hasLatitude() && a.hasLongitude() ? new LatLonPoint(a.getLatitude(), a.getLongitude()) : p;
            listener.onRegeocodeSearched(new RegeocodeResult(text.toString(), at), 1000);
        });
    }
}
