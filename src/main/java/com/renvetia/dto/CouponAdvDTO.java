/*
 * Holds the reply to a coupon advert as one response string, null until set.
 */
package com.renvetia.dto;

import java.io.Serializable;

public class CouponAdvDTO implements Serializable {


	private String mResponse;

	public String getmResponse() {
		return mResponse;
	}

	public void setmResponse(String mResponse) {
		this.mResponse = mResponse;
	}

}
