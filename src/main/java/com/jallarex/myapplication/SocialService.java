/*
 * Holds one contact entry as six strings fixed at construction with no setters;
 * SocialServiceAdapter reads them through the getters to fill a list row.
 */
package com.jallarex.myapplication;

public class SocialService {
    private String name;
    private String position;
    private String office;
    private String district;
    private String phone;
    private String imageUrl;

    /**
     * Arguments are stored as given, with no null or format check; phone is later appended after
     * "tel:" to build a dial URI.
     */
    public SocialService(String name, String position, String office, String district, String phone, String imageUrl) {
        this.name = name;
        this.position = position;
        this.office = office;
        this.district = district;
        this.phone = phone;
        this.imageUrl = imageUrl;
    }

    public String getName() { return name; }
    public String getPosition() { return position; }
    public String getOffice() { return office; }
    public String getDistrict() { return district; }
    public String getPhone() { return phone; }
    public String getImageUrl() { return imageUrl; }
}
