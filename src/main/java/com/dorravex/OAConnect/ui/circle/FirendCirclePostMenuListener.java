/*
 * Handles a choice from the per-post action menu in the friend circle list; each instance is bound
 * to one post model. Position 0 can collect the post and position 1 can open the report screen,
 * but each acts only when the item text equals the expected label.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.circle.circle_list_model;

class FirendCirclePostMenuListener implements MaterialDialog.ListCallback {
    final FirendCircleListActivity firendCircleListActivity;
    final circle_list_model circleListModel;

    FirendCirclePostMenuListener(FirendCircleListActivity firendCircleListActivity, circle_list_model circleListModel) {
        this.firendCircleListActivity = firendCircleListActivity;
        this.circleListModel = circleListModel;
    }

    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        switch (position) {
            case 0:
                // Checking the text as well as the position means that a menu whose items come in
                // a different order triggers nothing rather than the wrong action.
                if ("收藏".equals(text)) {
                    this.firendCircleListActivity.collectPost(this.circleListModel);
                    return;
                }
                return;
            case 1:
                if ("举报".equals(text)) {
                    Intent intent = new Intent(this.firendCircleListActivity.mContext, PostReportActivity.class);
                    intent.putExtra("SendPostPersonNickName", this.circleListModel.getNickName());
                    intent.putExtra("postId", this.circleListModel.getNote_Id());
                    // The from extra tells the report screen which list opened it.
                    intent.putExtra("from", FirendCircleListActivity.class.getSimpleName());
                    this.firendCircleListActivity.mContext.startActivity(intent);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
