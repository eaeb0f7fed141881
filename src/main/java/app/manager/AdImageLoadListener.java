/*
 * Glide request listener attached to each advertisement image download that
 * AdvertisementManager.preloadAdImages starts.
 */
package app.manager;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

class AdImageLoadListener implements RequestListener<File> {
	final AdvertisementManager owner;

	AdImageLoadListener(AdvertisementManager manager) {
		owner = manager;
	}

	@Override
	public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<File> r, boolean b) {
		// Returning false means the listener does not consume the event. Glide then carries on
		// with its normal failure handling, and the success callback below works the same way.
		return false;
	}

	@Override
	public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource,
								   boolean isFirstResource) {
		return false;
	}
}
