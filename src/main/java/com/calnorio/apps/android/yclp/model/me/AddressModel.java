/*
 * Holds one delivery address: receiver name and phone, province, city, region, two address lines,
 * a label, a default mark and map coordinates. It is Serializable, so an Intent carries it by Java
 * serialization of all these fields. Every field except defaultStatus is a String. Codes such as
 * flag are therefore compared as text, and coordinates need parsing before any arithmetic.
 */
package com.calnorio.apps.android.yclp.model.me;

import java.io.Serializable;

/**
 * A delivery address. Serializable (not Parcelable) so putExtra("address", ...) is not ambiguous.
 */
public class AddressModel implements Serializable {

    private String id;
    private String name;
    private String phoneNumber;
    private String province;
    private String city;
    private String region;
    /**
     * address and detailAddress are two separate strings; nothing here joins them with province,
     * city or region, so building a full address for display is left to the caller.
     */
    private String address;
    private String detailAddress;
    /**
     * Label: null, "" or "1" home, "2" company, anything else school.
     */
    private String flag;
    /**
     * 1 = the default address.
     */
    private int defaultStatus;
    /**
     * Kept as text, for example "31.23". Parsing with Double.parseDouble before measuring a
     * distance throws on a null, empty or non-numeric value.
     */
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(int defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
