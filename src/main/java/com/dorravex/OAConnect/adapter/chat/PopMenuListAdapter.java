/*
 * Backs a pop-up menu list in which each row shows a menu model's title and, when it has one, its
 * icon. The menu list is passed in once through the constructor and read directly, and item ids
 * are simply positions.
 */
package com.dorravex.OAConnect.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.AbstractPopMenuModel;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class PopMenuListAdapter extends BaseAdapter{
	private Context context;
	private List<AbstractPopMenuModel> list;
	
	public PopMenuListAdapter(Context context, List<AbstractPopMenuModel> list){
		this.context = context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		
		// A new row is inflated and its holder stored in the tag before the holder's fields are
		// filled; this works because the tag refers to that same holder object.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.popmenu_list_item, null);
            vHolder = new ViewHolder();
            convertView.setTag(vHolder);
            
            vHolder.popmenu_title = (TextView) convertView.findViewById(R.id.popmenu_list_title);
            vHolder.popmenu_ico = (ImageView) convertView.findViewById(R.id.popmenu_list_ico); 
        } 
		else{
            vHolder = (ViewHolder) convertView.getTag();
        }
		
		AbstractPopMenuModel dataModel = list.get(position);
		
		vHolder.popmenu_title.setText(dataModel.title);
		// icon is used as a drawable resource id; 0 or less means no icon and hides the image, so
		// a recycled row does not keep an old one.
		if(dataModel.icon>0){
			vHolder.popmenu_ico.setVisibility(View.VISIBLE);
        	vHolder.popmenu_ico.setImageResource(dataModel.icon);
		}else{
			vHolder.popmenu_ico.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView popmenu_title;
    	ImageView popmenu_ico;      
	}
}
