/*
 * Maps Gson service JSON into ServiceModel objects. parseServiceModel reads one first-level
 * service, and parseServiceModels reads an array of second-level services tagged with a given
 * service type. The two read different key names for the same model fields: title against label,
 * img against imgUrl, url against linkUrl. A lazily created instance is shared through
 * getInstance.
 */
package app.data.json;

import android.content.Context;

import com.dorravex.OAConnect.model.ServiceModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ServiceJsonParser {

    private static ServiceJsonParser instance;

    /**
     * Read from GlobalApplication once, when the instance is constructed.
     */
    Context context = GlobalApplication.globalContext;

    public static ServiceJsonParser getInstance() {


        if (instance == null) {
            instance = new ServiceJsonParser();

        }
        return instance;
    }

    /**
     * 解析一个service 对象
     */
    public ServiceModel parseServiceModel(JsonObject data) {
        ServiceModel model = new ServiceModel();


        if (data.has("id")) {
            model.serviceId = data.get("id").getAsString();
        }

        if (data.has("title")) {
            model.serviceName = data.get("title").getAsString();
            model.serviceLevel = 1;
        }

        if (data.has("img")) {
            model.serviceIcon = data.get("img").getAsString();
        }


        if (data.has("url")) {

            model.serviceUrl = data.get("url").getAsString();
        }

        if (data.has("desktopUrl")) {
            model.serviceDesp = data.get("desktopUrl").getAsString();
        }


        if (data.has("appVersion")) {


            model.serviceVersion = data.get("appVersion").getAsFloat();
        }

        if (data.has("imgRate")) {


            model.imgRate = data.get("imgRate").getAsString();
        }


        return model;
    }


    /**
     * 解析 service 列表，每项作为二级 service
     */
    public <T> List<T> parseServiceModels(JsonArray data, String service_type) {
        List<T> models = null;

        try {
            models = new ArrayList<T>();


            if (data == null) {
                return models;
            }

            for (int i = 0, len = data.size(); i < len; i++) {
                try {

                JsonObject object = data.get(i).getAsJsonObject();


                ServiceModel service = new ServiceModel();


                if (object.has("id")) {
                    service.serviceId = object.get("id").getAsString();
                }

                if (object.has("label")) {
                    service.serviceName = object.get("label").getAsString();
                }

                if (object.has("imgUrl")) {
                    service.serviceIcon = object.get("imgUrl").getAsString();
                }


                if (object.has("linkUrl")) {

                    service.serviceUrl = object.get("linkUrl").getAsString();
                }

                if (object.has("desktopUrl")) {
                    service.serviceDesp = object.get("desktopUrl").getAsString();
                }


                if (object.has("appVersion")) {


                    service.serviceVersion = object.get("appVersion").getAsFloat();
                }


                if (object.has("isLogin")) {
                    service.isLogin = object.get("isLogin").getAsBoolean();
                }

                if (object.has("isNative")) {
                    service.isNative = object.get("isNative").getAsBoolean();
                }

                service.serviceLevel = 2;

                service.serviceType = service_type;


                // The unchecked cast makes the list type-correct only when T is ServiceModel or
                // one of its supertypes.
                models.add((T) service);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return models;


    }

}
