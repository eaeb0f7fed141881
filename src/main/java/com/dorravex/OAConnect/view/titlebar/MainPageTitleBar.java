/*
 * Title bar that inflates common_title_bar into itself and sends clicks from its search, function
 * and title areas to one shared TitleBarClickListener. Search starts hidden. The function button
 * is shown only if the user is logged in when the bar is built, and login state is not rechecked
 * later. setTitleAndFrom sets the title and the source passed on to search. It also enables
 * tapping the title to switch identity, but only for the mall source with a logged-in user.
 */
package com.dorravex.OAConnect.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.manager.LoginManager;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.common.skin.SkinManger;
import com.dorravex.OAConnect.model.AbstractPopMenuModel;
import com.dorravex.OAConnect.ui.control.PopMenuWindow;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class MainPageTitleBar extends RelativeLayout {

    public Context context;
    private RelativeLayout searchLayout; //搜索按钮
    RelativeLayout functionLayout; //右上角功能按钮
    private LinearLayout clickLayout; //点击事件
    private RelativeLayout titleBarLayout;  //大总布局
    private PopMenuWindow popMenu;
    public TextView titleText;  // 标题
    private String tag = "MainPageTitleBar";
    private List<AbstractPopMenuModel> popMenuItems;
    private ImageView dropdownIcon;
    /**
     * Called when the title area is tapped. If it stays null, that tap does nothing.
     */
    IdentitySwitchListener identitySwitchListener;

    public MainPageTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainPageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainPageTitleBar(Context context) {
        super(context);
        init(context);
    }

    public View getSerachView() {
        return searchLayout;
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    public void setIdentitySwitchListener(IdentitySwitchListener identitySwitchListener) {
        this.identitySwitchListener = identitySwitchListener;
    }

    public void setTitleIconVisible(boolean isVisibile) {
        // GONE rather than INVISIBLE, so the icon gives up its space when hidden.
        dropdownIcon.setVisibility(isVisibile ? View.VISIBLE : View.GONE);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent and then added as a child, so the layout's root sits one level
        // inside this RelativeLayout.
        View view = LayoutInflater.from(this.context).inflate(R.layout.common_title_bar, null);
        this.searchLayout = view.findViewById(R.id.search_layout);
        this.functionLayout = view.findViewById(R.id.function_layout);
        titleText = view.findViewById(R.id.company_name);
        this.clickLayout = view.findViewById(R.id.ll_click);
        dropdownIcon = view.findViewById(R.id.ic_dropdown);
        titleBarLayout = view.findViewById(R.id.titleBar);
        //跟换皮肤
        SkinManger.drawableTint(R.drawable.ic_company_switch, dropdownIcon);
        //默认隐藏
        searchLayout.setVisibility(View.GONE);
        //判断是否登录
        boolean isLogin = LoginManager.newInstance(this.context).isLoggedIn();
        functionLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        functionLayout.setOnClickListener(clickListener);
        searchLayout.setOnClickListener(clickListener);
        addView(view);
    }

    /**
     * Though declared below init, this initializer runs before any constructor body, so init
     * already sees a non-null listener.
     */
    NoDoubleClickListener clickListener = new TitleBarClickListener(this);

    //来源
    String fromSource;


    /**
     * 设置标题和来源
     */
    public void setTitleAndFrom(String title, String from) {
        titleText.setText(title);
        this.fromSource = from;
        //如果是首页的商城页面， 则可以切换身份公司
        if ("SEARCH_ALL_FROM_MALL".equals(from) && LoginManager.newInstance(context).isLoggedIn()) {
            // The title listener is only ever added, so a later call with another source leaves it
            // active.
            clickLayout.setOnClickListener(clickListener);
        }
    }

    public interface IdentitySwitchListener {
        void identitySwitch();
    }
}
