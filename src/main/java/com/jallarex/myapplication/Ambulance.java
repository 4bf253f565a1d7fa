package com.jallarex.myapplication;

/**
 * One ambulance entry; every field is set once in the constructor and only read afterwards.
 */
public class Ambulance {
    private String name, area, phone, locationUrl;

    /**
     * Stores the four values as given, unchecked; AmbulanceAdapter shows name and area and builds
     * its intents from phone and locationUrl.
     */
    public Ambulance(String name, String area, String phone, String locationUrl) {
        this.name = name;
        this.area = area;
        this.phone = phone;
        this.locationUrl = locationUrl;
    }

    public String getName() { return name; }
    public String getArea() { return area; }
    public String getPhone() { return phone; }
    public String getLocationUrl() { return locationUrl; }
}
