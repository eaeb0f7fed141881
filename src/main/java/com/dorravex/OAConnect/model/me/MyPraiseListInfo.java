/*
 * Holds a count and a list of PraiseListInfo entries, each made of archiveId, name, headIcon,
 * date, remark and anonymous strings. Only getters are defined. Entry strings start empty rather
 * than null, while praiseList starts null.
 */
package com.dorravex.OAConnect.model.me;

import java.util.List;
import java.io.Serializable;

public class MyPraiseListInfo implements Serializable {

    /**
     * Stored apart from praiseList; nothing here keeps it equal to the list's size.
     */
    public int count;
    public List<PraiseListInfo> praiseList;

    public int getCount() {
        return count;
    }

    public List<PraiseListInfo> getPraiseList() {
        return praiseList;
    }

    public static class PraiseListInfo implements Serializable {

        public String archiveId = "";
        public String name = "";
        public String headIcon = "";
        public String date = "";
        public String remark = "";
        public String anonymous = "";

        public String getArchiveId() {
            return archiveId;
        }

        public String getName() {
            return name;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public String getDate() {
            return date;
        }

        public String getRemark() {
            return remark;
        }

        /** "1" when the praise was given anonymously. */
        public String getAnonymous() {
            return anonymous;
        }

    }
}
