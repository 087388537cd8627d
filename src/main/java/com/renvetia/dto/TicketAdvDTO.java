/*
 * Carries a response string and an error string, each null until set.
 */
package com.renvetia.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's structure.
 */
public class TicketAdvDTO implements Serializable {


    private String mResponse;
    private String mError;

    public String getmResponse() {
        return mResponse;
    }

    public void setmResponse(String mResponse) {
        this.mResponse = mResponse;
    }

    public String getmError() {
        return mError;
    }

    public void setmError(String mError) {
        this.mError = mError;
    }
}
