/*
 * Plain data holder for one circular-menu entry: its selected flag, icon URL and title, which
 * CircleMenuView reads when it builds the item views. A new item starts unselected, with an empty
 * title and a built-in default icon URL.
 */
package com.dorravex.OAConnect.view.cricularmenu;

/**
 * 圆形菜单实体类
 *
 */
public class CircleMenuItem {
    //是否选中
    boolean selected = false;
    //图标地址
    String imageUrl = "http://img.hb.aicdn.com/2388e6551f49771bad6a3053c76041ce2855d58f18587-ukbrG7_fw658";
    //标题
    String text = "";

    public CircleMenuItem() {
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getText() {
        return text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }
}
