/*
 * Holds one special entry with plain accessors: thumbnail and full image references, a header, the
 * special text and an optional link.
 */
package com.renvetia.dto;

import java.io.Serializable;

public class SpecialDTO implements Serializable {
    private static final long serialVersionUID = 8758385313611474163L;


    private String mThumbImg;
    private String mImg;
    private String mHeader;
    private String mSpecials;
    private String mSpecialUrl;

    public String getmThumbImg() {
        return mThumbImg;
    }

    public void setmThumbImg(String mThumbImg) {
        this.mThumbImg = mThumbImg;
    }

    public String getmImg() {
        return mImg;
    }

    public void setmImg(String mImg) {
        this.mImg = mImg;
    }

    public String getmHeader() {
        return mHeader;
    }

    public void setmHeader(String mHeader) {
        this.mHeader = mHeader;
    }

    public String getmSpecials() {
        return mSpecials;
    }

    public void setmSpecials(String mSpecials) {
        this.mSpecials = mSpecials;
    }

    /**
     * Never returns null. A missing URL is replaced by "" and stored, so callers can test
     * isEmpty() instead of null, and a later setmSpecialUrl(null) is undone on the next read.
     */
    public String getmSpecialUrl() {
        if(mSpecialUrl == null) {
            mSpecialUrl = "";
        }
        return mSpecialUrl;
    }

    public void setmSpecialUrl(String mSpecialUrl) {
        this.mSpecialUrl = mSpecialUrl;
    }
}
