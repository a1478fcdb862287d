// Stand-in for the file-picker library's picked-file entity (com.kbeanie:multipicker is not served):
// a device service; the app's pick results (app.filepick.PickResult) carry it.
package com.kbeanie.multipicker.api.entity;

import java.io.Serializable;

import app.picker.ChosenFileSourceType;

/** A picked file: its id, name, size, MIME type and type, and where it is read from (resolver uri or original path). */
public class ChosenFile implements Serializable {

    private String id;
    private String mimeType;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String displayName;
    private long size;
    private String originalPath;
    private String resolverUri;
    private ChosenFileSourceType sourceStreamEnum = ChosenFileSourceType.FROM_PATH;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getResolverUri() {
        return resolverUri;
    }

    public void setResolverUri(String resolverUri) {
        this.resolverUri = resolverUri;
    }

    public ChosenFileSourceType getSourceStreamEnum() {
        return sourceStreamEnum;
    }

    public void setSourceStreamEnum(ChosenFileSourceType sourceStreamEnum) {
        this.sourceStreamEnum = sourceStreamEnum;
    }
}
