/*
 * Two-level list: the top list holds CircleExpectedPositionTypeInfo groups, and each group holds
 * its CircleExpectedPositionInfo children. Each level has an id and a name that start empty.
 */
package com.dorravex.OAConnect.model.circle.details;

import java.util.List;
import java.io.Serializable;

public class CircleExpectedPositionListInfo implements Serializable {

    /**
     * Null until assigned. A reader must check it before iterating.
     */
    public List<CircleExpectedPositionTypeInfo> infos;

    public List<CircleExpectedPositionTypeInfo> getInfos() {
        return infos;
    }

    public static class CircleExpectedPositionInfo implements Serializable {

        public String id = "";
        public String name = "";

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    public static class CircleExpectedPositionTypeInfo implements Serializable {

        public String id = "";
        public String name = "";
        /**
         * Null until assigned. A group with no children may hold null rather than an empty list.
         */
        public List<CircleExpectedPositionInfo> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CircleExpectedPositionInfo> getChildren() {
            return children;
        }

    }
}
