package com.dorravex.OAConnect.ui.contacts.zntcontacts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.RegexUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsAdapter extends ListBaseAdapter<Contacts_Model> {
    private ArrayList<String> jidList;
    private ChatInviteCheckboxCheck chBoxClickListener;

    public SelectContactsAdapter(List<Contacts_Model> contacts_models, ArrayList<String> jidList) {
        super(contacts_models);
        this.jidList = jidList;
    }

    private void LoadImage(String url, ImageView view) {
        ImageLoader.loadCroppedWithPlaceholder(url.equals("") ? "null" : url
                , R.drawable.contacts_user_default, DeviceUtil.dp2px(40), DeviceUtil.dp2px(40), view);
    }

    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(c)) {
            return ("" + c).toUpperCase();
        } else {
            return "#";
        }
    }

    @Override
    public int getLayout() {
        return R.layout.groupchat_contacts_link_man_list;
    }

    public void setChatInviteCheckboxCheckListener(ChatInviteCheckboxCheck listener) {
        this.chBoxClickListener = listener;
    }

    public void setList(List<Contacts_Model> contacts_models) {
        this.dataList = contacts_models;
        notifyDataSetChanged();
        LogUtils.info(initTag()+"---"+"jidList:"+jidList.size());
    }

    @Override
    public void setData(BaseViewHolder holder, final Contacts_Model contacts_model, int position) {

        TextView tv_split = holder.getView(R.id.tv_split_invite);
        CheckBox chBox = holder.getView(R.id.cb_select_man);
        ImageView tv_select_jid = holder.getView(R.id.cb_select_imageView);
        TextView tv_name = holder.getView(R.id.contacts_name);
        TextView tv_jid = holder.getView(R.id.contacts_jid);
        ImageView icon = holder.getView(R.id.contacts_ico);

        chBox.setTag(position);
        String current_alpha = getAlpha(dataList.get(position).getFullSpell());
        String next_alpha = (position - 1) >= 0 ? getAlpha(dataList.get(position - 1).getFullSpell()) : " ";
        if (!next_alpha.equals(current_alpha)) {
            tv_split.setVisibility(View.VISIBLE);
            tv_split.setText(current_alpha);
        } else {
            tv_split.setVisibility(View.GONE);
        }

        tv_name.setText(dataList.get(position).getContacts_showName());
        tv_jid.setText(dataList.get(position).getJid());

        //设置选择当前联系人
        chBox.setTag(position);
        if (jidList != null && jidList.contains(dataList.get(position).getArchiveId())) {
            LogUtils.debug(initTag()+"---"+"contacts_model:" + contacts_model.getArchiveId() + "--" + position);
            chBox.setChecked(true);
            //当前联系人//隐藏
            chBox.setEnabled(false);
            chBox.setVisibility(View.GONE);
            tv_select_jid.setVisibility(View.VISIBLE);
        } else {
            LogUtils.debug(initTag()+"---"+"contacts_model:" + dataList.get(position).getArchiveId() + "--"+"isChecked:" + dataList.get(position).isChecked);
            chBox.setVisibility(View.VISIBLE);
            tv_select_jid.setVisibility(View.GONE);
            chBox.setEnabled(true);
            chBox.setChecked(dataList.get(position).isChecked);
        }
        LoadImage(dataList.get(position).getHeadIcon(), icon);
        chBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chBoxClickListener.onChatInviteCheckboxCheck(chBox, (int) chBox.getTag(), dataList.get(position));
            }
        });

    }

    public interface ChatInviteCheckboxCheck {
        public void onChatInviteCheckboxCheck(CheckBox chBox, int position, Contacts_Model contacts_model);
    }

}
