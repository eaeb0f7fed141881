/*
 * Binds blocked contacts to shield_item rows with avatar, nickname and a cancel button, filling
 * each row through the getLayout and setData overrides of ListBaseAdapter. Pressing cancel goes
 * through ShieldClickListener, which reports the contact's archive id and row position to the
 * listener set with setCancelListener.
 */
package com.dorravex.OAConnect.adapter.list;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.BlackListModel;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class ShieldAdapter extends ListBaseAdapter<BlackListModel> {
    /**
     * Package-private so ShieldClickListener in the same package can read it when a button is
     * pressed; it must be set before any press.
     */
    OnCancelShieldListener listener;

    @Override
    public int getLayout() {
        return R.layout.shield_item;
    }

    @Override
    public void setData(BaseViewHolder holder, final BlackListModel model, final int position) {
        TextView tvName = (TextView) holder.getView(R.id.shield_name);
        ImageView imageView = (ImageView) holder.getView(R.id.shield_icon);
        Button cancel = (Button) holder.getView(R.id.bt_cancel_shield) ;

        ImageLoader.load(model.getBlacklist_headico(), imageView);
        tvName.setText(model.getBlacklist_nickName());

        // A new listener per bind captures this row's model and position, replacing the one left
        // from the row's previous use.
        cancel.setOnClickListener(new ShieldClickListener(this, model, position));
    }

    public void setCancelListener(OnCancelShieldListener listener) {
        this.listener = listener;
    }

    public interface OnCancelShieldListener {
        /**
         * archiveId comes from the row's model; position is the row index at the time the row was
         * bound.
         */
        void onCancel(String archiveId, int position);
    }

    public ShieldAdapter(List<BlackListModel> data) {
        super(data);
    }
}
