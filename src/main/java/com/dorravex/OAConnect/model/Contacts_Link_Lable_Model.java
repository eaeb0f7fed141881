/*
 * Data holder linking a contact archive to a label code, with public fields and getters that
 * return an empty string in place of empty or null text. Contacts_Link_Lable_ID defaults to -1
 * until a value is set.
 */
package com.dorravex.OAConnect.model;

import com.dorravex.OAConnect.util.StringUtil;

public class Contacts_Link_Lable_Model {
    //Contacts_Link_Lable_ID
    public int Contacts_Link_Lable_ID = -1;


    public String Contacts_Link_Lable_ContantArchiveId = "";


    public String Contacts_Link_Lable_LableCode = "";


    public String Contacts_Link_Lable_DateTimer = "";


    public String Contacts_Link_Lable_Code = "";


    public String Contacts_Link_Lable_Archive_id = "";

    public int getContacts_Link_Lable_ID() {
        return Contacts_Link_Lable_ID;
    }

    public void setContacts_Link_Lable_ID(int contacts_Link_Lable_ID) {
        // Here the parameter starts lowercase and the field uppercase, so the plain name already
        // refers to the field.
        Contacts_Link_Lable_ID = contacts_Link_Lable_ID;
    }

    /**
     * Unlike the checked getters below, this one and getContacts_Link_Lable_ID return the field as
     * stored, so they can return null if it was set to null.
     */
    public String getContacts_Link_Lable_Archive_id() {
        return Contacts_Link_Lable_Archive_id;
    }

    public void setContacts_Link_Lable_Archive_id(String
                                                          contacts_Link_Lable_Archive_id
    ) {
        Contacts_Link_Lable_Archive_id = contacts_Link_Lable_Archive_id;
    }

    public String getContacts_Link_Lable_Code() {
        // Empty or null becomes an empty string, so callers can compare or concatenate the result
        // without a null check.
        if (StringUtil.notEmpty(Contacts_Link_Lable_Code)) {
            return Contacts_Link_Lable_Code;
        } else {
            return "";
        }
    }

    public void setContacts_Link_Lable_Code(String contacts_Link_Lable_Code) {
        Contacts_Link_Lable_Code = contacts_Link_Lable_Code;
    }

    public String getContacts_Link_Lable_ContantArchiveId() {
        if (StringUtil.notEmpty(Contacts_Link_Lable_ContantArchiveId)) {
            return Contacts_Link_Lable_ContantArchiveId;
        } else {
            return "";
        }
    }

    public void setContacts_Link_Lable_ContantArchiveId(String
                                                                Contacts_Link_Lable_ContantArchiveId
    ) {
        // The parameter has the same name as the field, so this. is needed; without it the
        // assignment would only change the parameter.
        this.Contacts_Link_Lable_ContantArchiveId =
                Contacts_Link_Lable_ContantArchiveId;

    }

    public String getContacts_Link_Lable_DateTimer() {
        if (StringUtil.notEmpty(Contacts_Link_Lable_DateTimer)) {
            return Contacts_Link_Lable_DateTimer;
        } else {
            return "";
        }
    }

    public void setContacts_Link_Lable_DateTimer(String
                                                         Contacts_Link_Lable_DateTimer
    ) {
        // Same shadowing as above: this. selects the field over the like-named parameter.
        this.Contacts_Link_Lable_DateTimer =
                Contacts_Link_Lable_DateTimer;

    }

    public String getContacts_Link_Lable_LableCode() {
        if (StringUtil.notEmpty(Contacts_Link_Lable_LableCode)) {
            return Contacts_Link_Lable_LableCode;
        } else {
            return "";
        }
    }

    public void setContacts_Link_Lable_LableCode(String
                                                         Contacts_Link_Lable_LableCode
    ) {
        // Same shadowing again; dropping this. would leave the field unchanged.
        this.Contacts_Link_Lable_LableCode =
                Contacts_Link_Lable_LableCode;

    }
}
