/*
 * Response type for calls whose d payload carries no fields the app reads: DBean wraps an attrs
 * bean and a domains bean that declare no fields.
 */
package com.dorravex.OAConnect.network.domain;

public class GeneralResponseModel extends BaseResponseModel{


    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {


        private AttrsBean attrs;
        private DomainsBean domains;

        public AttrsBean getAttrs() {
            return attrs;
        }

        public DomainsBean getDomains() {
            return domains;
        }

        public void setAttrs(AttrsBean attrs) {
            this.attrs = attrs;
        }

        public void setDomains(DomainsBean domains) {
            this.domains = domains;
        }


        /**
         * Declares no fields, so it holds no response values; DomainsBean below is likewise empty.
         */
        public static class AttrsBean {

        }

        public static class DomainsBean {


        }
    }
}
