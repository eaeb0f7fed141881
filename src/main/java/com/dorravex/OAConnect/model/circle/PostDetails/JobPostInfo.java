/*
 * Holds a job seeker's profile as strings, all starting as "" in the constructor.
 * getPostJsonObject copies twelve keys from a JSON string into the fields of this same instance
 * and returns it, so one object can be reused for repeated parses. Two fields are fed by keys with
 * other names: work_year from "workYear" and remark from "selfExplain".
 */
package com.dorravex.OAConnect.model.circle.PostDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class JobPostInfo extends BasePostInfo {
    private String name;//名字
    private String sex;//性别
    private String age;//年龄
    private String birthYear;//出生日期
    private String work_year;//工作年限
    private String phone;//联系电话
    private String remark;//备注
    private String expectPositionName;//岗位名称
    private String expectedPosition;//期望岗位
    private String expectedArea;//期望地区
    private String expectedSalary;//期望薪资
    private String degree;//学历

    /**
     * Empty defaults mean a getter returns "" rather than null for any field the JSON never
     * reached, unless a setter stored null.
     */
    public JobPostInfo(){
        name="";
        sex="";
        age="";
        birthYear="";
        work_year="";
        phone="";
        remark="";
        expectPositionName="";
        expectedPosition="";
        expectedArea="";
        expectedSalary="";
        degree="";
    }

    public String getAge() {
        return age;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getDegree() {
        return degree;
    }

    public String getExpectPositionName() {
        return expectPositionName;
    }

    public String getExpectedArea() {
        return expectedArea;
    }

    public String getExpectedPosition() {
        return expectedPosition;
    }

    public String getExpectedSalary() {
        return expectedSalary;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
    @Override
    public JobPostInfo getPostJsonObject(String jsonString) {
        try {
            JSONObject jsObject=new JSONObject(jsonString);
            this.expectPositionName=jsObject.getString("expectPositionName");
            this.expectedPosition=jsObject.getString("expectedPosition");
            this.expectedArea=jsObject.getString("expectedArea");
            this.expectedSalary=jsObject.getString("expectedSalary");
            this.degree=jsObject.getString("degree");
            this.name=jsObject.getString("name");
            this.sex=jsObject.getString("sex");
            this.age=jsObject.getString("age");
            this.birthYear=jsObject.getString("birthYear");
            // The JSON key is camel case while the field uses an underscore.
            this.work_year=jsObject.getString("workYear");
            this.phone=jsObject.getString("phone");
            // The remark field takes its text from the "selfExplain" key, not from a "remark" key.
            this.remark=jsObject.getString("selfExplain");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public String getSex() {
        return sex;
    }

    public String getWork_year() {
        return work_year;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setExpectPositionName(String expectPositionName) {
        this.expectPositionName = expectPositionName;
    }

    public void setExpectedArea(String expectedArea) {
        this.expectedArea = expectedArea;
    }

    public void setExpectedPosition(String expectedPosition) {
        this.expectedPosition = expectedPosition;
    }

    public void setExpectedSalary(String expectedSalary) {
        this.expectedSalary = expectedSalary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setWork_year(String work_year) {
        this.work_year = work_year;
    }
}
