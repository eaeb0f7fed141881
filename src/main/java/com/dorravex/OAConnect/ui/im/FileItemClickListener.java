/*
 * For a tapped row of FileBrowseActivity's list, a directory is opened in place, while a file ends
 * the browser and hands back its absolute path.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.FileName;

import java.io.File;

/**
 * 处理列表项被单击事件的处理器
 *
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
	
	final FileBrowseActivity activity;
	 
	FileItemClickListener(FileBrowseActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// 获取用户单击列表项中文件的路径
		File file = new File(activity.fileNames.get(position).fileName);
		
		// 如果用户单击的是一个目录，则加载该目录、并显示该目录里的内容
		if (file.isDirectory())
		{
			activity.loadDirectory(activity.fileNames.get(position).fileName);
		}
		else
		// 如果用户单击的是一个文件，则返回该文件的路径
		{
			
			Intent intent = new Intent();
			intent.putExtra("filePath",file.getAbsolutePath());
			// The caller receives the path in the "filePath" extra together with result code
			// 50104.
			activity.setResult(50104,intent);
			activity.finish();
		}
	}
}
