package com.dorravex.OAConnect.model.me;

import java.util.List;
import java.io.Serializable;

public class MyFinanceInfo implements Serializable {

    public int column;
    public List<FinanceInfo> data;
    public List<MyInfoData> myInfoList;
    public int officeColumn;
    public List<OfficeInfo> officeData;

    public int getColumn() {
        return column;
    }

    public List<FinanceInfo> getData() {
        return data;
    }

    public List<MyInfoData> getMyInfoList() {
        return myInfoList;
    }

    public int getOfficeColumn() {
        return officeColumn;
    }

    public List<OfficeInfo> getOfficeData() {
        return officeData;
    }

    public static class FinanceInfo implements Serializable {
        public String title;
        public String imgUrl;
        public String linkUrl;
        /** "true" when the entry opens only after login. */
        public String isLogin;
        /** "true" when the entry is also shown to a visitor who is not logged in. */
        public String noLoginShow;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getIsLogin() {
            return isLogin;
        }

        public String getNoLoginShow() {
            return noLoginShow;
        }
    }

    public static class MyInfoData implements Serializable {
        public String title;
        public String linkUrl;
        /** Which page the entry opens: homePage, collection, recommend ..., or urlNormal for linkUrl. */
        public String pageCode;
        public boolean enterNative;
        public boolean needLogin;

        public String getTitle() {
            return title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPageCode() {
            return pageCode;
        }

        public boolean isEnterNative() {
            return enterNative;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }
    }

    /** An office entry: the fields of a finance entry. */
    public static class OfficeInfo extends FinanceInfo {
    }
}
