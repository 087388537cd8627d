/*
 * Holds the reply to a contest advert as two strings, a response and an error, each null until
 * set.
 */
package com.renvetia.dto;

import java.io.Serializable;

public class ContestAdvDTO implements Serializable { 
	
	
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
