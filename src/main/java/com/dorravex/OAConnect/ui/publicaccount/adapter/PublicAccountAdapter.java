/*
 * Binds each public account in the list to a row that shows a section letter header, an icon, the
 * name and an open button. The header is shown only where a row's initial differs from the
 * previous row's, so letters group rows only when the list keeps equal initials adjacent. The open
 * button gets an OpenChatClickListener, which reads context and dataList back from this adapter.
 */
package com.dorravex.OAConnect.ui.publicaccount.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.base.fragment.BaseFragment;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.view.ExpandableTextView;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class PublicAccountAdapter extends ListBaseAdapter<PublicAccountModel> {
    private BaseFragment fragment;
    /**
     * Package-visible so OpenChatClickListener can start activities with it. It is taken from the
     * fragment's activity at construction, so it is null if the fragment is not attached at that
     * point.
     */
    Context context;

    public PublicAccountAdapter(List<PublicAccountModel> list, BaseFragment baseFragment) {
        super(list);
        fragment = baseFragment;
        context = fragment.getActivity();
    }

    /**
     * Maps a name to its section key: the upper-cased first non-blank character if RegexUtil
     * counts it as a letter, otherwise #. Null or blank input gives #. For example, "  zhang"
     * gives Z and "3d" gives #.
     */
    private String getAlpha(String publicName) {
        if (publicName == null) {
            return "#";
        }
        if (publicName.trim().length() == 0) {
            return "#";
        }
        char charAt = publicName.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(charAt)) {
            return ("" + charAt).toUpperCase();
        }
        return "#";
    }

    @Override
    public void setData(BaseViewHolder baseViewHolder, PublicAccountModel publicAccountModel, int i) {
        TextView letterView = (TextView) baseViewHolder.getView(R.id.tv_letters);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.imageview);
        TextView nameView = (TextView) baseViewHolder.getView(R.id.text1);
        Button button = (Button) baseViewHolder.getView(R.id.btn_open);
        ExpandableTextView expandableTextView = (ExpandableTextView) baseViewHolder.getView(R.id.expand_text_view);
        String alpha = getAlpha(dataList.get(i).getaccount_py());
        // Row 0 is compared with a single space, which getAlpha never returns, so the first row
        // always shows its header.
        String previousAlpha = i + -1 >= 0 ? getAlpha(dataList.get(i - 1).getaccount_py()) : " ";
        if (previousAlpha.equals(alpha)) {
            letterView.setVisibility(View.GONE);
        } else {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(alpha);
        }
        ImageLoader.startRequestWithPlaceholder(Glide.with(fragment), dataList.get(i).getaccount_mainico(), R.drawable.public_account_test_ico).into(imageView);
        nameView.setText(dataList.get(i).getaccount_name());
        // A new listener is made on each bind, holding this row's index.
        button.setOnClickListener(new OpenChatClickListener(this, i));
    }

    @Override
    public int getLayout() {
        return R.layout.item_my_public_account;
    }
}
