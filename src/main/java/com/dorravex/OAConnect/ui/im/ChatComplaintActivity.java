/*
 * Picked screenshot paths come back in onActivityResult. Each becomes a model appended to
 * imageList, the list the grid adapter progressCallback also holds, and its upload starts at once:
 * a runnable posted to the UI thread, then a token request. onImageUploadResult turns an upload
 * result into adapter progress, a tap on a failed image uploads it again, and the delete mark
 * removes it.
 */
package com.dorravex.OAConnect.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.issuepost.ImageUploadProgressCallback;
import app.circle.issuepost.PostImageListener;

import com.dorravex.OAConnect.circle.model.IssuePostImageModel;
import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.model.ChatComplainReq;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.image.ChooseImageActivity;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaint about a chat: "i1" says about what (0 a contact, 1 a group) and "i2" names it (the
 * jid or the room id). The user describes what happened and adds screenshots, each uploaded as
 * soon as it is picked; the title bar's submit (ComplaintSubmitListener) sends code 103105.
 */
public class ChatComplaintActivity extends BaseActivity implements PostImageListener {
    private static final int REQUEST_CHOOSE_IMAGE = 100;
    /**
     * This caps the number of screenshots and also sets the grid's column count, so four fit on
     * one row.
     */
    private static final int MAX_IMAGES = 4;
    final int minContentLength = 10;
    final int maxContentLength = 500;
    final ChatComplainReq complainInfo = new ChatComplainReq();
    final List<IssuePostImageModel> imageList = new ArrayList<>();
    ImageUploadProgressCallback progressCallback;
    Context uploadContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_complaint);
        uploadContext = this;
        // A missing extra gives 0, a contact complaint.
        complainInfo.type = getIntent().getIntExtra("i1", 0);
        complainInfo.targetId = getIntent().getStringExtra("i2");

        ComplaintSubmitListener submitListener = new ComplaintSubmitListener(this);
        // One listener takes both the back button and the submit text.
        findViewById(R.id.bar_left).setOnClickListener(submitListener);
        findViewById(R.id.bar_right_tv).setOnClickListener(submitListener);

        RecyclerView imageGrid = findViewById(R.id.rv_complain_image);
        imageGrid.setLayoutManager(new GridLayoutManager(this, MAX_IMAGES));
        imageGrid.addItemDecoration(new ImageGridSpacingDecoration());
        progressCallback = new ImageUploadProgressCallback(imageList);
        // This lets the adapter's image taps and delete-mark taps reach this activity's
        // PostImageListener methods.
        progressCallback.listener = this;
        imageGrid.setAdapter(progressCallback);

        findViewById(R.id.tv_complain_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker counts the screenshots already added against the limit.
                if (imageList.size() < MAX_IMAGES) {
                    Intent intent = new Intent(mContext, ChooseImageActivity.class);
                    intent.putExtra("imageSize", imageList.size());
                    intent.putExtra("imageAllSize", MAX_IMAGES);
                    startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or a missing intent leaves the list untouched.
        if (requestCode == REQUEST_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK && intent != null) {
            List<String> paths = intent.getStringArrayListExtra("imageList");
            if (paths == null) {
                return;
            }
            for (String path : paths) {
                IssuePostImageModel model = new IssuePostImageModel(path);
                imageList.add(model);
                // Each model is appended and announced at the new last index: with 2 screenshots
                // present and 2 picked, the inserts land at 2, then 3.
                progressCallback.notifyItemInserted(imageList.size() - 1);
                upload(model);
            }
        }
    }

    private void upload(IssuePostImageModel model) {
        runOnUiThread(new ImageUploadRunnable(this, model));
        // The listener gets the model's index as it stands when the token is requested.
        QiniuUploadManager.getInstance(uploadContext).requestToken(new ImageUploadTokenListener(this, model, imageList.indexOf(model)), "");
    }

    /** 101: uploaded (the model holds its address), 102: failed. */
    void onImageUploadResult(IssuePostImageModel model, int code, int position) {
        // Only 101 counts as success and gives progress 1; 102 or any other code gives -1, which
        // onImageClick treats as failed.
        progressCallback.onProgress(model, code == 101 ? 1 : -1);
    }

    /** A tap on a screenshot whose upload failed uploads it again. */
    @Override
    public void onImageClick(IssuePostImageModel model) {
        // Only a negative progress restarts the upload; other images are left as they are.
        if (model.progress < 0) {
            upload(model);
        }
    }

    /** The delete mark takes the screenshot out. */
    @Override
    public void onImageClickAt(IssuePostImageModel model, int position) {
        // Removal goes by the model, not the position; notifyDataSetChanged redraws every cell, so
        // later images close the gap.
        imageList.remove(model);
        progressCallback.notifyDataSetChanged();
    }
}
