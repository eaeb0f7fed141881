/*
 * A menu dialog anchored to the bottom of the screen, with three tappable rows whose visibility is
 * decided once in the constructor from three flags. All rows share one click listener, which
 * reports the row's index (0, 1 or 2) to the caller's OnFuncMenuItemListener and then dismisses
 * the dialog. The content view is inflated in the constructor but attached only in onCreate. There
 * the window is pinned to the bottom edge, sized to the full screen width and a fixed height, and
 * set to close on an outside tap.
 */
package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

public class BottomFuncMenuDialog extends Dialog {

    private View contentView;
    private LayoutInflater inflater;

    /**
     * Created during field initialisation, before the constructor body runs; it reads itemListener
     * only when a row is tapped, and by then the constructor has set it.
     */
    private View.OnClickListener menuClickListener = new FuncMenuClickListener(this);
    /**
     * Package-private so FuncMenuClickListener can call it.
     */
    OnFuncMenuItemListener itemListener;

    public BottomFuncMenuDialog(Context context, boolean inside, boolean clientVisits, boolean collegues, OnFuncMenuItemListener listener) {
        super(context, R.style.dialog_bottom);

        itemListener = listener;

        inflater = LayoutInflater.from(context);

        contentView = inflater.inflate(R.layout.dialog_func_menu, null);

        LinearLayout layout1 = (LinearLayout) contentView.findViewById(R.id.layout1);
        LinearLayout layout2 = (LinearLayout) contentView.findViewById(R.id.layout2);
        LinearLayout layout3 = (LinearLayout) contentView.findViewById(R.id.layout3);

        layout1.setOnClickListener(menuClickListener);
        layout2.setOnClickListener(menuClickListener);
        layout3.setOnClickListener(menuClickListener);

        // clientVisits overrides the other flags and leaves only layout2. Otherwise layout3 shows
        // only when inside is false, and layout1 shows only when collegues is false. Example:
        // inside=false and collegues=true leave layout2 and layout3. layout2 is never hidden here.
        if(clientVisits){
            layout1.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
        }else if(inside){
            if(collegues){
                layout1.setVisibility(View.GONE);
            }else {
                layout1.setVisibility(View.VISIBLE);
            }
            layout3.setVisibility(View.GONE);
        }else {
            layout3.setVisibility(View.VISIBLE);
            if(collegues){
                layout1.setVisibility(View.GONE);
            }else {
                layout1.setVisibility(View.VISIBLE);
            }
        }

    }

    public interface OnFuncMenuItemListener {
        void onItemSelected(int itemIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.anim_dialog_bottom);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = DeviceUtil.getScreenWidth();
        attrs.height = DeviceUtil.dp2px(114);

        // attrs is passed as the content view's layout params, so the content takes the width and
        // height set just above.
        setContentView(contentView, attrs);
        setCanceledOnTouchOutside(true);


    }
}
