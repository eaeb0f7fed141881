/*
 * Circular menu: a RelativeLayout that inflates view_circle_menu, keeps a list of CircleMenuItem
 * data and the ImageViews built from it, and fans the items out from a centre image. Callers set
 * the list with setCircleMenuList and then call showMenu. showMenu creates one hidden ImageView
 * per item, starts a Glide load of each icon, and starts a background CircleMenuLoader. The loader
 * sends item indices to CircleMenuHandler, which shows and animates each item using the screen
 * size captured at construction.
 */
package com.dorravex.OAConnect.view.cricularmenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;


import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆形菜单
 *
 */
public class CircleMenuView extends RelativeLayout {


    Context context;//上下文对象
    LayoutInflater inflater;//解析器
    List<CircleMenuItem> menuItems;//圆形菜单选项
    List<ImageView> itemViews;//圆形菜单View
    View contentView;//R.layout.view_circle_menu的ViewGroup对象

    RelativeLayout rootLayout;
    RelativeLayout menuLayout;
    ImageView centerImage;//主菜单中心View
    //主菜单底部背景图地址
    String centerBackgroundSrc = "";
    /**
     * The Integer resource fields stay null unless the three-argument constructor reads them from
     * XML or a setter assigns them.
     */
    Integer centerBackgroundRes;
    //主菜单图标地址
    String centerImageSrc = "";
    Integer centerImageRes;
    //调试标记
    String tag = "CircleMenuView";

    int screenWidth;//屏幕横向宽度
    int screenHeight;//屏幕纵向高度
    /**
     * Created during field initialization on the constructing thread, so it handles messages on
     * that thread's looper.
     */
    Handler handler = new CircleMenuHandler(this);

    //初始化控件
    private void findViews() {
        //主菜单图标
        this.centerImage = (ImageView) contentView.findViewById(R.id.circle_menu_center_imageview);
        this.rootLayout = (RelativeLayout) contentView.findViewById(R.id.circle_menu_root_layout);
        this.menuLayout = (RelativeLayout) contentView.findViewById(R.id.circle_menu_layout);

    }

    /**
     * 给定一个数据源 开始进行循环加载
     */
    private void startTicker() {
        // A new thread is started on each call, so the loader's 800 ms sleeps don't block the
        // thread that called showMenu.
        new Thread(new CircleMenuLoader(this)).start();
    }

    //初始化从XML读取到的属性
    private void readAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, com.solvotro.yangyiniu.R.styleable.CircleMenuView, defStyle, 0);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            // getIndex returns a position in com.solvotro.yangyiniu.R.styleable.CircleMenuView, so these cases must
            // follow that array's order.
            switch (attr) {
                //主菜单图标
                case 0:
                    centerImageRes = a.getInteger(attr, 0);
                    break;
                //主菜单底部背景
                case 1:
                    centerBackgroundRes = a.getInteger(attr, 0);
                    break;
                case 2:
                    centerBackgroundSrc = a.getString(attr);
                    break;
                case 3:
                    centerImageSrc = a.getString(attr);
                    break;

            }
        }
        a.recycle();
    }

    private void initLists() {
        menuItems = new ArrayList<CircleMenuItem>();
        itemViews = new ArrayList<ImageView>();
    }

    private void initView() {
        this.inflater = LayoutInflater.from(this.context);
        // Inflated without a parent, then added below with MATCH_PARENT so the layout fills this
        // view.
        this.contentView = this.inflater.inflate(R.layout.view_circle_menu, null);
        // 获取屏幕参数
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The screen size comes from the window manager, so the context must be an Activity; these
        // values set the ellipse radii in CircleMenuHandler.
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    /**
     * The one- and two-argument constructors skip readAttributes, so the XML centre attributes are
     * only read by the three-argument constructor.
     */
    public CircleMenuView(Context context) {
        super(context);
        this.context = context;
        initView();
        findViews();
        initLists();
    }

    public CircleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        findViews();
        initLists();
    }

    public CircleMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
        findViews();
        readAttributes(attrs, defStyle);
        initLists();
    }

    /**
     * 获取底部背景的地址
     */
    public String getCenter_image_backgroup_src() {
        return centerBackgroundSrc;
    }

    /**
     * 获取图标地址
     */
    public String getCenter_image_src() {
        return centerImageSrc;
    }

    /**
     * 设置图标
     */
    public void setCenter_image_Resource(Integer id) {
        this.centerImageRes = id;
        // id must be non-null because it is unboxed for the comparison; the stored value changes
        // either way, but only a positive id is applied to the image.
        if (id > 0) {
            this.centerImage.setImageResource(id);
        }
    }

    /**
     * 设置背景
     */
    public void setCenter_image_backgroup_Resource(Integer id) {
        this.centerBackgroundRes = id;
        // Same rule as the icon setter: the value is always stored, and it is applied as the
        // centre background only when positive.
        if (id > 0) {
            this.centerImage.setBackgroundResource(id);
        }

    }

    public void setCircleMenuList(List<CircleMenuItem> items) {
        menuItems = items;
    }

    public void showMenu() {
        Log.d(tag, tag + "=======" + centerImage.getLeft() + "," + centerImage.getTop()
                + "," + centerImage.getRight() + "," + centerImage.getBottom());
        menuLayout.removeAllViews();
        //以循环减少工作量
        for (int i = 0; i < menuItems.size(); i++) {
            CircleMenuItem item = menuItems.get(i);

            // Each item gets a wrap-content ImageView, centred in menuLayout and hidden, which the
            // handler's translation later moves outward.
            ImageView menuImageView = new ImageView(context);
            RelativeLayout.LayoutParams rLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            rLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            menuImageView.setLayoutParams(rLayout);
            menuImageView.setVisibility(View.GONE);
            menuLayout.addView(menuImageView);
            itemViews.add(menuImageView);

            // The icon loads asynchronously through CircleMenuImageTarget, possibly after its item
            // is already visible.
            ImageLoader.loadIntoCustomTarget(context, item.getImageUrl(), new CircleMenuImageTarget(this, menuImageView));
        }

        // The loader starts after all the views are added, because it reads itemViews.size() to
        // know how many indices to send.
        startTicker();
    }


}
