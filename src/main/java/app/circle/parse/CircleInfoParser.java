/*
 * Converts Gson JSON into circle_info records, either one object at a time or from the
 * "circleList" array of a response. parseCircleList takes the array and passes it to
 * parseElements, which runs each element through parseCircleInfo(JsonElement). The JsonObject
 * overload of parseCircleInfo also ends up in that method. The entry points that catch exceptions
 * print them and return null.
 */
package app.circle.parse;

import com.dorravex.OAConnect.model.circle.circle_info;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CircleInfoParser {
	static CircleInfoParser instance;
	
	public static CircleInfoParser getInstance(){
		if(instance==null)
			instance=new CircleInfoParser();
		return instance;
	}
	
	/**
	 * A null jsonObject or a non-array "circleList" is caught and gives null. A missing key gives
	 * a null array, which parseElements turns into an empty list.
	 */
	public List<circle_info> parseCircleList(JsonObject jsonObject) {
		List<circle_info> clist = null;
		JsonArray circleList;
		try {
			circleList = jsonObject.getAsJsonArray("circleList");
			clist = parseElements(circleList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return clist;
	}

	
	/**
	 * 解析单个圈子信息
	 * @param object
	 * @return
	 */
	public circle_info parseCircleInfo(JsonObject object) {
		// The cast picks the JsonElement overload; without it the call would resolve to this same
		// method and recurse.
		circle_info ArticleInfo = null;
		try {
			ArticleInfo =parseCircleInfo((JsonElement) object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ArticleInfo;
	}
	
	
	/**
	 * 将Elements里面的Entity再进行解析
	 * @param jsonObject
	 * @return
	 * @throws Exception
	 */
	public <T> List<T> parseElements(JsonArray jsonObject) throws Exception{
		// T is unchecked: every element becomes a circle_info, so callers must use that type. Only
		// JSONException is caught, so a non-object element throws out of this method.
		List<T> array = null;
		try {
			array = new ArrayList<T>();
			if(jsonObject == null){
				return array;
			}
			for(int i=0;i<jsonObject.size();i++){
				JsonElement element = jsonObject.get(i);
				T t = (T) new circle_info();
				t = (T) parseCircleInfo(element);
				array.add(t);
			}
			return array;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}
	
	
	/**
	 * 解析每个圈子
	 * @param jay
	 * @return
	 * @throws JSONException
	 */
	public circle_info parseCircleInfo(JsonElement jay) throws JSONException{
		// Paired keys are applied in order, so when both are present the later one wins:
		// "circleId" over "id", "circleName" over "name", "subtitle" over "subTitle". Numbers are
		// kept as text, e.g. subNum 12 becomes "12".
		circle_info i= new circle_info();
		JsonObject jb=jay.getAsJsonObject();
		if(jb.has("id"))
			i.setCircleid(jb.get("id").getAsString());
		if( jb.has("circleId"))
			i.setCircleid(jb.get("circleId").getAsString());
		if(jb.has("name"))
			i.setCirclename(jb.get("name").getAsString());
		if(jb.has("circleName"))
			i.setCirclename(jb.get("circleName").getAsString());
		if(jb.has("subTitle"))
			i.setSubtitle(jb.get("subTitle").getAsString());
		if(jb.has("subtitle"))
			i.setSubtitle(jb.get("subtitle").getAsString());
		if(jb.has("imgUrl"))
			i.setImgUrl(jb.get("imgUrl").getAsString());
		if(jb.has("isJoin"))
			i.setIsadd(jb.get("isJoin").getAsString());
		if(jb.has("subNum"))
			i.setSubNum(jb.get("subNum").getAsString());
		if(jb.has("postNum"))
			i.setPostNum(jb.get("postNum").getAsString());
		return i;
	}
	
	
	
}
