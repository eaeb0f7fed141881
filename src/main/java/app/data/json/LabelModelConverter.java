package app.data.json;

import com.dorravex.OAConnect.model.industry.LabelModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Converts a label (with its children) to and from the JSON object kept in the preferences; the
 * keys are the field names.
 */
public class LabelModelConverter {

    private static final Gson GSON = new Gson();

    public static LabelModel fromJson(JsonObject json) {
        return GSON.fromJson(json, LabelModel.class);
    }

    public static JsonObject toJson(LabelModel model) {
        return GSON.toJsonTree(model).getAsJsonObject();
    }
}
