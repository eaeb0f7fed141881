/*
 * Binds a list of notes to list rows and picks a row form from each note's content type: 0 text, 1
 * images, 2 video. Every form starts from the same text row layout. Image and video rows insert an
 * extra block at the top of its content area, so one ViewHolder type serves all three. The shared
 * bind helpers fill the date header, text, time and action buttons. Image and video rows also
 * attach click listeners that are given this adapter plus the note or its image list.
 */
package com.dorravex.OAConnect.ui.note.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class NoteAnyTimeAdapter extends BaseAdapter{
	
	Context context;
	private ArrayList<NoteAnyTimeModel> notes;
	
	/**
	 * Set through setOnNoteActionListener; the click listener objects are handed this adapter
	 * rather than the listener itself.
	 */
	OnNoteActionListener listener;
	/**
	 * Recycled views are grouped by the value getItemViewType returns, so this must stay greater
	 * than every content type a note can carry; types 0 to 2 are drawn.
	 */
	private int viewTypeCount = 4;
	private String tag = NoteAnyTimeAdapter.class.getSimpleName();
	
	/**
	 * The list must be a non-null ArrayList: it is cast, not wrapped, and its size is logged at
	 * once, so later changes to it show after notifyDataSetChanged.
	 */
	public NoteAnyTimeAdapter(Context context, List<NoteAnyTimeModel> notes) {
		this.context = context;
		this.notes = (ArrayList<NoteAnyTimeModel>) notes;
		
		LogUtils.info(tag + "---list.size:" + this.notes.size() + "---");
	}

	@Override
	public int getCount() {
		return notes == null ? 0 : notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when notes are inserted or removed.
		return position;
	}
	
	@Override
    public int getItemViewType(int position) {
		// With no notes there is no row to read, so -1 is returned instead of touching the
		// position.
		if (notes == null || notes.size() == 0){
			return -1;
		}else{
			return notes.get(position).getContentType();
		}
		
    }
	
	@Override
    public int getViewTypeCount() {
    	return viewTypeCount;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Android only passes back a convertView built for the same view type, so each builder can
		// trust the holder on a recycled view to have the fields its type needs.
		int type = getItemViewType(position);
		LogUtils.info(tag + "---position:" + position + "---itemViewType:" + type );
		// 0: text, 1: images, 2: video
		switch (type) {
		case 0:
			convertView = getTextItemView(position, convertView);
			break;
		case 1:
			convertView = getImageItemView(position, convertView);
			break;
		case 2:
			convertView = getVideoItemView(position, convertView);
			break;
		// Any other type, including -1, returns the given convertView unchanged.
		default:
			break;
		}
		return convertView;
	}
	
	private View getTextItemView(int position, View convertView){
		ViewHolder holder = null;
		// A new row inflates the shared text layout and caches its subviews in a holder on the
		// view's tag; a recycled row only reads that holder back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.notes_item_text,null);
			bindViews(convertView, holder);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		NoteAnyTimeModel item = notes.get(position);

		bindDate(position, holder.dayTv);
		bindContent(holder, position);
		bindActions(holder, item, position);
		
		return convertView;
	}
	
	private View getImageItemView(int position, View convertView){
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Image rows reuse the text layout and insert the image block at index 0 of the
			// content layout, above the note text, with a 10 dp bottom gap.
			convertView = View.inflate(context, R.layout.notes_item_text,null);
			View ll = View.inflate(context, R.layout.notes_item_image, null);
			bindViews(convertView, holder);
			holder.contentLayout.addView(ll, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ll.getLayoutParams();
			params.bottomMargin = DeviceUtil.dp2px(10);
			ll.setLayoutParams(params);
			
			// The grid and single image live in the inserted block and are looked up from the row
			// root after it was added.
			holder.gridView = (ScrollGridView)convertView.findViewById(R.id.notes_gridView);
			holder.singleImage = (ImageView)convertView.findViewById(R.id.note_only_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		NoteAnyTimeModel item = notes.get(position);
		ArrayList<String> imageList = new ArrayList<>();
		// Paths are stored comma-joined: "a.jpg" splits to one entry and shows in the single image
		// view, while "a.jpg,b.jpg" splits to two and fills the grid. A string without a comma
		// always gives length 1.
		String[] images = item.image.split(",");
		if (images.length == 1) {
			holder.singleImage.setVisibility(View.VISIBLE);
			holder.gridView.setVisibility(View.GONE);
			ImageLoader.loadDefault(notes.get(position).image, holder.singleImage);
			imageList.add(item.image);
			LogUtils.info(tag + "---images:" + item.image);
		}else {
			holder.singleImage.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.gridView.setLeftMargin(31);
			holder.gridView.setRightMargin(31);
			holder.gridView.setColWidth(10);
			for (int i = 0; i < images.length; i++) {
				imageList.add(images[i]);
				LogUtils.info(tag + "---images--i:" + i + "--img:" + images[i]);
			}
			holder.gridView.setupPictureGrid(holder.gridView, imageList, imageList);
		}
		
		bindDate(position, holder.dayTv);
		bindContent(holder, position);
		bindActions(holder, item, position);
		// The same list goes to both listeners, so a tap on either form sees every path of this
		// note.
		bindImageClick(holder, position, imageList);
		
		return convertView;
	}
	
	private View getVideoItemView(int position, View convertView){
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.notes_item_text,null);
			// Video rows insert their block the same way, above the text.
			View ll = View.inflate(context, R.layout.notes_item_video_text, null);
			bindViews(convertView, holder);
			holder.contentLayout.addView(ll, 0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ll.getLayoutParams();
			params.bottomMargin = DeviceUtil.dp2px(10);
			ll.setLayoutParams(params);
			
			holder.videoImage = (ImageView)convertView.findViewById(R.id.notes_video_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		NoteAnyTimeModel item = notes.get(position);
		bindDate(position, holder.dayTv);
		bindContent(holder, position);
		// The cover is loaded into an 86 dp square with a corner radius.
		ImageLoader.loadWithRadius(notes.get(position).videoCover, DeviceUtil.dp2px(86), DeviceUtil.dp2px(86), holder.videoImage);
		bindActions(holder, item, position);
		bindVideoClick(holder, item);
		
		return convertView;
	}
	
	/**
	 * Replaces the list, which must again be an ArrayList, and redraws all rows.
	 */
	public void setNotes(List<NoteAnyTimeModel> list){
		this.notes = (ArrayList<NoteAnyTimeModel>) list;
		notifyDataSetChanged();
	}
	
	public void setOnNoteActionListener(OnNoteActionListener l){
		this.listener = l;
	}
	
	/**
	 * One holder type serves all three row forms: gridView and singleImage are set only on image
	 * rows, videoImage only on video rows, and the rest by bindViews.
	 */
	class ViewHolder{
		TextView dayTv;
		LinearLayout contentLayout;
		TextView detailTv;
		TextView timeTv;
		TextView sendTv;
		TextView deleteTv;
		ScrollGridView gridView;
		ImageView singleImage;
		ImageView videoImage;
	}
	
	/**
	 * video click listener
	 * @param holder
	 * @param model
	 */
	private void bindVideoClick(ViewHolder holder, NoteAnyTimeModel model){
		holder.videoImage.setOnClickListener(new VideoItemClickListener(this, model));
	}
	
	/**
	 * image item click listener
	 * @param holder
	 * @param position
	 * @param imageList
	 */
	private void bindImageClick(ViewHolder holder, int position, final ArrayList<String> imageList){
		LogUtils.info(tag + "---position:" + position + "---imageList.size:" + imageList.size());
		holder.gridView.setOnItemClickListener(new ImageItemClickListener(this, imageList));
		holder.singleImage.setOnClickListener(new ImageClickListener(this, imageList));
	}
	
	/**
	 * 绑定视图
	 * 
	 * @param convertView
	 * @param holder
	 */
	private void bindViews(View convertView, ViewHolder holder) {
		holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.note_ll);
		holder.dayTv =  (TextView) convertView.findViewById(R.id.notes_day_tv);
		holder.detailTv = (TextView) convertView.findViewById(R.id.notes_detail_tv);
		holder.timeTv = (TextView)convertView.findViewById(R.id.notes_time_tv);
		holder.sendTv = (TextView)convertView.findViewById(R.id.notes_send_tv);
		holder.deleteTv = (TextView)convertView.findViewById(R.id.notes_delete_tv);
	}
	
	/**
	 * 绑定文本
	 * 
	 * @param holder
	 * @param position
	 */
	private void bindContent(ViewHolder holder, int position) {
		// Empty or null text hides the detail view so the row collapses.
		String content = notes.get(position).content;
		if (!TextUtils.isEmpty(content)) {
			holder.detailTv.setVisibility(View.VISIBLE);
			holder.detailTv.setText(content);
		} else {
			holder.detailTv.setVisibility(View.GONE);
		}
		
		long currentTime;
		try {
			// The time line shows the datetime parsed as a long and formatted to minutes; if
			// parsing fails the exception is printed and the text view keeps what it had.
			currentTime = Long.parseLong(notes.get(position).datetime);
			holder.timeTv.setText(DateUtil.long2Str(currentTime, "yyyy.MM.dd HH:mm"));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置点击事件
	 * 
	 * @param holder
	 * @param item
	 * @param position
	 */
	private void bindActions(ViewHolder holder, final NoteAnyTimeModel item, int position) {
		// Both listeners are created on every bind, so a recycled row never keeps the previous
		// note's item.
		holder.sendTv.setOnClickListener(new NoOpClickListener(this));
		holder.deleteTv.setOnClickListener(new DeleteClickListener(this, item));
	}
	
	/**
	 * 设置日期显示
	 * 
	 * @param position
	 * @param timeTv
	 */
	private void bindDate(int position, TextView timeTv) {
		String curr_time = null;
		try {
			long currentTime = Long.parseLong(notes.get(position).datetime);
			curr_time = DateUtil.long2Str(currentTime, "yyyy年MM月dd日");
			timeTv.setText(curr_time);
		
			
			// The first row always shows its date header.
			if (position == 0) {
				timeTv.setVisibility(View.VISIBLE);
				return;
			}
			
			// Later rows compare the raw datetime strings of this note and the one before. For
			// notes on day A, day A, day B the headers show, hide, show, so each day's group gets
			// one header.
			curr_time = notes.get(position).datetime;
			String preTime = notes.get(position - 1).datetime;
			boolean isSame = DateUtil.checkDateIsCommon(curr_time, preTime);
			if (isSame) {
				timeTv.setVisibility(View.GONE);
			} else {
				timeTv.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// A datetime that fails to parse hides the header.
			e.printStackTrace();
			timeTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Callback type stored by setOnNoteActionListener; it receives the note acted on.
	 */
	public interface OnNoteActionListener{
		public void onNoteClick(NoteAnyTimeModel item);
	}
	
}
