/*
 * Drives a RecyclerView of mixed rows built from one circle_info list, where each record's type
 * field picks the row kind. getItemViewType returns that type, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder then casts the holder back by the same type and
 * fills it. Clicks go to separate listener classes, which read this adapter's context and listener
 * fields and call the single OnCircleActionListener given to setListener.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class CircleRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and must be non-null whenever the list is measured. setCircles swaps the
     * whole list and redraws every row.
     */
    private List<circle_info> circles;
    Context context;
    /**
     * May be null. The join and long-click listeners check it before calling.
     */
    OnCircleActionListener listener;

    public CircleRecyclerAdapter(List<circle_info> circles, Context context) {
        this.circles = circles;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return circles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The record's type doubles as the view type, and onCreateViewHolder and onBindViewHolder
        // switch on the same values.
        return circles.get(position).type;
    }

    // view types: 0 title, 1 joined circle image, 2 circle entry, 3 login prompt
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        circle_info circle = circles.get(position);
        // Switches on the record's type rather than on the holder's view type. The two agree
        // because getItemViewType returns that same field, so each cast below matches the holder
        // created for it.
        switch (circle.type) {
            case 3:
                LoginViewHolder loginViewHolder = (LoginViewHolder) holder;

                loginViewHolder.loginButton.setOnClickListener(new LoginRequiredListener(this));
                break;
            case 1:
                CircleImageViewHolder circleImageViewHolder = (CircleImageViewHolder) holder;

                ImageLoader.loadFileSized(circle.getImgUrl()
                        , 8
                        , DeviceUtil.dp2px(45f)
                        , DeviceUtil.dp2px(45f)
                        , circleImageViewHolder.imageView);
                circleImageViewHolder.nameView.setText(circle.getCirclename());
                // A tap on the tile opens the details screen, and a long press goes to
                // onCircleLongClick with this holder.
                circleImageViewHolder.itemView.setOnClickListener(new CircleDetailsClickListener(this, circle));
                circleImageViewHolder.itemView.setOnLongClickListener(new CircleLongClickListener(this, circleImageViewHolder, circle));
                break;
            case 0:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // Tips show only for a title containing the my_circle_has_follow string, and all
                // other titles hide them. Both branches set visibility because holders are reused
                // across rows.
                String text = context.getString(R.string.my_circle_has_follow);
                titleViewHolder.titleView.setText(circle.title);
                if (circle.title.contains(text)) {
                    titleViewHolder.tipsView.setVisibility(View.VISIBLE);
                } else {
                    titleViewHolder.tipsView.setVisibility(View.GONE);
                }
                break;
            case 2:
                CircleViewHolder circleViewHolder = (CircleViewHolder) holder;

                circleViewHolder.nameView.setText(circle.getCirclename());
                circleViewHolder.remarkView.setText(circle.getSubtitle());

                ImageLoader.loadFileSized(
                        circle.getImgUrl(),
                        8,
                        DeviceUtil.dp2px(45f),
                        DeviceUtil.dp2px(45f), circleViewHolder.iconView);

                // Same rule as CircleInfoAdapter: an isadd of "1" shows the joined layout, and any
                // other value shows the join button.
                if (circle.getIsadd().equals("1")) {
                    circleViewHolder.addButton.setVisibility(View.GONE);
                    circleViewHolder.addLayout.setVisibility(View.VISIBLE);
                } else {
                    circleViewHolder.addButton.setVisibility(View.VISIBLE);
                    circleViewHolder.addLayout.setVisibility(View.GONE);
                }

                // The button and the whole row get separate listeners. A tap on the button goes to
                // CircleJoinClickListener, and a tap elsewhere on the row opens the details
                // screen.
                circleViewHolder.addButton.setOnClickListener(new CircleJoinClickListener(this, circle));
                circleViewHolder.itemView.setOnClickListener(new CircleDetailsItemListener(this, circle));
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with the parent and attachToRoot false, so its root params are
        // kept while RecyclerView does the attaching.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_title, parent, false);
            TitleViewHolder viewHolder = new TitleViewHolder(view);
            return viewHolder;
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_circle_list_has_joinde_item, parent, false);
            CircleImageViewHolder viewHolder = new CircleImageViewHolder(view);
            return viewHolder;
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.circle_info_list_item, parent, false);
            CircleViewHolder viewHolder = new CircleViewHolder(view);
            return viewHolder;
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_cirlce_login_view, parent, false);
            return new LoginViewHolder(view);
        }
        return null;
    }

    /**
     * Replaces the list and redraws all rows, with no diff computed.
     */
    public void setCircles(List<circle_info> circles) {
        this.circles = circles;
        this.notifyDataSetChanged();
    }

    public void setListener(OnCircleActionListener listener) {
        this.listener = listener;
    }

    class CircleViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView remarkView;
        private ImageView iconView;
        private Button addButton;
        private LinearLayout addLayout;
        View itemView;

        private CircleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.circle_info_name_textView);
            remarkView = itemView.findViewById(R.id.circle_info_remark_textView);
            iconView = itemView.findViewById(R.id.circle_info_icon_imageView);
            addButton = itemView.findViewById(R.id.circle_info_add_button);
            addLayout = itemView.findViewById(R.id.circle_info_add_nvg_layout);
        }
    }

    /**
     * Public because onCircleLongClick passes it out through OnCircleActionListener.
     */
    public class CircleImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        View itemView;

        private CircleImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.iv_circle_image);
            nameView = itemView.findViewById(R.id.tv_circle_name);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView tipsView;
        RelativeLayout container;

        private TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            tipsView = view.findViewById(R.id.tv_tips);
            container = view.findViewById(R.id.relativeLayout);
        }
    }

    class LoginViewHolder extends RecyclerView.ViewHolder {
        Button loginButton;

        private LoginViewHolder(View itemView) {
            super(itemView);
            loginButton = (Button) itemView.findViewById(R.id.bt_my_circle_list_has_joined_not_login);
        }
    }

    /**
     * onCircleClick comes from CircleJoinClickListener, only for logged-in users.
     * onCircleLongClick comes from CircleLongClickListener on image tiles.
     */
    public interface OnCircleActionListener {

        void onCircleLongClick(CircleImageViewHolder holder, circle_info item);

        void onCircleClick(circle_info item);
    }
}
