package com.renvetia.dto;

import com.renvetia.beans.StepsBean;
import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * Route between two points, made of the listed steps plus the start and end coordinates.
 */
public class RoadDTO implements Serializable {
	private static final long serialVersionUID = -7503588628366146299L;
	
	/**
	 * The step list is kept as the reference passed in, so changes made to it later by the caller
	 * show up here.
	 */
	private List<StepsBean> mSteps;
	private LatLng mStartWay;
	private LatLng mEndWay;
	
	public List<StepsBean> getmSteps() {
		return mSteps;
	}
	public void setmSteps(List<StepsBean> mSteps) {
		this.mSteps = mSteps;
	}
	
	public LatLng getmStartWay() {
		return mStartWay;
	}
	public void setmStartWay(LatLng mStartWay) {
		this.mStartWay = mStartWay;
	}
	public LatLng getmEndWay() {
		return mEndWay;
	}
	public void setmEndWay(LatLng mEndWay) {
		this.mEndWay = mEndWay;
	}
	
}
