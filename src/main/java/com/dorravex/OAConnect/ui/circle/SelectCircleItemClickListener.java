/*
 * Handles a tap on a circle when choosing where to post or share. Only rows within joinedCircles
 * whose isadd value is "1" are accepted. The chosen id is saved to shared settings, then from
 * decides the next step: 1 opens the post type screen, and 2 opens the issue post screen with the
 * share model if that circle has post types.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

import app.circle.cache.PostTypeDao;

class SelectCircleItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCircleActivity selectCircleActivity;

    SelectCircleItemClickListener(SelectCircleActivity selectCircleActivity) {
        this.selectCircleActivity = selectCircleActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions past the end of joinedCircles show a toast and select nothing.
        if (position >= this.selectCircleActivity.joinedCircles.size()) {
            ToastUtil.showToastShort("加入圈子后才能发布");
        } else if (this.selectCircleActivity.joinedCircles.get(position).getIsadd().equals("1")) {
            String strCircleID = this.selectCircleActivity.joinedCircles.get(position).getCircleid();
            // The id is saved before from is checked, so it is stored even when a later check
            // stops the flow.
            ShareUtilUser.setString("SELECTED_CIRCLE_ID", strCircleID);
            if (this.selectCircleActivity.from == 1) {
                if (!TextUtils.isEmpty(strCircleID)) {
                    this.selectCircleActivity.openCirclePostType(this.selectCircleActivity.joinedCircles.get(position));
                }
            } else if (this.selectCircleActivity.from == 2) {
                // Sharing needs post types cached for the circle; otherwise a toast names the
                // circle and nothing opens.
                if (PostTypeDao.getInstance().existsForCircle(strCircleID)) {
                    Intent intent = new Intent(this.selectCircleActivity.mContext, IssuePostActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shareModel", this.selectCircleActivity.shareModel);
                    bundle.putInt("from", 2);
                    bundle.putString("i1", this.selectCircleActivity.joinedCircles.get(position).getCircleid());
                    bundle.putString("i3", this.selectCircleActivity.joinedCircles.get(position).getCirclename());
                    intent.putExtras(bundle);
                    this.selectCircleActivity.startActivity(intent);
                    // This screen finishes after handing off, so pressing back returns past it.
                    this.selectCircleActivity.finish();
                    return;
                }
                ToastUtil.showToastShort(this.selectCircleActivity.joinedCircles.get(position).getCirclename() + "不支持分享");
            }
        } else {
            ToastUtil.showToastShort(R.string.circle_not_choose_circle_info_list_title);
        }
    }
}
