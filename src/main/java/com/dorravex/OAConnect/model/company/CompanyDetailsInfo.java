/*
 * Nested data holders for a company detail record. The outer object wraps one CompanyInfo, which
 * carries profile, contact, admin and industry strings plus an optional business section. That
 * section pairs a title with a list of items, each holding an image, title, url and native code.
 * Every class implements Serializable, so the whole tree can go through Java serialization
 * together. All fields start as null or false, and the accessors store and return values
 * unchanged.
 */
package com.dorravex.OAConnect.model.company;

import java.io.Serializable;
import java.util.List;

public class CompanyDetailsInfo implements Serializable {

    /**
     * Stays null until setInfo is called; getInfo does not create a default.
     */
    private CompanyInfo info;

    public CompanyInfo getInfo() {
        return info;
    }

    public void setInfo(CompanyInfo info) {
        this.info = info;
    }



    /**
     * A static nested class, so its instances hold no reference to an outer CompanyDetailsInfo and
     * can be built on their own.
     */
    public static class CompanyInfo implements Serializable{

        /**
         * Under JavaBeans naming, the accessor pair isIsJoin and setIsJoin describes a property
         * called isJoin, which matches this field's name.
         */
        private boolean isJoin;
        private String headIcon;
        private String title;
        private String site;
        private String tel;
        private String address;
        private String city;
        private String province;
        private String country;
        private String adminJID;
        private String adminName;
        private String adminPhone;
        private String industryName;
        private String auth;
        private String industry;
        private String multiIndustry;
        private String relation;
        /**
         * An optional section: when it is null, getBusiness returns null, and callers must check
         * that before reading its list.
         */
        private companyEnterpriseWindowInfo business;

        public boolean isIsJoin() {
            return isJoin;
        }

        public void setIsJoin(boolean isJoin) {
            this.isJoin = isJoin;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getAdminJID() {
            return adminJID;
        }

        public void setAdminJID(String adminJID) {
            this.adminJID = adminJID;
        }

        public String getAdminName() {
            return adminName;
        }

        public void setAdminName(String adminName) {
            this.adminName = adminName;
        }

        public String getAdminPhone() {
            return adminPhone;
        }

        public void setAdminPhone(String adminPhone) {
            this.adminPhone = adminPhone;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getMultiIndustry() {
            return multiIndustry;
        }

        public void setMultiIndustry(String multiIndustry) {
            this.multiIndustry = multiIndustry;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public companyEnterpriseWindowInfo getBusiness() {
            return business;
        }

        public void setBusiness(companyEnterpriseWindowInfo business) {
            this.business = business;
        }

        /**
         * Pairs one title string with a list of items. Neither has a default, so both may be null.
         */
        public static class companyEnterpriseWindowInfo implements Serializable{

            private String funcTitle;
            /**
             * List itself does not implement Serializable. The list placed here must be a
             * serializable implementation, such as ArrayList, for serialization of the enclosing
             * objects to succeed.
             */
            private List<companyEnterpriseWindowItemInfo> func;

            public String getFuncTitle() {
                return funcTitle;
            }

            public void setFuncTitle(String funcTitle) {
                this.funcTitle = funcTitle;
            }

            /**
             * Returns the stored list itself, so changes the caller makes to it are seen through
             * this object.
             */
            public List<companyEnterpriseWindowItemInfo> getFunc() {
                return func;
            }

            public void setFunc(List<companyEnterpriseWindowItemInfo> func) {
                this.func = func;
            }

            /**
             * Each item keeps four independent strings. Nothing here requires url or nativeCode to
             * be set, so either or both may be null.
             */
            public static class companyEnterpriseWindowItemInfo implements Serializable{

                private String image;
                private String title;
                private String url;
                private String nativeCode;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getNativeCode() {
                    return nativeCode;
                }

                public void setNativeCode(String nativeCode) {
                    this.nativeCode = nativeCode;
                }
            }
        }
    }
}
