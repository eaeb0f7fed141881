/*
 * Links a circle id to a post type id, together with a numeric id. The setters return this for
 * chaining, and no equals is defined, so two instances compare by identity.
 */
package com.dorravex.OAConnect.model.circle;

import java.io.Serializable;

public class circle_info_posttype implements Serializable{
	private int id = 0;
	private String circleid = "";
	private String posttypeid = "";
	
	public int getId() {
		return id;
	}
	public circle_info_posttype setId(int id) {
		this.id = id;
		return this;
	}
	public String getCircleid() {
		return circleid;
	}
	public circle_info_posttype setCircleid(String circleid) {
		this.circleid = circleid;
		return this;
	}
	public String getPosttypeid() {
		return posttypeid;
	}
	public circle_info_posttype setPosttypeid(String posttypeid) {
		this.posttypeid = posttypeid;
		return this;
	}
	
	public circle_info_posttype() {
		super();
	}
	
	/**
	 * Sets only the two ids; id stays at its default of 0.
	 */
	public circle_info_posttype(String circleid, String posttypeid) {
		super();
		this.circleid = circleid;
		this.posttypeid = posttypeid;
	}
	
}
