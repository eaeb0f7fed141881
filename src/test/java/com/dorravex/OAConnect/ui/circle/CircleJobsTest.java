package com.dorravex.OAConnect.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorravex.OAConnect.ui.main.MainActivity;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.chat.ChatServiceController;
import stubs.server.Circles;
import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** The circle jobs from the start: 老王 logs in through the Circle tab, a member of 猪友圈 as 小李. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class CircleJobsTest {

    LocalServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        for (String phone : new String[]{"13800000001", "13800000002"}) {
            PasswordAccounts.call(server, phone, "024003", "{\"attrs\":{\"id\":\"1\"}}");
        }
    }

    @After
    public void tearDown() {
        // the chat connection of this login goes with the server (the app's statics outlive a test)
        ChatServiceController.getInstance().release();
        server.stop();
    }

    /** From the start to the Circle tab's feed of 猪友圈, logged in as 老王. */
    void logIn() throws Exception {
        host = PasswordAccounts.logIn();
    }

    /** A text post of this account in 猪友圈, made on the server; its id. */
    String post(String phone, String content) {
        return PasswordAccounts.call(server, phone, "020001", "{\"attrs\":{\"circleId\":\"1\",\"postType\":1},\"domains\":{\"detail\":{\"content\":\""
                + content + "\"}}}").getAsJsonObject("d").getAsJsonObject("attrs").get("postId").getAsString();
    }

    /**
     * With no circle joined, the Circle tab's empty view offers the circles; 老王 joins 猪友圈, then 猪病问诊,
     * whose tab comes first, and drags 猪友圈 before it in his list: the tabs follow.
     */
    @Test
    public void joinAndOrderCircles() throws Exception {
        PasswordAccounts.call(server, "13800000001", "024004", "{\"attrs\":{\"id\":\"1\"}}");
        logIn();
        host.click("您还没有圈子，点击去关注吧");
        host.settle(1500);
        host.click("加入");
        host.settle(1500);
        host.click("加入");
        host.settle(1500);
        assertTrue(host.texts().toString(), host.texts().indexOf("猪病问诊") < host.texts().indexOf("猪友圈"));
        // a long press on 猪友圈 (the second joined circle of the grid) and a move onto 猪病问诊
        RecyclerView list = (RecyclerView) host.find("recyclerView");
        View from = list.findViewHolderForAdapterPosition(2).itemView, to = list.findViewHolderForAdapterPosition(1).itemView;
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float dx = to.getLeft() - from.getLeft() - 10, dy = to.getTop() - from.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        from.performLongClick();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        host.settle(1000);
        host.back();
        host.settle(1000);
        assertTrue(host.texts().toString(), host.texts().indexOf("猪友圈") < host.texts().indexOf("猪病问诊"));
        // quitting the shown circle from the tab keeps the main screen
        host.click("退出");
        host.click("确定");
        host.settle(1500);
        assertTrue(String.valueOf(host.current()), host.current() instanceof MainActivity);
    }

    /** An empty post is refused; a text post is published and shows in the circle's feed, whence its author deletes it. */
    @Test
    public void postShowsInTheFeed() throws Exception {
        logIn();
        host.click("circle_add_image");
        host.settle(1000);
        host.click("bar_btn");
        assertEquals("内容图片不能都为空", ShadowToast.getTextOfLatestToast());
        assertTrue(host.current() instanceof IssuePostActivity && server.circles.posts.isEmpty());
        host.type("cir_content", "今天猪价不错");
        host.click("bar_btn");
        host.settle(2000);
        assertTrue(host.texts().toString(), host.texts().contains("今天猪价不错"));
        // its author deletes it from its menu
        host.click("ll_post_menu");
        host.click("删除");
        host.click("确定");
        host.settle(1500);
        assertTrue(host.texts().toString(), server.circles.posts.isEmpty() && !host.texts().contains("今天猪价不错"));
    }

    /** A text post published above 小李's photo-only post (no title) shows its title in the feed's reused row. */
    @Test
    public void textPostAboveAPhotoPostShowsItsTitle() throws Exception {
        PasswordAccounts.call(server, "13800000002", "020001", "{\"attrs\":{\"circleId\":\"1\",\"postType\":1},"
                + "\"domains\":{\"imgList\":[{\"bImg\":\"https://f.example/1.jpg\",\"sImg\":\"https://f.example/1.jpg\"}]}}");
        logIn();
        host.click("circle_add_image");
        host.settle(1000);
        host.type("cir_content", "今天猪价不错");
        host.click("bar_btn");
        host.settle(2000);
        assertTrue(host.texts().toString(), host.texts().contains("今天猪价不错"));
    }

    /** For a new user: posting waits for the profile, completed with a photo from the phone's gallery (cropped, uploaded) and an area. */
    @Test
    public void newUserCompletesTheProfileWithAGalleryPhotoBeforePosting() throws Exception {
        PasswordAccounts.account(server, "13800000031", "新人");
        PasswordAccounts.call(server, "13800000031", "024003", "{\"attrs\":{\"id\":\"1\"}}");
        host = new AppHost();
        host.launch();
        host.click("btn_confirm");
        host.settle(2500);
        host.click("圈子");
        host.click("我知道了");
        host.type("login_accounts_edittext", "13800000031");
        host.type("login_password_edittext", PasswordAccounts.PASSWORD);
        host.click("ll_agree_select");
        host.click("login_sumit_btn");
        host.settle(3000);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        host.photo("pig");
        host.click("circle_add_image");
        host.click("确定");
        org.robolectric.Shadows.shadowOf(host.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION);
        for (String tap : new String[]{"fl_user_perfect_info_image", "从本地相册选取", "id_item_image", "bar_btn",
                "tv_user_perfect_info_area_name", "河南省", "郑州市", "金水区", "bt_user_perfect_info_submit", "circle_add_image"}) {
            host.click(tap);
            host.settle(1000);
        }
        assertTrue(host.texts().toString(), host.current() instanceof IssuePostActivity);
    }

    /** 老王 posts a job-seeking post in 招聘求职, each field from its picker. */
    @Test
    public void jobSeekingPost() throws Exception {
        PasswordAccounts.call(server, "13800000001", "024004", "{\"attrs\":{\"id\":\"1\"}}");
        PasswordAccounts.call(server, "13800000001", "024003", "{\"attrs\":{\"id\":\"4\"}}");
        logIn();
        host.click("circle_add_image");
        host.settle(1000);
        host.click("求职");
        host.settle(1000);
        host.type("et_job_post_name", "王大伟");
        host.click("bt_job_post_sex_male");
        // each field's picker: a list dialog, or screens of lists for the position and the zone
        for (String[] pick : new String[][]{{"ll_job_post_birthdate", "1990"}, {"ll_job_post_highest_education", "本科"},
                {"ll_job_post_work_years", "3-5年"}, {"ll_job_post_expected_salary", "5000-8000元"},
                {"ll_job_post_expected_position", "养殖技术", "兽医"}, {"ll_job_post_expected_zone", "全国"}}) {
            for (String tap : pick) {
                host.click(tap);
                host.settle(700);
            }
        }
        host.click("bar_btn");
        host.settle(2000);
        // the feed of 招聘求职 shows the new post with the picked fields
        assertTrue(host.texts().toString(), host.current() instanceof MainActivity && host.texts().contains("最高学历：  本科"));
    }

    /** 老王 praises 小李's post on the feed. */
    @Test
    public void praiseAPost() throws Exception {
        String postId = post("13800000002", "仔猪腹泻怎么办");
        logIn();
        host.click("点赞");
        host.settle(1500);
        assertTrue(host.texts().toString(), host.texts().contains("点赞(1)"));
        assertEquals("[200001]", server.circles.posts.get(postId).praises.toString());
    }

    /**
     * 小李's post opens as its page, whose openCirclePostInfo call opens the post's details: 老王 comments,
     * replies to his comment and praises it; back on the feed the post counts the comment.
     */
    @Test
    public void commentReplyAndPraiseFromThePostsPage() throws Exception {
        String postId = post("13800000002", "仔猪腹泻怎么办");
        logIn();
        host.click("仔猪腹泻怎么办");
        host.settle(500);
        host.js("{\"cmd\":\"openCirclePostInfo\",\"m\":\"onResult\",\"postId\":\"" + postId + "\"}");
        host.settle(1500);
        assertTrue(host.current() instanceof PostDetailsActivity && host.texts().contains("仔猪腹泻怎么办"));
        host.click("ll_post_details_review");
        host.type("edittext", "多喂电解质");
        host.click("bt_reply_review");
        host.settle(1500);
        host.click("0条回复");
        host.type("edittext", "好的");
        host.click("bt_reply_review");
        host.settle(1500);
        host.click("ll_post_review_praise");
        host.settle(1500);
        Circles.Comment comment = server.circles.posts.get(postId).comments.get(0);
        assertEquals("好的 [200001]", comment.replies.get(0).content + " " + comment.praises);
        host.back();
        host.back();
        assertTrue(host.texts().toString(), host.current() instanceof MainActivity && host.texts().contains("评论(1)"));
    }

    /**
     * From the menu of 小李's post on the feed, 老王 collects it, then reports it as spam; 我的贴子's 我的收藏
     * lists it, not 老王's own post, and its menu reads 已收藏.
     */
    @Test
    public void collectAndReportAPost() throws Exception {
        post("13800000001", "我家的猪出栏了");
        String postId = post("13800000002", "仔猪腹泻怎么办");
        logIn();
        host.click("ll_post_menu");
        host.click("收藏");
        host.settle(1500);
        host.click("ll_post_menu");
        host.click("举报");
        host.settle(500);
        host.click("rb_report_type_spam");
        host.click("bt_circle_post_report_send");
        host.settle(1500);
        assertEquals("{200001=1}", server.circles.posts.get(postId).reports.toString());
        assertTrue(PasswordAccounts.call(server, "13800000001", "026002", "{\"attrs\":{\"datetime\":\"0\"}}").toString().contains(postId));
        host.click("我知道了");
        host.settle(500);
        host.click("我的");
        host.click("我的贴子");
        host.click("我的收藏");
        PasswordAccounts.until(host, () -> host.texts().contains("仔猪腹泻怎么办") && host.texts().contains("我家的猪出栏了"));
        // the pager holds both tabs: 我的发布 with his own post, then 我的收藏 with the collected one alone
        host.click("ll_post_menu#2");
        assertTrue(host.texts().toString(), Collections.frequency(host.texts(), "我家的猪出栏了") == 1 && host.texts().contains("已收藏"));
    }

    /** 小李 praises 老王's post; the trend reaches 老王 over the chat link and shows among the circle's trends; the Me tab counts both. */
    @Test
    public void trendOfAPraiseIsShown() throws Exception {
        String postId = post("13800000001", "我家的猪出栏了");
        logIn();
        PasswordAccounts.call(server, "13800000002", "023001", "{\"attrs\":{\"targetId\":\"" + postId + "\",\"postPraiseType\":1}}");
        host.settle(2000);
        host.click("1条动态通知");
        host.settle(1000);
        assertTrue(host.texts().toString(), host.current() instanceof CircleTrendsActivity && host.texts().contains("小李"));
        // the Me tab counts the post and its praise (020010)
        host.back();
        host.click("我的");
        PasswordAccounts.until(host, () -> "1".contentEquals(((TextView) host.find("zan_number")).getText()));
        assertEquals("1", ((TextView) host.find("zan_number")).getText().toString());
        assertEquals("1", ((TextView) host.find("tv_me_issue_post_count")).getText().toString());
        // 我的贴子 lists the praised post
        host.click("我的贴子");
        PasswordAccounts.until(host, "我家的猪出栏了");
        assertTrue(host.texts().toString(), host.texts().contains("我家的猪出栏了"));
    }

    /** 小李 praises 老王 with a word; 老王 finds it among the praises received on the Me tab. */
    @Test
    public void receivedPraiseIsListed() throws Exception {
        PasswordAccounts.call(server, "13800000002", "016001", "{\"attrs\":{\"toId\":\"200001\",\"anonymous\":0,\"remark\":\"猪养得真好\"}}");
        logIn();
        host.click("我的");
        host.click("我的赞");
        host.settle(1500);
        assertTrue(host.texts().toString(), host.texts().contains("小李") && host.texts().contains("猪养得真好"));
    }

    /** A page of 老王's received praises that fails to load (the server away) comes on his next scroll to the bottom. */
    @Test
    public void failedPraisePageComesOnTheNextScroll() throws Exception {
        for (int i = 0; i < 21; i++) { // one page of twenty and one more
            String phone = "139000003" + (10 + i);
            PasswordAccounts.account(server, phone, "养殖户" + i);
            PasswordAccounts.call(server, phone, "016001", "{\"attrs\":{\"toId\":\"200001\",\"anonymous\":0,\"remark\":\"第" + i + "个赞\"}}");
        }
        logIn();
        host.click("我的");
        PasswordAccounts.until(host, "我的赞");
        host.click("我的赞");
        host.settle(1500);
        View row = host.find("第20个赞");
        while (!(row instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        android.widget.ListView list = (android.widget.ListView) row;
        server.stop();
        // each time a finger scrolls the list to its last row
        for (int i = 0; i < 30; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        host.settle(2000);
        PasswordAccounts.listen(server);
        for (int i = 0; i < 30; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        host.settle(2000);
        for (int i = 0; i < 30; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        host.settle(500);
        assertEquals(21 + 1, list.getCount()); // all the praises, and the footer
    }
}
