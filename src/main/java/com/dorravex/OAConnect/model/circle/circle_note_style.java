/*
 * Int codes for the display style of a circle post, from normal (1) up to Audio (11), plus a count
 * constant. Each code differs from the others, and none is 0.
 */
package com.dorravex.OAConnect.model.circle;

/**
 * style_size is 12, one above the largest code 11, so an array indexed directly by these codes
 * needs 12 slots, with slot 0 left unused.
 */
public class circle_note_style {
	/**
     * 普通样式
     */
	public final static int normal = 1;
	/**
     * 猪病样式
     */
	public final static int PigDisease = 2;
	/**
     * 求购/询盘样式
     */
	public final static int Inquiry = 3;
	/**
     * 产品样式
     */
	public final static int Buy = 4;
	/**
     * 供应/求购样式
     */
	public final static int Supply = 5;
	/**
     * 技术贴样式
     */
	public final static int Technology = 6;
	/**
     * 招聘求职样式
     */
	public final static int Job = 7;
	/**
     * 招聘样式
     */
	public final static int Recruit = 8;
    
    /**
     * Url
     */
	public final static int url = 9;

    /**
     * Link
     */
    public final static int Link = 10;

    /**
     * Audio
     */
    public final static int Audio = 11;
	
	/**
     * 样式数量
     */
	public final static int style_size = 12;
	

}
