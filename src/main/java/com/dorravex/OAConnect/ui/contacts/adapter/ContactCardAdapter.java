package com.dorravex.OAConnect.ui.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.model.contact.ContactCardModel;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class ContactCardAdapter extends BaseAdapter {
    public static int CARD_TYPE_TITLE = 0;
    public static int CARD_TYPE_INFO = 1;
    public static int CARD_TYPE_AUTH = 2;

    private List<ContactCardModel> mListData;
    private Context mContext;

    public ContactCardAdapter(List<ContactCardModel> listData, Context context) {
        this.mListData = listData;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return mListData.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactCardModel cardModel = mListData.get(position);
        int viewType = cardModel.getViewType();

        switch (viewType) {
            case 0:
                convertView = getTitleView(convertView, cardModel);
                break;
            case 1:
                convertView = getInfoView(convertView, cardModel);
                break;
            case 2:
                convertView = getAuthView(convertView, cardModel);
                break;
        }

        return convertView;
    }

    static class InfoViewHolder {
        private final TextView tvTitle;
        private final TextView tvDesc;
        private final View lineView;

        public InfoViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDesc = view.findViewById(R.id.tvDesc);
            lineView = view.findViewById(R.id.lineView);
        }
    }

    private View getTitleView(View view, ContactCardModel cardModel) {
        BaseViewHolder viewHolder = BaseViewHolder.get(view, R.layout.item_title);
        TextView textView = viewHolder.getView(R.id.tvTitle);
        textView.setText(cardModel.getTitle());
        return viewHolder.getConvertView();
    }

    private View getInfoView(View view, ContactCardModel model) {
        InfoViewHolder holder = null;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_contact_card_info, null);
            holder = new InfoViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (InfoViewHolder) view.getTag();
        }
        holder.tvTitle.setText(model.getTitle());
        holder.tvDesc.setText(model.getDesc());
        holder.lineView.setVisibility(View.VISIBLE);
        return view;
    }

    private View getAuthView(View view, final ContactCardModel cardModel) {
        BaseViewHolder viewHolder = BaseViewHolder.get(view, R.layout.item_contact_card_auth);
        TextView textView = viewHolder.getView(R.id.tvTitle);
        textView.setText(cardModel.getTitle());
        viewHolder.getView(R.id.lineView).setVisibility(View.VISIBLE);

        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebViewUtil.toWebViewActivity(cardModel.getLinkUrl(), mContext);
            }
        });

        return viewHolder.getConvertView();
    }
}
