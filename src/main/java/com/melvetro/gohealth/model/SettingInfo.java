/*
 * Nine String fields with getters only, holding the profile as sent. birthday, height and weight
 * stay strings for readers to parse. Because password holds the stored digest, a newly entered
 * password has to be digested the same way before the two can be compared.
 */
package com.melvetro.gohealth.model;

/**
 * The user's profile as the settings show it; sex "0" is male, password is the stored digest.
 */
public class SettingInfo {
    String picturepath;
    String nickname;
    String description;
    String birthday;
    String sex;
    String email;
    String height;
    String weight;
    String password;

    public String getPicturepath() {
        return this.picturepath;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getDescription() {
        return this.description;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getSex() {
        return this.sex;
    }

    public String getEmail() {
        return this.email;
    }

    public String getHeight() {
        return this.height;
    }

    public String getWeight() {
        return this.weight;
    }

    public String getPassword() {
        return this.password;
    }
}
