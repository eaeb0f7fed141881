/*
 * Handles a choice in a post's menu dialog. The post's own author, matched by archive id against
 * the stored login config, gets collect at position 0 and delete at 1; anyone else gets collect at
 * 0, report at 1 and requestArchiveSwitch above 1.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.content.Intent;
import android.view.View;

import app.data.dao.LoginConfigDal;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.ui.circle.PostReportActivity;

class PostMenuSelectionListener implements MaterialDialog.ListCallback {
    final CircleDetailsFragment host;
    final circle_list_model post;

    PostMenuSelectionListener(CircleDetailsFragment host, circle_list_model post) {
        this.host = host;
        this.post = post;
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence selection) {
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(post.getArchiveId())) {//显示删除和收藏按钮选项的逻辑
            if (position == 0) {
                // Acts only when the label at this position is 收藏, so any other label here does
                // nothing.
                if ("收藏".equals(selection)) {
                    CircleDetailsFragment.collectPost(host, post);
                }

            } else if (position == 1) {
                // Passes the post's note id to confirmDeletePost; positions above 1 on the
                // author's own post do nothing.
                host.confirmDeletePost(post.getNote_Id());
            }

        } else {//显示屏蔽用户和收藏举报按钮选项的逻辑
            if (position == 0) {
                if ("收藏".equals(selection)) {
                    CircleDetailsFragment.collectPost(host, post);
                }

            } else if (position == 1) {
                if ("举报".equals(selection)) {
                    Intent intent = new Intent(host.mContext, PostReportActivity.class);
                    intent.putExtra("SendPostPersonNickName", post.getNickName());
                    intent.putExtra("postId", post.getNote_Id());
                    // PostReportActivity receives the author's nickname, the note id as postId and
                    // CircleDetailsFragment's simple class name as from.
                    intent.putExtra("from", CircleDetailsFragment.class.getSimpleName());
                    host.mContext.startActivity(intent);
                }

            } else {
                // Every position above 1 passes the author's archive id to requestArchiveSwitch.
                host.requestArchiveSwitch(post.getArchiveId());
            }
        }
    }
}
