/*
 * Full-screen viewer for chosen post images passed in the launch intent, paged by a
 * CustomViewPager that starts at the intent's position or the saved one. Each page inflates a
 * PinchZoom view and loads either a local file or a URL, cropped to a size read from shared
 * preferences. Page changes flow through ChooseImagePageListener back into position and the
 * counter text, and taps close the screen. Logged-in users get a menu whose delete choice posts
 * events naming the removed image and index, removes it and refreshes the pager, closing once the
 * list is empty.
 */
package com.dorravex.OAConnect.ui.image;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorravex.OAConnect.model.circle.details.PostImageInfo;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.ShowChooseImageEvent;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.control.CustomViewPager;
import com.dorravex.OAConnect.ui.control.PinchZoom;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShowChooseImageActivity extends BaseActivity implements View.OnClickListener {
	
	ImagePagerAdapter adapter;
    private static final String STATE_POSITION_KEY = "STATE_POSITION";

	TextView pageNumberView;
	ImageView menuView;

	/**
	 * Index of the shown page; kept current by the page listener and used as the removal index by
	 * deleteCurrentImage.
	 */
	int position;

	RelativeLayout contentLayout;

	private CustomViewPager viewPager;

	String currentImageUrl;

	List<PostImageInfo> imageList = new ArrayList<>();

	/**
	 * The crop size comes from the stored values under a1 and a2, and each defaults to 0 when
	 * absent.
	 */
	int imageWidth = ShareUtilMain.getInt("a1", 0);
	int imageHeight = ShareUtilMain.getInt("a2", 0);
	private int showDelete = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_big_show);
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
		// A restored state wins over the intent, so recreation keeps the page the user was on
		// rather than the launch page.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION_KEY, position);
		}
		// Replaces the empty list created with the field.
		imageList = intent.getParcelableArrayListExtra("imageList");
		showDelete = intent.getIntExtra("isDelShow",0);
		findView();
		setListener();
    	adapter = new ImagePagerAdapter(imageList);
		viewPager.setAdapter(adapter);
        // Called after setAdapter because the pager has no pages to move to before that.
        viewPager.setCurrentItem(position);
        viewPager.setOffscreenPageLimit(0);
        // The page listener is not notified when the start page is the pager's default page 0, so
        // the counter is drawn here directly.
        updatePageNumber();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pager's live page, which onCreate reads back ahead of the intent's position.
		outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	void findView() {
		contentLayout = (RelativeLayout)findViewById(R.id.image_content_layout);
		viewPager = (CustomViewPager)findViewById(R.id.pagerImage);
		pageNumberView = (TextView)findViewById(R.id.pageNumberTextView);
		menuView = (ImageView)findViewById(R.id.pageMenuView);
		// The menu offers deletion, so it is hidden for users who are not logged in.
		if(!isLogin()) {
			menuView.setVisibility(View.GONE);
		} else {
			menuView.setVisibility(View.VISIBLE);
		}
	}

	void setListener() {
		contentLayout.setOnClickListener(new ContentClickFinisher(this));
		viewPager.setOnClickListener(new PagerClickFinisher(this));
		menuView.setOnClickListener(this);

		viewPager.addOnPageChangeListener(new ChooseImagePageListener(this));
	}

	class ImagePagerAdapter extends PagerAdapter {
		
		/**
		 * Exposes the enclosing activity so listeners that hold only the adapter, such as
		 * PinchZoomClickListener, can reach it.
		 */
		final ShowChooseImageActivity activity = ShowChooseImageActivity.this;
		private List<PostImageInfo> images;
		private LayoutInflater inflater;
		/**
		 * Number of upcoming getItemPosition calls that must answer POSITION_NONE; set by
		 * notifyDataSetChanged.
		 */
		private int refreshCount = 0;

		ImagePagerAdapter(List<PostImageInfo> images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

        @Override
        public int getItemPosition(Object object) {
			// After a data change, each of the next refreshCount queries reports its page as gone,
			// so the pager destroys and rebuilds every page instead of keeping stale views. With 3
			// images left, the first 3 queries return POSITION_NONE and later ones fall back to
			// the default.
			if(refreshCount > 0) {
				refreshCount--;
				return POSITION_NONE;
		}
		return super.getItemPosition(object);
        }

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.chat_big_pic_show_item, view, false);
			PinchZoom imageView = (PinchZoom) imageLayout.findViewById(R.id.image);
			imageView.setViewPager(viewPager);
			imageView.setOnClickListener(new PinchZoomClickListener(this));

			// here is not show percents
			final TextView tvProgress = (TextView) imageLayout.findViewById(R.id.txtPercent);
			tvProgress.setVisibility(View.GONE);
			final String imageNetUrl = images.get(position).getPostImage();

			// Strings that are not URLs are loaded as local files; URLs show the default big image
			// while loading.
			if (!UrlUtil.isUrl(imageNetUrl)) {
				ImageLoader.loadFileCropped(imageNetUrl, imageWidth, imageHeight, imageView);
			} else {
				ImageLoader.loadCroppedWithPlaceholder(imageNetUrl, R.drawable.image_defalut_big, imageWidth, imageHeight, imageView);
			}
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their root view, which instantiateItem returns as the key object.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState ignores whatever it is given.
			return null;
		}


        @Override
        public void notifyDataSetChanged() {
			// Set before calling super, because the pager queries getItemPosition during the
			// notification.
			refreshCount = getCount();
			super.notifyDataSetChanged();

        }
    }

	void deleteCurrentImage() {
		if (imageList.size() > 0) {
			// Both events use type 3: the first carries the removed image string and the second
			// carries the index as text. They are posted before the removal, so
			// imageList.get(position) still returns that image.
			EventBus.getDefault().post(new MsgEvent(imageList.get(position).getPostImage(),"", new Date(), 3) );
			EventBus.getDefault().post(new ShowChooseImageEvent(position+"","", new Date(), 3) );
			imageList.remove(imageList.get(position));
		}
		adapter.notifyDataSetChanged();

		// finish only schedules closing; the method still goes on to redraw the counter.
		if (imageList.size() == 0) {
			finish();
		}
		updatePageNumber();
    }

	final void updatePageNumber() {
		if (imageList != null) {
			// position is zero-based, so the first page shows 1/N; the null check covers a list
			// that was never supplied.
			pageNumberView.setText(position + 1 + "/" + imageList.size(), null);
		}

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.pageMenuView: {

			// The list has a single entry, and DeleteSelectionListener acts on its position 0.
			MaterialDialogUtil.showList(mContext,
					new String[] { "删除" },
                    new DeleteSelectionListener(this));
			break;
		}
		default:
				break;
		}
	}

	@Override
	protected boolean swipeBackCancel() {
		return true;
	}
}
