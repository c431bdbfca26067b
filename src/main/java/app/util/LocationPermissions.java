/*
 * The coarse and fine location permission names, grouped in one array.
 */
package app.util;

import android.Manifest;

public class LocationPermissions {
    public static final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
}
