/*
 * An organization record of public string fields, with setters for most and getters for a few.
 * Identity is the oid alone: equals and hashCode compare only oid. Two records with different
 * titles or admins but the same oid therefore count as one in lists, sets and maps. A record
 * carrying just an oid can find and remove the full one. isJoin starts as "0"; every other string
 * starts empty.
 */
package com.dorravex.OAConnect.model.organize;

import java.io.Serializable;

public class OrganizeModel implements Serializable {

    public String address = "";
    public String adminJID = "";
    public String adminName = "";
    public String adminPhone = "";
    public String auth = "";
    public String city = "";
    public String country = "";
    public String folded = "";
    public String fullSpell = "";
    public String headIcon = "";
    public String industry = "";
    public String isJoin = "0";
    public String oid = "";
    public String province = "";
    public String site = "";
    public String tel = "";
    public String title = "";
    /**
     * datetime and multiIndustry have neither a getter nor a setter, so they are reached only as
     * public fields.
     */
    public String datetime = "";
    public String multiIndustry = "";

    public String getAuth() {
        return auth;
    }

    public String getFolded() {
        return folded;
    }

    public String getFullSpell() {
        return fullSpell;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getOid() {
        return oid;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdminJID(String adminJID) {
        this.adminJID = adminJID;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFolded(String folded) {
        this.folded = folded;
    }

    public void setFullSpell(String fullSpell) {
        this.fullSpell = fullSpell;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    /**
     * The hash depends on oid, so changing it while the record sits in a hash set or serves as a
     * map key leaves it unfindable there.
     */
    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** One organization is one oid: the organizations list removes the one left or disbanded by a model holding only its oid. */
    @Override
    public boolean equals(Object obj) {
        // Objects.equals treats two null oids as equal, and two empty oids match as well; a
        // subclass instance also passes the instanceof check.
        return obj instanceof OrganizeModel && java.util.Objects.equals(oid, ((OrganizeModel) obj).oid);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals by hashing only oid, so equal records land in the same bucket;
        // a null oid hashes to 0.
        return java.util.Objects.hashCode(oid);
    }
}
