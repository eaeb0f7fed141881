/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per page.
 * instantiateItem looks for a local file named after the URL's last path segment and loads it if
 * present; otherwise it loads the URL when the network is connected. Bind, click and long-click
 * events go to an optional PagerActionListener, which the listener classes read from this adapter
 * at event time. Pages are added to and removed from the container directly, and state saving does
 * nothing.
 */
package com.dorravex.OAConnect.adapter.d;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.ui.control.PercentProgressBar;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	private List<String> images;
	private LayoutInflater inflater;
	Context context;

	/**
	 * Package-visible so the click listener classes can read it; it may be null.
	 */
	PagerActionListener listener;

	public ImagePagerAdapter(List<String> images, Context context) {
		this.images = images;
		inflater = LayoutInflater.from(context);
		this.context = context;

	}

	public void setListener(PagerActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// Reads images directly, so the list must not be null.
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {

		View imageLayout = inflater.inflate(R.layout.image_big_show_item, view,
				false);
		PhotoView photoView = (PhotoView) imageLayout
                .findViewById(R.id.PhotoView_Img);

        photoView.enable();

		// Fires once per page creation, before the image is loaded.
		if (null != listener) {
            listener.onPageBound();
        }
		photoView.setOnClickListener(new PhotoHideClickListener(this, photoView));
		photoView.setOnClickListener(new PreviewClickListener(this));
		photoView.setOnLongClickListener(new PreviewLongClickListener(this));

		PercentProgressBar prPercentProgressBar = (PercentProgressBar) imageLayout
				.findViewById(R.id.loading);
		TextView textPercent = (TextView) imageLayout
				.findViewById(R.id.txtPercent);
		// The local name is the URL from its last slash on, slash included. A URL ending in
		// /a/b.jpg gives /b.jpg, and so the path EXTERNAL_FILE_DIR + "/b.jpg". A null or empty
		// entry, or one without a slash, keeps the literal "null".
		String imageFile = "null";
		if (null!=images&&images.size() > position&& null!=images.get(position) && !images.get(position).equals("") 
					&& images.get(position).length() > images.get(position).lastIndexOf("/") 
					&& images.get(position).lastIndexOf("/") >=0) {
			imageFile = images.get(position).substring(images.get(position).lastIndexOf("/"),
					images.get(position).length());		
		} 
		File file = new File(AppConstants.EXTERNAL_FILE_DIR + imageFile);
		// When neither a cached file nor a connection is available, the progress views stay
		// visible and no image is loaded.
		if (file.exists()) {
			prPercentProgressBar.setVisibility(View.GONE);
			textPercent.setVisibility(View.GONE);
			ImageLoader.loadFile(file.getAbsolutePath(), photoView);
		} else if (NetworkState.getInstance().isConnected()) {
			String imgUrl = images.get(position);
			if (StringUtil.notEmpty(imgUrl)) {
				prPercentProgressBar.setVisibility(View.GONE);
				textPercent.setVisibility(View.GONE);
				ImageLoader.loadWithPlaceholderId(imgUrl, R.drawable.image_defalut_big, photoView);
			}
		}
		// The same view is added to the container and returned, so isViewFromObject can match it
		// by equality.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * Nothing is restored and saveState returns null, so the pager keeps no adapter state across
	 * recreation.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	public interface PagerActionListener {
		void onPageBound();

		void onImageClick();

		void onImageLongClick();
	}
}
