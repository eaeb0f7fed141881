/*
 * Shortcut methods that build and show MaterialDialog instances. The showAlert overloads resolve
 * resource ids to text and converge on the CharSequence version with two callbacks. That version
 * sets the content and positive text, adds a negative button only for non-empty text, and
 * registers callbacks through show. showConfirm builds one-button dialogs and showList builds item
 * pickers.
 */
package com.solvotro.base.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Collection;

/**
 * Material风格对话框：提示（确定/取消）、确认（单按钮）与列表。
 */
public class MaterialDialogUtil {

    /**
     * 把DialogInterface的点击转成SingleButtonCallback，which为对应的按钮
     */
    private static MaterialDialog.SingleButtonCallback wrap(final DialogInterface.OnClickListener listener, final int which) {
        // A null listener stays null, so show registers nothing for that button.
        if (listener == null) {
            return null;
        }
        // The listener gets the MaterialDialog as its DialogInterface and the fixed which
        // constant, not the library's action value.
        return (dialog, action) -> listener.onClick(dialog, which);
    }

    private static MaterialDialog show(MaterialDialog.Builder builder,
                                       MaterialDialog.SingleButtonCallback positive,
                                       MaterialDialog.SingleButtonCallback negative) {
        // Null callbacks are skipped rather than passed to the builder.
        if (positive != null) {
            builder.onPositive(positive);
        }
        if (negative != null) {
            builder.onNegative(negative);
        }
        return builder.show();
    }

    // ---------- 提示：内容 + 确定/取消 ----------

    public static MaterialDialog showAlert(Context context, int content, int positive, int negative,
                                           MaterialDialog.SingleButtonCallback callback) {
        // Example: a content id with button ids and one callback first goes to the id-based
        // six-argument version, which turns the content into text. It then reaches the
        // CharSequence-and-ids version, which turns both button ids into text. It ends in the full
        // CharSequence version with no negative callback.
        return showAlert(context, content, positive, negative, callback, null);
    }

    public static MaterialDialog showAlert(Context context, CharSequence content, int positive, int negative,
                                           MaterialDialog.SingleButtonCallback callback) {
        return showAlert(context, content, positive, negative, callback, null);
    }

    public static MaterialDialog showAlert(Context context, CharSequence content, CharSequence positive, CharSequence negative,
                                           MaterialDialog.SingleButtonCallback callback) {
        return showAlert(context, content, positive, negative, callback, null);
    }

    public static MaterialDialog showAlert(Context context, int content, int positive, int negative,
                                           MaterialDialog.SingleButtonCallback positiveCallback,
                                           MaterialDialog.SingleButtonCallback negativeCallback) {
        return showAlert(context, context.getString(content), positive, negative, positiveCallback, negativeCallback);
    }

    public static MaterialDialog showAlert(Context context, CharSequence content, int positive, int negative,
                                           MaterialDialog.SingleButtonCallback positiveCallback,
                                           MaterialDialog.SingleButtonCallback negativeCallback) {
        // Both ids are looked up, so 0 cannot be used to drop the negative button here: getString
        // throws Resources.NotFoundException for it.
        return showAlert(context, content, context.getString(positive), context.getString(negative), positiveCallback, negativeCallback);
    }

    public static MaterialDialog showAlert(Context context, CharSequence content, CharSequence positive, CharSequence negative,
                                           MaterialDialog.SingleButtonCallback positiveCallback,
                                           MaterialDialog.SingleButtonCallback negativeCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positive);
        // An empty negative text leaves the dialog with the positive button only.
        if (negative != null && negative.length() > 0) {
            builder.negativeText(negative);
        }
        return show(builder, positiveCallback, negativeCallback);
    }

    public static MaterialDialog showAlert(Context context, CharSequence content, int positive, int negative,
                                           DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener) {
        // Adapts platform listeners: positive clicks report BUTTON_POSITIVE and negative clicks
        // report BUTTON_NEGATIVE.
        return showAlert(context, content, positive, negative,
                wrap(positiveListener, DialogInterface.BUTTON_POSITIVE),
                wrap(negativeListener, DialogInterface.BUTTON_NEGATIVE));
    }

    // ---------- 确认：内容 + 单按钮 ----------

    public static MaterialDialog showConfirm(Context context, int content, int positive) {
        // The content id is resolved here, while the button id goes to the builder's int overload.
        return showConfirm(context, context.getString(content), positive);
    }

    public static MaterialDialog showConfirm(Context context, CharSequence content, int positive) {
        // No callback is registered for the button.
        return new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positive)
                .show();
    }

    public static MaterialDialog showConfirm(Context context, int title, int content, int positive) {
        // Unlike the other overloads, this one passes all three ids straight to the builder's int
        // overloads.
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positive)
                .show();
    }

    public static MaterialDialog showConfirm(Context context, int content, int positive,
                                             MaterialDialog.SingleButtonCallback callback) {
        // Builds the same dialog as the two-id version, but goes through show so the callback is
        // attached to the positive button.
        return show(new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positive), callback, null);
    }

    // ---------- 列表 ----------

    public static MaterialDialog showList(Context context, Collection<?> items, MaterialDialog.ListCallback callback) {
        // No title or buttons are set, and the callback receives the selection. The Collection and
        // array overloads differ only in the items call.
        return new MaterialDialog.Builder(context)
                .items(items)
                .itemsCallback(callback)
                .show();
    }

    public static MaterialDialog showList(Context context, CharSequence[] items, MaterialDialog.ListCallback callback) {
        return new MaterialDialog.Builder(context)
                .items(items)
                .itemsCallback(callback)
                .show();
    }
}
