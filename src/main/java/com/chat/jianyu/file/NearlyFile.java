/*
 * Serializable record of a selectable file. ChooseFileAdapter shows its fileType, fileName and
 * fileSize but reads neither path nor mimeType.
 */
package com.chat.jianyu.file;

import java.io.Serializable;

public class NearlyFile implements Serializable {
    public String mimeType;
    public long fileSize;
    public String fileType;
    public String path;
    public String fileName;

    NearlyFile() {

    }

    /**
     * mimeType is left null.
     */
    NearlyFile(String fileName, long fileSize, String fileType, String path) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.path = path;
    }
}
