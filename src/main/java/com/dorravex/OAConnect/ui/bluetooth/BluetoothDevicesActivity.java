/*
 * Hub screen for Bluetooth hardware. It shows how many back-fat, ear-tag and caliper devices are
 * connected, using counts stored as strings in GlobalApplication.paramsMap. Choosing a kind opens
 * BackFatAndEarTagDevicesActivity with a matching page tag. Counts are re-read on every resume and
 * whenever a BlueToothDeviceConnectStateEvent of type 2 arrives. On setup the screen checks the
 * Bluetooth adapter and either offers to turn it on or goes straight to the permission request.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.eventbus.domain.BlueToothDeviceConnectStateEvent;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.base.widget.NXToolBarActivity;
import com.solvotro.yangyiniu.R;

/**
 * 蓝牙硬件
 */
public class BluetoothDevicesActivity extends NXToolBarActivity {

    @BindView(R.id.bar_title)
    TextView bar_title;
    @BindView(R.id.tv_buy_devices)
    TextView tv_buy_devices;
    @BindView(R.id.tv_backfat_devices)
    TextView tv_backfat_devices;
    @BindView(R.id.tv_eartag_devices)
    TextView tv_eartag_devices;
    @BindView(R.id.tv_caliper_devices)
    TextView tv_caliper_devices;
    @BindView(R.id.ll_caliper)
    LinearLayout ll_caliper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_booth_devices;
    }

    @Override
    public int getToolBarLayoutId() {
        return R.layout.common_title;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }


    /**
     * Colours the last three characters of the buy text with the theme colour; for a ten-character
     * text that covers indices 7 to 9. SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to
     * text inserted at either edge.
     */
    @Override
    public void initView() {
        super.initView();
        bar_title.setText("蓝牙硬件");
        String buyText = tv_buy_devices.getText().toString();
        SpannableString spannableString = new SpannableString(buyText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.theme));
        spannableString.setSpan(foregroundColorSpan,buyText.length()-3,buyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_buy_devices.setText(spannableString);
    }

    /**
     * The connect entries all open the same activity, and only the "from" tag differs; that tag
     * decides the activity's list filter and refresh delays.
     */
    @OnClick({R.id.bar_left, R.id.tv_blackfat_connect, R.id.tv_eartag_connect, 2131297991, R.id.tv_buy_devices})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left:
                finish();
                break;
            case R.id.tv_blackfat_connect:
                Intent backFatIntent = new Intent(mContext, BackFatAndEarTagDevicesActivity.class);
                backFatIntent.putExtra("from", "BLUETOOTH_BACKFAT_CONNECT");
                startActivity(backFatIntent);
                break;
            case R.id.tv_eartag_connect:
                Intent earTagIntent = new Intent(mContext, BackFatAndEarTagDevicesActivity.class);
                earTagIntent.putExtra("from", "BLUETOOTH_EARTAG_CONNECT");
                startActivity(earTagIntent);
                break;
            case R.id.tv_caliper_connect:
                Intent caliperIntent = new Intent(mContext, BackFatAndEarTagDevicesActivity.class);
                caliperIntent.putExtra("from", "BLUETOOTH_CALIPER_CONNECT");
                startActivity(caliperIntent);
                break;
            case R.id.tv_buy_devices:
                WebViewUtil.toWebViewActivity(ServerConfig.internetOfThingsUrl,mContext);
                break;
        }
    }

    /**
     * Counts can change while another screen is in front, so they are read again each time this
     * screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showConnectedCount("BLUETOOTH_BACKFAT_COUNT",tv_backfat_devices);
        showConnectedCount("BLUETOOTH_EATTAG_COUNT",tv_eartag_devices);
        showConnectedCount("BLUETOOTH_CALIPER_COUNT",tv_caliper_devices);
    }

    /**
     * A null or non-numeric entry, or a count of 0 or less, shows the no-device text; for example
     * "2" shows 2台设备已连接.
     */
    private void showConnectedCount(String key, TextView deviceView) {
        String count = GlobalApplication.paramsMap.get(key);
        LogUtils.info(initTag()+"---showConnectedDevice--count:"+count);
        try{
            Integer countNumber = Integer.parseInt(count);
            deviceView.setText(countNumber>0? countNumber+"台设备已连接":"无连接设备");
        }catch (Exception e){
            deviceView.setText("无连接设备");
        }
    }

    /**
     * A null default adapter means the phone has no Bluetooth, so only a toast is shown. With
     * Bluetooth off, the user is asked to enable it and EnableBluetoothDialogListener receives the
     * answer. Permissions are requested directly only when Bluetooth is already on.
     */
    @Override
    public void initViewData() {
        super.initViewData();
        //获取默认蓝牙适配器
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            ToastUtil.showToastShort(AppContext.getApplication().getString(R.string.no_support_bluetooth));
        } else {
            if (!adapter.isEnabled()) {
                String msg="蓝牙尚未开启，开启蓝牙后才能连接设备";
                MaterialDialogUtil.showAlert(mContext,msg,"开启蓝牙","暂不开启",new EnableBluetoothDialogListener(this,adapter));
            } else {
                checkPermissions();
            }
        }
    }

    /**
     * Hands the permission request to PermissionHelper, with LocationPermissionCallback receiving
     * the outcome.
     */
    final void checkPermissions() {
        PermissionHelper.requestPermissionsForActivity(this, new LocationPermissionCallback(this));
    }


    //刷新已连接台数
    public void onEventMainThread(BlueToothDeviceConnectStateEvent event) {
        // Only type 2 is handled; the device screen posts it after scan results arrive and when it
        // is destroyed.
        if (event.type == 2) {
            LogUtils.info(initTag()+"---onEventMainThread");
            showConnectedCount("BLUETOOTH_BACKFAT_COUNT",tv_backfat_devices);
            showConnectedCount("BLUETOOTH_EATTAG_COUNT",tv_eartag_devices);
            showConnectedCount("BLUETOOTH_CALIPER_COUNT",tv_caliper_devices);
        }
    }
}
