/*
 * Shows one cover picked from the list, with its picture, title, price and status, and lets the
 * user apply it. Taps on the set button go to an ExchangeClickListener bound to this fragment.
 * Request 1 (exchangeIntegral) redeems the cover, and on success networkCallBack chains request 2
 * (setCoverImage). When request 2 succeeds, croppedBitmap is saved to the local cover path, an
 * EventBus MsgEvent carrying that path is posted, and the fragment closes.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.model.image.CoverImageInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 封面详情
 */

public class CoverImageDetailFragment extends BaseNetworkFragment {

    private final static String TAG = "d";
    ImageView coverImageView;
    private TextView titleView, priceView, statusView;
    private Button setButton;
    CoverImageInfo coverInfo;
    /**
     * Package-visible, so other classes in this package can reach it. It is written to the cover
     * path only when the set-cover request succeeds.
     */
    Bitmap croppedBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once. When the fragment comes back with its cached
        // view, listeners and data are not set up a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cover_image_details, container, false);
            initTitleBarBtn(getString(R.string.cover_image_details_title), "");
            initViews();
            setListener();
            initViewData();
        }
        // Runs on every call, including when the cached view is reused.
        breakParent();

        return view;
    }

    private void initViews() {
        coverImageView = (ImageView) view.findViewById(R.id.iv_cover_image_details);
        titleView = (TextView) view.findViewById(R.id.tv_cover_image_detalis_title);
        priceView = (TextView) view.findViewById(R.id.tv_cover_image_detalis_price);
        statusView = (TextView) view.findViewById(R.id.tv_cover_image_detalis_status);
        setButton = (Button) view.findViewById(R.id.bt_cover_image_detalis_set);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) coverImageView.getLayoutParams();
        params.width = DeviceUtil.getScreenWidth();
        // Height keeps a 750:400 ratio to the full screen width. For example, a 1080 px wide
        // screen gives 1080 * 400 / 750 = 576 px. Multiplying before dividing avoids losing
        // precision in integer division.
        params.height = DeviceUtil.getScreenWidth() * 400 / 750;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        coverImageView.setLayoutParams(params);
    }

    private void initViewData() {
        if (getArguments() != null) {
            // Reads the cover stored under COVER_IMAGE_INFO, the same key
            // CoverImageItemClickListener writes. With no arguments or no cover, the views keep
            // their layout defaults.
            coverInfo = (CoverImageInfo) getArguments().getSerializable("COVER_IMAGE_INFO");
            if (coverInfo != null) {
                if (!TextUtils.isEmpty(coverInfo.getImageUrl()))
                    ImageLoader.loadIntoCustomTarget(getContext(), coverInfo.getImageUrl(), new CoverBitmapTarget(this));
                titleView.setText(coverInfo.getTitle());
                // A price of 0 shows the free label. Any other price puts the number in front of
                // the exchange-points string; for example, 50 shows as "50" followed by that
                // string.
                if (coverInfo.getPrice() == 0) {
                    priceView.setText(getString(R.string.set_service_project_price_free));
                } else {
                    priceView.setText(coverInfo.getPrice() + getString(R.string.cover_image_exchange_integral));
                }
                // Status 1 shows the already-exchanged label only when the cover has a price.
                // Status 2 shows in-use, recolors the button, changes its text and disables it, so
                // the cover can't be set again. Any other status leaves the defaults.
                switch (coverInfo.getStatus()) {
                    case 1:
                        if (coverInfo.getPrice() > 0)
                            statusView.setText(getString(R.string.cover_image_status_has_exchange));
                        break;
                    case 2:
                        statusView.setText(getString(R.string.cover_image_status_in_use));
                        setButton.setBackground(getResources().getDrawable(R.drawable.btn_industry_select_white));
                        setButton.setTextColor(getResources().getColor(R.color.cl_gray2));
                        setButton.setText(getString(R.string.cover_image_details_has_set));
                        setButton.setEnabled(false);
                        break;
                }
            }
        }
    }

    private void setListener() {
        setButton.setOnClickListener(new ExchangeClickListener(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Request codes match those passed to httpPost: 1 is the exchange and 2 is the set-cover
        // call. An r of 0 means success; otherwise the server message m is shown.
        switch (msg.requestCode) {
            case 1:
                IResponse exchangeResponse = msg.result;
                if (exchangeResponse.r == 0) {
                    // The set-cover request is sent only after the exchange succeeds, so the two
                    // requests always run one after the other.
                    setCoverImage();
                } else {
                    ToastUtil.showToastLong(exchangeResponse.m);
                }
                break;

            case 2:
                IResponse setCoverResponse = msg.result;
                if (setCoverResponse.r == 0) {
                    String path = ImageUtil.getCoverImagePath();
                    // The bitmap is saved and announced only after the server accepts the cover,
                    // so subscribers see the new path only on success.
                    ImageCutUtil.saveCropImage(croppedBitmap, path);
                    EventBus.getDefault().post(new MsgEvent(path, "", new Date(), 1));
                    ToastUtil.showToastLong(getString(R.string.cover_image_set_success_warning));
                    finishFragment();
                } else {
                    ToastUtil.showToastLong(setCoverResponse.m);
                }
                break;
        }
    }

    /**
     * 积分兑换封面
     */
    final void exchangeIntegral() {
        String loadingNotice = getString(R.string.save_image_progress_warning) + "uncancel";
        JsonObject param = new JsonObject();
        // Uses the id of the cover read in initViewData, so coverInfo must be non-null by the time
        // this runs.
        param.addProperty("id", coverInfo.getId());
        // Request code 1 routes the reply to the exchange branch of networkCallBack.
        httpPost(1, loadingNotice, IDataManager.getIRequest("027001", 1, param, null));
        LogUtils.i(TAG + "-CoverImage-Exchange-Integral:" + IDataManager.getIRequest("027001", 1, param, null).toString());
    }

    /**
     * 设置封面
     */
    final void setCoverImage() {
        String loadingNotice = getString(R.string.save_image_progress_warning) + "uncancel";
        JsonObject object = new JsonObject();
        object.addProperty("id", coverInfo.getId());
        // Request code 2 routes the reply to the save-and-close branch of networkCallBack.
        httpPost(2, loadingNotice, IDataManager.getIRequest("027003", 1, object, null));
        LogUtils.i(TAG + "-CoverImage-Set:" + IDataManager.getIRequest("027003", 1, object, null).toString());
    }
}
