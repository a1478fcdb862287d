/*
 * Gson fills the fields from the server's keys. The three-argument constructor builds a message
 * locally with only type, media and file name, so its text and thumbnail stay null and its size
 * and duration stay 0.
 */
package caltarex.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Inner content of a chat message: its type (text, picture, file, voice ...) with the media it
 * carries.
 */
public class Message implements Serializable {
    @SerializedName("type")
    private String type;
    @SerializedName("text")
    private String text;
    @SerializedName("media")
    private String media;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("file_name")
    private String fileName;
    @SerializedName("file_size")
    private long fileSize;
    @SerializedName("duration")
    private long duration;

    public Message() {
    }

    public Message(String type, String media, String fileName) {
        this.type = type;
        this.media = media;
        this.fileName = fileName;
    }

    /**
     * A message without a type can't be shown.
     */
    public boolean isValid() {
        // A null type and an empty one both fail, so a message whose type key is missing or blank
        // is rejected alike.
        return type != null && !type.isEmpty();
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getMedia() {
        return media;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The file name is the only field that can change after parsing or construction.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDuration() {
        return duration;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Text, thumbnail, size and duration are left out of the string.
     */
    public String toString() {
        return "Message{type='" + type + "', media='" + media + "', fileName='" + fileName + "'}";
    }
}
