package com.valrira.appssonnetwork.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A social account of the company; the link is a URL or, for "email", an e-mail address.
 */
public class Social {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * A missing key leaves false.
     */
    @SerializedName("active")
    @Expose
    private boolean active;
    @SerializedName("link_url")
    @Expose
    private String linkUrl;

    public boolean isActive() {
        return active;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * @return the account of that name in the list, or null when there is none (or no list)
     */
    public static Social getByName(String name, List<Social> list) {
        if (list != null) {
            for (Social social : list) {
                // Exact, case-sensitive match, and the first one wins. A null name argument throws
                // NullPointerException, though an entry with a null name does not.
                if (name.equals(social.name)) {
                    return social;
                }
            }
        }
        return null;
    }
}
