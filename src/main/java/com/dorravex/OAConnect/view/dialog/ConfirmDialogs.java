/*
 * Static shortcuts that build a ConfirmDialogModel, attach optional left and right listeners, and
 * show a ConfirmDialog at once. Each one returns the dialog so the caller can keep a handle to it.
 * Every path ends in showModelWithListeners, which creates, wires and shows the dialog in one
 * step.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;

import com.dorravex.OAConnect.view.dialog.confirmdialog.ConfirmDialog;
import com.dorravex.OAConnect.view.dialog.confirmdialog.ConfirmDialogModel;

public class ConfirmDialogs {

    /**
     * A single-button message with the model's default button text; both listeners are passed as
     * null.
     */
    public static ConfirmDialog showMessage(Context context, String content) {
        ConfirmDialogModel model = new ConfirmDialogModel();
        model.setContent(content);
        model.setTwoButton(false);
        return showModelWithListeners(context, model, null, null);
    }

    /**
     * The single button's label is set through the right-button text, even though the button count
     * is set to one.
     */
    public static ConfirmDialog showMessageWithButton(Context context, String content, String button) {
        ConfirmDialogModel model = new ConfirmDialogModel();
        model.setContent(content);
        model.setTwoButton(false);
        model.setRightButtonText(button);
        return showModelWithListeners(context, model, null, null);
    }

    /**
     * A single-button message whose only callback is placed in the left-listener slot.
     */
    public static ConfirmDialog showMessageWithListener(Context context, String content, ConfirmDialog.LeftButtonListener listener) {
        ConfirmDialogModel model = new ConfirmDialogModel();
        model.setContent(content);
        model.setTwoButton(false);
        return showModelWithListeners(context, model, listener, null);
    }

    /**
     * Unlike the other single-message helpers, this one does not call setTwoButton(false), so the
     * button count follows the model's default.
     */
    public static ConfirmDialog showMessageWithCancelListener(Context context, String content, ConfirmDialog.RightButtonListener cancelListener) {
        ConfirmDialogModel model = new ConfirmDialogModel();
        model.setContent(content);
        return showModelWithListeners(context, model, null, cancelListener);
    }

    public static ConfirmDialog showTwoButtonMessageWithListeners(Context context, String content, String leftButton, String rightButton, ConfirmDialog.LeftButtonListener leftListener, ConfirmDialog.RightButtonListener rightListener) {
        ConfirmDialogModel model = new ConfirmDialogModel();
        model.setContent(content);
        model.setLeftButtonText(leftButton);
        model.setRightButtonText(rightButton);
        return showModelWithListeners(context, model, leftListener, rightListener);
    }

    /**
     * Same as the method above, with no left listener.
     */
    public static ConfirmDialog showTwoButtonMessage(Context context, String content, String leftButton, String rightButton, ConfirmDialog.RightButtonListener rightListener) {
        return showTwoButtonMessageWithListeners(context, content, leftButton, rightButton, null, rightListener);
    }

    public static ConfirmDialog showModel(Context context, ConfirmDialogModel model, ConfirmDialog.RightButtonListener rightListener) {
        return showModelWithListeners(context, model, null, rightListener);
    }

    /**
     * Listeners are set before show, so they are in place before the dialog can be clicked. Null
     * listeners are passed through unchanged.
     */
    public static ConfirmDialog showModelWithListeners(Context context, ConfirmDialogModel model, ConfirmDialog.LeftButtonListener leftListener, ConfirmDialog.RightButtonListener rightListener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, model);
        confirmDialog.setLeftListener(leftListener);
        confirmDialog.setRightListener(rightListener);
        confirmDialog.show();
        return confirmDialog;
    }
}
