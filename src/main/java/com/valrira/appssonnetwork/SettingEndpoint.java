package com.valrira.appssonnetwork;

import retrofit.Endpoint;

/**
 * A base URL read from a system property on every request, so a client made once follows the
 * setting; the default applies when the property is not set.
 */
public class SettingEndpoint implements Endpoint {

    private final String mProperty;
    private final String mDefaultUrl;

    public SettingEndpoint(String property, String defaultUrl) {
        mProperty = property;
        mDefaultUrl = defaultUrl;
    }

    @Override
    public String getUrl() {
        // The default applies only when the property is absent; any value set on it wins.
        return System.getProperty(mProperty, mDefaultUrl);
    }

    @Override
    public String getName() {
        // The property key serves as the endpoint's name.
        return mProperty;
    }
}
