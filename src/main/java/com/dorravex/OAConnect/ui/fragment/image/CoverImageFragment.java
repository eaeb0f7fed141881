/*
 * Lists the available cover images in a grid, one page at a time, and lets the user set a new
 * cover from a camera photo or an album pick. Three request codes meet in networkCallBack: 1 loads
 * a page into coverImages, while 2 and 3 form a chain in which an uploaded cropped file's returned
 * filepath is then set as the background. Picked images reach cropImage through onActivityResult
 * and open CropImageFragment with this fragment's handler, and uploadCroppedImage starts request
 * 2. When request 3 succeeds, the bitmap in croppedBitmap is saved locally, an event of type 1 is
 * posted and the page closes.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravex.OAConnect.adapter.d.CoverImageAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.model.image.CoverImageInfo;
import com.dorravex.OAConnect.model.image.CoverImageListInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.fragment.RefreshListFragment;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.business.ChoosePhotoUtil;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CoverImageFragment extends RefreshListFragment implements View.OnClickListener {
	@BindView(R.id.ll_cover_image_content)
	LinearLayout coverImageContentLL;
	@BindView(R.id.ll_empty_view)
	CommonEmptyView emptyView;
	@BindView(R.id.rl_cover_image_take_picture)
	RelativeLayout coverImageTakePicture;
	@BindView(R.id.rl_cover_image_photo_album_upload)
	RelativeLayout coverImagePhotoAlbumUpload;
	@BindView(R.id.gv_cover_image_gridView)
	ScrollGridView coverImageGridView;
	private View footerView;

	/**
	 * This is the same list object the adapter was built with. Pages are appended to it, and it is
	 * handed to the adapter again after each append.
	 */
	List<CoverImageInfo> coverImages;

	/**
	 * Set once a page comes back empty and never reset here. It disables load-more and shows the
	 * footer text.
	 */
	private boolean noMoreData = false;
	/**
	 * Starts at 0 and is raised only by onLoadMore, just before the next request.
	 */
	private int page;

	private CoverImageAdapter adapter;
	/**
	 * Written to the local cover path when request 3 succeeds, so it must hold the cropped image
	 * by then.
	 */
	Bitmap croppedBitmap;
	LoadingDialog mProgressDialog;

	/**
	 * Passed to every CropImageFragment that cropImage opens.
	 */
	private Handler handler = new CoverImageCropHandler(this);

	private void setListener() {
		coverImageTakePicture.setOnClickListener(this);
		coverImagePhotoAlbumUpload.setOnClickListener(this);
		emptyView.setOnClickListener(new EmptyViewRetryListener(this));
		coverImageGridView.setOnItemClickListener(new CoverImageItemClickListener(this));
	}

	/**
	 * Sends the current page under request code 1. For example, after two load-mores the body
	 * carries page 2.
	 */
	void requestCoverList() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("page", page);
		JsonObject request = IDataManager.getIRequest("027004", 1, jsonObject, null);
		httpPost(1, "", request);
	}

	@Override
	public void finishFragment() {
		getActivity().finish();
	}

	@Override
	public void initData() {
		// The adapter and networkCallBack share this list, so it must exist before the first
		// request is sent.
		coverImages = new ArrayList<>();
		adapter = new CoverImageAdapter(mContext, coverImages);
		coverImageGridView.setAdapter(adapter);
		requestCoverList();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_cover_image;
	}

	@Override
	public boolean isOpenEventBus() {
		return true;
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBarBtn(getString(R.string.cover_image_title), "");
		// The footer is wrapped in a centred layout appended below the grid. Its spinner is hidden
		// so only the no-more text shows, and the footer stays gone until noMoreData is set.
		LinearLayout ll = new LinearLayout(mContext);
		ll.setBackgroundColor(getResources().getColor(R.color.bg_common));
		ll.setGravity(Gravity.CENTER);
		footerView = LayoutInflater.from(mContext).inflate(R.layout.listview_footview, null);
		footerView.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(44)));
		footerView.findViewById(R.id.loading).setVisibility(View.GONE);
		TextView tv = (TextView) footerView.findViewById(R.id.loading_tips);
		tv.setTextSize(12);
		tv.setText(mContext.getString(R.string.no_loading_public));
		footerView.setVisibility(View.GONE);
		ll.addView(footerView);
		coverImageContentLL.addView(ll);
		// Pull-to-refresh is off, so the list only grows through load-more.
		getRefreshLayout().setEnableRefresh(false);
		setListener();
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage message) {
		switch (message.requestCode) {
			case 1:
				if (message.result.r == 0) {
					emptyView.setVisibility(View.GONE);
					String coversResult = message.result.domains.toString();
					CoverImageListInfo coverImageListInfo = JsonUtils.fromJsonObject(coversResult, CoverImageListInfo.class);
					List<CoverImageInfo> coverImageInfoList = coverImageListInfo.getInfos();
					// A null list changes nothing, while an empty one marks the end. For example,
					// if page 3 returns no items, load-more is disabled and the footer appears.
					if (coverImageInfoList != null) {
						if (coverImageInfoList.size() > 0) {
							coverImages.addAll(coverImageInfoList);
							adapter.setCovers(coverImages);
						} else {
							noMoreData = true;
							getRefreshLayout().setEnableLoadMore(false);
						}
					}
				} else {
					emptyView.showLoadFailed();
					ToastUtil.showToastShort(message.result.m);
				}
				// Runs after both outcomes so the load-more spinner always stops.
				stopRefreshing();
				if (noMoreData) {
					footerView.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (message.result.r == 0) {
					JsonObject jsonObject = message.result.attrs;
					// The chain continues to request 3 only when the upload reply carries
					// filepath.
					if (jsonObject.has("filepath")) {
						setBackgroundImage(jsonObject.get("filepath").getAsString());
					}
				} else {
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					ToastUtil.showToastLong(getString(R.string.cover_image_set_fail_warning));
				}
				break;
			case 3:
				// Dismissed before the result is checked, so the dialog closes on both outcomes.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				if (message.result.r == 0) {
					String imagePath = ImageUtil.getCoverImagePath();
					ImageCutUtil.saveCropImage(croppedBitmap, imagePath);
					// The content is this fragment's own name, which its onEventMainThread skips,
					// so posting the event does not reach finishFragment a second time here.
					EventBus.getDefault().post(new MsgEvent(imagePath, "CoverImageFragment", new Date(), 1));
					ToastUtil.showToastLong(getString(R.string.cover_image_set_success_warning));
					finishFragment();
				} else {
					ToastUtil.showToastLong(getString(R.string.cover_image_set_fail_warning));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果resultCode == -1表明是选图或者拍照操作返回的结果
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 选择图片返回
				case 100:
					if (data == null) {
						return;
					}
					ArrayList<String> resultList = data.getStringArrayListExtra("imageList");
					// Only the first path in imageList is cropped.
					File f = new File(resultList.get(0));
					Uri mUri = Uri.fromFile(f);
					cropImage(mUri);
					break;
				// 拍照返回
				case DeviceUtil.REQUEST_CAMERA:
					File file = new File(AppConstants.CURRENT_TOKEN);
					Uri photoUri = Uri.fromFile(file);
					if (photoUri != null) {
						cropImage(photoUri);
						break;
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//拍照上传封面
			case R.id.rl_cover_image_take_picture:
				PermissionHelper.requestPermissionsFromFragmentAlt(this, new CameraPermissionCallback(this));
				break;
			//打开相册选择图片
			case R.id.rl_cover_image_photo_album_upload:
				ChoosePhotoUtil.openPhotosBatch(this, 1);
				break;
		}
	}

	public void onEventMainThread(MsgEvent event) {
		switch (event.type) {
			//如果关闭其他的页面，则此处关闭封面选择页面
			case 1:
				// An event carrying this fragment's own name is the one it posted itself, so it is
				// ignored.
				if ("CoverImageFragment".equals(event.content)) {
					return;
				}
				finishFragment();
				break;
		}
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		super.onLoadMore(refreshLayout);
		// When offline, the spinner is stopped and page is left unchanged. With noMoreData set,
		// nothing is requested.
		if (NetworkState.getInstance().isConnected()) {
			if (noMoreData) {
				return;
			}
			// Raised before requesting, so from page 0 the next request fetches page 1.
			page++;
			requestCoverList();
		} else {
			stopRefreshing();
			ToastUtil.showToastShort(getString(R.string.error_network));
		}
	}

	/**
	 * Uploads the file at path with request code 2, and the reply is handled in networkCallBack.
	 */
	final void uploadCroppedImage(String path) {
		uploadFile(2, "", null, new File(path));
	}

	/**
	 * Sends the filepath returned by request 2 as backgroundImg under request code 3.
	 */
	private void setBackgroundImage(String filepath) {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("backgroundImg", filepath);
		JsonObject request = IDataManager.getIRequest("027002", 1, jsonObject, null);
		httpPost(3, "", request);
	}

	/**
	 * Turns the uri into an absolute path and hands it, under CROP_IMAGE_PATH, to a new
	 * CropImageFragment along with the handler.
	 */
	private void cropImage(Uri uri) {
		Bundle bundle = new Bundle();
		String imagePath = ImageUtil.getImageAbsolutePath(mContext, uri);
		bundle.putString("CROP_IMAGE_PATH", imagePath);
		openFragment(bundle, new CropImageFragment(handler));
	}
}
