package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.network.domain.BaseRequestAttrsModel;
import com.dorravex.OAConnect.network.domain.BaseRequestModel;

/**
 * Request body of the fingerprint approval codes (103043, 103044, 103047).
 */
public class FingerprintRequestModel extends BaseRequestModel {

    /** attrs of 103044: check the approval password. */
    public static class CheckApprovalPassWord extends BaseRequestAttrsModel {

        private String businessName;
        private String approvalPsd;

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setApprovalPsd(String approvalPsd) {
            this.approvalPsd = approvalPsd;
        }
    }

    /** attrs of 103047: ask whether fingerprint approval is on. */
    public static class FingerprintOpenState extends BaseRequestAttrsModel {

        private String businessName;

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }
    }
}
