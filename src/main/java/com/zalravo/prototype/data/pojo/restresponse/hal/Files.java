package com.zalravo.prototype.data.pojo.restresponse.hal;

import com.google.gson.annotations.SerializedName;

import app.files.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The embedded content of a page of the account's files: its files.
 */
public class Files {

    @SerializedName("files")
    private List<FileItem> files = new ArrayList<>();

    public List<FileItem> getFiles() {
        return files;
    }
}
