/*
 * Holds one data-sync entry made of a table name, a field name, that field's value, a state string
 * and an int ID that defaults to -1. The String getters return the field when StringUtil.notEmpty
 * accepts it and "" otherwise. The ID getter returns the raw int. Setters store values unchanged.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.util.StringUtil;

//数据同步列表
public class dbn_Synchronous_Model {
    /**
     * 数据编号
     */
    public int Synchronous_ID = -1;
    /**
     * 数据表名称
     */
    public String Synchronous_TableName = "";
    /**
     * 字段名称
     */
    public String Synchronous_TableFeild = "";
    /**
     * 字段值
     */
    public String Synchronous_FeildValue = "";
    /**
     * 同步状态(add是增加,del是删除)
     */
    public String Synchronous_State = "";

    public String getSynchronous_FeildValue() {
        if (StringUtil.notEmpty(this.Synchronous_FeildValue)){
            return this.Synchronous_FeildValue;
        }else {
            return "";
        }
    }

    /**
     * Returns the stored int with no fallback, so a new instance reports -1 until
     * setSynchronous_ID or a direct field write changes it.
     */
    public int getSynchronous_ID() {
        return this.Synchronous_ID;
    }

    /**
     * The state is never checked against any set of allowed values, so a caller that compares it
     * must handle "" for an unset or rejected state.
     */
    public String getSynchronous_State() {
        if (StringUtil.notEmpty(this.Synchronous_State)){
            return this.Synchronous_State;
        }else {
            return "";
        }
    }

    public String getSynchronous_TableFeild() {
        if (StringUtil.notEmpty(this.Synchronous_TableFeild)){
            return this.Synchronous_TableFeild;
        }else {
            return "";
        }
    }

    public String getSynchronous_TableName() {
        if (StringUtil.notEmpty(this.Synchronous_TableName)){
            return this.Synchronous_TableName;
        }else {
            return "";
        }
    }

    /**
     * Stores the value as given; any normalisation to "" happens only in
     * getSynchronous_FeildValue.
     */
    public void setSynchronous_FeildValue(String Synchronous_FeildValue) {
        this.Synchronous_FeildValue = Synchronous_FeildValue;
    }

    public void setSynchronous_ID(int Synchronous_ID) {
        this.Synchronous_ID = Synchronous_ID;
    }

    public void setSynchronous_State(String Synchronous_State) {
        this.Synchronous_State = Synchronous_State;
    }

    public void setSynchronous_TableFeild(String Synchronous_TableFeild) {
        this.Synchronous_TableFeild = Synchronous_TableFeild;
    }

    public void setSynchronous_TableName(String Synchronous_TableName) {
        this.Synchronous_TableName = Synchronous_TableName;
    }

}
