/*
 * Usage record tagged with a type constant and company id, storing a list of FuncBean entries as a
 * JSON string in useRecord and converting it on each access.
 */
package com.dorravex.OAConnect.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvotro.base.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class AppRecord {

	public static final int RECORD_TYPE_PERSONAL = 0;

	public static final int RECORD_TYPE_COMPANY = 1;
	
	private String companyId = "";
	
	private int type = RECORD_TYPE_COMPANY;
	
	private String useRecord = "";

	public String getCompanyId() {
		return companyId;
	}

	
	/**
	 * Parses useRecord on every call, so each call returns a new list of new FuncBean objects;
	 * edits to it are not stored until the list is passed to setServiceAppModels.
	 */
	public List<FuncBean> getServiceAppModels() {
		return JsonUtils.parseJsonArraySafe(useRecord, FuncBean.class);
	}

	public int getType() {
		return type;
	}

	public String getUseRecord() {
		return useRecord;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	
	public void setServiceAppModels(List<FuncBean> models) {
		// A null or empty list returns early and leaves the previous JSON in place, so this cannot
		// clear the record; setUseRecord can.
		if (models == null || models.size() == 0) return;
		// The TypeToken gives Gson the generic list type to serialize with.
		Type typeTbb = new TypeToken<List<FuncBean>>() {}.getType();
		useRecord = new Gson().toJson(models, typeTbb);
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUseRecord(String useRecord) {
		this.useRecord = useRecord;
	}
	
	
}
