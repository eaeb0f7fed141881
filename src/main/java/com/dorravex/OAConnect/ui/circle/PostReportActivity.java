/*
 * Lets the user report a post by choosing one of five reasons in a LayoutRedioGroup and sending
 * it. The send button starts disabled and is enabled through showReportTypeIcon once a reason's
 * icon is shown; PostReportSubmitListener handles the send tap. When the request with code 1
 * succeeds, networkCallBack maps the caller named by the "from" extra to an event source and posts
 * the report event. It then shows a dialog that closes the activity.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.events.EventPoster;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.fragment.circle.CircleDetailsFragment;
import com.dorravex.OAConnect.ui.fragment.circle.CircleMyPostListFragment;
import com.dorravex.OAConnect.ui.fragment.circle.CirclePostListFragment;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.LayoutRedioGroup;
import com.solvotro.yangyiniu.R;

/**
 * @Description 举报帖子
 */
public class PostReportActivity extends BaseNetWorkActivity {

    /**
     * initData replaces this value with the "postId" extra, which may be null.
     */
    String postId="";
    private TextView personText;
    private LayoutRedioGroup reportTypeGroup;
    private String from;
    /**
     * Starts at -1 before any reason is chosen. It is package-private, so other classes in this
     * package can set it.
     */
    int selectedReportType=-1;
    /**
     * These are the check-mark icons for the five reasons; showReportTypeIcon leaves at most one
     * of them visible.
     */
    private int[] reportTypeIconIds={R.id.iv_report_type_spam,
            R.id.iv_report_type_sensitive_info, R.id.iv_report_type_false_winning,
            R.id.iv_report_type_pornographic, R.id.iv_report_type_false_info};
    Button sendButton;

    /**
     * Shows only the icon whose id equals id and hides the rest. The send button is enabled only
     * when id is one of the five; an unknown id hides every icon without disabling the button.
     */
    final void showReportTypeIcon(int id) {
        for (int iconId : reportTypeIconIds) {
            if(iconId==id) {
                findViewById(iconId).setVisibility(View.VISIBLE);
                setSendEnabled(true);
            } else {
                findViewById(iconId).setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_post_report);
        initTitleBarBtn(getResources().getString(R.string.circle_post_report_title), null);
        initViews();
        setListener();
        initData();
        // Runs after initViews so sendButton exists; the button stays disabled until a reason is
        // picked.
        setSendEnabled(false);
    }

    private void initData() {
        Intent intent = getIntent();
        if(null != intent) {
            String person = intent.getStringExtra("SendPostPersonNickName");
            if(!TextUtils.isEmpty(person)){
                String contentString = String.format(getString(R.string.circle_post_report_person), person);
                // The span covers the first place the nickname appears in the formatted text. For
                // example, nickname "Ann" found at index 3 colours characters 3 to 5, because end
                // = 6 is exclusive.
                int start = contentString.indexOf(person);
                int end = start + person.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(
                        contentString);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.circle_post_report_textcolor)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                personText.setText(builder);
            }
            postId = intent.getStringExtra("postId");
            from=intent.getStringExtra("from");
        }

    }

    private void initViews() {
        personText=(TextView) findViewById(R.id.tv_circle_post_report_person);
        reportTypeGroup=(LayoutRedioGroup) findViewById(R.id.layoutRedioGroup1);
        sendButton=(Button) findViewById(R.id.bt_circle_post_report_send);
    }

    private void setListener() {
        reportTypeGroup.setOnCheckedChangeListener(new PostReportTypeListener(this));

        sendButton.setOnClickListener(new PostReportSubmitListener(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        if (msg.requestCode == 1) {
            if (msg.result.r == 0) {
                CircleNoteMsgEvent.CircleNoteSource source = null;
                // from is compared with the simple class names of the screens that open this one.
                // An unmatched value leaves source null, and the event is still posted.
                if(from.equals(CirclePostListFragment.class.getSimpleName())) {//首页列表
                    source = CircleNoteMsgEvent.CircleNoteSource.BasePostListFragment;
                } else if(from.equals(CircleMyPostListFragment.class.getSimpleName())) {//个人帖子列表
                    source = CircleNoteMsgEvent.CircleNoteSource.MyPostListFragment;
                }  else if(from.equals(PostDetailsActivity.class.getSimpleName())) {//帖子详情
                    source = CircleNoteMsgEvent.CircleNoteSource.PostDetailsActivity;
                } else if(from.equals(FirendCircleListActivity.class.getSimpleName())) {//朋友圈
                    source = CircleNoteMsgEvent.CircleNoteSource.FirendCircleListActivity;
                } else if(from.equals(CircleDetailsFragment.class.getSimpleName())) {//圈子帖子列表
                    source = CircleNoteMsgEvent.CircleNoteSource.CircleDetailsFragment;
                }
                EventPoster.postCircleNote8(postId,source);
                MaterialDialog.Builder dialog = new MaterialDialog.Builder(mContext);
                dialog.title(R.string.report_success).content(R.string.feedback_you_in_one_day)
                        .positiveText(R.string.know_ok).onPositive((dialog1, which) -> {
                    finish();
                }).cancelListener((DialogInterface.OnCancelListener ) dialog1 -> {
                    finish();
                }).show();

            }
            // The server message is shown as a toast on success and on failure alike, and the send
            // button is re-enabled either way.
            if(!TextUtils.isEmpty(msg.result.m)) {
                ToastUtil.showToastShort(msg.result.m);
            }
            setSendEnabled(true);
        }
    }

    /**
     * This is the single place that toggles the send button; onCreate, showReportTypeIcon and
     * networkCallBack all go through it.
     */
    private void setSendEnabled(boolean enabled) {
        if (enabled) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }
}
