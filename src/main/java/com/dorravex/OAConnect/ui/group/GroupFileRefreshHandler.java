/*
 * Applies one page of group files, delivered as a serializable list under "list", to the file
 * screen. When the activity's refreshing flag is set, the old list is dropped and the flag reset
 * first; otherwise the page is appended. The adapter then gets the whole list together with the
 * current search text.
 */
package com.dorravex.OAConnect.ui.group;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.solvotro.base.util.LogUtils;

import java.util.List;

class GroupFileRefreshHandler extends Handler {
    final GroupFileActivity activity;

    GroupFileRefreshHandler(GroupFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        List list = (List) msg.getData().getSerializable("list");
        LogUtils.i("group-file-refresh:" + activity.refreshing);
        if (activity.refreshing) {//重新加载,清空之前数据
            activity.fileList.clear();
            activity.refreshing = false;
            // On a refresh of page 0 that found nothing for a non-blank search, the empty view
            // gets a message with the keyword HTML-escaped inside a colored font tag. Calling
            // toString() on the Spanned keeps only the plain text, so the color is not shown.
            if (list.size() < 1 && activity.currentPage == 0 &&
                    !activity.searchEdit.getText().toString().trim().equals("")) {
                Spanned spanned = Html.fromHtml("暂未搜到“<font color=\"#ff5555\">"+TextUtils.htmlEncode(activity.searchEdit.getText().toString())+"</font>”相关文件");
                activity.emptyView.setEmptyText(spanned.toString());
            }
        }
        activity.fileList.addAll(list);
        activity.finishRefreshAndLoad();
        activity.fileListView.setSelection(activity.currentPage);//刷新时更新listview的位置
        activity.fileAdapter.setFilesWithKeyword(activity.fileList,activity.searchEdit.getText().toString());
        // Pull-to-refresh is disabled while the file list is empty and enabled once it holds any
        // file.
        activity.getRefreshLayout().setEnableRefresh(activity.fileList.size()==0?false:true);
    }
}
