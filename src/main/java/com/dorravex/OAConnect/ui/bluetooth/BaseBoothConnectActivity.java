/*
 * Shared screen logic for Bluetooth device pages. It binds the title bar and the device list,
 * shows deviceList through BlueDeviceAdapter, and leaves scanning, refreshing and timer arming to
 * subclasses through three abstract methods. Resuming triggers refreshDevices and a delayed
 * empty-or-content check, and pausing calls armTimeout. The back key and the left bar button move
 * the task to the background instead of finishing. The page tag from the "from" extra drives list
 * filtering, the refresh delay and what a device selection does.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.eventbus.domain.BlueToothDeviceConnectStateEvent;
import com.dorravex.OAConnect.model.webview.BlueDeviceModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.WebViewActivity;
import com.dorravex.OAConnect.ui.bluetooth.adapter.BlueDeviceAdapter;
import com.dorravex.OAConnect.view.progressbar.SmallProgramLoading;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.base.widget.NXToolBarActivity;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

//蓝牙连接的基类
public abstract class BaseBoothConnectActivity extends NXToolBarActivity implements BlueDeviceAdapter.OnDeviceActionListener {
    @BindView(R.id.bar_title)
    TextView bar_title;
    @BindView(R.id.bar_btn)
    Button bar_btn;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.loading_points)
    SmallProgramLoading loading_points;
    //页面标签
    protected String pageFrom;
    //保存设备的mac和设备view
    protected Map<String, TextView> deviceViews = new HashMap<>();
    //设备列表的适配器
    protected BlueDeviceAdapter deviceAdapter;
    //保存扫描到的设备
    protected List<BlueDeviceModel> deviceList;
    //保存超时计时的句柄
    protected Disposable timeoutDisposable;

    protected abstract void initBlueManager();

    protected abstract void refreshDevices();

    protected abstract void armTimeout();


    @Override
    protected boolean addStackManager() {
        return false;
    }

    /**
     * 设置标题栏布局文件
     */
    @Override
    public int getToolBarLayoutId() {
        return R.layout.common_title_btn;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_back_fat_devices;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public boolean isOpenViewState() {
        return true;
    }


    @Override
    protected boolean swipeBackCancel() {
        return true;
    }

    /**
     * deviceList is null until this runs, because it is created here and handed to the adapter.
     * pageFrom is dereferenced below, so the launching intent has to carry a "from" extra. The
     * caliper page waits 12000 ms before the empty check and every other page waits 5000 ms.
     */
    @Override
    public void initViewData() {
        super.initViewData();
        pageFrom = getIntent().getStringExtra("from");
        LogUtils.info(initTag() + "--pageFrom:" + pageFrom);
        bar_title.setText("连接设备");
        bar_btn.setText("搜索设备");
        bar_btn.setVisibility(View.VISIBLE);
        deviceList = new ArrayList<>();
        deviceAdapter = new BlueDeviceAdapter(deviceList, mContext);
        mListView.setAdapter(deviceAdapter);
        deviceAdapter.setActionListener(this);
        timeoutMillis =  pageFrom.equals("BLUETOOTH_CALIPER_CONNECT") ? 12000 : 5000;
    }


    /**
     * Delay before ShowEmptyOrContentRunnable runs after a refresh; both initViewData and the
     * search button reset it.
     */
    protected int timeoutMillis = 5000;


    /**
     * Only the back-fat page reacts. It opens the back-fat web page with request code 3006, and
     * onActivityResult only logs that page's result.
     */
    @Override
    public void onDeviceSelected() {
        if ("BLUETOOTH_BACKFAT_CONNECT".equals(pageFrom)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", ServerConfig.backFatUrl);
            intent.putExtra("from", 1);
            startActivityForResult(intent, 3006);
        }
    }

    /**
     * Keeps the tapped row's view keyed by MAC, so a later update for that MAC can find it; a
     * second tap on the same MAC replaces the earlier view.
     */
    @Override
    public void onConnectToggled(boolean isSelected, BlueDeviceModel deviceModel, TextView textView) {
        LogUtils.info(initTag() + "---updateDeviceConnect--connect:" + isSelected + ";设备状态:" + deviceModel.isConnectState() + ";" + deviceModel.getMac());
        deviceViews.put(deviceModel.getMac(), textView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.info(initTag() + "---onActivityResult--resultCode:" + resultCode);
    }

    /**
     * timeoutMillis is read at call time, so a change to it affects only later calls.
     */
    protected void scheduleRefresh() {
        mListView.postDelayed(new ShowEmptyOrContentRunnable(this), timeoutMillis);
    }

    @OnClick({R.id.bar_left, R.id.bar_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_left:
                exitToBackground();
                break;
            case R.id.bar_btn:
                // Manual searches use shorter delays: 10000 ms on the caliper page and 2500 ms
                // elsewhere. The button is greyed out and disabled during the refresh, and
                // EnableBarButtonRunnable is posted one second later.
                timeoutMillis =  pageFrom.equals("BLUETOOTH_CALIPER_CONNECT") ? 10000:2500;
                bar_btn.setTextColor(ContextCompat.getColor(mContext, R.color.cl_gray2));
                bar_btn.setEnabled(false);
                refreshDevices();
                mListView.postDelayed(new EnableBarButtonRunnable(this),1000);
                break;
        }
    }

    protected void exitToBackground() {
        moveTaskToBack(true);
    }


    @Override
    public void onBackPressed() {
        exitToBackground();
    }

    /**
     * Arming on pause means the timer runs only while this screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        armTimeout();
    }


    /**
     * The subclass's refreshDevices already schedules a check, so this call adds a second delayed
     * check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshDevices();
        scheduleRefresh();
    }

    /**
     * Accepts null, so it can be called before any timer was started; disposing an already
     * disposed RxJava handle has no further effect.
     */
    protected void disposeTimer(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Event type 2 is what BluetoothDevicesActivity listens for to re-read the connected counts.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new BlueToothDeviceConnectStateEvent(2));
    }

    public String getPageFrom() {
        return pageFrom;
    }


    /**
     * Runs EnableButtonViewRunnable on the UI thread for the given MAC, so device callbacks can
     * call it from any thread.
     */
    protected void refreshDeviceState(String mac) {
        runOnUiThread(new EnableButtonViewRunnable(this, mac));
    }

    /**
     * Back-fat pages keep only types containing BFM and ear-tag pages only types containing LET;
     * any other tag, such as the caliper page, keeps every device. The result is a new list, and
     * the input is left untouched.
     */
    protected List<BlueDeviceModel> filterDevicesByPage(List<BlueDeviceModel> deviceList) {
        List<BlueDeviceModel> filteredList = new ArrayList<>();
        for (BlueDeviceModel device : deviceList) {
            if (pageFrom.equals("BLUETOOTH_BACKFAT_CONNECT") && !device.getType().contains("BFM")) {
                continue;
            }
            if (pageFrom.equals("BLUETOOTH_EARTAG_CONNECT") && !device.getType().contains("LET")) {
                continue;
            }
            filteredList.add(device);
        }
        return filteredList;
    }

    /**
     * Fires once, ten minutes later, and delivers to ConnectTimeoutConsumer on the main thread.
     * The caller stores the returned handle so the timer can be disposed.
     */
    protected Disposable startTimeout(String pageTag) {
        return Observable.timer(10, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConnectTimeoutConsumer(this,pageTag));

    }

    /**
     * A missing or non-numeric entry counts as 0, because Integer.parseInt throws for null or
     * malformed text.
     */
    protected int getConnectCount(String key) {
        String count = GlobalApplication.paramsMap.get(key);
        LogUtils.info(initTag() + "---getConnectCount--count:" + count);
        try {
            return Integer.parseInt(count);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The message substitutes pageTag into dialog_disconnect_remind, and the dialog is shown on
     * the context from AppContext rather than on this activity.
     */
    protected void showDisconnectDialog(String pageTag) {
        MaterialDialogUtil.showAlert(AppContext.getConfig().getContext(),
                String.format(getString(R.string.dialog_disconnect_remind), pageTag),
                getString(R.string.btn_disconnect_device),
                getString(R.string.btn_connect_device),
                new FinishPageDialogListener(this,pageTag)
        );
    }

}
