/*
 * Lists files and folders as rows, each with an icon, a name and, for files only, a formatted
 * size. File icons come from an extension lookup in FileUtil, with an unknown icon as the
 * fallback, while folders get a fixed folder icon. setDatasource only replaces the backing list
 * and does not notify the view itself.
 */
package com.dorravex.OAConnect.adapter.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.FileName;
import com.dorravex.OAConnect.util.FileUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class FileBrowseAdapter extends BaseAdapter {
    private List<FileName> filePaths;
    public Context context = null;
    private LayoutInflater mInflater;

    public FileBrowseAdapter(Context context, List<FileName> fileNames) {
        mInflater = LayoutInflater.from(context);
        this.filePaths = fileNames;
        this.context = context;
    }

    @Override
    public int getCount() {
        return filePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused, which is what the
        // ViewHolder lint suppression covers.
        View view = mInflater.inflate(R.layout.row_file_layout, null);
        view.setTag(position);

        ImageView fileicon = (ImageView) view.findViewById(R.id.file_icon);
        TextView filename = (TextView) view.findViewById(R.id.file_name);
        TextView fileSize = (TextView) view.findViewById(R.id.file_size);


        FileName fm = filePaths.get(position);
        String name = fm.fileName;
        filename.setText(fm.getFileName());
        if (fm.isDirectory == true) {
            fileicon.setImageResource(R.drawable.file);
        } else {
            // The extension is the text after the last dot: "a.tar.gz" looks up "gz", and a name
            // with no dot such as "README" makes lastIndexOf return -1, so the whole name is
            // looked up.
            String extension = name.substring(name.lastIndexOf(".") + 1);

            if (FileUtil.exts.containsKey(extension)) {
                fileicon.setImageResource(FileUtil.exts.get(extension));
            } else {
                fileicon.setImageResource(R.drawable.unknown);
            }
            //显示文件大小
            fileSize.setText(FileUtil.formatFileSize(fm.fileSize));
        }
        return view;
    }

    public void setDatasource(List<FileName> filePaths) {
        this.filePaths = filePaths;
    }
}
