/*
 * Shows a horizontal, scrollable row of recommendation cards. setData copies the given list into
 * items and rebinds every card. Each bind loads the icon, sets the name and picks the button label
 * from apply and type, and a tap hands that card's RecommendInfo to the registered callback. The
 * row changes nothing itself after a tap; a caller that updates the data must call refreshItems to
 * show it. Spacing comes from RecommendItemDecoration and the static sizes below.
 */
package com.dorravex.OAConnect.view.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorravex.OAConnect.model.circle.RecommendInfo;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal row of recommended people above the feed: each card shows the person and a
 * button that adds (type 0) or follows (type 1) them.
 */
public class RecommendRecyclerView extends RecyclerView {

    /** Spacing unit of the cards, and the left margin of the first card, in px. */
    static int itemSpace = DeviceUtil.dp2px(4);
    /**
     * Computed once when the class loads, from the display density at that time.
     */
    static int firstItemSpace = DeviceUtil.dp2px(16);

    public interface OnRecommendApplyClick {
        void onApply(RecommendInfo recommend);
    }

    /**
     * The row's own list: setData copies into it, so later changes to the caller's list are not
     * shown until setData runs again.
     */
    private final List<RecommendInfo> items = new ArrayList<>();
    private OnRecommendApplyClick applyClick;

    public RecommendRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new RecommendItemDecoration(this));
        setAdapter(new RecommendAdapter());
    }

    public void setOnRecommendApplyClick(OnRecommendApplyClick applyClick) {
        this.applyClick = applyClick;
    }

    public void setData(List<RecommendInfo> infos) {
        items.clear();
        // addAll throws on a null list, so infos must not be null.
        items.addAll(infos);
        refreshItems();
    }

    /** Redraws the cards, e.g. after a recommend was applied. */
    public void refreshItems() {
        // Rebinds every card rather than only the changed ones.
        getAdapter().notifyDataSetChanged();
    }

    static class RecommendHolder extends ViewHolder {
        final ImageView iconView;
        final TextView nameView;
        final Button applyButton;

        RecommendHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_recommend_icon);
            nameView = itemView.findViewById(R.id.tv_recommend_name);
            applyButton = itemView.findViewById(R.id.bt_recommend_apply);
        }
    }

    class RecommendAdapter extends Adapter<RecommendHolder> {

        @Override
        public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached to it, since RecyclerView adds the view
            // itself.
            return new RecommendHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_recommend_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecommendHolder holder, int position) {
            RecommendInfo info = items.get(position);
            ImageLoader.load(info.icon, holder.iconView);
            holder.nameView.setText(info.name);
            // An applied card reads 已申请 whatever its type. Otherwise type 1 reads 关注, and any
            // other type, such as 0 or 2, reads 加好友.
            holder.applyButton.setText(info.apply ? "已申请" : info.type == 1 ? "关注" : "加好友");
            // An applied card's button is disabled, so it cannot be tapped again.
            holder.applyButton.setEnabled(!info.apply);
            // Re-set on every bind so that a recycled holder reports its current item, not the one
            // it first showed.
            holder.applyButton.setOnClickListener(v -> {
                if (applyClick != null) {
                    applyClick.onApply(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
