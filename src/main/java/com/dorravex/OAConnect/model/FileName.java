package com.dorravex.OAConnect.model;

import java.io.Serializable;

/**
 * An entry of the file browser: type 1 is a folder, 2 a file. Folders sort before files, then by
 * name.
 */
public class FileName implements Serializable, Comparable<FileName> {

    public int type;
    public String fileName = "";
    public long fileSize;
    public boolean isDirectory = true;

    public FileName(int type, String fileName) {
        this.type = type;
        this.fileName = fileName;
    }

    public FileName(int type, String fileName, long fileSize, boolean isDirectory) {
        this(type, fileName);
        this.fileSize = fileSize;
        this.isDirectory = isDirectory;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public int compareTo(FileName other) {
        if (type != other.type) {
            return type - other.type;
        }
        return fileName.compareToIgnoreCase(other.fileName);
    }
}
