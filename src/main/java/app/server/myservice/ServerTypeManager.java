/*
 * Stores and reads the service type configuration, a JSON document kept in System_ConfigManager
 * under a single key. saveConfig only writes it, and getServiceTypes reloads it into cachedConfig
 * before each parse. getItemsByType builds on getServiceTypes, so every query re-reads and
 * re-parses the stored configuration. The expected shape is an object with a "service" array whose
 * entries carry title, an integer type and optional items.
 */
package app.server.myservice;

import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.model.server.ZntServerTypeItemModel;
import com.dorravex.OAConnect.model.server.ZntServerTypeModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.System.System_ConfigManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ServerTypeManager {

    /**
     * The single key used for both saving and reading the configuration.
     */
    private static final String SERVICE_TYPE_KEY = "ZntServerTypeItem";

    private static ServerTypeManager instance;

    /**
     * Last value loaded from storage; it starts empty, so nothing is parsed until a stored value
     * exists.
     */
    private String cachedConfig = "";

    public static ServerTypeManager getInstance() {
        if (instance == null) {
            instance = new ServerTypeManager();
        }
        return instance;
    }

    private void refreshCache() {
        System_Config_Model model = System_ConfigManager.getInstance().getModel(SERVICE_TYPE_KEY);
        // With no stored model the previous cachedConfig stays, so an earlier loaded value is
        // reused.
        if (model != null) {
            cachedConfig = model.getSystem_Value();
        }
    }

    /**
     * The cache is not touched here; the next getServiceTypes call reloads the new value.
     */
    public void saveConfig(String config) {
        System_Config_Model model = new System_Config_Model();
        model.setSystem_Name(SERVICE_TYPE_KEY);
        model.setSystem_Value(config);
        System_ConfigManager.getInstance().save_System_Config(model);
    }

    public List<ZntServerTypeModel> getServiceTypes() {
        refreshCache();
        List<ZntServerTypeModel> zntServerTypeList = new ArrayList<ZntServerTypeModel>();
        // For example {"service":[{"title":"A","type":2}]} yields one type with title "A", type 2
        // and no items set.
        if (StringUtil.notEmpty(cachedConfig)) {
            JsonParser jp = new JsonParser();
            JsonObject object = (JsonObject) jp.parse(cachedConfig);
            if (object.has("service")) {
                JsonArray serviceArray = object.getAsJsonArray("service");
                if (serviceArray != null && serviceArray.size() > 0) {
                    for (int i = 0; i < serviceArray.size(); i++) {
                        JsonObject sjo = (JsonObject) serviceArray.get(i);
                        ZntServerTypeModel type = new ZntServerTypeModel();
                        type.setTitle(sjo.get("title").getAsString());
                        type.setType(sjo.get("type").getAsInt());
                        // Without an "items" key setItems is never called, so that type keeps the
                        // model's default items.
                        if (sjo.has("items")) {
                            type.setItems(parseItems(sjo));
                        }
                        zntServerTypeList.add(type);
                    }
                }
            }
        }
        return zntServerTypeList;
    }

    /**
     * Returns null when no service types are configured. Otherwise it joins the items of every
     * type equal to serviceType; for types 1, 2, 1 and serviceType 1, the first and third item
     * lists are joined in order.
     */
    public List<ZntServerTypeItemModel> getItemsByType(int serviceType) {
        List<ZntServerTypeModel> serviceList = getServiceTypes();
        List<ZntServerTypeItemModel> itemList = null;
        if (serviceList != null && serviceList.size() > 0) {
            itemList = new ArrayList<ZntServerTypeItemModel>();
            for (int i = 0; i < serviceList.size(); i++) {
                LogUtils.i("zntserver-list-PopMenu-QueryItems-getType:" + serviceList.get(i).getType() + "===" + serviceType);
                if (serviceList.get(i).getType() == serviceType) {
                    itemList.addAll(serviceList.get(i).getItems());
                }
            }
        }
        return itemList;
    }

    /**
     * The caller checks has("items") first, so the array is read without a null check. Each item
     * needs id, label, title and priceUnit; unlike parseDetail, no price is read.
     */
    private List<ZntServerTypeItemModel> parseItems(JsonObject sjo) {
        List<ZntServerTypeItemModel> items = new ArrayList<ZntServerTypeItemModel>();
        if (sjo != null) {
            JsonArray itemsArray = sjo.getAsJsonArray("items");
            for (int i = 0; i < itemsArray.size(); i++) {
                JsonObject io = (JsonObject) itemsArray.get(i);
                ZntServerTypeItemModel item = new ZntServerTypeItemModel();
                item.setId(io.get("id").getAsString());
                item.setLabel(io.get("label").getAsString());
                item.setTitle(io.get("title").getAsString());
                item.setPriceUnit(io.get("priceUnit").getAsString());
                items.add(item);
            }
        }
        return items;
    }
}
