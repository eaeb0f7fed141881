/*
 * Lets the user pick local images, or a single short video, from the device's media store and
 * returns the chosen paths to the caller. onCreate reads the limits from the intent and requests
 * storage permission. loadMedia queries the store on a background thread into allPaths and then
 * signals mHandler. The grid adapter draws allPaths and gives each thumbnail an
 * ImageSelectListener, which edits selectedPaths and sends handler message 1 or 2. The done button
 * returns selectedPaths and the source value in the result intent.
 */
package com.dorravex.OAConnect.ui.image;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.manager.LoginManager;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.MediaUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageActivity extends BaseActivity implements View.OnClickListener {
    // 一屏中展示3个图片的尺寸
    private static final int THUMB_SIZE = ShareUtilMain.getInt("a1", 0)
            / 3;

    /**
     * Compared in milliseconds in loadMedia, so any video longer than 15000 ms is left out of the
     * grid.
     */
    private static final int MAX_VIDEO_SECONDS = 15;
    GridView imageGrid;
    Button doneButton;
    int existingCount; // 已经选择的图片数量
    int maxCount = 9; // 最多选择的数量，初始化默认9张

    /**
     * Not used here except to be passed back unchanged in the result intent under "source".
     */
    private int source = 0; // 启动此页面的入口区分
    private List<String> allPaths = new ArrayList<>(); // 所有图片的地址
    /**
     * Must stay an ArrayList, because onClick casts it to one for putStringArrayListExtra.
     */
    public List<String> selectedPaths = new ArrayList<>(); // 选中的图片
    LoadingDialog loadingDialog;
    private RelativeLayout backLayout;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new ChooseImageHandler(this);
    /**
     * Set by the first pick made while nothing is selected; every later pick must be of the same
     * kind.
     */
    private boolean videoMode; // 视频模式标记
    private boolean showVideo; // 是否显示视频

    /**
     * Holds the views of one grid cell and is stored as the cell's tag, so recycled cells skip
     * findViewById.
     */
    class ImageItemHolder {
        ImageView imageView;
        ImageButton selectButton;
        TextView durationView;
    }

    /**
     * The done button starts disabled and is labelled here rather than in the layout.
     */
    private void findView() {
        backLayout = (RelativeLayout) findViewById(R.id.bar_left);
        backLayout.setOnClickListener(this);
        imageGrid = (GridView) findViewById(R.id.imageGrid);
        doneButton = (Button) findViewById(R.id.bar_btn);
        doneButton.setOnClickListener(this);
        doneButton.setText("完成");
        doneButton.setEnabled(false);
    }


    /**
     * Needs mounted external storage; without it, a toast is shown and nothing loads. A loading
     * dialog is shown, and the query runs on a new thread so the UI thread does not block. Results
     * reach the UI only through mHandler message 0.
     */
    final void loadMedia() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.showToastShort("暂无外部存储");
            return;
        }
        loadingDialog = new LoadingDialog(mContext, true, getString(R.string.loading));
        loadingDialog.show();
        //查询的url
        Uri imageUri = MediaStore.Files.getContentUri("external");

        // Both placeholders of the query get a media type. With showVideo off, the second one is
        // also set to image, so the OR matches images only.
        final String[] selectionArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};

        if (!showVideo) {
            selectionArgs[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        }

        new Thread(() -> {
            // Rows come newest first by modification date, and only those with a positive size.
            Cursor cursor = ChooseImageActivity.this.getContentResolver().query(
                    imageUri,
                    null,
                    "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                            + " OR "
                            + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                            + ") AND " + MediaStore.MediaColumns.SIZE + ">0",
                    selectionArgs,
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");

            // 所有图片
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 路径：MediaStore.Files.FileColumns.DATA
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    // A 20000 ms video exceeds 15 * 1000 and is skipped, while a row whose
                    // duration reads 0 passes.
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
                    if (duration > MAX_VIDEO_SECONDS * 1000) continue;

                    // The extension is lower-cased first, so GIF files are dropped whatever the
                    // case of their name.
                    String extensionName = FileUtil.getExtensionName(path).toLowerCase();
                    if ("gif".equals(extensionName)) continue;
                    // allPaths is written on this background thread; message 0 below is sent only
                    // after the loop ends and the cursor is closed.
                    allPaths.add(path);
                }
                cursor.close();
            }
            // Sent even when the query returned no cursor, so the handler always hears back once
            // loading finishes.
            mHandler.sendEmptyMessage(0);
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_btn:
                // Disabled before finishing, so a quick second tap cannot send the result again.
                doneButton.setEnabled(false);
                Intent intent = new Intent();
                // The cast holds because selectedPaths is created as an ArrayList.
                ArrayList<String> list = (ArrayList<String>) selectedPaths;
                intent.putStringArrayListExtra("imageList", list);
                intent.putExtra("source", source);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.bar_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_choose_image);
        // imageSize is how many images the caller already holds, and they count against
        // imageAllSize: with 3 held and a limit of 9, six more can be picked here.
        existingCount = getIntent().getIntExtra("imageSize", 0);
        maxCount = getIntent().getIntExtra("imageAllSize", 9);
        source = getIntent().getIntExtra("source", 0);
        showVideo = getIntent().getBooleanExtra("showVideo", false);
        findView();
        PermissionHelper.requestStoragePermissionsForActivity(this, new CameraPermissionCallback(this));
    }

    /**
     * 图片或视频选择点击监听器
     */
    class ImageSelectListener implements View.OnClickListener {
        /**
         * Each listener is bound to one grid position and always acts on allPaths.get(position)
         * for that cell, along with its image and button.
         */
        private ImageView imageView;
        private ImageButton selectButton;
        private int position;

        /**
         * 构造函数，初始化点击监听器
         *
         * @param imageView    图片视图
         * @param selectButton 选择按钮
         * @param position     位置索引
         */
        public ImageSelectListener(ImageView imageView, ImageButton selectButton, int position) {
            this.imageView = imageView;
            this.selectButton = selectButton;
            this.position = position;
        }

        /**
         * A tap on a selected item deselects it. Otherwise the pick must pass, in order, the count
         * limit, the one-kind rule, the login rule for videos and the one-video rule.
         */
        @Override
        public void onClick(View v) {
            synchronized (this) {
                // 如果已选择，则取消选择
                if (selectedPaths.contains(allPaths.get(position))) {
                    selectedPaths.remove(allPaths.get(position));
                    selectButton.setImageResource(R.drawable.picture_unselected);
                    imageView.setColorFilter(null);
                    mHandler.sendEmptyMessage(1);
                } else {
                    // 检查是否达到最大选择数量
                    if (selectedPaths.size() + existingCount >= maxCount) {
                        MaterialDialogUtil.showConfirm(mContext,
                                String.format(getResources().getString(R.string.circle_choose_images_tips), maxCount - existingCount),
                                R.string.circle_choose_images_sure_tips);
                        return;
                    }
                    String path = allPaths.get(position);
                    //判断是选择图片还是视频
                    if (selectedPaths.size() == 0) {
                        videoMode = Utils.isVideoFile(path);
                    }
                    if (videoMode != Utils.isVideoFile(path)) {
                        ToastUtil.showToastLong("仅支持选择图片或者视频中的一种类型");
                        return;
                    } else if (!LoginManager.newInstance(mContext).isLoggedIn() && Utils.isVideoFile(path)) {
                        ToastUtil.showToastLong("小视频需登录后才可选择");
                        return;
                    } else if (videoMode && selectedPaths.size() == 1) {
                        ToastUtil.showToastLong("视频类型最多选择一个");
                        return;
                    }

                    selectedPaths.add(allPaths.get(position));
                    selectButton.setImageResource(R.drawable.pictures_selected);
                    imageView.setColorFilter(Color.parseColor("#77000000"));
                    mHandler.sendEmptyMessage(2);
                }
            }
        }
    }


    /**
     * 图片网格适配器
     */
    public class ImageGridAdapter extends BaseAdapter {

        /**
         * Backed directly by allPaths, with list indexes as item ids.
         */
        @Override
        public int getCount() {
            return allPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return allPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 界面显示方法
            ImageItemHolder holder;
            View view;
            // A new cell is inflated only when there is no recycled view; otherwise the holder is
            // taken back from the view's tag.
            if (convertView == null) {
                holder = new ImageItemHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.choose_image_item, null);
                holder.imageView = (ImageView) view.findViewById(R.id.id_item_image);
                holder.selectButton = (ImageButton) view.findViewById(R.id.id_item_select);
                holder.durationView = (TextView) view.findViewById(R.id.tv_duration);
                view.setTag(holder);
            } else {
                holder = (ImageItemHolder) convertView.getTag();
                view = convertView;
            }

            String path = allPaths.get(position);

            // Every cell, new or recycled, is sized THUMB_SIZE square.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(THUMB_SIZE, THUMB_SIZE);
            holder.imageView.setLayoutParams(param);
            ImageLoader.loadFile(path, holder.imageView);
            holder.imageView.setColorFilter(null);
            // A new listener is attached on every bind, so a recycled cell acts on its current
            // position and not the one it was created for.
            holder.imageView.setOnClickListener(new ImageSelectListener(holder.imageView, holder.selectButton, position));
            // check the image's status
            if (selectedPaths.contains(allPaths.get(position))) {
                holder.selectButton.setImageResource(R.drawable.pictures_selected);
                holder.imageView.setColorFilter(Color.parseColor("#73000000"));
            } else {
                holder.selectButton.setImageResource(R.drawable.picture_unselected);
                holder.imageView.setColorFilter(null);
            }

            //判断是视频时，显示视频时长
            if (Utils.isVideoFile(path)) {
                holder.durationView.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                // Formats as 00:SS from the rounded seconds: 7400 ms gives 7, shown as 00:07, and
                // 12600 ms gives 13, shown as 00:13. Minutes stay 00, which fits the 15 second
                // limit from loadMedia.
                builder.append("00:");
                double duration = MediaUtil.getVideoDuration(path);
                int time = (int) Math.round(duration / 1000.0);
                if (time < 10) {
                    builder.append("0");
                }
                builder.append(time);
                holder.durationView.setText(builder.toString());
            } else {
                holder.durationView.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
