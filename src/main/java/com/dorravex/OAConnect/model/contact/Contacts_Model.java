/*
 * Holds one contact's profile, relationship and display settings. Most string getters replace
 * empty values with "", so callers can use the result without null checks. Identity for equals and
 * hashCode is the archive id alone, read through getArchiveId, so lists and hash sets treat two
 * records with the same archive id as one contact. Display names are derived on read:
 * getContacts_showName and getNickName pick the first non-empty name in a fixed order. getJid
 * reads the current login configuration on every call to remove the session id and host from the
 * stored jid.
 */
package com.dorravex.OAConnect.model.contact;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contacts_Model implements Serializable {

    /**
     * A public selection flag that is not read by any accessor and takes no part in equals or
     * hashCode.
     */
    public boolean isChecked = false;
    private String archiveId = "";// 档案Id
    private String remarkName = "";// 备注名称
    private String jid;
    private String backgroundImg;// 背景名片
    private String twoDimension;// 二维码

    private String isAuthorized;// 是否授权；1：授权，0：未授权
    /**
     * May be null, but getAuthList never returns that null.
     */
    private List<Authentication> authList;// 认证信息

    private String isPublic = "";
    private String isEnable;
    private String isPass;
    private String userType = "";// 用户类型，0：支付宝用户，1：普通用户
    private String customerId = "";// 档案Id
    private String customerId_key = "";
    private String isBlack = "";// 是否被屏蔽(被拉黑) 0：不屏蔽，1：屏蔽
    private String areaId = "";// 地区ID
    private String isJoined = "0";// 是否加入,0:未加入  1:已加入
    private int isSetPwd;
    private String nickName = "";// 昵称
    private String postionName = "";// 职位名称
    private String loginName = "";// 联系人昵称
    private String customerName = "";// 档案名称
    private String enterpriseName = "";// 企业名称
    private String mainUrl = "";// 主页地址
    private String departmentName = "";// 部门名称
    private String praiseNum = "";
    private String headIcon = "";// 头像地址
    private String sex;// 性别
    private String mobilePhone = "";// 手机号码
    private String areaName = "";// 地区名称
    private String email = "";// 邮箱
    private String authentication = "";// 认证信息
    private String realName = "";// 真实姓名
    private String fullSpell;// 完整拼音

    private int level;// 等级
    private String levelUrl;// 等级链接
    private String integral;// 积分
    private String integralUrl;// 积分链接
    private int postCount;// 发帖数量

    /**
     * Starts at -1 until setContacts_id assigns a value; the getter returns it unchanged.
     */
    private int contacts_id = -1;
    private String contacts_state = "1";// 用户状态，0：取消关注，1：关注
    private String contacts_showName = "";
    private String contacts_archiveId_key = "";
    private String netSwitch = "";// 免打扰模式,0位关，1位开
    private String tag = "";// 好友标签（对该好友的描述）
    private String levelImage;// 等级图标

    private String unDisturb = "0";// 接收消息类型 0：接收并提示 1：接收不提示 2：拒绝接收且不提示  3：拒绝接收且不提示 屏蔽免打扰

    /**
     * Accepts any Contacts_Model or subclass instance. Every field except the archive id,
     * including names and isChecked, is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (o instanceof Contacts_Model) {
            Contacts_Model Contacts_Model = (Contacts_Model) o;
            // Both sides are read through getArchiveId, so a null turns into "". A contact
            // whose archiveId is "" therefore equals one whose archiveId is null.
            if (getArchiveId().equals(Contacts_Model.getArchiveId()))
                return true;
        }
        return false;
    }

    /**
     * Uses the same normalised archive id as equals, so equal contacts always share a hash.
     * Because a missing id is read as "", every contact without an archive id lands in one bucket
     * and counts as a single element of a HashSet.
     */
    @Override
    public int hashCode() {
        return getArchiveId().hashCode();
    }

    /**
     * Returns the field when StringUtil.notEmpty accepts it, otherwise "". The other getters that
     * test notEmpty follow the same pattern for their own field.
     */
    public String getArchiveId() {
        if (StringUtil.notEmpty(archiveId)) {
            return archiveId;
        }
        return "";
    }

    public String getAreaId() {
        if (StringUtil.notEmpty(areaId)) {
            return areaId;
        }
        return "";
    }

    public String getAreaName() {
        if (StringUtil.notEmpty(areaName)) {
            return areaName;
        }
        return "";
    }

    /**
     * A null list is replaced by a new empty ArrayList that is not stored. Items added to the
     * returned list are kept only when a list was set earlier.
     */
    public List<Authentication> getAuthList() {
        return authList == null ? new ArrayList<Authentication>() : authList;
    }

    public String getAuthentication() {
        if (StringUtil.notEmpty(authentication)) {
            return authentication;
        }
        return "";
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public int getContacts_id() {
        return contacts_id;
    }

    /**
     * Picks remarkName first, then nickName, then loginName. For example, remarkName "" and
     * nickName "N1" gives "N1". When both are empty it returns loginName read directly, so a
     * loginName set to null comes back as null here, unlike getLoginName.
     */
    public String getContacts_showName() {
        if (StringUtil.notEmpty(remarkName)) {
            return remarkName;
        } else if (StringUtil.notEmpty(nickName)) {
            return nickName;
        }
        return loginName;
    }

    public String getCustomerId() {
        if (StringUtil.notEmpty(customerId)) {
            return customerId;
        }
        return "";
    }

    public String getCustomerId_key() {
        if (StringUtil.notEmpty(customerId_key)) {
            return customerId_key;
        }
        return "";
    }

    public String getCustomerName() {
        if (StringUtil.notEmpty(customerName)) {
            return customerName;
        }
        return "";
    }

    public String getDepartmentName() {
        if (StringUtil.notEmpty(departmentName)) {
            return departmentName;
        }
        return "";
    }

    public String getEmail() {
        if (StringUtil.notEmpty(email)) {
            return email;
        }
        return "";
    }

    public String getEnterpriseName() {
        if (StringUtil.notEmpty(enterpriseName)) {
            return enterpriseName;
        }
        return "";
    }

    public String getFullSpell() {
        if (StringUtil.notEmpty(fullSpell)) {
            return fullSpell;
        }
        return "";
    }

    public String getHeadIcon() {
        if (StringUtil.notEmpty(headIcon)) {
            return headIcon;
        }
        return "";
    }

    /**
     * integral and integralUrl have no default and are returned as stored, so they are null until
     * set.
     */
    public String getIntegral() {
        return integral;
    }

    public String getIntegralUrl() {
        return integralUrl;
    }

    /**
     * isAuthorized, isBlack, isEnable, isJoined and isPass, like tag, netSwitch, praiseNum and
     * unDisturb further down, are returned without the "" substitution. A null passed to their
     * setter reaches the caller.
     */
    public String getIsAuthorized() {
        return isAuthorized;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public String getIsJoined() {
        return isJoined;
    }

    public String getIsPass() {
        return isPass;
    }

    public String getIsPublic() {
        if (StringUtil.notEmpty(isPublic)) {
            return isPublic;
        }
        return "";
    }

    public int getIsSetPwd() {
        return isSetPwd;
    }

    /**
     * Starts from "". When the stored jid passes notEmpty, it removes every occurrence of the
     * session id from the login configuration loaded at call time, then every occurrence of
     * ServerConfig.imDbnHost. For example, with session id "S7" and host "H", a stored "u1S7H"
     * gives "u1". The stored field is not changed.
     */
    public String getJid() {
        String str = "";
        if (StringUtil.notEmpty(jid))
            str = jid.replace(LoginConfigDal.loadLoginConfig().getSessionId(), "").replace(ServerConfig.imDbnHost, "");
        return str;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelImage() {
        return levelImage;
    }

    public String getLevelUrl() {
        return levelUrl;
    }

    public String getLoginName() {
        if (StringUtil.notEmpty(loginName)) {
            return loginName;
        }
        return "";
    }

    public String getMainUrl() {
        if (StringUtil.notEmpty(mainUrl)) {
            return mainUrl;
        }
        return "";
    }

    public String getMobilePhone() {
        if (StringUtil.notEmpty(mobilePhone)) {
            return mobilePhone;
        }
        return "";
    }

    public String getNetSwitch() {
        return netSwitch;
    }

    /**
     * Falls back to loginName when nickName is empty and to "" when both are empty. Unlike
     * getContacts_showName, it skips remarkName and ends with "" rather than the raw loginName.
     */
    public String getNickName() {
        if (StringUtil.notEmpty(nickName)) {
            return nickName;
        } else if (StringUtil.notEmpty(loginName)) {
            return loginName;
        }
        return "";
    }

    public int getPostCount() {
        return postCount;
    }

    public String getPostionName() {
        if (StringUtil.notEmpty(postionName)) {
            return postionName;
        }
        return "";
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public String getRealName() {
        if (StringUtil.notEmpty(realName)) {
            return realName;
        }
        return "";
    }

    public String getRemarkName() {
        if (StringUtil.notEmpty(remarkName)) {
            return remarkName;
        }
        return "";
    }

    public String getSex() {
        if (StringUtil.notEmpty(sex)) {
            return sex;
        }
        return "";
    }

    public String getTag() {
        return tag;
    }

    public String getTwoDimension() {
        return twoDimension;
    }

    public String getUnDisturb() {
        return unDisturb;
    }

    public String getUserType() {
        if (StringUtil.notEmpty(userType)) {
            return userType;
        }
        return "";
    }

    public String getcontacts_archiveId_key() {
        if (StringUtil.notEmpty(contacts_archiveId_key)) {
            return contacts_archiveId_key;
        }
        return "";
    }

    /**
     * contacts_state defaults to "1", so this returns "1" until a setter stores something else,
     * and "" once an empty value is stored.
     */
    public String getcontacts_state() {
        if (StringUtil.notEmpty(contacts_state)) {
            return contacts_state;
        }
        return "";
    }

    /**
     * Setters store the value as given, without checks. Changing archiveId changes equals and
     * hashCode, so it must not be changed while the contact sits in a hash-based collection.
     */
    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAuthList(List<Authentication> authList) {
        this.authList = authList;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setContacts_id(int contacts_id) {
        this.contacts_id = contacts_id;
    }

    public void setContacts_showName(String contacts_showName) {
        this.contacts_showName = contacts_showName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerId_key(String customerId_key) {
        this.customerId_key = customerId_key;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setFullSpell(String fullSpell) {
        this.fullSpell = fullSpell;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIntegralUrl(String integralUrl) {
        this.integralUrl = integralUrl;
    }

    public void setIsAuthorized(String isAuthorized) {
        this.isAuthorized = isAuthorized;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsJoined(String isJoined) {
        this.isJoined = isJoined;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public void setIsSetPwd(int isSetPwd) {
        this.isSetPwd = isSetPwd;
    }

    /**
     * Stores the full jid; getJid strips the session id and host only when the value is read.
     */
    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelImage(String levelImage) {
        this.levelImage = levelImage;
    }

    public void setLevelUrl(String levelUrl) {
        this.levelUrl = levelUrl;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNetSwitch(String netSwitch) {
        this.netSwitch = netSwitch;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public void setPostionName(String postionName) {
        this.postionName = postionName;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTwoDimension(String twoDimension) {
        this.twoDimension = twoDimension;
    }

    public void setUnDisturb(String unDisturb) {
        this.unDisturb = unDisturb;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setcontacts_archiveId_key(String contacts_archiveId_key) {
        this.contacts_archiveId_key = contacts_archiveId_key;
    }

    public void setcontacts_state(String contacts_state) {
        this.contacts_state = contacts_state;
    }

    /**
     * An inner, non-static class: each Authentication keeps a hidden reference to the
     * Contacts_Model that created it. Serializing one therefore also serializes that contact, and
     * a new instance can only be built through an existing contact.
     */
    public class Authentication implements Serializable {
        public String name;
        public String linkUrl;
    }
}
