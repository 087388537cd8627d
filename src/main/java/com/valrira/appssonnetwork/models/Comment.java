/*
 * Gson model of one post comment: the annotations map snake_case JSON keys such as author_name
 * onto the camelCase fields, which are read through getters.
 */
package com.valrira.appssonnetwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A comment of a post, as loaded with the post's comments.
 */
public class Comment {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("author_id")
    @Expose
    private String authorId;
    @SerializedName("author_name")
    @Expose
    private String authorName;
    @SerializedName("message")
    @Expose
    private String message;

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getMessage() {
        return message;
    }
}
