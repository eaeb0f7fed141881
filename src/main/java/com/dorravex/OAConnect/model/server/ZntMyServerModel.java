/*
 * Serializable record for one service order, shown with its contact, location, time, score and
 * review state. Strings start as "" and lists start empty. The score is 0 and both flags are false
 * until they are set. Getters return the live lists, so callers that add or remove items change
 * the model itself. Setters store values and list references unchanged, with no checks.
 */
package com.dorravex.OAConnect.model.server;

import com.dorravex.OAConnect.model.appraise.AppraiseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Coordinates are kept as the strings received, not parsed numbers, so callers parse latitude and
 * longitude before using them.
 */
public class ZntMyServerModel implements Serializable {

    /**
     * 服务单id
     */
    private String sid = "";

    private String jid = "";

    /** 归档id */
    private String archiveId = "";

    /**
     * 头像
     */
    private String headIcon = "";

    /**
     * 昵称
     */
    private String nickName = "";

    /**
     * 电话
     */
    private String phoneno = "";

    /**
     * 地区
     */
    private String area = "";

    /**
     * 联系人
     */
    private String contact = "";

    /**
     * 描述
     */
    private String desc = "";

    /**
     * 时间
     */
    private String datetime = "";

    /**
     * 是否更多
     */
    private boolean isMore ;

    /**
     * 详细地址
     */
    private String address = "";

    /**
     * 纬度
     */
    private String latitude = "";

    /**
     * 经度
     */
    private String longitude="";

    /** 省 */
    private String province="";

    /** 市 */
    private String city="";

    /** 国家 */
    private String country = "";

    /** 服务评分 */
    private float score;

    /** 是否已评价 */
    private boolean isAppraised;

    /**
     * 图片(大图,小图)
     */
    private List<ZntMyServerImageModel> imgList = new ArrayList<>();

    /**
     * 具体服务信息
     */
    private List<ZntServerTypeItemModel> items = new ArrayList<>();

    /** 评价 */
    private List<AppraiseInfo> appraises = new ArrayList<>();

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself; after setAppraises(null) this returns null instead of the
     * initial empty list.
     */
    public List<AppraiseInfo> getAppraises() {
        return appraises;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getContact() {
        return contact;
    }

    public String getCountry() {
        return country;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDesc() {
        return desc;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    /**
     * Each entry pairs big and small image data; the list is live, not a copy.
     */
    public List<ZntMyServerImageModel> getImgList() {
        return imgList;
    }

    /**
     * Live list of the order's service items, empty until filled or replaced.
     */
    public List<ZntServerTypeItemModel> getItems() {
        return items;
    }

    public String getJid() {
        return jid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Returns 0 when no score has been set.
     */
    public float getScore() {
        return score;
    }

    public String getSid() {
        return sid;
    }

    /**
     * False until setAppraised(true) is called.
     */
    public boolean isAppraised() {
        return isAppraised;
    }

    /**
     * Reads the isMore field, which is false by default.
     */
    public boolean isMore() {
        return isMore;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Writes the isAppraised field read by isAppraised().
     */
    public void setAppraised(boolean appraised) {
        isAppraised = appraised;
    }

    public void setAppraises(List<AppraiseInfo> appraises) {
        this.appraises = appraises;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setImgList(List<ZntMyServerImageModel> imgList) {
        this.imgList = imgList;
    }

    public void setItems(List<ZntServerTypeItemModel> items) {
        this.items = items;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Writes the isMore field read by isMore().
     */
    public void setMore(boolean more) {
        isMore = more;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
