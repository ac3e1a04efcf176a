/*
 * Plain getter and setter bean for the member profile, with no logic of its own. A field that is
 * never set reads as null for strings and 0 for numbers. By the gender rule, an unset gender
 * therefore reads as male, and an unset cliType of 0 matches neither 1 nor 2.
 */
package com.calnorio.apps.android.yclp.model.me;

/**
 * The logged-in member's profile (the server's member object).
 */
public class UserInfoModel {

    private String id;
    private String username;
    private String nickname;
    private String icon;
    private String personalizedSignature;
    /**
     * Held as text; nothing here parses it or checks its format.
     */
    private String birthday;
    private String city;
    private String job;
    /**
     * A String keeps leading zeros and a leading '+', which a numeric type would drop.
     */
    private String phone;
    /**
     * 0/1 male, else female.
     */
    private int gender;
    /**
     * 1 retail, 2 enterprise.
     */
    private int cliType;
    /**
     * A plain int; no values are defined in this class.
     */
    private int certificationStatus;
    private float ub;
    /**
     * A float holds about seven significant decimal digits.
     */
    private float integration;
    /**
     * Also a float, while VoucherCardModel keeps its vouchers balance as a double.
     */
    private float vouchers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    public void setPersonalizedSignature(String personalizedSignature) {
        this.personalizedSignature = personalizedSignature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCliType() {
        return cliType;
    }

    public void setCliType(int cliType) {
        this.cliType = cliType;
    }

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public float getUb() {
        return ub;
    }

    public void setUb(float ub) {
        this.ub = ub;
    }

    public float getIntegration() {
        return integration;
    }

    public void setIntegration(float integration) {
        this.integration = integration;
    }

    public float getVouchers() {
        return vouchers;
    }

    public void setVouchers(float vouchers) {
        this.vouchers = vouchers;
    }
}
