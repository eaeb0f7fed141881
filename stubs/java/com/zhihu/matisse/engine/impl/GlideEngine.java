// Stand-in for the app's customised Matisse (com.zhihu.matisse.engine.impl.GlideEngine), not served by any registry.
package com.zhihu.matisse.engine.impl;

/**
 * Names Glide as the picker's thumbnail loader. The stand-in picker shows no grid, so it loads
 * nothing.
 */
public class GlideEngine {
}
