/*
 * Turns server JSON arrays into note and credit models. A field is copied only when its key
 * exists, so absent keys keep the model's defaults. Any exception stops the loop and returns the
 * entries finished so far. The entry being parsed is dropped, because it is added only at the end
 * of its iteration.
 */
package com.dorravex.OAConnect.ui.note.parser;

import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;
import com.dorravex.OAConnect.model.note.NoteCreditModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/*
 * 任何时刻 随手记录解析类
 */
public class NoteParser {

	/**
	 * Created lazily on the first getInstance call and shared after that.
	 */
	private static NoteParser instance = null;
	
	public static NoteParser getInstance(){
		if (instance == null) {
			instance = new NoteParser();
		}
		return instance;
	}
	
	

	/**
	 * 解析证件列表
	 * 
	 * @param jsonArray
	 * @return
	 */
	public List<NoteCreditModel> parseCreditList(JsonArray jsonArray) {
		List<NoteCreditModel> list = new ArrayList<>();
		// A null array gives an empty list rather than null.
		if (jsonArray == null) return list;
		try {
			for (int i = 0; i < jsonArray.size(); i++) {
				NoteCreditModel creditModel = new NoteCreditModel();
				JsonObject obj = (JsonObject) jsonArray.get(i);
				if (obj.has("title")) {
					creditModel.title = obj.get("title").getAsString();
				}
				if (obj.has("type")) {
					creditModel.type = obj.get("type").getAsInt();
				}
				if (obj.has("images")) {
					JsonArray imgArray = obj.getAsJsonArray("images");
					for (int j = 0; j < imgArray.size(); j++) {
						JsonObject imgObj = (JsonObject) imgArray.get(j);
						NoteCreditModel.CreditImagesData img = new NoteCreditModel.CreditImagesData();
						if (imgObj.has("code")) {
							img.code = imgObj.get("code").getAsString();
						}
						if (imgObj.has("defaultUrl")) {
							img.defaultUrl = imgObj.get("defaultUrl").getAsString();
						}
						if (imgObj.has("title")) {
							// The image object's title key fills the slot's detail text, which the
							// credit adapter shows once a photo is uploaded.
							img.detail = imgObj.get("title").getAsString();
						}
						if (imgObj.has("url")) {
							img.url = imgObj.get("url").getAsString();
						}
						if (imgObj.has("ratio")) {
							// The ratio is width over height; the credit adapter divides the row
							// width by it.
							img.ratio = imgObj.get("ratio").getAsDouble();
						}
						creditModel.imageList.add(img);
					}
				}
				list.add(creditModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 解析
	 * 
	 * @param array
	 * @return
	 */
	public List<NoteAnyTimeModel> parseNoteList(JsonArray array, String userId) {
		List<NoteAnyTimeModel> noteList = new ArrayList<NoteAnyTimeModel>();
		
		// A null array gives an empty list rather than null.
		if (array == null) return noteList;
		
		NoteAnyTimeModel an = null;
		try {
			for (int i = 0; i < array.size(); i++) {
				JsonObject obj = (JsonObject) array.get(i);
				an = new NoteAnyTimeModel();
				
				if (obj.has("rid")) {
					an.noteId = obj.get("rid").getAsString();
				}
				if (obj.has("content")) {
					an.content = obj.get("content").getAsString();
				}
				if (obj.has("datetime")) {
					an.datetime = obj.get("datetime").getAsString();
				}
				if (obj.has("image")) {
					JsonArray imageArray = obj.getAsJsonArray("image");
					for (int j = 0; j < imageArray.size(); j++) {
						// Image paths are appended with a comma between them, so ["a.jpg","b.jpg"]
						// adds "a.jpg,b.jpg"; the note adapter splits on that comma.
						if (j > 0) {
							an.image += ",";
						}
						an.image += imageArray.get(j).getAsString();
					}
				}
				if (obj.has("videoCover")) {
					an.videoCover = obj.get("videoCover").getAsString();}
				
				if (obj.has("video")) {
					an.video = obj.get("video").getAsString();
				}
				
				if (obj.has("location")) {
					// Longitude, latitude and address come from a nested location object, each as
					// a string.
					JsonObject locationObj = (JsonObject) obj.get("location");
					if (locationObj.has("lng")) {
						an.lng = locationObj.get("lng").getAsString();
					}
					
					if (locationObj.has("lat")) {
						an.lat = locationObj.get("lat").getAsString();
					}
					
					if (locationObj.has("address")) {
						an.address = locationObj.get("address").getAsString();
					}
				}
				
				// Every note gets the archive id passed in, not a value from the JSON.
				an.archiveId = userId;
				
				noteList.add(an);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return noteList;
	}

	
}
