package com.renvetia.net;

import com.renvetia.HostedApp;
import com.renvetia.managers.NetworkManager;
import com.renvetia.singletons.NetworkDataSingleton;
import com.renvetia.standin.ApiStandIn;
import com.renvetia.utils.preferences.StorageManager;
import com.sun.net.httpserver.HttpServer;
import com.valrira.appssonnetwork.RestApiManager;
import com.valrira.appssonnetwork.models.CompanyProfile;
import com.valrira.appssonnetwork.models.Social;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends HostedApp {

    @Rule
    public TemporaryFolder emptyData = new TemporaryFolder();

    /** RestApiManager sends the key as header and parameter; a spy in front of the stand-in sees both. */
    @Test
    public void callCarriesKeyAndParsesAnswer() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back when the property is set
        // below; a backlog of 0 means the system default.
        HttpServer spy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        spy.createContext("/", ex -> {
            String key = ex.getRequestHeaders().getFirst("API-Company-Key");
            // Each entry is "header query", so one request with key auto-mechanics yields
            // "auto-mechanics api_company_key=auto-mechanics".
            seen.add(key + " " + ex.getRequestURI().getRawQuery());
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api" + ex.getRequestURI()).openConnection();
            c.setRequestProperty("API-Company-Key", key);
            byte[] body = c.getInputStream().readAllBytes();
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        spy.start();
        try {
            System.setProperty("renvetia.api.url", "http://127.0.0.1:" + spy.getAddress().getPort());
            CompanyProfile profile = new RestApiManager("auto-mechanics").getCompanyProfileSync();
            assertEquals("Auto Mechanics", profile.getName());
            assertEquals(server.baseUrl() + "/img/logo.png", profile.getLogoUrl());
            assertEquals("[auto-mechanics api_company_key=auto-mechanics]", seen.toString());
            // The asynchronous calls hand the answer to their callback.
            List<List<Social>> socials = new ArrayList<>();
            new RestApiManager("auto-mechanics").getSocialsAsync(new Callback<List<Social>>() {
                @Override
                public void success(List<Social> answer, Response response) {
                    socials.add(answer);
                }

                @Override
                public void failure(RetrofitError error) {
                    // RetrofitError is unchecked, so a failed call surfaces as an exception
                    // instead of leaving the list empty.
                    throw error;
                }
            });
            // Waits until success has stored the answer; the first social's link is read from that
            // stored list.
            idleUntil(() -> !socials.isEmpty());
            assertEquals("https://facebook.example.com/automechanics", socials.get(0).get(0).getLinkUrl());
        } finally {
            // Stopping in finally frees the port even when an assertion fails; a delay of 0 does
            // not wait for open exchanges.
            spy.stop(0);
        }
    }

    /** The stand-in refuses the app's key (no data folder): NetworkManager reports the error and reads its cache. */
    @Test
    public void refusedKeyFallsBackToCache() throws Exception {
        new StorageManager().setCompanyProfile(app, "{\"name\":\"Cached Garage\",\"phone\":\"555\"}");
        ApiStandIn refusing = ApiStandIn.start(emptyData.getRoot());
        refusing.pointAppAtMe();
        // onComplete does nothing, so only onError can release this count of one.
        CountDownLatch error = new CountDownLatch(1);
        try {
            NetworkManager.getNetworkData(app, new NetworkManager.OnCompleteCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError() {
                    error.countDown();
                }
            });
            // await returns false after ten seconds, which fails the test with the given message.
            assertTrue("onError not called", error.await(10, TimeUnit.SECONDS));
        } finally {
            refusing.stop();
        }
        assertEquals("Cached Garage", NetworkDataSingleton.getInstance().getProfile().getName());
        assertEquals("555", NetworkDataSingleton.getInstance().getProfile().getPhone());
    }
}
