/*
 * Contract for a host that displays the screen named by a Fragments value.
 */
package com.renvetia.activities;

import com.renvetia.datamodels.Fragments;

public interface FragmentsHolder {

    void showFragment(final Fragments aFragment);

}
