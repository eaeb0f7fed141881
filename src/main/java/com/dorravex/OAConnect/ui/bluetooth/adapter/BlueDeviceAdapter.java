/*
 * Binds each Bluetooth device row. A row shows the device name, its address, a connection status
 * text with a coloured icon, a device-type image and a connect/disconnect button. A button click
 * greys out and disables the button, then reports the requested toggle to the
 * OnDeviceActionListener; on pages other than the caliper page, ButtonEnableRunnable re-enables it
 * after 1.5 s. A click on the row goes through ConnectClickListener. The context must be a
 * BaseBoothConnectActivity, because getPageFrom is read from it both while binding and on clicks.
 */
package com.dorravex.OAConnect.ui.bluetooth.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.webview.BlueDeviceModel;
import com.dorravex.OAConnect.ui.bluetooth.BaseBoothConnectActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 功能:蓝牙设备展示
 */
public class BlueDeviceAdapter extends ListBaseAdapter<BlueDeviceModel> {
    /**
     * Used for resources and also cast to BaseBoothConnectActivity, so any other Context type
     * fails at the cast; it is package-visible so ButtonEnableRunnable can reach it through the
     * adapter.
     */
    Context context;
    /**
     * May stay null; both click paths check it before calling.
     */
    OnDeviceActionListener listener;

    public BlueDeviceAdapter(List<BlueDeviceModel> mDataList, Context context) {
        super(mDataList);
        this.context = context;
    }


    @Override
    public void setData(BaseViewHolder holder, BlueDeviceModel bean, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.imageview);
        TextView tv_device_name = (TextView) holder.getView(R.id.tv_device_name);
        TextView tv_device_mac = (TextView) holder.getView(R.id.tv_device_mac);
        TextView tv_connect_state = (TextView) holder.getView(R.id.tv_connect_state);
        TextView tv_connect_device = (TextView) holder.getView(R.id.tv_connect_device);

        tv_device_name.setText("设备名称：" + bean.getType());
        tv_device_mac.setText("蓝牙地址：" + bean.getMac());
        tv_connect_device.setText(bean.isConnectState() ? "断开" : "连接");

        // Only on the backfat connect page does a connected device also prompt the user to tap it
        // for use.
        String description = (bean.isConnectState() ? "设备已连接" : "设备未连接");

        if (((BaseBoothConnectActivity) context).getPageFrom().equals("BLUETOOTH_BACKFAT_CONNECT")) {
            description = (bean.isConnectState() ? "设备已连接，点击去使用" : "设备未连接");
        }

        tv_connect_state.setText(description);
        tv_connect_state.setTextColor(ContextCompat.getColor(context, bean.isConnectState() ? R.color.theme : R.color.cl_gray2));
        Drawable drawable = ContextCompat.getDrawable(context, bean.isConnectState() ? R.drawable.device_connect : R.drawable.device_disconnect);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum dimensions first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_connect_state.setCompoundDrawablePadding(DeviceUtil.dp2px(3.0F));
        tv_connect_state.setCompoundDrawables(drawable, null, null, null);

        // The checks run in order, so a type containing both markers, such as "BFM-LET", gets the
        // backfat image.
        if (bean.getType().contains("BFM")) {
            imageView.setImageResource(R.drawable.device_back_fat);
        } else if (bean.getType().contains("LET")) {
            imageView.setImageResource(R.drawable.device_eartag);
        } else {
            imageView.setImageResource(R.drawable.device_bluetooth_default);
        }

        // Both listeners are recreated on every bind, so a recycled row always acts on its current
        // bean rather than a stale one.
        tv_connect_device.setOnClickListener(new ConnectButtonListener(tv_connect_device, bean));//点击按钮
        holder.getConvertView().setOnClickListener(new ConnectClickListener(this, bean));//点击列表
    }

    public void setActionListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.item_lv_blue_device_connect;
    }

    class ConnectButtonListener implements View.OnClickListener {
        /**
         * Exposes the enclosing adapter so ButtonEnableRunnable can read its context.
         */
        final BlueDeviceAdapter adapter = BlueDeviceAdapter.this;
        private BlueDeviceModel device;
        TextView button;

        public ConnectButtonListener(TextView imageView, BlueDeviceModel device) {
            this.button = imageView;
            this.device = device;
        }

        @Override
        public void onClick(View v) {
            button.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_gray_large_radius));
            button.setEnabled(false);

            // On the caliper page no re-enable is scheduled, so the button stays grey and disabled
            // after this click.
            if (!(((BaseBoothConnectActivity) context).getPageFrom().equals("BLUETOOTH_CALIPER_CONNECT"))) {
                button.postDelayed(new ButtonEnableRunnable(this), 1500);
            }

            if (listener != null) {
                // shouldConnect is the inverse of the current state; tapping a connected device
                // asks for a disconnect.
                listener.onConnectToggled(!device.isConnectState(), device, button);
            }
        }
    }

    public interface OnDeviceActionListener {
        void onConnectToggled(boolean shouldConnect, BlueDeviceModel boothDeviceModel, TextView connect);

        void onDeviceSelected();
    }
}
