// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshKernel), not served by any registry.
package com.scwang.smartrefresh.layout.api;

/**
 * Handed to headers and footers on initialisation: the layout they belong to.
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
