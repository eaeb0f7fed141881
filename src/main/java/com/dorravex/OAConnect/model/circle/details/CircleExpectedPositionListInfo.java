package com.dorravex.OAConnect.model.circle.details;

import java.util.List;
import java.io.Serializable;

public class CircleExpectedPositionListInfo implements Serializable {

    public List<CircleExpectedPositionTypeInfo> infos;

    public List<CircleExpectedPositionTypeInfo> getInfos() {
        return infos;
    }

    public static class CircleExpectedPositionInfo implements Serializable {
    }

    public static class CircleExpectedPositionTypeInfo implements Serializable {
    }
}
