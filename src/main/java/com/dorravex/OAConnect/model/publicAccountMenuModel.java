/*
 * Represents one custom menu entry for an account: ids, parent id, name, icon, type, command name
 * and value, notes, and int order, enable flag and level. getChildMenu passes this entry's account
 * id, menu_menuid and menu_level + 1 to PublicAccountMenuDao, so a menu tree is read one level per
 * call and every call goes to the DAO. The String getters fall back to "", and the int getters
 * other than getmenu_id fall back to 0, when StringUtil.notEmpty rejects the value. Setters store
 * values unchanged.
 */
package com.dorravex.OAConnect.model;

import app.data.dao.PublicAccountMenuDao;

import com.dorravex.OAConnect.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

//公众号自定义菜单
public class publicAccountMenuModel {
    /**
     * 编号
     */
    public int menu_id = -1;
    /**
     * 菜单id
     */
    public String menu_menuid = "";
    /**
     * 菜单父id
     */
    public String menu_menufid = "";
    /**
     * 所属公众号
     */
    public String menu_accountid = "";
    /**
     * 菜单名称
     */
    public String menu_name = "";
    /**
     * 菜单图标
     */
    public String menu_ico = "";
    /**
     * 菜单类型,0具体菜单1消息类型
     */
    public String menu_type = "";
    /**
     * 菜单类型=0时此项是功能名称
     */
    public String menu_command_name = "";
    /**
     * 菜单类型=0时此项是功能值
     */
    public String menu_command_value = "";
    /**
     * 消息内容是否允许回滚信息0否1是
     */
    public String menu_notes = "";
    /**
     * 排序
     */
    public int menu_orders = 0;
    /**
     * 是否可用1可用0不可用
     */
    public int menu_isenable = 0;
    /**
     * 层级
     */
    public int menu_level = 0;

    /**
     * For an entry with menu_level 1 and menu_menuid "m1", this queries level 2 with "m1". A null
     * or empty result becomes a new empty ArrayList, so callers can iterate without a null check.
     * A non-empty result is the DAO's own list, returned directly.
     */
    public List<publicAccountMenuModel> getChildMenu() {
        // Reads the raw fields rather than the getters, so no "" fallback is applied to
        // menu_accountid or menu_menuid before they reach the DAO.
        List<publicAccountMenuModel> ls = PublicAccountMenuDao.getInstance().listByAccountMenuFidAndLevel(this.menu_accountid,this.menu_menuid, this.menu_level +1);
        if (ls != null && ls.size() > 0) {
            return ls;
        } else {
            return new ArrayList<>();
        }
    }

    public String getmenu_accountid() {
        if (StringUtil.notEmpty(this.menu_accountid)){
            return this.menu_accountid;
        }else {
            return "";
        }
    }

    public String getmenu_command_name() {
        if (StringUtil.notEmpty(this.menu_command_name)){
            return this.menu_command_name;
        }else {
            return "";
        }
    }

    public String getmenu_command_value() {
        if (StringUtil.notEmpty(this.menu_command_value)){
            return this.menu_command_value;
        }else {
            return "";
        }
    }

    public String getmenu_ico() {
        if (StringUtil.notEmpty(this.menu_ico)){
            return this.menu_ico;
        }else {
            return "";
        }
    }

    /**
     * Returns the raw int with no fallback, and it defaults to -1.
     */
    public int getmenu_id() {
        return this.menu_id;
    }

    /**
     * The fallback 0 matches the field default, so an entry whose flag was never set and one
     * holding a rejected value read back the same.
     */
    public int getmenu_isenable() {
        if (StringUtil.notEmpty(this.menu_isenable)){
            return this.menu_isenable;
        }else {
            return 0;
        }
    }

    /**
     * getChildMenu reads menu_level directly rather than through this getter, so this fallback
     * does not affect which level it queries.
     */
    public int getmenu_level() {
        if (StringUtil.notEmpty(this.menu_level)){
            return this.menu_level;
        }else {
            return 0;
        }
    }

    public String getmenu_menufid() {
        if (StringUtil.notEmpty(this.menu_menufid)){
            return this.menu_menufid;
        }else {
            return "";
        }
    }

    public String getmenu_menuid() {
        if (StringUtil.notEmpty(this.menu_menuid)){
            return this.menu_menuid;
        }else {
            return "";
        }
    }

    public String getmenu_name() {
        if (StringUtil.notEmpty(this.menu_name)){
            return this.menu_name;
        }else {
            return "";
        }
    }

    public String getmenu_notes() {
        if (StringUtil.notEmpty(this.menu_notes)){
            return this.menu_notes;
        }else {
            return "";
        }
    }

    /**
     * The fallback 0 matches the field default; any sorting by this value happens outside this
     * class.
     */
    public int getmenu_orders() {
        if (StringUtil.notEmpty(this.menu_orders)){
            return this.menu_orders;
        }else {
            return 0;
        }
    }

    public String getmenu_type() {
        if (StringUtil.notEmpty(this.menu_type)){
            return this.menu_type;
        }else {
            return "";
        }
    }

    /**
     * Like the other setters, this stores the value without checks; the "" fallback applies only
     * when the value is read through getmenu_accountid.
     */
    public void setmenu_accountid(String menu_accountid) {
        this.menu_accountid = menu_accountid;
    }

    public void setmenu_command_name(String menu_command_name) {
        this.menu_command_name = menu_command_name;
    }

    public void setmenu_command_value(String menu_command_value) {
        this.menu_command_value = menu_command_value;
    }

    public void setmenu_ico(String menu_ico) {
        this.menu_ico = menu_ico;
    }

    public void setmenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public void setmenu_isenable(int menu_isenable) {
        this.menu_isenable = menu_isenable;
    }

    public void setmenu_level(int menu_level) {
        this.menu_level = menu_level;
    }

    public void setmenu_menufid(String menu_menufid) {
        this.menu_menufid = menu_menufid;
    }

    public void setmenu_menuid(String menu_menuid) {
        this.menu_menuid = menu_menuid;
    }

    public void setmenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public void setmenu_notes(String menu_notes) {
        this.menu_notes = menu_notes;
    }

    public void setmenu_orders(int menu_orders) {
        this.menu_orders = menu_orders;
    }

    public void setmenu_type(String menu_type) {
        this.menu_type = menu_type;
    }

}
