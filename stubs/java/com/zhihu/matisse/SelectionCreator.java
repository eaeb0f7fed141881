// Stand-in for the app's customised Matisse (com.zhihu.matisse.SelectionCreator), not served by any registry.
package com.zhihu.matisse;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Collects the picker's settings. The picker screen itself is not part of the stand-in, so
 * forResult opens nothing and no result comes back, as when the user leaves without picking.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private final boolean mMediaTypeExclusive;
    private final List<Filter> mFilters = new ArrayList<>();
    private boolean mShowSingleMediaType;
    private int mMaxImageSelectable;
    private int mMaxVideoSelectable;
    private int mGridExpectedSize;
    private boolean mShowPreview;
    private int mOrientation;
    private float mThumbnailScale;
    private GlideEngine mImageEngine;
    private boolean mCapture;
    private int mRecordDuration;
    private boolean mCountable;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
        mMediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mShowSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        mMaxImageSelectable = maxImageSelectable;
        mMaxVideoSelectable = maxVideoSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        mFilters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        mGridExpectedSize = size;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        mShowPreview = showPreview;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /** Offers taking a video with the camera. */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    /** The fork's longest recording, in seconds. */
    public SelectionCreator recordDuration(int seconds) {
        mRecordDuration = seconds;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public void forResult(int requestCode) {
    }
}
