/*
 * Prints the text passed in by intent extra "i1" over a Bluetooth printer, as many copies as extra
 * "i2" asks for. onCreate fills a spinner with paired imaging-class devices, and the listener
 * classes share this activity's fields: the spinner sets selectedAddress, ConnectTask connects
 * printer to it, and PrintTask prints through it. UI state changes go through statusHandler as
 * MSG_ codes, while delayHandler schedules the repeated PrintTask runs.
 */
package com.dorravex.OAConnect.ui.xlw;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import printpp.printpp_yt.PrintPP_CPCL;

public class DLWPrintActivity extends BaseActivity {

    /**
     * Status codes sent to statusHandler. PrintStatusHandler switches on the same numbers, so a
     * change here must be made there too.
     */
    private static final int MSG_CONNECTING = 10;
    private static final int MSG_CONNECTED = 11;
    private static final int MSG_PRINTING = 12;
    private static final int MSG_PRINT_DONE = 13;
    private static final int MSG_DISCONNECTED = 14;

    Button printButton;
    Button connectButton;
    private Spinner printerSpinner;
    /**
     * Kept in the same order as the spinner labels, so a spinner position indexes the address
     * directly.
     */
    List<String> deviceAddresses = new ArrayList<>();
    TextView statusText;
    String selectedAddress;
    PrintPP_CPCL printer;
    Handler statusHandler = new PrintStatusHandler(this);
    /**
     * Created with the activity, so it is bound to the main thread; PrintTask and its 1.5 s
     * repeats therefore run there.
     */
    Handler delayHandler = new Handler();
    String printText;
    int copies;
    /**
     * Copies still to print. PrintClickListener resets it to copies and PrintTask counts it down.
     */
    int remaining;
    Runnable printTask = new PrintTask(this);
    /** Registered only when onCreate switches the adapter on, until the screen is destroyed. */
    BluetoothOnReceiver bluetoothOnReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlw_print);
        printText = getIntent().getStringExtra("i1");
        // Defaults to 0 when the extra is missing. That still prints one copy, because PrintTask
        // decrements before it tests the count.
        copies = getIntent().getIntExtra("i2", 0);

        initTitleBar("溯源单打印",null);

        printButton = (Button) findViewById(R.id.buttonSimple);
        connectButton = (Button) findViewById(R.id.buttonConnect);
        printerSpinner = (Spinner) findViewById(R.id.spSelector);
        statusText = (TextView) findViewById(R.id.tvInfo);
        // Built before the Bluetooth checks so that onDestroy can disconnect it even after the
        // early finish below.
        printer = new PrintPP_CPCL();

        // 初始化已绑定蓝牙设备列表
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            // 设备不支持蓝牙
            ToastUtil.showToastShort("No Bluetooth Device");
            finish();
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // 蓝牙未打开，不经系统对话框直接打开；打开是异步的，打开后重建界面再读取已配对设备
            bluetoothOnReceiver = new BluetoothOnReceiver(this);
            registerReceiver(bluetoothOnReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
            bluetoothAdapter.enable();
            ToastUtil.showToastShort("Bluetooth Opened");
        }
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // 获取已经配对的蓝牙设备
        List<String> namelist = new ArrayList<>();
        for (BluetoothDevice device : pairedDevices) {
            // Only devices whose major class is imaging are listed; other paired devices are
            // skipped.
            if (device.getBluetoothClass()
                    .getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                deviceAddresses.add(device.getAddress());
                namelist.add(device.getName() + " [" + device.getAddress() + "]");
            }
        }
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, namelist);
        printerSpinner.setAdapter(adapter);
        printerSpinner.setOnItemSelectedListener(new DeviceSelectedListener(this));
        printerSpinner.setPrompt("请选择打印机:");
        if (deviceAddresses.isEmpty()) {
            connectButton.setEnabled(false);
        }
        // Print stays disabled until message 11 reports a connection.
        printButton.setEnabled(false);
        printButton.setOnClickListener(new PrintClickListener(this));
        connectButton.setOnClickListener(new ConnectClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开界面时取消未打印的份数并断开打印机
        delayHandler.removeCallbacks(printTask);
        printer.disconnect();
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // hence the null check.
        if (bluetoothOnReceiver != null) {
            unregisterReceiver(bluetoothOnReceiver);
        }
    }

}
