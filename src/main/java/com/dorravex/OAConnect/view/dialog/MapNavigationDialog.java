/*
 * A list dialog of map navigation entries with an optional title. Each row shows a title, an icon
 * and, when the entry has button text, a secondary button. A tap on a row goes to the caller's
 * item click listener and then dismisses the dialog through DismissOnItemClickListener. A tap on
 * the secondary button goes to the OnMapNavigationSelectedListener and leaves the dialog open. The
 * inner adapter reads navItems on every call, so updateItems only swaps the list and asks the list
 * view to redraw.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.map.MapNavigationListModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class MapNavigationDialog extends BaseDialog {

    private ListView listView;
    MapNavigationAdapter adapter;

    /**
     * Shared with MapNavigationAdapter; it must be non-null while the list is shown, as getCount
     * calls size() on it.
     */
    List<MapNavigationListModel> navItems;


    /**
     * Read each time a row is bound, not when the listener is set.
     */
    OnMapNavigationSelectedListener selectedListener;

    public MapNavigationDialog(Context context, String title, List<MapNavigationListModel> items, AdapterView.OnItemClickListener clickListener) {
        super(context);

        view = inflater.inflate(R.layout.dialog_list, null);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.layout);

        // A null or empty title hides the whole title bar instead of showing blank text.
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        navItems = items;
        adapter = new MapNavigationAdapter();

        listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // clickListener is passed on without a check and must be non-null.
        listView.setOnItemClickListener(new DismissOnItemClickListener(this, clickListener));
    }

    public void updateItems(List<MapNavigationListModel> items) {
        // Replaces the reference rather than copying into the old list; the notify makes the list
        // view rebind its rows from the new list.
        navItems = items;
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }


    class MapNavigationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return navItems.size();
        }

        @Override
        public Object getItem(int position) {
            return navItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids change meaning when the list is replaced.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            MapNavViewHolder holder;
            // A fresh row is inflated once and its child views are cached in the tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dialog_list_map_item, null);
                holder = new MapNavViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.dialog_list_map_item_title);
                holder.downloadView = (TextView) convertView.findViewById(R.id.dialog_list_map_item_download);
                holder.iconView = (ImageView) convertView.findViewById(R.id.dialog_list_map_item_icon);
                convertView.setTag(holder);
            } else {
                holder = (MapNavViewHolder) convertView.getTag();
            }
            holder.titleView.setText(navItems.get(position).getTitle());
            // The button shows only when the entry has non-empty button text; otherwise it is
            // hidden, so a recycled row does not keep an earlier entry's label.
            if (StringUtil.notEmpty(navItems.get(position).getBtn_txt())) {
                holder.downloadView.setText(navItems.get(position).getBtn_txt());
                holder.downloadView.setVisibility(View.VISIBLE);
            } else {
                holder.downloadView.setVisibility(View.GONE);
            }
            // The click handler is attached only if selectedListener was set before this row was
            // bound, so setOnSelectListener should be called before the dialog shows. The handler
            // captures the position and reads navItems at click time.
            if (selectedListener != null) {
                holder.downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedListener.onMapNavigationSelected(navItems.get(position));
                    }
                });
            }

            holder.iconView.setImageResource(navItems.get(position).getIcon());

            return convertView;
        }

        class MapNavViewHolder {
            TextView titleView;
            TextView downloadView;
            ImageView iconView;
        }

    }

    public void setOnSelectListener(OnMapNavigationSelectedListener listener) {
        selectedListener = listener;
    }

    public interface OnMapNavigationSelectedListener {
        void onMapNavigationSelected(MapNavigationListModel model);
    }
}
