/*
 * Int and string codes for publishing posts: issue types, activity request codes, tags for the
 * screen a publish flow was entered from, and the draft and published states.
 */
package com.dorravex.OAConnect.data.constants;

import com.solvotro.base.common.BaseConstants;

public class PublishConstants extends BaseConstants {
    //动态类型
    public static final int ISSUE_TYPE_COMPANY = 1;
    public static final int ISSUE_TYPE_VIDEO = 2;
    public static final int ISSUE_TYPE_IMAGE = 3;

    /**
     * ISSUE_TYPE_ALBUM equals ISSUE_TYPE_COMPANY (both 1), so a stored type of 1 alone does not
     * tell them apart.
     */
    public static final int ISSUE_TYPE_ALBUM = 1;

    public static final String CIRCLE_INFO_MODEL_KEY = "CIRCLE_INFO_MODEL";
    public static final String SELECT_ADDRESS_KEY = "SELECT_ADDRESS_FROM_ISSUE";

    public static final int ISSUE_REQUEST_COMPANY = 100;
    public static final int ISSUE_REQUEST_VIDEO = 101;
    public static final int ISSUE_REQUEST_IMAGE = 102;


    //发布入口来源
    public static final String ISSUE_PAGE_FROM_COMPANY = "issue_page_from_company";
    public static final String ISSUE_PAGE_FROM_VIDEO = "issue_page_from_video";
    public static final String ISSUE_PAGE_FROM_IMAGE = "issue_page_from_image";

    public static final String ISSUE_PAGE_FROM_ALBUM = "issue_page_from_album";

    /**
     * Boxed Integer, not int: compare with equals or unbox, since == on two Integer objects may
     * compare references.
     */
    public static final Integer STATUS_DRAFT = 0;
    public static final Integer STATUS_PUBLISHED = 1;

}
