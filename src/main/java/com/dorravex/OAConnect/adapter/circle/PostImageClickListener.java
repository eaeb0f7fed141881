/*
 * When its view is clicked, reports one grid item to the adapter's OnImageClickListener, looking
 * the item up by the index captured at bind time.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.view.View;

import com.dorravex.OAConnect.model.circle.details.PostImageInfo;

class PostImageClickListener implements View.OnClickListener {
	
	final PostImageAdapter adapter;
	final int position;
	
	PostImageClickListener(PostImageAdapter thiz, int i) {
		adapter = thiz;
		position = i;
	}

	@Override
	public void onClick(View v) {
		// Reads images at click time, so a list changed since binding can yield a different item.
		// It expects setOnImageClickListener to have been called.
		adapter.listener.onImageClick(adapter.images.get(position));
	}

}
