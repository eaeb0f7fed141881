/*
 * Holds the display data for one circle: its ids, name, subtitle, image URL, date, the isadd flag
 * (default "0"), and the clicked-item index (default -1). Most setters return this so calls can be
 * chained, but setIsadd, setIndex, setSubNum and setPostNum return void and end a chain. The
 * fields type, title, subNum and postNum are public and can be read or written directly. Equality
 * and hashing use circleid alone, so two instances with the same circleid count as one entry in
 * sets and maps.
 */
package com.dorravex.OAConnect.model.circle;

import java.io.Serializable;

public class circle_info implements Serializable{
	private int id = 0;
	private String circleid = "";
	private String circlename = "";
	private String subtitle = "";
	private String imgUrl = "";
	private String date = "";
	private String isadd = "0";
	private int index = -1;
	public int type = 2;
	public String title = "";
	public String subNum, postNum;

	public int getId() {
		return id;
	}
	public circle_info setId(int id) {
		this.id = id;
		return this;
	}
	public String getCircleid() {
		return circleid;
	}
	public circle_info setCircleid(String circleid) {
		this.circleid = circleid;
		return this;
	}
	public String getCirclename() {
		return circlename;
	}
	public circle_info setCirclename(String circlename) {
		this.circlename = circlename;
		return this;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public circle_info setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		return this;
	}
	public String getImgUrl() {
		// An unset or empty image URL comes back as the four-letter text "null", not a null
		// reference, so callers must compare against that string rather than check for null.
		if (imgUrl.equals("")){
			return "null";
		}else{
			return imgUrl;
		}

	}
	public circle_info setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		return this;
	}
	public String getDate() {
		return date;
	}
	public circle_info setDate(String date) {
		this.date = date;
		return this;
	}
	public String getIsadd() {
		return isadd;
	}
	/**
	 * Returns void, unlike the id, name, subtitle, image and date setters, so it cannot be chained
	 * after them.
	 */
	public void setIsadd(String isadd) {
		this.isadd = isadd;
	}
	
	/**
	 * 获取到点的itemView
	 * @return
	 */
	public int getIndex() {
		return index;
	}
	/**
	 * 设置点击的itemView
	 * @param index
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	
	
	@Override
	public String toString() {
		// Prints every field, including the public ones. subNum and postNum have no initializer,
		// so they print as null until set.
		return "circle_info{id=" + id + ", circleid='" + circleid
				+ "', circlename='" + circlename + "', subtitle='" + subtitle
				+ "', imgUrl='" + imgUrl + "', date='" + date + "', isadd='" + isadd
				+ "', index=" + index + ", type=" + type + ", title='" + title
				+ "', subNum='" + subNum + "', postNum='" + postNum + "'}";
	}

	public String getSubNum() {
		return subNum;
	}

	public void setSubNum(String subNum) {
		this.subNum = subNum;
	}

	public String getPostNum() {
		return postNum;
	}

	public void setPostNum(String postNum) {
		this.postNum = postNum;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (circle_info.class != o.getClass()) {
			return false;
		}
		circle_info other = (circle_info)o;
		// Only circleid is compared; the getClass check means an instance of a subclass never
		// equals a plain circle_info, even with the same circleid.
		return circleid.equals(other.circleid);
	}

	@Override
	public int hashCode()
	{
		// Built from circleid, like equals, so changing circleid while the object is in a HashSet
		// or HashMap key leaves it under its old hash bucket.
		return circleid.hashCode();
	}
}
