/*
 * Lets the user fill the photo slots of one credit model and saves each photo to an archive in two
 * requests. The tapped slot index is kept, permission is asked, and a bottom dialog offers camera
 * or album. The picked file is cut to the slot's ratio and posted as request 1. The returned file
 * path is stored in the slot and sent with the slot code as request 2. When request 2 succeeds,
 * the list is redrawn, an AddCreditNoteEvent is posted, and files queued in the intent are
 * uploaded one after another.
 */
package com.dorravex.OAConnect.ui.note.credit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.base.adapter.IAdapterClickListener;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.manager.bll.upload.UploadManager;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.eventbus.domain.contacts.AddCreditNoteEvent;
import com.dorravex.OAConnect.model.note.NoteCreditModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.dorravex.OAConnect.util.CameraUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.business.ChoosePhotoUtil;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/*
 * 任何时刻随手记 新增证件照片
 */
public class NoteAddCreditActivity extends BaseNetWorkUploadActivity implements View.OnClickListener, IAdapterClickListener<NoteCreditModel.CreditImagesData>, BottomListDialog.BottomListDialogListener{
	
	private ListView listView;
	private CreditImageAdapter adapter;
	
	private String archiveId;
	private NoteCreditModel creditModel;
	private MaterialDialog progressDialog;
	private ArrayList<String> uploadList;
	
	/**
	 * Index into creditModel.imageList of the slot last tapped; its camera or album result fills
	 * it.
	 */
	private int currentIndex = 0;
	/**
	 * Slot that the upload in flight belongs to. rotateImage, networkCallBack and uploadImageUrl
	 * all read it, so it must not change between posting a file and posting its url.
	 */
	private int uploadingIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_add_credit);

		// getIntentData must run first, because findView reads the title and image list of the
		// model it loads.
		getIntentData();
		findView();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	private void findView(){
		initTitleBar(creditModel.title, null);
		
		listView = (ListView)findViewById(R.id.note_add_credit_lv);
		
		adapter = new CreditImageAdapter(creditModel.imageList);
		listView.setAdapter(adapter);
		
		adapter.setOnAdapterClickListener(this);
	}

	/**
	 * Created and shown by CameraPermissionCallback on grant; dismissed once an item is chosen.
	 */
	BottomListDialog typeDialog;
	private void getIntentData(){
		Intent intent = getIntent();
		archiveId = intent.getStringExtra("archiveId");
    	creditModel = (NoteCreditModel) intent.getSerializableExtra("intent_credit_model_key");
    	
    	LogUtils.info(initTag() + "--archiveId:" + archiveId + "--creditModel :" + creditModel.title);
        
        uploadList = intent.getStringArrayListExtra("intent_upload_list");
        
        // A queue passed in starts uploading at once, and its first file fills slot 0.
        if(uploadList != null && uploadList.size() > 0 && !TextUtils.isEmpty(uploadList.get(0))){
        	uploadingIndex = 0;
        	uploadImageFile(Uri.fromFile(new File(uploadList.get(0))));
        }
	}
	
	@Override
	public void onBottomListItemListener(int type) {
		// Item 0 opens a camera, through a separate camera helper when the model title contains
		// the id card string; item 1 opens the album picker for one photo.
		if (type == 0) {
			if (creditModel.title.contains(getString(R.string.id_card))) {
				CameraUtil.getInstance().camera((Activity)mContext);
			}else{
				DeviceUtil.openCamera(mContext);
			}
		}else if (type == 1) {
			ChoosePhotoUtil.openPhotosBatch(1);
		}
		typeDialog.dismiss();		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
        // Request 20101 reads the file at AppConstants.CURRENT_TOKEN,
        // and 100 takes the first path of "imageList".
        if(RESULT_OK == resultCode) {
        	switch (requestCode) {
    			case DeviceUtil.REQUEST_CAMERA:
    				uri = Uri.fromFile(new File(AppConstants.CURRENT_TOKEN));
                    break;
    			case 100:
    				ArrayList<String> photos = data.getStringArrayListExtra("imageList");
    				uri = Uri.fromFile(new File(photos.get(0)));
    				break;
    			default:
    				break;
    		}
        	
        	// The result belongs to the slot last tapped, so that slot becomes the uploading slot
        	// before the file is cut and posted.
        	uploadingIndex = currentIndex;
        	uploadImageFile(uri);
        } else if (26 == resultCode) {
        	String imgpath = data.getStringExtra("Image_Path");
        	File localFile = new File(imgpath);
        	
        	if (requestCode == 27 && !TextUtils.isEmpty(imgpath) && localFile.exists()) {
    			uri = Uri.fromFile(localFile);
    			
    			uploadingIndex = currentIndex;
    			uploadImageFile(uri);
        	}
        } 
	}
	
	private void requestCameraPermission() {
		// A grant leads to CameraPermissionCallback, which shows the camera or album dialog.
		PermissionHelper.requestStoragePermissionsForActivity(this, new CameraPermissionCallback(this));
	}	
	
	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		switch (msg.requestCode) {
		// Request 1 is the file upload; a nonzero r shows its message m and stops there.
		case 1:
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			IResponse r = msg.result;
			if (r.r != 0) {
				ToastUtil.showToastShort(r.m);
				return;
			}
			
			try {
				String filepath = UploadManager.parseResponseObject(r).getFilepath();
				// The returned path is stored in the uploading slot before the url request is
				// sent.
				creditModel.imageList.get(uploadingIndex).url = filepath;
				uploadImageUrl(filepath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			r = msg.result;
			if (r.r != 0) {
				ToastUtil.showToastShort(r.m);
				return;
			}
			
			//update immediately
			adapter.setListData(creditModel.imageList);
			
			// Listeners on the default EventBus receive the whole updated model.
			AddCreditNoteEvent event = new AddCreditNoteEvent(creditModel);
			EventBus.getDefault().post(event);
			
			//continue to upload images
			if(uploadList != null && uploadList.size() > 0){
				// The head of the queue is the file just saved, so it is removed before looking
				// for another.
				uploadList.remove(0);
			}
			if(uploadList != null && uploadList.size() > 0 && !TextUtils.isEmpty(uploadList.get(0))){
				// The next queued file is written to slot 1.
				uploadingIndex = 1;
	        	uploadImageFile(Uri.fromFile(new File(uploadList.get(0))));
	        }
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends request 2 with the archive id, the model type and one image entry made of the
	 * uploading slot's code and the new url.
	 */
	private void uploadImageUrl(String url){
		JsonObject params = new JsonObject();
		params.addProperty("toArchiveId", archiveId);
		params.addProperty("type", creditModel.type);
		
		JsonArray imgArray = new JsonArray();
		JsonObject img = new JsonObject();
		img.addProperty("code", creditModel.imageList.get(uploadingIndex).code);
		img.addProperty("url", url);
		imgArray.add(img);
		
		params.add("images", imgArray);
		httpPost(2, mContext.getString(R.string.uploading)+"uncancel",IDataManager.getIRequest("103004", 1, params, null));
	}
	
	@Override
	public void onAdapterClick(int position, NoteCreditModel.CreditImagesData data) {
		// The slot index is remembered because the photo only comes back later, in
		// onActivityResult.
		currentIndex = position;
		requestCameraPermission();
	}
	
	/**
	 * 对拍照结果进行裁剪
	 * @param uri
	 * @return
	 */
	private String rotateImage(Uri uri){
		// The image is cut to the slot's ratio into a temp file. If rotateImageFile returns false,
		// the original path is used. An exception returns "".
		String outputPath = "";
		try {
			String originalPath = ImageUtil.getImageAbsolutePath(mContext, uri);
			outputPath = ImageUtil.getCutImageTempPath();
			if (!ImageCutUtil.rotateImageFile(creditModel.imageList.get(uploadingIndex).ratio, originalPath, outputPath)) {
				return originalPath;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return outputPath;
	}
	
	private void uploadImageFile(Uri uri){
		try {
			String imagePath = rotateImage(uri);
			// When rotateImage returns an empty path nothing is posted, and the slot keeps its old
			// url.
			if (TextUtils.isEmpty(imagePath)) {
				return;
			}
			// Posted as request 1; networkCallBack continues with the url request.
			httpPostWithFile(1, null, new File(imagePath), null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
