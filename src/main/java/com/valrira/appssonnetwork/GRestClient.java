package com.valrira.appssonnetwork;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Client of the Google directions API. The adapter is made once; its base URL is read from the
 * "renvetia.directions.url" system property on every request,
 * {@link NetConstants#GOOGLE_MAP_BASE_URL} by default. Every request also carries sensor=false and
 * mode=drawing.
 */
public class GRestClient {

    /**
     * Also the base of the static map picture (CommonUtils.getUrlForImageOfPlace).
     */
    public static final SettingEndpoint ENDPOINT =
            new SettingEndpoint("renvetia.directions.url", NetConstants.GOOGLE_MAP_BASE_URL);

    private static RestApi sRestApi;

    /**
     * Built lazily and only once; synchronized so concurrent first calls share one adapter.
     */
    public static synchronized RestApi getRestApi() {
        if (sRestApi == null) {
            sRestApi = new RestAdapter.Builder()
                    .setEndpoint(ENDPOINT)
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            // Added to every request, so RestApi methods need not declare these
                            // parameters.
                            request.addQueryParam(NetConstants.SENSOR_MODE, "false");
                            request.addQueryParam(NetConstants.MODE, NetConstants.DRAWING_MODE);
                        }
                    })
                    .build()
                    .create(RestApi.class);
        }
        return sRestApi;
    }
}
