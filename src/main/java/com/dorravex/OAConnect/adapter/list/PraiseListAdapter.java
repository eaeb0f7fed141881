/*
 * Shows praise entries as rows with avatar, name, remark and date, and opens the person's contact
 * page when the avatar is tapped. The type passed to the constructor decides how anonymous entries
 * appear. setItems swaps the list and refreshes the view. getView rebinds the click listener and
 * then the content on every call, so a recycled row always matches its current position.
 */
package com.dorravex.OAConnect.adapter.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.me.MyPraiseListInfo;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class PraiseListAdapter extends BaseAdapter {

    private List<MyPraiseListInfo.PraiseListInfo> items;
    private LayoutInflater inflater;
    private Context context;
    private int type;

    public PraiseListAdapter(Context context, int type, List<MyPraiseListInfo.PraiseListInfo> items) {
        this.context = context;
        this.type = type;
        this.items = items;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this fetches the
        // system layout inflater.
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives; getItem and
        // getView index the list directly and rely on getCount being zero then.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPraiseListInfo.PraiseListInfo item = items.get(position);

        PraiseViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_praise_list_item, null);
            holder = new PraiseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PraiseViewHolder)convertView.getTag();
        }

        // This order matters: bindItem may call setClickable(false), and setOnClickListener makes
        // a view clickable again, so binding the listener after the item would undo that.
        bindClickListener(holder, position);
        bindItem(holder, item);

        return convertView;
    }

    public void setItems(List<MyPraiseListInfo.PraiseListInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private void bindClickListener(PraiseViewHolder holder, int position) {
        // The listener looks the entry up by position at click time, so after setItems it reads
        // from the new list.
        holder.image.setOnClickListener(new PraiseContactClickListener(position));
    }

    private void bindItem(PraiseViewHolder holder, MyPraiseListInfo.PraiseListInfo item) {
        // Anonymity is the string "1"; equals is called on the literal, so a null flag simply
        // takes the non-anonymous branch.
        if ("1".equals(item.getAnonymous())) { // 匿名
            // Type 1 hides the giver behind a fixed picture and label and disables the avatar tap;
            // type 2 shows the person and prefixes the date with the label and a tab, as in label,
            // tab, date.
            if (type == 1) {
                holder.image.setImageResource(R.drawable.image_anonymous_praise);
                holder.image.setClickable(false);

                holder.nickname.setText(context.getString(R.string.my_praise_list_anonymous_praise));
                holder.date.setText(item.getDate());
            } else if (type == 2){
                ImageLoader.loadWithDefault(item.getHeadIcon(),R.drawable.contacts_user_default, holder.image);

                holder.nickname.setText(item.getName());
                holder.date.setText(context.getString(R.string.my_praise_list_anonymous_praise) + "\t" + item.getDate());
            }
        } else { // 非匿名
            ImageLoader.loadWithDefault(item.getHeadIcon(),R.drawable.contacts_user_default, holder.image);

            holder.nickname.setText(item.getName());
            holder.date.setText(item.getDate());
        }

        // The remark is set for every branch, anonymous or not.
        holder.content.setText(item.getRemark());
    }

    static class PraiseViewHolder {
        ImageView image;
        TextView nickname;
        TextView content;
        TextView date;

        public PraiseViewHolder(View view) {
            image = (ImageView)view.findViewById(R.id.iv_praise_image);
            nickname = (TextView)view.findViewById(R.id.tv_praise_nickname);
            content = (TextView)view.findViewById(R.id.tv_praise_content);
            date = (TextView)view.findViewById(R.id.tv_praise_date);
        }
    }

    /**
     * An inner, non-static class so it can reach the adapter's items and context.
     */
    class PraiseContactClickListener implements View.OnClickListener {
        private int position;
        PraiseContactClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Opens ContactInfoActivity, passing the entry's id under the extra key "archiveId".
            Intent intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("archiveId", items.get(position).getArchiveId());
            context.startActivity(intent);
        }
    }
}
