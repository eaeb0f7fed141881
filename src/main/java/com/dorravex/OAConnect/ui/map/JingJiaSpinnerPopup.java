/*
 * Drop-down popup holding a list; tapping a row dismisses the popup and passes the row index to
 * the registered selection listener. The list view is made in the constructor, so setAdapter can
 * be called at any time after it, but setData only forwards items to an adapter already set, so
 * setAdapter must come first or the data is dropped.
 */
package com.dorravex.OAConnect.ui.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorravex.OAConnect.adapter.pigmap.PigSpinnerAdapter;
import com.dorravex.OAConnect.model.pig.PigMapJingJiaSpinerInfo;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 竞价下拉选项弹窗
 */
public class JingJiaSpinnerPopup extends PopupWindow implements AdapterView.OnItemClickListener
{
    private Context context;
    private ListView listView;
    private PigSpinnerAdapter adapter;
    private PigSpinnerAdapter.OnSpinnerItemSelectedListener itemSelectListener;

    public JingJiaSpinnerPopup(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    private void initView() {
        @SuppressLint("InflateParams") View v = LayoutInflater.from(this.context).inflate(R.layout.map_pig_jingjia_spiner_window_layout, null);
        this.setContentView(v);
        // Width is half the screen width; height follows the list's content.
        this.setWidth(this.getPopupWidth());
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key and touch input while shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.DropMenuAnimation);
        // A fully transparent background is set rather than none, so the window draws only the
        // inflated layout.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.listView = (ListView) v.findViewById(R.id.spiner_listview);
        this.listView.setOnItemClickListener(this);
    }

    public void setOnItemSelectListener(PigSpinnerAdapter.OnSpinnerItemSelectedListener listener) {
        itemSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The popup is closed before the callback runs, and a missing listener means the tap only
        // closes it.
        dismiss();
        if (itemSelectListener != null) {
            itemSelectListener.onSelected(i);
        }
    }

    public void setAdapter(PigSpinnerAdapter adapter) {
        this.adapter = adapter;
        this.listView.setAdapter(this.adapter);
    }

    public void setData(List<PigMapJingJiaSpinerInfo> data, int selectIndex) {
        // A null list or an index of -1 leaves the current items shown.
        if (data != null && selectIndex != -1) {
            if (this.adapter != null) {
                this.adapter.updateItems(data, selectIndex);
            }
        }
    }

    @SuppressLint("NewApi")
    public int getPopupWidth() {
        // Both branches give half the screen width, e.g. 360 pixels on a 720-pixel-wide screen.
        return (DeviceUtil.getScreenWidth() > 500)  ? (DeviceUtil.getScreenWidth()/2) : (DeviceUtil.getScreenWidth() / 2);
    }
}
