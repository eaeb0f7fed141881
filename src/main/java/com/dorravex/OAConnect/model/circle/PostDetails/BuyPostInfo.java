/*
 * Holds a buy post's fields, each "" after construction; getPostJsonObject parses a JSON string
 * into this same instance and returns it.
 */
package com.dorravex.OAConnect.model.circle.PostDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyPostInfo extends BasePostInfo {
	/**
	 * 产品名称
	 */
	private String productName;
	/**
	 * 金额
	 */
	private String total;
	/**
	 * 联系电话
	 */
	private String phone;
	/**
	 * 产品所在地
	 */
	private String area;
	/**
	 * 产品的详细描述
	 */
	private String content;

	public BuyPostInfo(){
		productName="";
		total="";
		phone="";
		area="";
		content="";
	}

	public String getArea() {
		return area;
	}

	public String getContent() {
		return content;
	}

	public String getPhone() {
		return phone;
	}

	@Override
	public BuyPostInfo getPostJsonObject(String jsonObject) {
		try {
			JSONObject jsObject=new JSONObject(jsonObject);
			this.productName=jsObject.getString("productName");
			this.total=jsObject.getString("total");
			this.phone=jsObject.getString("phone");
			this.content=jsObject.getString("content");
			this.summary=jsObject.getString("summary");
			// Area is optional because of the has check, so its absence alone does not abort
			// parsing. An area from an earlier parse survives a later parse whose JSON has none.
			if(jsObject.has("area"))
			this.area =jsObject.getString("area");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public String getProductName() {
		return productName;
	}

	public String getTotal() {
		return total;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setTotal(String total) {
		this.total = total;
	}
	
}
