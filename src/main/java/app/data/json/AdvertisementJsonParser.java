/*
 * Turns advertisement payloads into AdvertisementModel records tagged with a level and an update
 * time, and builds the request body that reports the stored update time of each label.
 * parseAdvertisementGroups reads one array per comma-separated level key, while
 * parseAdvertisementList reads the "listMap" array under level "0". Both delegate each element to
 * parseAdvertisementWithTime. buildLabelsJson asks AdvertisementDao for the update time of each
 * label.
 */
package app.data.json;

import app.data.dao.AdvertisementDao;

import com.dorravex.OAConnect.model.AdvertisementModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 *         广告数据解析类
 * 
 */
public class AdvertisementJsonParser {
	
	static AdvertisementJsonParser instance;
	
	public static AdvertisementJsonParser getInstance() {
		if (instance == null) {
			instance = new AdvertisementJsonParser();
		}
		return instance;
	}

	/**
	 * For levels "1,3" it reads the arrays under keys "1" and "3" and tags each model with that
	 * level, unless the element has its own label. Any exception stops the loop, and the models
	 * parsed so far are returned.
	 */
	public List<AdvertisementModel> parseAdvertisementGroups(JsonObject obj, String levels, String updateTime) {
		List<AdvertisementModel> models = new ArrayList<AdvertisementModel>();
		
		try {
			String[] levelArr = levels.split(",");
			
			for (int i = 0; i < levelArr.length; i++) {
				// A missing level key gives null and is skipped. A value that is not an array
				// throws, and the outer catch handles it.
				JsonArray arr = obj.getAsJsonArray(levelArr[i]);
				
				if (arr != null) {
					for (int j = 0; j < arr.size(); j++) {
						JsonElement element = arr.get(j);
						AdvertisementModel model = parseAdvertisementWithTime(element, levelArr[i], updateTime);
						models.add(model);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return models;
	}
	
	public List<AdvertisementModel> parseAdvertisementList(JsonObject obj, String updateTime) {
		List<AdvertisementModel> models = new ArrayList<AdvertisementModel>();
		
		// There is no catch here, so a malformed element propagates to the caller.
		JsonArray arr = obj.getAsJsonArray("listMap");
		if (arr != null && arr.size() > 0) {
			for (int i = 0; i < arr.size(); i++) {
				JsonElement element = arr.get(i);
				models.add(parseAdvertisement(element, updateTime));
			}
		}
		
		return models;
	}

	public AdvertisementModel parseAdvertisement(JsonElement element, String updateTime) {
		// "0" is the default level, and a "label" key on the element overrides it.
		return parseAdvertisementWithTime(element, "0", updateTime);
	}
	
	public AdvertisementModel parseAdvertisementWithTime(JsonElement element, String level, String updateTime) {
		AdvertisementModel model = new AdvertisementModel();
		JsonObject obj = element.getAsJsonObject();

		// The boolean is stored as the string "1" or "0". If the key is absent, the field keeps
		// its default.
		if (obj.has("isEnable")) {
			if (obj.get("isEnable").getAsBoolean()) {
				model.isEnable = "1";
			} else {
				model.isEnable = "0";
			}
		}
		
		if (obj.has("adDtlId")) {
			model.dataid = obj.get("adDtlId").getAsInt();
		}
		
		if (obj.has("endTime")) {
			model.adEndTime = obj.get("endTime").getAsLong();
		}
		
		if (obj.has("startTime")) {
			model.adStartTime = obj.get("startTime").getAsLong();
		}
		
		if (obj.has("showTime")) {
			JsonElement je = obj.get("showTime");
			if (je != null) {
				model.adShowTime = je.getAsInt();
			}
		}
		
		if (obj.has("linkUrl")) {
			model.adLinkUrl = obj.get("linkUrl").getAsString();
		}
		
		if (obj.has("imagePath")) {
			model.adImagePath = obj.get("imagePath").getAsString();
		}
		
		// The level must be numeric or parseInt throws. For example, level "2" with label "5"
		// yields 5.
		model.level1 = Integer.parseInt(level);
		if(obj.has("label")){
			model.level1 = Integer.parseInt(obj.get("label").getAsString());
		}
		model.updateTime = updateTime;
		
		return model;
	}
	
	/**
	 * For groups "1,2" this returns
	 * {"labels":[{"label":"1","datetime":...},{"label":"2","datetime":...}]}, with one DAO lookup
	 * per label.
	 */
	public JsonObject buildLabelsJson(String groups) {

		JsonObject jsonObject = new JsonObject();

		String[] groupLabels = groups.split(",");
		JsonArray labels = new JsonArray();
		for (int i = 0; i < groupLabels.length; i++) {
			JsonObject label = new JsonObject();
			label.addProperty("label", groupLabels[i]);
			label.addProperty("datetime", AdvertisementDao.getInstance().getUpdateTimeByLevel(groupLabels[i]));
			labels.add(label);
		}

		jsonObject.add("labels", labels);

		return jsonObject;
	}

}
