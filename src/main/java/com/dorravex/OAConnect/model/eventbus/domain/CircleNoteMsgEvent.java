/*
 * Carries a circle post update, such as a follow, a like or a delete, together with the screen or
 * list it concerns. Each constructor fills a different set of the public fields: a review, a post
 * id with reply text, or a list model with optional circle info. Fields a constructor skips stay
 * null, and postion stays 0. source names the screen or list and dataType names the action.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.circle.details.PostReviewInfo;

import java.util.Date;

public class CircleNoteMsgEvent extends MsgEvent {
    /**
     * Item index in its list. It defaults to 0 when a constructor does not take it, so 0 cannot
     * tell the first item apart from an unset position.
     */
    public int postion = 0;
    public String id;//帖子ID
    public CircleDataType dataType;
    public CircleNoteSource source;
    public String replyContent;//回复内容
    public circle_list_model model;
    public circle_info circleInfo;
    public PostReviewInfo reviewInfo;

    public CircleNoteMsgEvent(String mid, String content, Date datetime, int type) {
        super(mid, content, datetime, type);
    }

    /**
     * Used for updates about one review: it fills postion, reviewInfo, source and dataType, and
     * leaves id, replyContent, model and circleInfo null.
     */
    public CircleNoteMsgEvent(String mid, String content, Date datetime, int type, int postion, PostReviewInfo reviewInfo, CircleNoteSource source, CircleDataType dataType) {
        super(mid, content, datetime, type);
        this.postion = postion;
        this.reviewInfo = reviewInfo;
        this.source = source;
        this.dataType = dataType;
    }

    public CircleNoteMsgEvent(String mid, String content, Date datetime, int type, int postion, String id, String replyContent, CircleNoteSource source, CircleDataType dataType) {
        super(mid, content, datetime, type);
        this.postion = postion;
        this.id = id;
        this.replyContent = replyContent;
        this.source = source;
        this.dataType = dataType;
    }

    /**
     * Carries a whole list model without a position or a dataType, so dataType stays null for
     * these events.
     */
    public CircleNoteMsgEvent(String mid, String content, Date datetime, int type, circle_list_model model, CircleNoteSource source) {
        super(mid, content, datetime, type);
        this.model = model;
        this.source = source;
    }

    public CircleNoteMsgEvent(String mid, String content, Date datetime, int type, circle_list_model model, circle_info circleInfo, CircleNoteSource source) {
        super(mid, content, datetime, type);
        this.circleInfo = circleInfo;
        this.model = model;
        this.source = source;
    }

    public enum CircleNoteSource {
        CircleDetails, //圈子详情
        CircleMyListFragment,//我创建的帖子评论列表
        CirclePostList, // 圈子帖子列表
        CircleFragmentMyList,//我的帖子帖子列表

        CircleJobPost,//圈子求职帖
        CircleRecruitPost,//圈子招聘帖
        CirclePost,//圈子普通帖
        CircleReviewDetails,//圈子评论详情
        CircleFriendList,//公司列表
        CircleMyIndustryLabel,//我的行业标签列表
        CircleTrends,//我的企联动态
        NxinChatMessagePacketReceiveNotify,//即时通讯
        CircleSupplyPost,//圈子供应帖
        AllPostListFragment,//企加帖子全部帖子列表
        RecommendPostListFragment,//企加帖子推荐帖子列表
        CreamPostListFragment,//企加帖子精华帖帖子列表
        FollowPostListFragment,//企加帖子关注列表
        BasePostListFragment,//企加帖子自定义帖子列表
        MyPostListFragment,//企加帖子我的帖子列表
        PostDetailsActivity,//帖子详情更新VP
        FirendCircleListActivity,//朋友圈
        CircleDetailsFragment,//圈子详情
    }

    public enum CircleDataType {
        Observation,//关注
        Support,//点赞
        Delete//删除
    }
}
