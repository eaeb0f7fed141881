/*
 * Nests a d bean under the base reply; d holds attrs, and attrs holds the two flags. With only
 * getters, values are read through getD().getAttrs(), and either step can be null. Each flag
 * defaults to false.
 */
package com.dorravex.OAConnect.network.domain;

/**
 * Reply of 103047: whether fingerprint approval is set up and still valid.
 */
public class FingerprintStateModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private AttrsBean attrs;

        public AttrsBean getAttrs() {
            return attrs;
        }

        public static class AttrsBean {

            private boolean fingerprintState;
            private boolean enable;

            public boolean isFingerprintState() {
                return fingerprintState;
            }

            public boolean isEnable() {
                return enable;
            }
        }
    }
}
