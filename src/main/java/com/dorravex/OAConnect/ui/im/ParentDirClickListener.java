/*
 * A click reloads FileBrowseActivity's list from its rootPath and leaves the screen open.
 */
package com.dorravex.OAConnect.ui.im;

import android.view.View;

/**
 * 以 rootPath 加载目录的监听器
 *
 */
class ParentDirClickListener implements View.OnClickListener {
	
	final FileBrowseActivity activity;
	 
	ParentDirClickListener(FileBrowseActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		// 以 rootPath 作为参数来调用load目录
		activity.loadDirectory(activity.rootPath);
	}
}
