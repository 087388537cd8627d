package com.valrira.appssonnetwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current video: a link (YouTube or other) or, when use_file is set, an uploaded file.
 */
public class Video {

    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("preview_url")
    @Expose
    private String previewUrl;
    @SerializedName("file_url")
    @Expose
    private String fileUrl;
    /**
     * Primitive, so a missing use_file key leaves it false and videoUrl is the source.
     */
    @SerializedName("use_file")
    @Expose
    private boolean useFile;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isUseFile() {
        return useFile;
    }
}
