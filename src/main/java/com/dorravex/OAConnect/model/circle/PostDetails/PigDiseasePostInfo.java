/*
 * Stores a disease post's one-based phase number and its content. getSickPhase returns the phase
 * zero-based, and getSickPhaseTitle maps it to a label.
 */
package com.dorravex.OAConnect.model.circle.PostDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class PigDiseasePostInfo extends BasePostInfo {

	/**
	 * 猪病阶段 <br>
	 * 1 0-28天哺乳仔猪<br>
	 * 2 保育猪<br>
	 * 3 中大猪<br>
	 * 4 成年母猪<br>
	 * 5 成年公猪<br>
	 */
	private int sickPhase;

	/**
	 * Shifts to a zero-based index: phase 3 yields 2, and the constructor default of 0 yields -1.
	 * setSickPhase(2) followed by this getter gives 1, so the two calls do not round-trip.
	 */
	public int getSickPhase() {
		return sickPhase-1;
	}

	/**
	 * 阶段的文字描述
	 */
	private String sickPhaseTitle;

	/**
	 * 内容
	 */
	private String content;

	public String getContent() {
		return content;
	}

	public PigDiseasePostInfo(){
		sickPhase=0;
		sickPhaseTitle="";
		content="";
	}

	/**
	 * 阶段的文字描述
	 */
	public String getSickPhaseTitle() {
		// Only phases 1 to 5 change the stored title. Any other value returns whatever title an
		// earlier call stored, or "" if there was none.
		if (sickPhase == 1) {
			sickPhaseTitle = "0-28天哺乳仔猪";
		}
		if (sickPhase == 2) {
			sickPhaseTitle = "保育猪";
		}
		if (sickPhase == 3) {
			sickPhaseTitle = "中大猪";
		}
		if (sickPhase == 4) {
			sickPhaseTitle = "成年母猪";
		}
		if (sickPhase == 5) {
			sickPhaseTitle = "成年公猪";
		}
		return sickPhaseTitle;
	}

	@Override
	public PigDiseasePostInfo getPostJsonObject(String jsonObject) {
		try {
			JSONObject jsObject=new JSONObject(jsonObject);
			this.sickPhase=jsObject.getInt("sickPhase");
			this.content=jsObject.getString("content");
			this.summary=jsObject.getString("summary");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public void setSickPhase(int sickPhase) {
		this.sickPhase = sickPhase;
	}
}
