/*
 * Empty platform Fragment subclass that the set, change and remove PIN screens extend.
 */
package com.renvetia.fragments.security;

import android.app.Fragment;

public class BaseSecurityFragment extends Fragment {
}
