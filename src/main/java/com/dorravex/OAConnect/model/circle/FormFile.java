package com.dorravex.OAConnect.model.circle;

import java.io.File;
import java.io.Serializable;

/**
 * A file part of a multipart upload: the file, its form field name and its content type.
 */
public class FormFile implements Serializable {

    private final File file;
    private final String parameterName;
    private final String contentType;

    public FormFile(File file, String parameterName, String contentType) {
        this.file = file;
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public File getFile() {
        return file;
    }

    public String getFilname() {
        return file.getName();
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
