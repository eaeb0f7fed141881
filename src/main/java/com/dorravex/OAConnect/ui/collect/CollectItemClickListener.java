/*
 * Opens whatever a tapped collection entry points to. It parses the stored data into a typed model
 * by collectType and then branches. Types 1 to 3 open a web page. Type 4 opens the image viewer,
 * the map, video playback or the detail screen, chosen by msgType. Any other type does nothing.
 */
package com.dorravex.OAConnect.ui.collect;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.map.MapNavigationLocationActivity;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.data.json.CollectionJsonParser;

/**
 * Collection list item click listener — dispatches by collectType:
 * types 1 to 3 open a web view, type 4 opens an image, location or video
 * preview by message type, or else the detail activity.
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {

    /** Owning activity, retained as reference. */
    final CollectActivity activity;

    CollectItemClickListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps past the list end are ignored: in a 10-item list, position 10 returns.
        if (position >= activity.collectionList.size()) {
            return;
        }
        Intent intent = new Intent();
        final CollectionModel model = activity.collectionList.get(position);
        // The parsed model supplies the URLs, coordinates and paths used below, while model keeps
        // the raw entry.
        final CollectionModel resourceModel = CollectionJsonParser.getInstance().parseCollection(model.collectType, model.data);
        if (model == null || resourceModel == null) {
            return;
        }
        if (model.collectType == 1) {
            // The opinion detail URL is the base plus the resource id, e.g. base + "42".
            WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + resourceModel.resourceId, activity.mContext);
        } else if (model.collectType == 2) {
            // When the originating public account is known locally, the page opens with that
            // account's context and from set to 4.
            PublicAccountModel account = PublicAccountDao.getInstance().findByAccountId(model.originId);
            if (account != null) {
                intent.putExtra("accountId", model.originId);
                intent.putExtra("isCollect", true);
                intent.putExtra("from", 4);
                String attachMenu = account.getaccount_attachMenu();
                // Removes every "5," from the attach menu, so "1,5,6" becomes "1,6".
                intent.putExtra("i9", attachMenu.replace("5,", ""));

                WebViewUtil.toWebViewActivity(resourceModel.siteUrl, activity.mContext, intent);
            } else {
                // An unknown account falls back to the same extras as type 3.
                intent.putExtra("isCollect", true);
                intent.putExtra("from", 2);
                WebViewUtil.toWebViewActivity(resourceModel.siteUrl, activity.mContext, intent);
            }
        } else if (model.collectType == 3) {
            intent.putExtra("isCollect", true);
            intent.putExtra("from", 2);
            WebViewUtil.toWebViewActivity(resourceModel.siteUrl, activity.mContext, intent);
        } else if (model.collectType == 4) {
            if (resourceModel.msgType == 3) {
                // msgType 3 shows the image URL in the full-size viewer, tagged as coming from a
                // collection.
                Intent intenttt = new Intent(activity.mContext, ImageShowBigActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "collect");
                bundle.putString("imageUri", resourceModel.url);
                intenttt.putExtras(bundle);
                activity.startActivity(intenttt);
            } else if (resourceModel.msgType == 4) {
                // msgType 4 opens the map with the stored longitude, latitude and address.
                intent.setClass(activity.mContext, MapNavigationLocationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("lon", resourceModel.lng);
                bundle.putString("lat", resourceModel.lat);
                bundle.putString("poiname", resourceModel.address);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else if (resourceModel.msgType == 5) {
                // Recorded before any branch, so it is already set whichever path plays the video.
                activity.videoIndex = position;
                // A local copy plays at once, with no network check.
                if (!TextUtils.isEmpty(resourceModel.path)) {
                    if (FileUtil.isFileExist(resourceModel.path)) {
                        activity.playVideo(activity.mContext, resourceModel);
                        return;
                    }
                }
                // Without a local file, a connection is required, and Wi-Fi plays at once.
                if (NetworkState.getInstance().isConnected()) {
                    if (NetworkState.getInstance().isWifi()) {
                        activity.playVideo(activity.mContext, resourceModel);
                    } else {
                        // Ask before playing over mobile data when the user's network switch is on
                        if (LoginConfigDal.loadLoginConfig().getLoginUserInfo().getNetSwitch().equals("1")) {
                            // VideoPlayConfirmListener calls playVideo with this parsed model when
                            // the dialog invokes it.
                            MaterialDialogUtil.showAlert(activity.mContext, R.string.video_msg_tips, R.string.video_play, R.string.video_stop, new VideoPlayConfirmListener(CollectItemClickListener.this, resourceModel));
                        } else {
                            activity.playVideo(activity.mContext, resourceModel);
                        }
                    }
                } else {
                    // Offline with no local file, the user only gets a toast.
                    ToastUtil.showToastShort(activity.mContext.getResources().getString(R.string.net_error));
                }
            } else {
                // Other msgTypes open CollectionInfoActivity with the raw, unparsed entry under
                // "i1".
                intent.setClass(activity.mContext, CollectionInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("i1", model);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }
}
