/*
 * Shows search suggestions as rows with a title and an optional remark, highlighting the current
 * keyword in red inside the title. updateWithKeyword and updateData replace the list, suffix and
 * keyword together and refresh the view. Each row gets a SearchTextClickListener that reports the
 * row's shown title to the listener set with setOnItemClickListener.
 */
package com.dorravex.OAConnect.adapter.pigmap;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorravex.OAConnect.model.pig.PigSearchModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能搜索的Adapter
 */
public class PigSearchAdapter extends BaseAdapter {

    public interface OnSearchItemClickListener {
        void onItemClick(String key);
    }

    /**
     * Public, and replaced as a whole by the two update methods rather than edited in place.
     */
    public List<PigSearchModel> items;
    /**
     * Package-private so SearchTextClickListener can read it at click time.
     */
    OnSearchItemClickListener listener;
    private String keyword;
    private Context context;
    /**
     * Starts empty so the remark line has nothing appended before the first update.
     */
    private String suffix = "";

    public PigSearchAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PigSearchModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 显示相关智能提示
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;
        if (convertView == null) {
            holder = new SearchViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.map_pig_search_item_dailog, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.map_pig_search_name);
            holder.remarkView = (TextView) convertView.findViewById(R.id.map_pig_search_remark);
            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        // 高亮关键字
        if (StringUtil.notEmpty(keyword)) {
            // Title and keyword are HTML-encoded before replacing, so markup in them stays text,
            // and replace wraps every match; title "a<b pig" with keyword "pig" becomes "a&lt;b
            // <font color="red">pig</font>".
            holder.titleView.setText(Html.fromHtml(TextUtils.htmlEncode(items.get(position).title).replace(TextUtils.htmlEncode(keyword), "<font color=\"red\">" + TextUtils.htmlEncode(keyword) + "</font>")));
        } else {
            holder.titleView.setText(items.get(position).title);
        }
        // The trim is only for the emptiness test; the remark is inserted unencoded into the HTML,
        // between the "约" prefix and the suffix.
        if (!items.get(position).remark.trim().equals("")) {
            holder.remarkView.setText(Html.fromHtml("约" + "<font color='#FF0000'>" + items.get(position).remark + "</font>" + suffix));
        } else
            holder.remarkView.setText("");

        TextView textView = holder.titleView;
        // The click listener gets the title view, so it reports the displayed title as plain text,
        // after the highlight markup has been rendered.
        convertView.setOnClickListener(new SearchTextClickListener(this, textView));
        return convertView;
    }

    /*
    更新数据并设置高亮关键字
     */
    public void updateWithKeyword(List<PigSearchModel> items, String k, String suffix) {
        this.suffix = suffix;
        this.items = items;
        this.keyword = k;

        notifyDataSetChanged();
    }

    public void updateData(List<PigSearchModel> items, String suffix) {
        this.suffix = suffix;
        this.items = items;
        // An empty keyword makes getView show the plain title.
        this.keyword = "";
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSearchItemClickListener listener) {
        this.listener = listener;
    }

    class SearchViewHolder {
        TextView titleView;
        TextView remarkView;
    }

}
