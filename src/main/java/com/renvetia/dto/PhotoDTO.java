/*
 * Plain Serializable bean: values go in through the setters, and name and description come back
 * through the getters.
 */
package com.renvetia.dto;

import java.io.Serializable;

/**
 * Photo row of the local database: id, name and description.
 */
public class PhotoDTO implements Serializable {

	/**
	 * A fixed serial version keeps serialized copies readable after fields are added.
	 */
	private static final long serialVersionUID = 5517862411023390931L;

	private int mId;
	private String mName;
	private String mDescription;

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmDescription() {
		return mDescription;
	}

	public void setmDescription(String mDescription) {
		this.mDescription = mDescription;
	}
}
