/*
 * Picker dialog with a wheel of items, each a map whose "text" key is displayed and whose "value"
 * key identifies it. onCreate builds the adapter, positions the wheel on the item whose value
 * equals selectedValue, and attaches a changing listener and WheelSelectListener.
 * WheelSelectListener enlarges the settled item's text when scrolling ends. The sure button passes
 * the current selectedValue to OnValueSelectedListener and closes. Cancel and taps on the outer
 * layout close, and taps on the inner content layout are ignored.
 */
package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorravex.OAConnect.view.picker.adapter.BaseWheelTextAdapter;
import com.dorravex.OAConnect.view.wheel.views.WheelView;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描    述：滚轮选择Dialog
 */
public class WheelSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Package-private so WheelSelectListener can read item text through it.
     */
    WheelTextAdapter adapter;
    /**
     * Starts empty and is read by onCreate to pick the starting row, so setSelectedValue has to
     * run before the dialog is first shown to affect that row.
     */
    String selectedValue = "";
    private OnValueSelectedListener listener;
    private WheelView wheelView;
    private View changeLayout;
    private View changeChildLayout;
    private TextView sureButton;
    private TextView cancelButton;
    private TextView titleView;
    private Context context;
    private int selectedTextSize = 24;
    private int normalTextSize = 14;
    private String title = "";
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

    public WheelSelectDialog(Context context, ArrayList<HashMap<String, String>> items, String title) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.items = items;
        this.title = title;
    }

    /**
     * Null or empty values are ignored and leave the previous value in place.
     */
    public void setSelectedValue(String value) {
        if (value != null && value.length() > 0) {
            this.selectedValue = value;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sureButton) {
            if (listener != null) {
                listener.onValueSelected(selectedValue);
            }
        } else if (v != cancelButton) {
            // 点击内容区域不关闭
            if (v == changeChildLayout) {
                return;
            }
            dismiss();
        }
        dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wheel_public_select);
        wheelView = (WheelView) findViewById(R.id.wv_wheel);
        changeLayout = findViewById(R.id.ly_myinfo_change);
        changeChildLayout = findViewById(R.id.ly_myinfo_change_child);
        sureButton = (TextView) findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) findViewById(R.id.btn_myinfo_cancel);
        titleView = (TextView) findViewById(R.id.tv_share_title);
        changeLayout.setOnClickListener(this);
        changeChildLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The same index sets the adapter's initially highlighted item and the wheel's current
        // item.
        int index = findItemIndex(selectedValue);
        adapter = new WheelTextAdapter(context, items, index, selectedTextSize, normalTextSize);
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(index);
        titleView.setText("选择" + title);
        setupWheel();
    }

    private void setupWheel() {
        wheelView.addChangingListener(new WheelChangedListener(this));
        wheelView.addScrollingListener(new WheelSelectListener(this));
    }

    /**
     * Walks every item view the adapter holds. Views whose text equals the given string get 24 sp
     * text and the rest get 14 sp, the same sizes as selectedTextSize and normalTextSize.
     */
    public void highlightSelected(String text, WheelTextAdapter wheelAdapter) {
        ArrayList<View> itemViews = wheelAdapter.getItemViews();
        int i = itemViews.size();
        for (int j = 0; ; j++) {
            if (j >= i) {
                return;
            }
            TextView tv = (TextView) itemViews.get(j);
            if (text.equals(tv.getText().toString())) {
                tv.setTextSize(24.0F);
            } else {
                tv.setTextSize(14.0F);
            }
        }
    }

    public WheelSelectDialog(Context context, int themeResId, ArrayList<HashMap<String, String>> items, String title) {
        super(context, themeResId);
        this.context = context;
        this.items = items;
        this.title = title;
    }

    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the position of the first map whose "value" equals value; with no match the loop
     * ends and returns items.size(). For items with values "a" and "b", "b" gives 1 and "z" gives
     * 2. value must not be null.
     */
    public int findItemIndex(String value) {
        int i = items.size();
        int j = 0;
        for (int k = 0; ; k++) {
            if (k >= i) {
                return j;
            }
            if (value.equals(((HashMap<?, ?>) (items.get(k))).get("value"))) {
                return j;
            }
            j++;

        }
    }

    public interface OnValueSelectedListener {
        void onValueSelected(String value);
    }

    /**
     * Adapter over the same item maps, inflating item_birth_year rows whose tempValue text view
     * shows each map's "text".
     */
    class WheelTextAdapter extends BaseWheelTextAdapter {
        ArrayList<HashMap<String, String>> items;

        protected WheelTextAdapter(Context context, ArrayList<HashMap<String, String>> items, int currentItem, int selectedSize, int normalSize) {
            super(context, R.layout.item_birth_year, 0, currentItem, selectedSize, normalSize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View itemView = super.getItem(index, convertView, parent);
            return itemView;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // An index past the end yields an empty string, and a map without "text" yields the
            // string "null" because of the concatenation.
            if (items.size() > index) {
                String str = items.get(index).get("text") + "";
                return str;
            }
            return "";
        }
    }
}
