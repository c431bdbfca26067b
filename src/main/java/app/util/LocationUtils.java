/*
 * Reports whether the GPS provider specifically is enabled. Network-based location is not
 * consulted.
 */
package app.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {


    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //gps
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            return false;
        }

        return true;
    }

}
