// Stand-in for the app's customised Matisse (com.zhihu.matisse.filter: its video size filter), not served by any registry.
package com.zhihu.matisse.filter;

import com.zhihu.matisse.MimeType;

import java.util.Set;

/**
 * The fork's filter that limits the size of the picked videos.
 */
public class VideoSizeFilter extends Filter {

    private final int mVideoSize;

    public VideoSizeFilter(int videoSize) {
        mVideoSize = videoSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofVideo();
    }
}
