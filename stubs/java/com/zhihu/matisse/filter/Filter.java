// Stand-in for the app's customised Matisse (com.zhihu.matisse.filter.Filter), not served by any registry.
package com.zhihu.matisse.filter;

import com.zhihu.matisse.MimeType;

import java.util.Set;

/**
 * A rule the picker applies to the media of the types it names.
 */
public abstract class Filter {
    protected abstract Set<MimeType> constraintTypes();
}
