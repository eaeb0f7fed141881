/*
 * A search reply in three levels: a list of InfosBean groups, each with a type, label, count and
 * DataBean hits. Each hit carries icon, title, summary, url and subjectId. Fields are public with
 * getters only and start null, or 0 for count.
 */
package com.dorravex.OAConnect.model.search;

import java.util.List;
import java.io.Serializable;

public class SearchServerModel implements Serializable {

    public List<InfosBean> infos;

    public List<InfosBean> getInfos() {
        return infos;
    }

    public static class InfosBean implements Serializable {
        public String type;
        public String label;
        /**
         * A number of its own, separate from data; nothing here ties it to data's size.
         */
        public int count;
        public List<DataBean> data;

        public String getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        public int getCount() {
            return count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            public String icon;
            public String title;
            public String summary;
            public String url;
            public String subjectId;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getUrl() {
                return url;
            }

            public String getSubjectId() {
                return subjectId;
            }
        }
    }
}
