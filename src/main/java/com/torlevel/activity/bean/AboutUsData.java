/*
 * Carries the site name, phone, website and introduction from the about-us reply, one string field
 * each with a plain getter and setter; any field never set stays null.
 */
package com.torlevel.activity.bean;

/**
 * "关于我们"接口返回的 data
 */
public class AboutUsData {
    private String sitename;
    private String tel;
    private String website;
    private String introduce;

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
