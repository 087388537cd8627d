/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package com.renvetia.fragments;

public interface IBaseFragment {
}
