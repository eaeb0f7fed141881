/*
 * Shows three question categories, and each opens a web page through WebViewUtil. When the "from"
 * extra is "0", the URLs are the veterinary pages with the archive ID appended. Any other value,
 * including a missing one, uses the fixed question-list pages.
 */
package com.dorravex.OAConnect.ui.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.UICreator;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

public class QuestionAndAnswerActivity extends BaseNetWorkActivity implements View.OnClickListener {

    /**
     * Slots 0, 1 and 2 match the pig, fish and orange rows added in intiView.
     */
    private String[] urlList = new String[3];
    private String archiveId;
    private String from;

    /**
     * 初始化视图
     */
    private void intiView() {
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.addView(UICreator.createItemWithArrow(R.string.con_question_pig, this));
        container.addView(UICreator.createLineLeftRight());
        container.addView(UICreator.createItemWithArrow(R.string.con_question_fish, this));
        container.addView(UICreator.createLineLeftRight());
        container.addView(UICreator.createItemWithArrow(R.string.con_question_orange, this));
        container.addView(UICreator.createLineLeftRight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_management);
        initTitleBar("问答类型选择", null);
        intiView();
        archiveId = getIntent().getStringExtra("archiveId");
        from = getIntent().getStringExtra("from");
        // Calling equals on the literal lets a missing "from" extra fall to the else branch
        // instead of failing.
        if ("0".equals(from)) {
            urlList[0] = ServerConfig.veterinaryInfo1Url + archiveId;
            urlList[1] = ServerConfig.veterinaryInfo2Url + archiveId;
            urlList[2] = ServerConfig.veterinaryInfo4Url + archiveId;
        } else {
            urlList[0] = ServerConfig.myQuestionList1Url;
            urlList[1] = ServerConfig.myQuestionList2Url;
            urlList[2] = ServerConfig.myQuestionList4Url;
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are identified by their tag parsed as an integer and compared with the string
        // resource IDs passed to createItemWithArrow. A tag that does not match any case is
        // ignored.
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {
            case R.string.con_question_pig:
                WebViewUtil.toWebViewActivity(urlList[0], mContext);
                break;
            case R.string.con_question_fish:
                WebViewUtil.toWebViewActivity(urlList[1], mContext);
                break;
            case R.string.con_question_orange:
                WebViewUtil.toWebViewActivity(urlList[2], mContext);
                break;
            default:
                break;
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage rc) {

    }
}
