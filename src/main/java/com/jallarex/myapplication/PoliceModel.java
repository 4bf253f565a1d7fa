/*
 * Holds one police contact as five strings set once in the constructor and read through getters;
 * with no setters, a record never changes after creation and keeps any nulls exactly as given.
 */
package com.jallarex.myapplication;

public class PoliceModel {
    private String name, rank, station, district, phone;

    public PoliceModel(String name, String rank, String station, String district, String phone) {
        this.name = name;
        this.rank = rank;
        this.station = station;
        this.district = district;
        this.phone = phone;
    }

    public String getName() { return name; }
    public String getRank() { return rank; }
    public String getStation() { return station; }
    public String getDistrict() { return district; }
    public String getPhone() { return phone; }
}
