/*
 * Holds one area record: an id and a parent id (both -1 by default), codes, a name, axis and rank
 * strings, and map latitude, longitude and zoom. The class is Serializable with no explicit
 * serialVersionUID, so Java computes one from the class shape, and changing the fields breaks
 * reading data serialized earlier. Getters for codes, name, axis and rank fall back to "".
 * Latitude and longitude fall back to "0" and zoom to "10" whenever StringUtil.notEmpty rejects
 * the stored value.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

//地区对象
public class dbn_area_Model implements Serializable{
    /**
     * 编号
     */
    public int area_id = -1;
    /**
     * 父类编号
     */
    public int parent_id = -1;
    /**
     * 地区编码
     */
    public String area_code = "";
    /**
     * 地区名称
     */
    public String area_name = "";
    /**
     * 地区全编码
     */
    public String area_full_code = "";
    /**
     * 地区层级
     */
    public String axis = "";
    /**
     * 级别
     */
    public String rank = "";
    /**
     * 纬度
     */
    public String area_lat = "";
    /**
     * 经度
     */
    public String area_lng = "";
    /**
     * 地图显示级别默认10
     */
    public String area_zoom = "10";

    /**
     * The text is never parsed: "31.23" comes back as "31.23", a non-numeric value passes through
     * unchanged, and "0" is returned only when StringUtil.notEmpty rejects the value.
     */
    public String getArea_lat() {
        if (StringUtil.notEmpty(this.area_lat)){
            return this.area_lat;
        }else {
            return "0";
        }
    }

    public String getArea_lng() {
        if (StringUtil.notEmpty(this.area_lng)){
            return this.area_lng;
        }else {
            return "0";
        }
    }

    /**
     * The field default and the fallback are both "10", so an area that was never given a zoom and
     * one set to a rejected value read back the same.
     */
    public String getArea_zoom() {
        if (StringUtil.notEmpty(this.area_zoom)){
            return this.area_zoom;
        }else {
            return "10";
        }
    }

    public String getarea_code() {
        if (StringUtil.notEmpty(this.area_code)){
            return this.area_code;
        }else {
            return "";
        }
    }

    public String getarea_full_code() {
        if (StringUtil.notEmpty(this.area_full_code)){
            return this.area_full_code;
        }else {
            return "";
        }
    }

    /**
     * Returns the raw int with no fallback; -1 remains until setarea_id or a direct write changes
     * it.
     */
    public int getarea_id() {
        return this.area_id;
    }

    public String getarea_name() {
        if (StringUtil.notEmpty(this.area_name)){
            return this.area_name;
        }else {
            return "";
        }
    }

    public String getaxis() {
        if (StringUtil.notEmpty(this.axis)){
            return this.axis;
        }else {
            return "";
        }
    }

    /**
     * Returns the raw int with no fallback, so callers walking up the hierarchy see -1 unless a
     * parent was assigned.
     */
    public int getparent_id() {
        return this.parent_id;
    }

    public String getrank() {
        if (StringUtil.notEmpty(this.rank)){
            return this.rank;
        }else {
            return "";
        }
    }

    /**
     * The latitude, longitude and zoom accessors use a capitalised "Area_" prefix while the others
     * are lowercase, so reflective lookups must match each name exactly.
     */
    public void setArea_lat(String area_lat) {
        this.area_lat = area_lat;
    }

    public void setArea_lng(String area_lng) {
        this.area_lng = area_lng;
    }

    public void setArea_zoom(String area_zoom) {
        this.area_zoom = area_zoom;
    }

    public void setarea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setarea_full_code(String area_full_code) {
        this.area_full_code = area_full_code;
    }

    public void setarea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setarea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setaxis(String axis) {
        this.axis = axis;
    }

    public void setparent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setrank(String rank) {
        this.rank = rank;
    }

}
