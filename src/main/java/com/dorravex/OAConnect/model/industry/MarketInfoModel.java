/*
 * Wrapper holding a list of MarketInfo in data, null until assigned.
 */
package com.dorravex.OAConnect.model.industry;

import com.dorravex.OAConnect.model.MarketInfo;
import java.util.List;
import java.io.Serializable;

public class MarketInfoModel implements Serializable {

    public List<MarketInfo> data;

    public List<MarketInfo> getData() {
        return data;
    }
}
