/*
 * A click loads FileBrowseActivity's currentPath and then closes the screen; this listener sets no
 * result.
 */
package com.dorravex.OAConnect.ui.im;

import android.view.View;

/***
 * 以 currentPath 加载目录并关闭界面的监听器
 */
class RootDirClickListener implements View.OnClickListener {
	
	final FileBrowseActivity activity;

	RootDirClickListener(FileBrowseActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		// 以当前路径作为参数来调用load目录，然后关闭界面
		activity.loadDirectory(activity.currentPath);
		activity.finish();
	}
}
