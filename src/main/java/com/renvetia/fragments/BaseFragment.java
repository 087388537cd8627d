/*
 * Abstract support fragment whose subclasses must implement the onBack hook.
 */
package com.renvetia.fragments;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment implements IBaseFragment {
	
	public abstract void onBack();
}
