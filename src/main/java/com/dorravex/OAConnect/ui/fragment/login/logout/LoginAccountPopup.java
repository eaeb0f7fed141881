/*
 * Shows saved login names in a dropdown PopupWindow as wide as the screen. The constructor
 * inflates the list, attaches LoginAccountAdapter over the given LogOutConfigModel list and wires
 * the item-click and dismiss listeners. A row tap goes to LoginAccountItemClickListener, which
 * closes the popup and passes the name to OnLoginNameSelectedListener. A delete-icon tap goes to
 * DeleteLoginNameClickListener, which edits the adapter's list and saves it. Closing the popup
 * calls setWindowAlpha(1f) to restore the window.
 */
package com.dorravex.OAConnect.ui.fragment.login.logout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.LogOutConfigModel;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class LoginAccountPopup extends PopupWindow
{

    private String popLoginNameTag = "PopLoginName";

    private ListView listView;

    private Context context;

    private LayoutInflater inflater;

    private LoginAccountAdapter adapter;

    /**
     * Package-private so LoginAccountItemClickListener can look up the selected name by row
     * position.
     */
    List<LogOutConfigModel> logOutConfigs ;

    public LoginAccountPopup(Context context,List<LogOutConfigModel> logOutConfig_s)
    {
        super(context);
        this.context = context;
        this.logOutConfigs = logOutConfig_s;
        // The inflater must be set before initView, which uses it to build the content view.
        inflater = (LayoutInflater)context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        initView();
    }


    /**
     * Package-private and may be null, in which case a row tap only closes the popup.
     */
    OnLoginNameSelectedListener listener;


    /**
     * 弹窗逻辑，各个类型均可用
     *
     */
    @Override
    public void showAsDropDown(View anchor)
    {
        // Both showAsDropDown overloads call beforeShow before the window appears, so shared setup
        // placed there runs for either form.
        beforeShow(anchor);
        super.showAsDropDown(anchor);
    }

    public void show(View view)
    {
        showAsDropDown(view);
    }

    /**
     * 初始化
     */
    private void initView()
    {
        View view = inflater.inflate(R.layout.listview_wrap_layout, null);
        listView = (ListView) view.findViewById(R.id.listview);
        // Setting the divider to null and its height to 0 removes the lines between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        adapter = new LoginAccountAdapter(logOutConfigs);
        listView.setAdapter(adapter);
        setContentView(view);
        // The width comes from DeviceUtil.getScreenWidth and the height wraps the list content.
        setWidth(DeviceUtil.getScreenWidth());
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable, with the non-null transparent background set below, lets a tap outside or the
        // back key close the popup.
        setFocusable(true);
        setAnimationStyle(R.style.DropMenuAnimation);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        listView.setOnItemClickListener(new LoginAccountItemClickListener(this));
        setOnDismissListener(new LoginAccountDismissListener(this));
    }

    /**
     * 各个类型均可用的逻辑
     *
     */
    private void beforeShow(View anchor)
    {
    }

    /**
     * 显示逻辑
     *
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff)
    {
        beforeShow(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }


    public void setOnLoginNameSelectedListener(OnLoginNameSelectedListener listener)
    {
        this.listener = listener;
    }

    public interface OnLoginNameSelectedListener
    {
        void onLoginNameSelected(String member);
    }

    /**
     * 设置背景灰色或恢复正常
     */
    public void setWindowAlpha(float alpha)
    {
        // context must be an Activity, or this cast throws ClassCastException. alpha runs from 0
        // to 1; for example, 0.5f shows the window at half opacity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public class LoginAccountAdapter extends ListBaseAdapter<LogOutConfigModel>
    {

        public LoginAccountAdapter(List<LogOutConfigModel> dataList)
        {
            super(dataList);
        }

        @Override
        public int getLayout()
        {
            return R.layout.item_tv_iv;
        }

        @Override
        public void setData(BaseViewHolder holder, LogOutConfigModel logOutConfig, int position)
        {
            // Each bind sets the row's name text and attaches a new delete listener that holds the
            // row's current position.
            TextView tv = (TextView) holder.getView(R.id.title);
            ImageView deleteImg = (ImageView) holder.getView(R.id.iv_delete);
            tv.setText(logOutConfig.getLogOutName());
            deleteImg.setOnClickListener(new DeleteLoginNameClickListener(this, position));
        }



    }

}
