/*
 * Mutable holder for one location fix: latitude, longitude, altitude and accuracy, plus the ad
 * code, address, city, street and name set with it. Only latitude, longitude and adCode can be
 * read back; the other fields can only be written.
 */
package com.solmemex.magnifying.bean;

/**
 * The device's last known place: coordinates from the latest fix plus the details stored with it.
 */
public class PoiBean {
    /**
     * The coordinates stay 0.0 until they are set, so an unfilled bean reads as 0,0 rather than as
     * missing.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private String adCode;
    private String address;
    private String city;
    private String street;
    private String name;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setName(String name) {
        this.name = name;
    }
}
