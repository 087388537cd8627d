/*
 * Contract for a host that sets up its action bar with a title.
 */
package com.renvetia.activities;

public interface ActionBarHolder {

    void initActionBar(String aTitle);

}
