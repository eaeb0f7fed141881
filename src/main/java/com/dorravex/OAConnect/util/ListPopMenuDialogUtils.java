/*
 * Shows list dialogs through MaterialDialogUtil.showList and turns the picked row index into an
 * action: opening the camera, a photo picker or a forward screen, or calling back. Callbacks go
 * either to the one InterfaceItemClick set with setInterfaceItemClick or to a PhotoItemClick
 * passed with the call. When the listener is null, the selection is dropped. Several actions cast
 * the stored context to Activity, so those dialogs need an Activity context.
 */
package com.dorravex.OAConnect.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.im.message.DBNMsgTypeEnum;
import com.dorravex.OAConnect.model.RoomfileManager_Model;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.ui.image.ChooseImageActivity;
import com.dorravex.OAConnect.util.business.ChoosePhotoUtil;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

public class ListPopMenuDialogUtils {
    Context mContext;
    /**
     * Listener shared by every dialog of this instance; it is read when the user picks a row, so
     * it must be set before then.
     */
    InterfaceItemClick interface_instract;

    public ListPopMenuDialogUtils(Context context) {
        mContext = context;
    }

    public void setInterfaceItemClick(InterfaceItemClick item) {
        interface_instract = item;
    }

    public void showChatRoomFileDialog(final RoomfileManager_Model fileModel) {
        final String[] listItems = {"转发", "删除"};
        MaterialDialogUtil.showList(mContext, listItems, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                // Row 0 forwards the file's JSON to ShiftSendListActivity_V2 as a json message;
                // row 1 only reports the deletion to the listener with the file model and leaves
                // the delete to it.
                if (which == 0) {
                    Intent i = new Intent(mContext, ShiftSendListActivity_V2.class);
                    i.putExtra("keyShiftContent", fileModel.getJson());
                    i.putExtra("keyShifType", DBNMsgTypeEnum.json.toString());
                    mContext.startActivity(i);
                } else if (which == 1) {
                    if (interface_instract != null) {
                        interface_instract.itemclick(which, fileModel);
                    }
                }
            }
        });

    }

    /**
     * Returns the dialog so the caller can dismiss it; the listener gets the row index with the
     * given id as value.
     */
    public MaterialDialog showJobDialog(final String[] items, final int id) {
        return MaterialDialogUtil.showList(mContext, items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (interface_instract != null) {
                    interface_instract.itemclick(which, id);
                }
            }
        });
    }

    public void showMeSelectCirclePhotoDialog() {
        String[] listItems = {"立即拍照", "照片"};
        MaterialDialogUtil.showList(mContext, listItems, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Row 0 opens the camera directly; row 1 is left to the listener, which gets -1 as
                // value.
                if (which == 0) {
                    DeviceUtil.openCamera(mContext);
                } else if (which == 1) {
                    if (interface_instract != null) {
                        interface_instract.itemclick(which, -1);
                    }
                }
            }
        });
    }

    public void showMeSelectPhotoDialog() {
        String[] listItems = {"立即拍照", "从本地相册选取"};
        MaterialDialogUtil.showList(mContext, listItems, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Unlike the previous dialog, row 1 calls ChoosePhotoUtil.openPhotosBatch(1)
                // itself instead of notifying the listener.
                if (which == 0) {
                    DeviceUtil.openCamera(mContext);
                } else if (which == 1) {
                    ChoosePhotoUtil.openPhotosBatch(1);
                }
            }
        });
    }

    public void showSelectChatBatchPhotoDialog() {
        String[] listItems = {"立即拍照", "从本地相册选取"};
        MaterialDialogUtil.showList(mContext, listItems, (dialog, view, which, text) -> {
            if (which == 0) {
                DeviceUtil.openCamera(mContext);
            } else if (which == 1) {
                // The cast below requires an Activity context; the picker result comes back to
                // that Activity's onActivityResult with request code 20105.
                Intent chooseImg = new Intent(mContext, ChooseImageActivity.class);
                chooseImg.putExtra("showVideo", true);
                ((Activity) mContext).startActivityForResult(chooseImg, 20105);
            }
        });
    }

    /**
     * Webview选择方式
     */
    public void showWebviewChooseSelectPhotoDialog(final int imageSize, final PhotoItemClick itemClick) {
        // Row 2 does nothing but report; setCancelable(false) keeps back presses and outside taps
        // from closing the dialog, so the caller always learns which row was picked.
        final String[] listItems = {"立即拍照", "从本地相册选取", "取消"};
        MaterialDialogUtil.showList(mContext, listItems, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (which == 0) {
                    DeviceUtil.openCameraBatch(mContext);
                } else if (which == 1) {
                    ChoosePhotoUtil.openPhotosBatch(imageSize);
                }
                // itemClick runs for every row, including the cancel row, after any camera or
                // gallery action has started.
                if (itemClick != null) {
                    itemClick.itemclick(which);
                }
            }
        }).setCancelable(false);
    }

    /**
     * Webview选择方式跳转七牛
     */
    public void showWebviewChooseSelectPhotoQiniuDialog(final int imageSize, final PhotoItemClick itemClick) {
        final String[] listItems = {"立即拍照", "从本地相册选取", "取消"};
        MaterialDialogUtil.showList(mContext, listItems, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Same flow as above, but with the Qiniu camera, and gallery results come back
                // with request code 20107.
                if (which == 0) {
                    DeviceUtil.openQiniuCameraBatch(mContext);
                }
                if (which == 1) {
                    ChoosePhotoUtil.openPhotosBatch(imageSize, 20107);
                }
                if (itemClick != null) {
                    itemClick.itemclick(which);
                }
            }
        }).setCancelable(false);
    }

    /**
     * Webview选择方式
     */
    public void showWebviewSelectPhotoDialog(final String shotType, final PhotoItemClick itemClick) {
        final String[] listItems = {"立即拍照", "从本地相册选取", "取消"};
        MaterialDialogUtil.showList(mContext, listItems, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (which == 0) {
                    // shotType "1" uses CameraUtil on the Activity; any other value, including
                    // null, uses DeviceUtil.openCamera.
                    if ("1".equals(shotType)) {
                        CameraUtil.getInstance().camera((Activity) mContext);
                    } else {
                        DeviceUtil.openCamera(mContext);
                    }
                } else if (which == 1) {
                    // Gallery results come back with request code 20108.
                    ChoosePhotoUtil.chooseImageAndVideo(0, 1, 20108, true);
                }
                if (itemClick != null) {
                    itemClick.itemclick(which);
                }
            }
        }).setCancelable(false);
    }

    public void showZhuBinDialog() {
        // Rows come from a string-array resource, and the listener gets the row index with the
        // fixed value 2.
        String[] listItems = mContext.getResources().getStringArray(R.array.zhubing_post_expected_salary);
        MaterialDialogUtil.showList(mContext, listItems, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                if (interface_instract != null) {
                    interface_instract.itemclick(which, 2);
                }
            }
        });
    }

    /**
     * which is the picked row; value is whatever the showing method passes: the file model, the
     * job id, -1 or 2.
     */
    public interface InterfaceItemClick {
        public void itemclick(int which, Object value);
    }

    /**
     * Gets only the row index, including 2 for the cancel row of the web view dialogs.
     */
    public interface PhotoItemClick {
        public void itemclick(int which);
    }
}
