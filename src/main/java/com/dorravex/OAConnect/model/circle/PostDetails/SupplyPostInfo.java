/*
 * Holds a supply post: product name, total, unit price, phone, area, content and link, all ""
 * after construction. getPostJsonObject fills this instance from a JSON string and returns it.
 * Area and url are optional; the other keys are required.
 */
package com.dorravex.OAConnect.model.circle.PostDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyPostInfo extends BasePostInfo {
	/**
	 * 商品名称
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
	/**
	 * 产品的单价
	 */
	private String unitPrice;
	/**
	 * 商品的网址
	 */
	private String url;

	public SupplyPostInfo(){
		productName="";
		total="";
		phone="";
		area="";
		content="";
		unitPrice="";
		url="";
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
	public SupplyPostInfo getPostJsonObject(String jsonObject) {
		try {
			JSONObject jsObject=new JSONObject(jsonObject);
			this.productName=jsObject.getString("productName");
			this.total=jsObject.getString("total");
			this.phone=jsObject.getString("phone");
			this.content=jsObject.getString("content");
			this.summary=jsObject.getString("summary");
			this.unitPrice=jsObject.getString("unitPrice");
			// The has checks let area and url be absent without aborting parsing. On a reparse, an
			// absent key keeps the old value.
			if(jsObject.has("area")){
			    this.area =jsObject.getString("area");
            }
			if(jsObject.has("url")){
				this.url =jsObject.getString("url");
			}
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

	public String getUnitPrice() {
		return unitPrice;
	}

	public String getUrl() {
		return url;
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
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
