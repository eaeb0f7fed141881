/*
 * Routes taps on the four entries of TagPopupWindow's popup. Each known view id sends its fixed
 * label to the popup's listener and then closes the popup. Any other id does nothing and leaves
 * the popup open.
 */
package com.dorravex.OAConnect.view.dialog;

import android.view.View;

import com.solvotro.yangyiniu.R;

class TagPopupClickListener implements View.OnClickListener {

    final TagPopupWindow tagPopup;

    TagPopupClickListener(TagPopupWindow tagPopup) {
        this.tagPopup = tagPopup;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tag_all:
                // The listener is called before dismissal and without a null check, so
                // TagPopupWindow.setListener must be called before the popup is shown.
                tagPopup.listener.onclicked("全部");
                tagPopup.dismissPopup();
                break;
            case R.id.tv_colleague:
                tagPopup.listener.onclicked("同事");
                tagPopup.dismissPopup();
                break;
            case R.id.tv_friend:
                tagPopup.listener.onclicked("好友");
                tagPopup.dismissPopup();
                break;
            case R.id.tv_client:
                tagPopup.listener.onclicked("客户");
                tagPopup.dismissPopup();
                break;
            default:
                break;
        }

    }
}
