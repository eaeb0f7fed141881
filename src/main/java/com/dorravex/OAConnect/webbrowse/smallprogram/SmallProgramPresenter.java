/*
 * Decides whether to show a stored copy of a web mini-program or fetch a new one. It compares the
 * version saved in shared preferences under "a15_" plus appId with the server's "serverVersion".
 * When the local copy is current, it shows that app's index.html under the file URI root.
 * Otherwise it downloads the zip from codeUrl, unzips it into a folder named by appId and shows
 * the extracted index; only then does it save the new version. Every outcome casts mContext to
 * SmallProgramWebViewActivity, so any other context type throws ClassCastException.
 */
package com.dorravex.OAConnect.webbrowse.smallprogram;

import android.content.Context;
import android.text.TextUtils;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.CommonConstants;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.google.gson.JsonObject;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.network.http.HttpUtils;
import com.solvotro.base.network.http.callback.DownloadCallback;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;

import java.io.File;

import okhttp3.Call;

public class SmallProgramPresenter extends BaseDao {

    private Context mContext;

    public SmallProgramPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 处理 版本是否需要更新
     */
    public void dealWithServerAppVersion(JsonObject jsonObject, String appId) {
        String appServerVersion = jsonObject.has("serverVersion") ? jsonObject.get("serverVersion").getAsString() : "";
        String codeUrl = jsonObject.has("codeUrl") ? jsonObject.get("codeUrl").getAsString() : "";

        // The default "0" makes an app that was never downloaded count as version 0, so any
        // positive server version leads to a download.
        String appLocalVersion = ShareUtilMain.getString("a15_" + appId, "0");
        try {
            // For example, local "3" and server "5" fail this test and go on to download. A
            // non-numeric value, such as "" when serverVersion is absent, throws
            // NumberFormatException; it is printed and control also falls through to the download
            // path.
            if (Long.parseLong(appLocalVersion) >= Long.parseLong(appServerVersion)) {
                //加载本地文件
                LogUtils.info(initTag() + "---加载本地html");
                String localIndexFile = CommonConstants.fileUriRoot + appId + "/" + "index.html";
                ((SmallProgramWebViewActivity) mContext).showLocalSmallProgram(localIndexFile);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no codeUrl there is nothing to fetch, so the error page is shown instead of a
        // download.
        if (TextUtils.isEmpty(codeUrl)) {
            ((SmallProgramWebViewActivity) mContext).showErrorPage();
            return;
        }

        // This is the version written to preferences once the downloaded copy has been shown.
        final String finalAppServerVersion = appServerVersion;
        HttpUtils //
                .get()//
                .url(codeUrl)//下载
                .build()//
                .execute(new DownloadCallback(AppConstants.APP_FILES_DIR, appId + "_" + appServerVersion + ".zip") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.error(initTag() + "---onError--" + e);
                        ((SmallProgramWebViewActivity) mContext).showErrorPage();

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        LogUtils.info(initTag() + "---onResponse:" + response.getName());
                        // The download finishes asynchronously. If the user has left the
                        // mini-program screen, the file is neither unzipped nor recorded, so the
                        // next call downloads it again.
                        if (!SmallProgramWebViewActivity.class.equals(AppContext.getConfig().getCurrentActivity().getClass())) {
                            //如果当前页面非小程序界面， 不继续
                            return;
                        }
                        String indexFilePath = FileUtil.upZipFile(response, AppConstants.APP_FILES_DIR + appId + "/");
                        LogUtils.info(initTag() + "---onResponse--index:" + indexFilePath);
                        // An empty path from upZipFile is treated as a failed unzip.
                        if (TextUtils.isEmpty(indexFilePath)) {
                            ((SmallProgramWebViewActivity) mContext).showErrorPage();
                            return;
                        }
                        ((SmallProgramWebViewActivity) mContext).showLocalSmallProgram("file://" + indexFilePath);
                        // The version is saved only after a successful unzip and display. A failed
                        // download or unzip keeps the old number, so the update is retried next
                        // time.
                        ShareUtilMain.setString("a15_" + appId, finalAppServerVersion);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });

    }
}
