/*
 * Typed view of the organization list reply, nested as DBean, OrganizationListBean and InfoBean on
 * top of whatever BaseResponseModel holds. Every field is private and has only a getter, so these
 * objects are read-only to callers. Any level may be null. Walking from getD down to getInfo
 * therefore needs a null check at each step.
 */
package com.dorravex.OAConnect.model.organize;

import com.dorravex.OAConnect.network.domain.BaseResponseModel;

import java.util.List;

/**
 * Reply of the organization list: d.domains.info holds the user's identities (type 0 the user
 * himself, 1 a company).
 */
public class OrganizationListModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private OrganizationListBean domains;

        public OrganizationListBean getDomains() {
            return domains;
        }
    }

    public static class OrganizationListBean {

        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String id;
            private String title;
            private String logo;
            private String identityType;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            public String getIdentityType() {
                return identityType;
            }
        }
    }
}
