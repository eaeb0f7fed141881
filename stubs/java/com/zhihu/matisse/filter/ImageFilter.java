// Stand-in for the app's customised Matisse (com.zhihu.matisse.filter: its image filter), not served by any registry.
package com.zhihu.matisse.filter;

import com.zhihu.matisse.MimeType;

import java.util.Set;

/**
 * The fork's filter on the picked images.
 */
public class ImageFilter extends Filter {
    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofImage();
    }
}
