/*
 * Holds a route: its list of steps and its start and end points. The custom writeObject and
 * readObject carry each point as a two-element array of latitude then longitude, with a null point
 * kept as null.
 */
package com.renvetia.dto;

import com.renvetia.beans.StepsBean;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class RoadDTO implements Serializable {
	private static final long serialVersionUID = -7503588628366146299L;
	
	private List<StepsBean> mSteps;
	/**
	 * LatLng is not Serializable, so writeObject and readObject carry the points as coordinates.
	 */
	private transient LatLng mStartWay;
	private transient LatLng mEndWay;
	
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

	private void writeObject(ObjectOutputStream out) throws IOException {
		// Writes mSteps by default, so the list and every StepsBean in it must be serializable.
		out.defaultWriteObject();
		// Writes start then end; readObject reads in this same order, so the two methods must stay
		// in step.
		out.writeObject(mStartWay == null ? null : new double[] {mStartWay.latitude, mStartWay.longitude});
		out.writeObject(mEndWay == null ? null : new double[] {mEndWay.latitude, mEndWay.longitude});
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		double[] start = (double[]) in.readObject();
		double[] end = (double[]) in.readObject();
		// Each array must hold latitude at index 0 and longitude at index 1, as writeObject stored
		// them.
		mStartWay = start == null ? null : new LatLng(start[0], start[1]);
		mEndWay = end == null ? null : new LatLng(end[0], end[1]);
	}
	
}
