/*
 * Holds a job opening as strings, each "" after construction. getPostJsonObject copies nine
 * required keys into this instance and returns it; several of those keys differ from the names of
 * the fields they fill.
 */
package com.dorravex.OAConnect.model.circle.PostDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitPostInfo extends BasePostInfo {
	/**
	 * 公司名
	 */
	private String company;
	/**
	 * 工作地区
	 */
	private String address;
	/**
	 * 职位名称
	 */
	private String jobName;
	/**
	 * 工作年限
	 */
	private String work_year;
	/**
	 * 联系电话
	 */
	private String phone;

	/**
	 * 联系人
	 */
	private String contacts;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 职位
	 */
	private String position;

	public RecruitPostInfo(){
		company="";
		address="";
		jobName="";
		work_year="";
		phone="";
		contacts="";
		remark="";
		position="";
		// salaryRange is declared below the getters but is an ordinary instance field, so it can
		// be set here like the others.
		salaryRange="";
	}

	public String getAddress() {
		return address;
	}
	public String getCompany() {
		return company;
	}
	public String getContacts() {
		return contacts;
	}
	public String getJobName() {
		return jobName;
	}
	public String getPhone() {
		return phone;
	}
	public String getPosition() {
		return position;
	}
	/**
	 * Keys map to fields as follows: companyName to company, workArea to address, workYear to
	 * work_year and requirement to remark; the others match. Keys are read in the listed order, so
	 * a missing "jobName" leaves company, address and salaryRange filled and every later field
	 * unchanged. The exception is printed and swallowed.
	 */
	@Override
	public RecruitPostInfo getPostJsonObject(String jsonObject) {
		try {
			JSONObject jsObject=new JSONObject(jsonObject);
			this.company=jsObject.getString("companyName");
			this.address=jsObject.getString("workArea");
			this.salaryRange=jsObject.getString("salaryRange");
			this.jobName=jsObject.getString("jobName");
			this.position=jsObject.getString("position");
			this.work_year=jsObject.getString("workYear");
			this.phone=jsObject.getString("phone");
			this.contacts=jsObject.getString("contacts");
			this.remark=jsObject.getString("requirement");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	public String getRemark() {
		return remark;
	}

	/**
	 * 薪资范围
	 */
	private String salaryRange;

	public String getSalaryRange() {
		return salaryRange;
	}
	public String getWork_year() {
		return work_year;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSalaryRange(String salaryRange) {
		this.salaryRange = salaryRange;
	}

	public void setWork_year(String work_year) {
		this.work_year = work_year;
	}
	
}
