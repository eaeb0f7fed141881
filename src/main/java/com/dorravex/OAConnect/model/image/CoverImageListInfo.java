/*
 * Wrapper holding a list of CoverImageInfo, null until assigned.
 */
package com.dorravex.OAConnect.model.image;

import java.util.List;
import java.io.Serializable;

public class CoverImageListInfo implements Serializable {

    public List<CoverImageInfo> infos;

    public List<CoverImageInfo> getInfos() {
        return infos;
    }
}
