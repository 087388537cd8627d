// Stands in for the company REST API (under /api) and Google's directions (/directions/json) and static map
// (/staticmap) APIs: a local HTTP server on 127.0.0.1 serving a data folder per company key (dataDir/KEY/*.json).
package com.renvetia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers the app's HTTP calls from a local server. Requests under /api/ are answered from JSON
 * files in a folder named by the company key, /directions/json builds a one-step route from its
 * origin and destination, and /img/ and /staticmap return a generated one-colour PNG. Each context
 * is a Handler subclass: handle parses the query and the form body into one map, calls answer, and
 * turns the result into a status, a PNG or a JSON response. Device registrations are the only
 * state kept between requests, held in memory per key.
 */
public class ApiStandIn {

    /**
     * Posts per page: page=3 gives indexes 10 to 14.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Maps an API path, with /api already stripped, to the file read for it from the key's folder.
     */
    private static final Map<String, String> FILES = new HashMap<>();

    static {
        FILES.put("/v1/companies/profile.json", "profile.json");
        FILES.put("/v1/settings/current.json", "settings.json");
        FILES.put("/v1/themes/current.json", "theme.json");
        FILES.put("/v1/specials/current.json", "special.json");
        FILES.put("/v1/videos/current.json", "video.json");
        FILES.put("/v1/photos.json", "photos.json");
        FILES.put("/v1/social_accounts.json", "social.json");
    }

    private final File mDataDir;
    private final HttpServer mServer;
    /**
     * Device records per company key, added by POST /v1/devices.json; access is synchronized on
     * this, and nothing is written to disk.
     */
    private final Map<String, JsonArray> mDevices = new HashMap<>();

    private ApiStandIn(File dataDir) throws IOException {
        mDataDir = dataDir;
        // Port 0 lets the system pick a free port, which baseUrl reads back from the bound
        // address.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/api/", new Handler() {
            @Override
            Object answer(HttpExchange ex, Map<String, String> params) throws IOException {
                return api(ex, params);
            }
        });
        mServer.createContext("/directions/json", new Handler() {
            @Override
            Object answer(HttpExchange ex, Map<String, String> params) {
                return directions(params.get("origin"), params.get("destination"));
            }
        });
        Handler image = new Handler() {
            @Override
            Object answer(HttpExchange ex, Map<String, String> params) throws IOException {
                // The colour comes from the path's hash, so the same path always gets the same
                // picture; every /staticmap request shares one colour.
                return png(ex.getRequestURI().getPath().hashCode());
            }
        };
        mServer.createContext("/img/", image);
        // The static map picture of the company's place (CommonUtils.getUrlForImageOfPlace).
        mServer.createContext("/staticmap", image);
        mServer.start();
    }

    /** Starts a server on a free port of 127.0.0.1 serving dataDir/KEY/*.json. */
    public static ApiStandIn start(File dataDir) {
        try {
            return new ApiStandIn(dataDir);
        } catch (IOException e) {
            // Rethrown unchecked so that start needs no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Points RestClient and GRestClient at this server. */
    public void pointAppAtMe() {
        // The API base ends in /api, so the app's /v1/... paths land in the /api/ context. The
        // directions base is the server root, where /directions/json and /staticmap are mounted.
        System.setProperty("renvetia.api.url", baseUrl() + "/api");
        System.setProperty("renvetia.directions.url", baseUrl());
    }

    public void stop() {
        mServer.stop(0);
    }

    /** @return the tokens recorded by POST /api/v1/devices.json for that company key */
    public synchronized List<String> devices(String key) {
        List<String> tokens = new ArrayList<>();
        JsonArray devices = mDevices.get(key);
        // A key with no registrations has no array here, so the loop is skipped and an empty list
        // is returned.
        for (int i = 0; devices != null && i < devices.size(); i++) {
            tokens.add(devices.get(i).getAsJsonObject().get("token").getAsString());
        }
        return tokens;
    }

    private Object api(HttpExchange ex, Map<String, String> params) throws IOException {
        // The header wins; the api_company_key query or form parameter is used only when the
        // header is absent.
        String key = ex.getRequestHeaders().getFirst("API-Company-Key");
        if (key == null) {
            key = params.get("api_company_key");
        }
        File dir = new File(mDataDir, String.valueOf(key));
        // Only letters, digits, underscore and hyphen pass, so a key such as ../x, or one with no
        // folder, gets 401. The File built above from a null key is never read.
        if (key == null || !key.matches("[\\w-]+") || !dir.isDirectory()) {
            return 401;
        }
        // For example, /api/v1/photos.json becomes /v1/photos.json.
        String path = ex.getRequestURI().getPath().substring("/api".length());
        if (FILES.containsKey(path)) {
            return read(new File(dir, FILES.get(path)));
        }
        if (path.equals("/v1/devices.json")) {
            synchronized (this) {
                if (!mDevices.containsKey(key)) {
                    mDevices.put(key, new JsonArray());
                }
                // Any method other than POST lists the key's devices. A POST always appends, so
                // registering the same token twice gives two entries.
                if (!"POST".equals(ex.getRequestMethod())) {
                    return mDevices.get(key);
                }
                JsonObject device = new JsonObject();
                device.addProperty("token", params.get("token"));
                device.addProperty("platform", params.get("platform"));
                mDevices.get(key).add(device);
                return device;
            }
        }
        // Every remaining path needs posts.json; if the key's folder has none, the read throws and
        // the Handler answers 500, not 404.
        JsonArray posts = read(new File(dir, "posts.json")).getAsJsonArray();
        if (path.equals("/v1/posts.json")) {
            String page = params.get("page");
            // An absent page, page=1, page=0 and negative pages all start at 0. A page that is not
            // a number throws and gives 500.
            int from = (page == null ? 0 : Math.max(0, Integer.parseInt(page) - 1)) * PAGE_SIZE;
            JsonArray result = new JsonArray();
            for (int i = from; i < posts.size() && i < from + PAGE_SIZE; i++) {
                JsonObject post = posts.get(i).getAsJsonObject();
                // Dropping comments changes only this parsed copy: read parses the file again on
                // each request, so later comment lookups still find them.
                post.remove("comments");
                result.add(post);
            }
            return result;
        }
        if (path.matches("/v1/posts/\\d+/comments\\.json")) {
            // /v1/posts/42/comments.json splits into "", v1, posts, 42 and comments.json, so index
            // 3 holds the id.
            int id = Integer.parseInt(path.split("/")[3]);
            for (JsonElement post : posts) {
                if (post.getAsJsonObject().get("id").getAsInt() == id) {
                    JsonElement comments = post.getAsJsonObject().get("comments");
                    return comments != null ? comments : new JsonArray();
                }
            }
        }
        // Paths matching no route, and comment requests for an unknown post id, end here.
        return 404;
    }

    private JsonElement read(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // {{BASE}} in a data file becomes this server's base URL, so the served JSON can link to
        // its own /img/ pictures.
        return new JsonParser().parse(text.replace("{{BASE}}", baseUrl()));
    }

    /** One route, one leg, one step from origin to destination ("LAT,LNG" each). */
    private static JsonObject directions(String origin, String destination) {
        JsonObject step = new JsonObject();
        step.add("start_location", location(origin));
        step.add("end_location", location(destination));
        StringBuilder points = new StringBuilder();
        // Each point is encoded as the difference from the previous one, starting from 0,0, so the
        // first pair is absolute.
        long[] last = new long[2];
        for (JsonObject point : new JsonObject[]{location(origin), location(destination)}) {
            // Degrees become whole 1e-5 units: 37.42 becomes 3742000.
            long lat = Math.round(point.get("lat").getAsDouble() * 1e5);
            long lng = Math.round(point.get("lng").getAsDouble() * 1e5);
            encode(points, lat - last[0]);
            encode(points, lng - last[1]);
            last = new long[]{lat, lng};
        }
        JsonObject polyline = new JsonObject();
        polyline.addProperty("points", points.toString());
        step.add("polyline", polyline);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        // wrap("steps", step).get(0) is {steps:[step]}, and wrapping that in legs gives routes =
        // [{legs:[{steps:[step]}]}].
        answer.add("routes", wrap("legs", wrap("steps", step).get(0)));
        return answer;
    }

    private static JsonObject location(String latLng) {
        String[] parts = latLng.split(",");
        JsonObject location = new JsonObject();
        location.addProperty("lat", Double.parseDouble(parts[0].trim()));
        location.addProperty("lng", Double.parseDouble(parts[1].trim()));
        return location;
    }

    /** @return [{name: [inner]}] */
    private static JsonArray wrap(String name, JsonElement inner) {
        JsonArray list = new JsonArray();
        list.add(inner);
        JsonObject outer = new JsonObject();
        outer.add(name, list);
        JsonArray result = new JsonArray();
        result.add(outer);
        return result;
    }

    /** Google's encoded polyline algorithm for one value in 1e-5 degrees. */
    private static void encode(StringBuilder out, long value) {
        // A negative value is doubled and inverted so the sign ends up in the lowest bit: -1
        // becomes -2, then ~(-2) = 1.
        value = value < 0 ? ~(value << 1) : value << 1;
        // Five bits at a time, lowest first; 0x20 marks that more chunks follow and +63 keeps each
        // char printable. For example, 1 is written as char 64, '@'.
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    /** A 32x32 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int size = 32;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        // DeflaterOutputStream writes zlib-wrapped data, the form an IDAT chunk holds. Closing it
        // here finishes the stream before pixels is read.
        try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                // Each row starts with a filter byte of 0, followed by 32 three-byte pixels.
                zip.write(0);
                for (int x = 0; x < size; x++) {
                    // The byte casts keep the low 24 bits: a hash of 0x12FF8000 gives pixels FF,
                    // 80, 00.
                    zip.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream png = new DataOutputStream(bytes);
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // Width and height go in the last of four bytes each, so size must stay below 256.
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream png, String type, byte[] data) throws IOException {
        // ISO-8859-1 maps each byte 0 to 255 to one char and back unchanged, so typed is the type
        // bytes followed by the data bytes. The CRC covers both but not the length.
        byte[] typed = (type + new String(data, StandardCharsets.ISO_8859_1))
                .getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(typed);
        png.writeInt(data.length);
        png.write(typed);
        // getValue returns the checksum in a long; the cast keeps its low 32 bits for writeInt.
        png.writeInt((int) crc.getValue());
    }

    /** Parses query and form parameters, then sends answer(): a status, a PNG or JSON. */
    private abstract static class Handler implements HttpHandler {

        /**
         * Returns an Integer for a bare status, a byte[] for a PNG, or any other object whose
         * toString is the JSON body.
         */
        abstract Object answer(HttpExchange ex, Map<String, String> params) throws IOException;

        @Override
        public void handle(HttpExchange ex) throws IOException {
            Object answer;
            try {
                Map<String, String> params = new HashMap<>();
                parse(ex.getRequestURI().getRawQuery(), params);
                try (InputStream in = ex.getRequestBody()) {
                    // The body is parsed after the query, so a body parameter replaces a query
                    // parameter of the same name.
                    parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
                }
                answer = answer(ex, params);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while parsing or answering, including a missing file or a bad
                // number, becomes a 500 with an empty body.
                answer = 500;
            }
            byte[] body = answer instanceof Integer ? new byte[0] : answer instanceof byte[]
                    ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
                    : "application/json; charset=UTF-8");
            // A length of -1 tells HttpExchange that no body follows; it is used for every
            // status-only answer, such as 401, 404 or 500.
            ex.sendResponseHeaders(answer instanceof Integer ? (Integer) answer : 200,
                    body.length == 0 ? -1 : body.length);
            // Closing the response body stream finishes the exchange.
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }

        private static void parse(String form, Map<String, String> params) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without '=' or with an empty name are skipped; "a=" stores an empty value,
                // and a repeated name keeps its last value.
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }
}
