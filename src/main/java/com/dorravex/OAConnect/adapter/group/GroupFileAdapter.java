/*
 * Feeds a list of group files, where each row shows an icon, file name, author and date taken from
 * a RoomfileManager_Model. A search caller passes a keyword through setFilesWithKeyword. getView
 * then wraps every case-sensitive match in the name and author in red HTML via highlight, and
 * Html.fromHtml renders it. Rows reuse their inflated views through a holder stored as the view's
 * plain tag, and the row's model is stored under a separate keyed tag.
 */
package com.dorravex.OAConnect.adapter.group;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.RoomfileManager_Model;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class GroupFileAdapter extends BaseAdapter {
	private List<RoomfileManager_Model> files;
	private Context context;
	private String keyword;

	static class GroupFileViewHolder {
		private ImageView picView;
		private TextView fileNameView;
		private TextView personNameView;
		private TextView dateView;
	}
	
	public GroupFileAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must refresh the list
	 * itself. Any keyword from an earlier search stays in effect.
	 */
	public void setFiles(List<RoomfileManager_Model> files) {
		this.files = files;
	}
	
	@Override
	public int getCount() {
		if(files == null){
			return 0;
		}
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupFileViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new GroupFileViewHolder();
			convertView = View.inflate(context, R.layout.group_file_list_item2, null);
			viewHolder.picView = (ImageView)convertView.findViewById(R.id.imvFilePic);
			viewHolder.fileNameView = (TextView)convertView.findViewById(R.id.txtFileName);
			viewHolder.personNameView = (TextView)convertView.findViewById(R.id.txtPersonName);
			viewHolder.dateView = (TextView)convertView.findViewById(R.id.txtDate);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (GroupFileViewHolder)convertView.getTag();
		}
		RoomfileManager_Model model = files.get(position);
		// This keyed tag lives alongside the holder set with setTag(Object), so code holding the
		// row view can read the bound model without disturbing the holder.
		convertView.setTag(R.id.group_file_up_tag, model);
		
		if (!TextUtils.isEmpty(model.getfile_IcoPath())) {
			ImageLoader.loadCroppedWithPlaceholder(model.getfile_IcoPath(), R.drawable.public_account_test_ico,Utils.dip2px(context,50),Utils.dip2px(context,50),viewHolder.picView);
		} else {
			viewHolder.picView.setImageResource(R.drawable.public_account_test_ico);
		}
		
		// A null or empty keyword shows plain text. highlight needs a non-empty key because its
		// loop advances by key.length().
		if (keyword != null && !keyword.equals("")) {
			Spanned name = Html.fromHtml(highlight(model.getfile_Name(), keyword));
			viewHolder.fileNameView.setText(name);
			Spanned author = Html.fromHtml(highlight(model.getfile_Author(), keyword));
			viewHolder.personNameView.setText(author);
		}else {
			viewHolder.fileNameView.setText(model.getfile_Name());
			viewHolder.personNameView.setText(model.getfile_Author());
		}
		
		viewHolder.dateView.setText(model.getfile_Date());
		return convertView;
	}
	
	/**
	 * Builds HTML by copying the text between matches and wrapping each match in a red font tag.
	 * Both are encoded, so characters such as < in a file name stay literal. Example: text "a<b a"
	 * with key "a" gives a red "a", then "&lt;b ", then a red "a".
	 */
	private String highlight(String text, String key) {
		StringBuilder sb = new StringBuilder();
		int start = 0;
		int index;
		while ((index = text.indexOf(key, start)) >= 0) {
			sb.append(TextUtils.htmlEncode(text.substring(start, index)));
			sb.append("<font color=\"#ff5555\">").append(TextUtils.htmlEncode(key)).append("</font>");
			start = index + key.length();
		}
		sb.append(TextUtils.htmlEncode(text.substring(start)));
		return sb.toString();
	}

	/**
	 * Unlike setFiles, this stores both values and refreshes the list at once.
	 */
	public void setFilesWithKeyword(List<RoomfileManager_Model> files, String keyword) {
		this.files = files;
		this.keyword = keyword;
		notifyDataSetChanged();
	}

}
