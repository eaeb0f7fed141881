package app.core.data.local.json.parser;

import com.dorravex.OAConnect.model.pig.PigFarmInfo;
import com.dorravex.OAConnect.model.pig.PigMapJingJiaGoodsInfo;
import com.dorravex.OAConnect.model.pig.PigMapJingJiaSpinerInfo;
import com.dorravex.OAConnect.model.pig.PigMapMarkLocation;
import com.dorravex.OAConnect.model.pig.PigSearchModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the replies of the pig-trade map (ZJS codes). Lists travel as the array "list" of
 * domains (or of attrs where the reply puts them there); the picker lists under their own key;
 * a producer under domains.farm. A missing part reads as an empty list (or null for a producer).
 */
public class PigMapDataParser {
    private static final PigMapDataParser instance = new PigMapDataParser();
    private final Gson gson = new Gson();

    public static PigMapDataParser getInstance() {
        return instance;
    }

    private <T> List<T> list(JsonObject holder, String key, Type type) {
        if (holder == null || !holder.has(key) || !holder.get(key).isJsonArray()) {
            return new ArrayList<>();
        }
        List<T> result = gson.fromJson(holder.get(key), type);
        return result == null ? new ArrayList<T>() : result;
    }

    /** ZJS001: the markers, from domains (attrs when domains holds none). */
    public List<PigMapMarkLocation> parseMarkLocations(JsonObject attrs, JsonObject domains) {
        List<PigMapMarkLocation> result = parseMarkDomains(domains);
        return result.isEmpty() ? parseMarkDomains(attrs) : result;
    }

    public List<PigMapMarkLocation> parseMarkDomains(JsonObject domains) {
        return list(domains, "list", new TypeToken<List<PigMapMarkLocation>>() { }.getType());
    }

    /** ZJS003: the areas offered while the search box is empty. */
    public List<PigSearchModel> parseSearchModels(JsonObject attrs) {
        return list(attrs, "list", new TypeToken<List<PigSearchModel>>() { }.getType());
    }

    /** ZJS005: the suggestions for a keyword. */
    public List<PigSearchModel> parseSuggestions(JsonObject domains) {
        return list(domains, "list", new TypeToken<List<PigSearchModel>>() { }.getType());
    }

    /** ZJS011: one producer. */
    public PigFarmInfo parseFarmInfo(JsonObject attrs, JsonObject domains) {
        for (JsonObject holder : new JsonObject[]{domains, attrs}) {
            if (holder != null && holder.has("farm")) {
                JsonElement farm = holder.get("farm");
                return gson.fromJson(farm, PigFarmInfo.class);
            }
        }
        return null;
    }

    /** ZJS012: the origin ("areaList") or producer ("manuList") picker. */
    public List<PigMapJingJiaSpinerInfo> parseSpinnerList(JsonObject domains, String key) {
        return list(domains, key, new TypeToken<List<PigMapJingJiaSpinerInfo>>() { }.getType());
    }

    /** ZJS013: one page of the trade list. */
    public List<PigMapJingJiaGoodsInfo> parseGoodsList(JsonObject domains) {
        return list(domains, "list", new TypeToken<List<PigMapJingJiaGoodsInfo>>() { }.getType());
    }
}
