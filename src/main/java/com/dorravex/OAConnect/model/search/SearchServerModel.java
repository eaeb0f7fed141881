package com.dorravex.OAConnect.model.search;

import java.util.List;
import java.io.Serializable;

public class SearchServerModel implements Serializable {

    public List<InfosBean> infos;

    public List<InfosBean> getInfos() {
        return infos;
    }

    public static class InfosBean implements Serializable {
    }
}
