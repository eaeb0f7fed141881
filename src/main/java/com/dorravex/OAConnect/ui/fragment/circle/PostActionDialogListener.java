/*
 * Handles a choice in the action list shown for a post in CircleMyPostListFragment. Rows are
 * matched by position, and the first two rows also by their text. On the user's own post, row 0
 * collects it when labelled 收藏 and row 1 asks to confirm deletion. On another user's post, row 0
 * collects, row 1 opens PostReportActivity when labelled 举报, and any later row requests the
 * author's archive status.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.content.Intent;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.ui.circle.PostReportActivity;

/**
 * 我的发帖列表项的操作面板列表点击响应监听器，
 * <p>
 * 每个条目项的收藏，举报，删除的处理。
 */
class PostActionDialogListener implements MaterialDialog.ListCallback {

    final CircleMyPostListFragment owner;
    final circle_list_model post;

    PostActionDialogListener(CircleMyPostListFragment owner, circle_list_model post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The logged-in archive id is compared with the post's author id to decide which menu
        // layout applies.
        String userId = LoginConfigDal.loadLoginConfig().getArchiveId();
        if (userId.equals(post.getArchiveId())) {
            if (which == 0) {
                //如果选择的文本是收藏
                if ("收藏".equals(text)) {
                    owner.collectPost(post);
                }
            } else if (which == 1) {
                //删除
                owner.confirmDeletePost(post.getNote_Id());
            }
        } else {
            if (which == 0) {
                //如果选择的文本是收藏
                if ("收藏".equals(text)) {
                    owner.collectPost(post);
                }
            } else if (which == 1) {
                if ("举报".equals(text)) {
                    // The report screen receives the author's nickname, the post id and this
                    // fragment's simple class name as its source.
                    Intent intent = new Intent(owner.mContext, PostReportActivity.class);
                    intent.putExtra("SendPostPersonNickName", post.getNickName());
                    intent.putExtra("postId", post.getNote_Id());
                    intent.putExtra("from", CircleMyPostListFragment.class.getSimpleName());
                    owner.mContext.startActivity(intent);
                }
            } else {
                // Reached for row 2 and beyond on another user's post, asking the owner for that
                // author's archive status.
                owner.requestArchiveStatus(post.getArchiveId());
            }
        }
    }
}
