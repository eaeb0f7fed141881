/*
 * Shows a confirmation dialog whose title, message, button labels, cancel behaviour and one- or
 * two-button layout all come from a ConfirmDialogModel. The constructor inflates the layout and
 * keeps the model. onCreate then looks up the views and binds the model to them. A button with no
 * listener simply dismisses the dialog. A button with a listener hands the dialog to it instead,
 * so that listener must call dismiss itself if the dialog should close.
 */
package com.dorravex.OAConnect.view.dialog.confirmdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

public class ConfirmDialog extends BaseDialog {

    //region Fields

    private View                    divider;
    private ConfirmDialogModel      model;
    private LeftButtonListener      leftListener;
    private RightButtonListener     rightListener;
    private TextView                titleView;
    private TextView                descView;
    private TextView                leftButton;
    private TextView                rightButton;

    //endregion

    //region Constructors

    public ConfirmDialog(Context context, ConfirmDialogModel model) {
        super(context, R.style.dialog_common_transparent);

        view = inflater.inflate(R.layout.dialog_common_confirm, null);

        this.model = model;
    }

    //endregion

    //region Other methods

    private void bindData() {

        // The single isTouchCancel flag controls both outside-touch cancelling and back-key
        // cancelling, so the two are always on or off together.
        setCanceledOnTouchOutside(model.isTouchCancel());
        setCancelable(model.isTouchCancel());

        descView.setText(model.getContent());

        if (model.isHasTitle()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(model.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        rightButton.setText(model.getRightButtonText());

        // The right button is always shown. In one-button mode the left button and the divider are
        // hidden together, so no stray separator line is left in the layout.
        if (model.isTwoButton()) {
            leftButton.setText(model.getLeftButtonText());
        } else {
            leftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // The listener field is read at click time, not bind time, so a listener set with
        // setLeftListener after show() still takes effect.
        leftButton.setOnClickListener(v -> {

            if (null != leftListener) {
                leftListener.onLeftClick(ConfirmDialog.this);

            } else {
                dismiss();
            }
        });

        rightButton.setOnClickListener(v -> {

            if (null != rightListener) {
                rightListener.onRightClick(ConfirmDialog.this);

            } else {
                dismiss();
            }
        });
    }

    private void findViews(View v) {

        titleView = (TextView)   v.findViewById(R.id.tvTitle);
        descView = (TextView)    v.findViewById(R.id.tvDesc);
        leftButton = (TextView)  v.findViewById(R.id.tv_left_confirm);
        rightButton = (TextView) v.findViewById(R.id.tv_right_confirm);
        divider = v.findViewById(R.id.lineView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews must run before bindData, because bindData writes to the view fields that
        // findViews fills in.
        findViews(view);
        bindData();
    }

    public void setLeftListener(LeftButtonListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(RightButtonListener rightListener) {
        this.rightListener = rightListener;
    }

    //endregion

    //region Inner classes

    public interface LeftButtonListener {
        void onLeftClick(ConfirmDialog dialog);
    }

    public interface RightButtonListener {
        void onRightClick(ConfirmDialog dialog);
    }

    //endregion
}
