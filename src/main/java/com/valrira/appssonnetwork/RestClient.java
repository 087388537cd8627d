package com.valrira.appssonnetwork;

import retrofit.RestAdapter;

/**
 * Client of the company API. The adapter is made once; its base URL is read from the
 * "renvetia.api.url" system property on every request, {@link NetConstants#BASE_URL} by default.
 */
public class RestClient {

    private static RestApi sRestApi;

    public static synchronized RestApi getRestApi() {
        if (sRestApi == null) {
            // The endpoint is read per request, so changing the property later takes effect
            // without rebuilding the adapter.
            sRestApi = new RestAdapter.Builder()
                    .setEndpoint(new SettingEndpoint("renvetia.api.url", NetConstants.BASE_URL))
                    .build()
                    .create(RestApi.class);
        }
        return sRestApi;
    }
}
