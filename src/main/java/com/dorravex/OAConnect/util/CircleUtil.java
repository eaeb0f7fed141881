/*
 * Keeps a JSON list of circle_info objects in ShareUtilMain under the key "notJoinedcircles",
 * adding or removing one entry per call. It also loads the unread circle-trend count on a
 * background task and shows it in a TextView on the UI thread. It checks whether the stored login
 * profile lacks a logo, a nickname or an area. Its dialogs send the user to the profile-completion
 * or login screen.
 */
package com.dorravex.OAConnect.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.circle.data.CircleTrendsStateStore;
import app.data.dao.LoginConfigDal;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.dorravex.OAConnect.ui.me.UserPerfectInfoActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class CircleUtil {
    /**
     * Reads the cached JSON, edits the list in memory and writes the whole list back. A join adds
     * the entry only if it is absent, and a leave removes it only if present. When nothing is
     * cached, a join starts a one-element list and a leave writes nothing. Any exception, such as
     * malformed JSON, is printed, and the stored value is not written.
     */
    public static void handleAllCircleCache(boolean isJoin, circle_info circle_info) {
        try {
            Gson gson = new Gson();
            String circles = ShareUtilMain.getString("notJoinedcircles", "");
            if (!TextUtils.isEmpty(circles)) {
                // The TypeToken carries the full List<circle_info> type past erasure, so Gson
                // builds circle_info elements rather than generic maps.
                java.util.List<circle_info> snsCircleList = gson.fromJson(circles, new TypeToken<List<circle_info>>() {
                }.getType());
                // Gson can return null, for example for a literal JSON null, so an empty list is
                // used instead to avoid a NullPointerException below.
                if (snsCircleList == null) {
                    snsCircleList = new ArrayList<>();
                }
                if (isJoin) {
                    // contains and remove rely on circle_info's equality. Because of this check,
                    // adding an equal element twice still leaves one copy.
                    if (!snsCircleList.contains(circle_info)) {
                        // Inserting at index 0 keeps the most recently joined circle at the head
                        // of the stored list.
                        snsCircleList.add(0, circle_info);
                    }
                } else {
                    if (snsCircleList.contains(circle_info)) {
                        snsCircleList.remove(circle_info);
                    }
                }

                ShareUtilMain.setString("notJoinedcircles", gson.toJson(snsCircleList));
            } else if (isJoin) {
                List<circle_info> snsCircleList = new ArrayList<>();
                snsCircleList.add(circle_info);
                ShareUtilMain.setString("notJoinedcircles", gson.toJson(snsCircleList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取圈子未读动态
     *
     * @param context          上下文
     * @param textCountMessage 显示动态通知数量的控件
     */
    public static void initCircleTrendsNumber(Context context, final TextView textCountMessage) {
        // The count is read inside a ThreadPoolManager task run by TaskExecutor, so the UI thread
        // does not block. The view is then updated through runOnUiThread.
        ThreadPoolManager threadPoolManager = new ThreadPoolManager();
        threadPoolManager.setCallback(new ThreadPoolManager.BackgroundTaskCallback() {
            @Override
            public void onRun() {
                final int circleMessageDynamicCount = CircleTrendsStateStore.getInstance().getStateNumber();
                ((FragmentActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A count of 3 shows "3条动态通知". Zero or a negative count hides the view
                        // entirely with GONE.
                        if (circleMessageDynamicCount > 0) {
                            textCountMessage.setVisibility(View.VISIBLE);
                            textCountMessage.setText(circleMessageDynamicCount + "条动态通知");
                        } else {
                            textCountMessage.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        TaskExecutor.getInstance().execute(threadPoolManager);
    }

    public static boolean needCompleteInfo() {
        return needCompleteInfo(LoginConfigDal.loadLoginConfig());
    }

    /**
     * A null config returns false, so no prompt is shown. getLoginUserInfo() is used without a
     * null check, so a non-null config must carry user info.
     */
    public static boolean needCompleteInfo(LoginConfig loginConfig) {
        if (loginConfig == null) {
            return false;
        }
        String logo = loginConfig.getUserLogoPath();
        String userName = loginConfig.getNickname();
        String AreaId = loginConfig.getLoginUserInfo().getAreaId();
        // The result is true when the logo is empty, or is non-empty but rejected by
        // UrlUtil.isUrl. It is also true when the nickname is empty or the area id is the string
        // "0".
        return TextUtils.isEmpty(logo) || (!TextUtils.isEmpty(logo) && !UrlUtil.isUrl(logo))
                || TextUtils.isEmpty(userName) || "0".equals(AreaId);
    }

    /**
     * Shows an alert with resId as its message and confirm/cancel labels. The callback passed here
     * starts UserPerfectInfoActivity from the given context.
     */
    public static void showCompleteInfoDialog(final Context context, final int resId) {
        MaterialDialogUtil.showAlert(context, resId,
                R.string.confirm, R.string.cancel, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(context, UserPerfectInfoActivity.class);
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Uses the same alert helper with the login prompt strings. Its callback starts LoginActivity.
     */
    public static void toLogin(Context mContext) {
        MaterialDialogUtil.showAlert(mContext, R.string.login_dialog_warning_content,
                R.string.login_dialog_right_button_text,
                R.string.login_dialog_left_button_text, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                });
    }
}
