package com.dorravex.OAConnect.view.dialog.confirmdialog;

/**
 * What a ConfirmDialog shows: an optional title, the content, and one or two buttons (two unless
 * set otherwise), with "确定" on the right and "取消" on the left unless given.
 */
public class ConfirmDialogModel {

    private String title;
    private String content;
    private String leftButtonText = "取消";
    private String rightButtonText = "确定";
    private boolean twoButton = true;
    private boolean touchCancel = true;

    public String getTitle() {
        return title;
    }

    public boolean isHasTitle() {
        return title != null && !title.isEmpty();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public void setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }

    public void setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public boolean isTwoButton() {
        return twoButton;
    }

    public void setTwoButton(boolean twoButton) {
        this.twoButton = twoButton;
    }

    public boolean isTouchCancel() {
        return touchCancel;
    }
}
