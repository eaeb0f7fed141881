/*
 * File picker that lists a directory's entries, starting at /sdcard/, and shows them through
 * FileBrowseAdapter. loadDirectory refills the shared fileNames list, sorts it using FileName's
 * own ordering, and records the parent of the listed directory in currentPath. The click listeners
 * built in onCreate receive this activity. A selectType of 2 lists directories only.
 */
package com.dorravex.OAConnect.ui.im;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.chat.FileBrowseAdapter;
import com.dorravex.OAConnect.model.FileName;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.solvotro.yangyiniu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileBrowseActivity extends BaseActivity {

    List<FileName> fileNames = new ArrayList<FileName>();
    @SuppressLint("SdCardPath")
    String rootPath = "/sdcard/";
    /**
     * Holds the parent of the last directory listed, not the directory itself. After loading
     * "/sdcard/", it is "/".
     */
    String currentPath = "/";

    private ListView fileList;
    private ImageView returnRootButton = null;
    private TextView pathText;

    private int selectType = 0;
    private FileBrowseAdapter fileAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.file_browse);

        Bundle b = getIntent().getExtras();
        selectType = b.getInt("selectType");

        fileList = (ListView) findViewById(R.id.lsvBrower);

        initTitleBar("选择文件册", null);

        returnRootButton = (ImageView) findViewById(R.id.return_root_path);
        returnRootButton.setOnClickListener(new ParentDirClickListener(this));
        pathText = (TextView) findViewById(R.id.mPath);

        bar_left.setOnClickListener(new RootDirClickListener(this));
        loadDirectory(rootPath);
        fileList.setOnItemClickListener(new FileItemClickListener(this));

    }

    final void loadDirectory(final String path) {
        if (path == null) return;

        File dirFile = new File(path);
        // Updated before the listing check, so an unreadable path still changes currentPath.
        currentPath = dirFile.getParent();

        File[] currentFiles = dirFile.listFiles();
        // listFiles returns null for a non-directory or an unreadable one. The shown list is then
        // left unchanged.
        if (currentFiles == null) return;

        fileNames.clear();
        pathText.setText("当前路径: " + path);//显示当前路径

        for (File currentFile : currentFiles) {
            if (selectType == 2) {
                if (currentFile.isDirectory()) {
                    // Type 1 marks a directory. Type 2 marks a file, which also carries its size
                    // and a false flag.
                    FileName file = new FileName(1, currentFile.getPath());
                    fileNames.add(file);
                }
            } else {
                if (currentFile.isDirectory()) {
                    FileName file = new FileName(1, currentFile.getPath());
                    fileNames.add(file);
                } else {
                    FileName file = new FileName(2, currentFile.getPath(), currentFile.length(), false);
                    fileNames.add(file);
                }
            }
        }
        Collections.sort(fileNames);
        // The adapter is created once and later given the same, refilled list. Setting it again
        // makes the list view redraw.
        if (fileAdapter == null) {
            fileAdapter = new FileBrowseAdapter(this, fileNames);
        } else {
            fileAdapter.setDatasource(fileNames);
        }
        fileList.setAdapter(fileAdapter);
    }
}
