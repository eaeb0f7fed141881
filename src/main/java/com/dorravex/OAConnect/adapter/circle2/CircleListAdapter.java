/*
 * Feeds a ListView of circle posts by choosing one of eleven renderer classes for each row from
 * the post's style number, and passes each renderer the shared context, circle type and listener.
 * getItemViewType clamps the style into the declared type range, and getView switches on that
 * clamped value. getView builds a fresh renderer on every call, then sets the row background and
 * padding, which depend on the row's position. The list and listener live here, and setItems swaps
 * the list and asks the ListView to redraw.
 */
package com.dorravex.OAConnect.adapter.circle2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class CircleListAdapter extends BaseAdapter
{
    private Context context;
    private String circleType;
    private List<circle_list_model> items;
    /**
     * ListView requires every value returned by getItemViewType to be below this count; the
     * constructor sets it to 12, which allows types 0 through 11.
     */
    private int viewTypeCount = 0;
    /**
     * Read each time getView builds a renderer, so a listener set after rows are drawn reaches
     * only rows rendered afterwards.
     */
    protected CircleItemListener listener;

    public CircleListAdapter(Context context, String circleType)
    {
        this.context = context;
        this.circleType = circleType;
        viewTypeCount = 12;
    }

    public void setListener(CircleItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Before the first setItems the list is null, and the adapter reports it as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position)
    {
        circle_list_model circle = items.get(position);
        int style = circle.getStyle();
        // Styles outside 0..11 fall back to 0, so style 12 or -1 both become type 0. This keeps
        // the value valid for ListView recycling and sends such rows to the default branch.
        return (style < 0 || style >= viewTypeCount) ? 0 : style;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = null;
        circle_list_model item = items.get(position);
        // ListView hands back only a convertView of the same view type, so each renderer can cast
        // the recycled view's tag to its own holder class; types 0 and 1 both use NormalPostItem
        // but stay separate types.
        switch(getItemViewType(position))
        {
            case 1:
                view = new NormalPostItem(context, listener).renderItem(convertView, item, circleType, position);
                break;
            case 2:
                view = new PigDiseaseItemView(context, listener).renderItem(convertView, item, circleType, position);
                break;
            case 3:
                view = new InquiryPostItem(context, listener).renderItem(convertView, item, circleType, position);
                break;
            case 4:
                view = new BuyPostItem(context, listener).renderItem(convertView, item, circleType, position);
                break;
            case 5:
                view = new SupplyItemView(context, listener).renderItem(convertView, item, circleType, position);
                break;
            case 6:
                view = new InquiryItemView(context, listener).renderItem(convertView, item, circleType, position);
                break;
            case 7:
                view = new JobPostItem(context, listener).renderItem(convertView, item, circleType, position);
                break;
            case 8:
                view = new RecruitItemView(context, listener).renderItem(convertView, item, circleType, position);
                break;
            case 9:
                view = new SmallImagePostItem(context, listener).renderItem(convertView, item, circleType, position);
                break;
            case 10:
                view = new LinkPostItem(context, listener).renderItem(convertView, item, circleType, position);
                break;
            case 11:
                view = new ForwardItemView(context, listener).renderItem(convertView, item, circleType, position);
                break;
            default:
                view = new NormalPostItem(context, listener).renderItem(convertView, item, circleType, position);
                break;
        }
        // Set on every bind rather than once at inflation, because a recycled view that was once
        // the top row must lose the top background.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.bg_scroll_item_top);
        }else{
            view.setBackgroundResource(R.drawable.bg_scroll_item);
        }
        // Applies 28dp left and right, 16dp top and no bottom padding; it is reapplied on each
        // bind, like the background.
        view.setPadding(DeviceUtil.dp2px(28),DeviceUtil.dp2px(16),DeviceUtil.dp2px(28),0);
        return view;
    }

    @Override
    public int getViewTypeCount()
    {
        return viewTypeCount;
    }

    public void setItems(List<circle_list_model> items)
    {
        // A null list is ignored, so the previous items stay on screen and no redraw happens.
        if (items == null) return;
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Row callbacks: a praise action carries the row position, an option string and the source
     * view, and a delete carries the position and the post.
     */
    public interface CirclePostActionListener
    {
        void saveCirclePraiseInfo(int position, String praiseOption, View view);
        void deleteCircleReviewInfo(int position, circle_list_model item);
    }

    /**
     * Adds no methods of its own; it is the listener type the renderers receive.
     */
    public interface CircleItemListener extends CirclePostActionListener
    {
    }
}
