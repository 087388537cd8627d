/*
 * Gson model of a feed post and its nested comments, parsed from the company API.
 * UpdateNewsService also writes these posts back to the cache as JSON. Fields are read through
 * getters, and only the comment list can be replaced after parsing.
 */
package com.valrira.appssonnetwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A news post of the company feed. The source type is "facebook", "twitter", "rss" or any other
 * value for a manual post.
 */
public class Post {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * ISO date as sent, e.g. "2015-03-02T10:15:30.000+0000".
     */
    @SerializedName("posted_at")
    @Expose
    private String postedAt;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("source_url")
    @Expose
    private String sourceUrl;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("source_type")
    @Expose
    private String sourceType;
    /**
     * Gson fills this from the nested comments array; it stays null when the JSON has no comments
     * key.
     */
    @SerializedName("comments")
    @Expose
    private List<Comment> comments;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPostedAt() {
        return postedAt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getSourceType() {
        return sourceType;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Replaces the whole list; the post keeps the very list passed in.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
