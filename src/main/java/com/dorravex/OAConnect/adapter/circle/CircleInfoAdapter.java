/*
 * Lists circle_info records in a ListView adapter, showing each row's name, subtitle and a 45dp
 * icon. Each row shows either a join button or a joined marker, depending on the record's isadd
 * flag. Records of type 0 render as an empty spacer instead of the content block. A tap on the
 * join button goes through CircleItemClickListener, which reads and writes this adapter's context,
 * lastClickTime and clickListener fields. The list can be replaced either sorted or as given.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.circle2.CircleInfoComparator;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于显示圈子信息的列表adapter
 */
public class CircleInfoAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 before any setter runs. Both setters store the caller's list
     * object itself.
     */
    private List<circle_info> circles = new ArrayList<>();
    Context context;
    /**
     * Time in ms of the last join tap that was accepted, written by CircleItemClickListener. It is
     * shared by all rows, so an accepted tap on one row blocks taps on every row for one second.
     */
    protected long lastClickTime;
    CircleClickListener clickListener;

    public CircleInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id comes from the record's own id rather than its position.
        return circles.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleViewHolder holder;
        circle_info circle = circles.get(position);
        if (convertView == null) {
            holder = new CircleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_info_list_item, null);

            holder.container = convertView.findViewById(R.id.rv_info);
            holder.nameView = convertView.findViewById(R.id.circle_info_name_textView);
            holder.remarkView = convertView.findViewById(R.id.circle_info_remark_textView);
            holder.iconView = convertView.findViewById(R.id.circle_info_icon_imageView);
            holder.addButton = convertView.findViewById(R.id.circle_info_add_button);
            holder.addLayout = convertView.findViewById(R.id.circle_info_add_nvg_layout);
            holder.emptyView = convertView.findViewById(R.id.v_empty);

            convertView.setTag(holder);
        } else {
            holder = (CircleViewHolder) convertView.getTag();
        }

        // A type of 0 hides the content block and shows the spacer, and any other value does the
        // reverse. Both views are set in each branch because rows are recycled.
        if (circle.type == 0) {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
        } else {
            holder.emptyView.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
        }

        holder.nameView.setText(circle.getCirclename());
        holder.remarkView.setText(circle.getSubtitle());

        ImageLoader.loadFileSized(
                circle.getImgUrl(),
                8,
                DeviceUtil.dp2px(45f),
                DeviceUtil.dp2px(45f), holder.iconView);

        // An isadd of "1" shows the joined layout, and any other value shows the join button.
        // isadd must not be null here, because equals is called on it.
        if (circle.getIsadd().equals("1")) {
            holder.addButton.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
        } else {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);
        }

        // A new listener on each bind ties the button to this row's record.
        holder.addButton.setOnClickListener(new CircleItemClickListener(this, circle));

        return convertView;
    }

    public void setClickListener(CircleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置展示的圈子列表
     * <p>
     * 此处对列表的记录进行了排序
     *
     * @param circles 待排序的圈子列表
     */
    public void setSortedCircles(List<circle_info> circles) {
        // A null list becomes an empty list. The list is then sorted in place with
        // CircleInfoComparator, so the caller's list order changes too.
        this.circles = circles != null ? circles : new ArrayList<circle_info>();
        if (this.circles != null) {
            Collections.sort(this.circles, new CircleInfoComparator());
        }
        this.notifyDataSetChanged();
    }

    public void setCircles(List<circle_info> circles) {
        // Unlike setSortedCircles, a null list is ignored and the current rows stay. A non-null
        // list is shown in the order given.
        if (circles == null) {
            return;
        }
        this.circles = circles;
        this.notifyDataSetChanged();
    }

    class CircleViewHolder {
        private TextView nameView;
        private TextView remarkView;
        private ImageView iconView;
        private Button addButton;
        private LinearLayout addLayout;
        private RelativeLayout container;
        private View emptyView;
    }

    /**
     * Called by CircleItemClickListener with the tapped record, only for a logged-in user and only
     * after the one-second gap.
     */
    public interface CircleClickListener {
        void onCircleClick(circle_info item);
    }
}
