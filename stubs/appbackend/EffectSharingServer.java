// Stand-in for the effect-sharing and account server (https://api.app-backend.example/1/): a small HTTP server on localhost that keeps accounts, sessions and shared effects in memory.
package appbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Answers POSTed forms at {@code <base>/<resource>/<action>} (the paths of app.api.ApiEndpoint) with a JSON object:
 * the result, or {@code {"error": code}} when the call fails. Accounts are given when the server is made (there is no
 * registration call); a login gives a token that lasts 24 hours, and a token login renews it.
 *
 * <ul>
 * <li>accounts/login: email, password, or type=token with userCode and token; answers {userCode, token, userInfo}</li>
 * <li>accounts/logout, accounts/createWebAccessToken (logged in): {} and {webAccessToken, expiresAt}</li>
 * <li>effects/listFeatured (most downloaded first), effects/listRecent (newest first): effectLang, allLang,
 * keyword, skip, limit, uploaderUserCode; answers {effects: [effect...], hasMore}</li>
 * <li>effects/info, effects/download: effectCode; answer {effect} and {effect, effectData} (a download is counted)</li>
 * <li>effects/upload (logged in): metadata and effectData as JSON, effectCode to replace one's own upload;
 * effects/delete (logged in, one's own): effectCode; both answer {effectCode}</li>
 * <li>effects/uploadVerify: effectData, excludeEffectCode; answers {duplicates: [effect...]}, the effects that hold
 * the same effect data</li>
 * <li>effects/report: effectCode, reason; answers {effectCode}; the reporter's lists leave the effect out</li>
 * </ul>
 * An effect is its metadata's fields with effectCode, effectLang (the metadata's "lang", else the uploader's
 * language), uploaderUserCode, author, uploadedAt and downloads.
 */
public final class EffectSharingServer implements Closeable {
    private static final long SESSION_MILLIS = 24L * 60 * 60 * 1000;
    private static final long WEB_TOKEN_MILLIS = 5L * 60 * 1000;

    private static final class Account {
        final String userCode;
        final String email;
        final String password;
        final String name;

        Account(String userCode, String email, String password) {
            this.userCode = userCode;
            this.email = email;
            this.password = password;
            this.name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        }
    }

    private static final class Session {
        final String userCode;
        final long expiresAt;

        Session(String userCode, long expiresAt) {
            this.userCode = userCode;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Effect {
        final String effectCode;
        final Account uploader;
        Map<String, Object> metadata;
        Object effectData;
        String effectLang;
        long uploadedAt;
        int downloads;

        Effect(String effectCode, Account uploader) {
            this.effectCode = effectCode;
            this.uploader = uploader;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final Map<String, Account> accountsByCode = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Effect> effects = new LinkedHashMap<>();
    /** The reports made, by reporter (user code, else device uuid): effect code to reason. */
    private final Map<String, Map<String, String>> reports = new HashMap<>();
    private final Set<String> webAccessTokens = new HashSet<>();
    private long clock;
    private HttpServer server;

    /** A server that knows the accounts given as e-mail address to password. */
    public EffectSharingServer(Map<String, String> accounts) {
        for (Map.Entry<String, String> entry : accounts.entrySet()) {
            Account account = new Account("u" + newCode(10), entry.getKey(), entry.getValue());
            accountsByEmail.put(account.email.toLowerCase(Locale.ROOT), account);
            accountsByCode.put(account.userCode, account);
        }
    }

    /** Starts serving on localhost at the port (0: any free one). */
    public EffectSharingServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/1/", this::handle);
        server.start();
        return this;
    }

    /** The URL the app's requests go to (the system property capriccio.api.baseUrl), ending in "/". */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/1/";
    }

    @Override
    public void close() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getPath().substring("/1/".length());
            Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
            Object answer;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = error("methodNotAllowed");
            } else {
                synchronized (this) {
                    answer = answer(path, form);
                }
            }
            if (answer == null) {
                status = 404;
                answer = error("notFound");
            }
            body = gson.toJson(answer);
        } catch (RuntimeException e) {
            status = 400;
            body = gson.toJson(error("badRequest"));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to the call at path, or null when there is no such call. */
    private Object answer(String path, Map<String, String> form) {
        switch (path) {
            case "accounts/login":
                return login(form);
            case "accounts/logout": {
                Account account = loggedIn(form);
                if (account == null) return error("unauthorized");
                sessions.remove(form.get("token"));
                return new LinkedHashMap<String, Object>();
            }
            case "accounts/createWebAccessToken": {
                Account account = loggedIn(form);
                if (account == null) return error("unauthorized");
                String token = newCode(32);
                webAccessTokens.add(token);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("webAccessToken", token);
                answer.put("expiresAt", System.currentTimeMillis() + WEB_TOKEN_MILLIS);
                return answer;
            }
            case "effects/listFeatured":
                return list(form, true);
            case "effects/listRecent":
                return list(form, false);
            case "effects/info": {
                Effect effect = effects.get(form.get("effectCode"));
                if (effect == null) return error("effectNotFound");
                return single("effect", view(effect));
            }
            case "effects/download": {
                Effect effect = effects.get(form.get("effectCode"));
                if (effect == null) return error("effectNotFound");
                effect.downloads++;
                Map<String, Object> answer = single("effect", view(effect));
                answer.put("effectData", effect.effectData);
                return answer;
            }
            case "effects/delete": {
                Account account = loggedIn(form);
                if (account == null) return error("unauthorized");
                Effect effect = effects.get(form.get("effectCode"));
                if (effect == null) return error("effectNotFound");
                if (effect.uploader != account) return error("forbidden");
                effects.remove(effect.effectCode);
                return single("effectCode", effect.effectCode);
            }
            case "effects/upload":
                return upload(form);
            case "effects/uploadVerify": {
                Object data = gson.fromJson(required(form, "effectData"), Object.class);
                List<Object> duplicates = new ArrayList<>();
                for (Effect effect : effects.values()) {
                    if (effect.effectCode.equals(form.get("excludeEffectCode"))) continue;
                    if (effect.effectData.equals(data)) duplicates.add(view(effect));
                }
                return single("duplicates", duplicates);
            }
            case "effects/report": {
                Effect effect = effects.get(form.get("effectCode"));
                if (effect == null) return error("effectNotFound");
                Account account = loggedIn(form);
                String reporter = account != null ? account.userCode : form.get("uuid");
                if (reporter == null) return error("unauthorized");
                reports.computeIfAbsent(reporter, k -> new HashMap<>()).put(effect.effectCode, required(form, "reason"));
                return single("effectCode", effect.effectCode);
            }
            default:
                return null;
        }
    }

    private Object login(Map<String, String> form) {
        Account account;
        if ("token".equals(form.get("type"))) {
            account = loggedIn(form);
            if (account == null) return error("invalidToken");
            sessions.remove(form.get("token"));
        } else {
            account = accountsByEmail.get(required(form, "email").toLowerCase(Locale.ROOT));
            if (account == null || !account.password.equals(required(form, "password"))) {
                return error("wrongEmailOrPassword");
            }
        }
        String token = newCode(32);
        sessions.put(token, new Session(account.userCode, System.currentTimeMillis() + SESSION_MILLIS));
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("userCode", account.userCode);
        userInfo.put("email", account.email);
        userInfo.put("name", account.name);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userCode", account.userCode);
        answer.put("token", token);
        answer.put("userInfo", userInfo);
        return answer;
    }

    private Object list(Map<String, String> form, boolean featured) {
        String lang = form.getOrDefault("effectLang", "en");
        boolean allLang = "true".equals(form.get("allLang"));
        String keyword = form.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        String uploader = form.get("uploaderUserCode");
        int skip = parseInt(form.get("skip"), 0);
        int limit = parseInt(form.get("limit"), 50);
        Account account = loggedIn(form);
        String reporter = account != null ? account.userCode : form.get("uuid");
        Map<String, String> reported = reporter == null ? null : reports.get(reporter);

        List<Effect> found = new ArrayList<>();
        for (Effect effect : effects.values()) {
            if (!allLang && !effect.effectLang.equals(lang)) continue;
            if (uploader != null && !uploader.equals(effect.uploader.userCode)) continue;
            if (reported != null && reported.containsKey(effect.effectCode)) continue;
            if (!keyword.isEmpty() && !matches(effect, keyword)) continue;
            found.add(effect);
        }
        Comparator<Effect> newestFirst = Comparator.comparingLong((Effect e) -> e.uploadedAt).reversed();
        found.sort(featured ? Comparator.comparingInt((Effect e) -> e.downloads).reversed().thenComparing(newestFirst) : newestFirst);

        List<Object> page = new ArrayList<>();
        for (int i = skip; i < found.size() && page.size() < limit; i++) page.add(view(found.get(i)));
        Map<String, Object> answer = single("effects", page);
        answer.put("hasMore", skip + page.size() < found.size());
        return answer;
    }

    @SuppressWarnings("unchecked")
    private Object upload(Map<String, String> form) {
        Account account = loggedIn(form);
        if (account == null) return error("unauthorized");
        Object metadata = gson.fromJson(required(form, "metadata"), Object.class);
        Object data = gson.fromJson(required(form, "effectData"), Object.class);
        if (!(metadata instanceof Map) || !(data instanceof Map)) return error("invalidEffect");
        Effect effect;
        String code = form.get("effectCode");
        if (code != null) {
            effect = effects.get(code);
            if (effect == null) return error("effectNotFound");
            if (effect.uploader != account) return error("forbidden");
        } else {
            effect = new Effect(newCode(8), account);
            effects.put(effect.effectCode, effect);
        }
        effect.metadata = (Map<String, Object>) metadata;
        effect.effectData = data;
        Object lang = effect.metadata.get("lang");
        effect.effectLang = lang instanceof String ? (String) lang : form.getOrDefault("lang", "en");
        effect.uploadedAt = Math.max(System.currentTimeMillis(), clock + 1);
        clock = effect.uploadedAt;
        return single("effectCode", effect.effectCode);
    }

    private static boolean matches(Effect effect, String keyword) {
        for (Object value : new Object[] {effect.metadata.get("name"), effect.metadata.get("description"), effect.uploader.name}) {
            if (value instanceof String && ((String) value).toLowerCase(Locale.ROOT).contains(keyword)) return true;
        }
        return false;
    }

    private Map<String, Object> view(Effect effect) {
        Map<String, Object> view = new LinkedHashMap<>(effect.metadata);
        view.put("effectCode", effect.effectCode);
        view.put("effectLang", effect.effectLang);
        view.put("uploaderUserCode", effect.uploader.userCode);
        view.put("author", effect.uploader.name);
        view.put("uploadedAt", effect.uploadedAt);
        view.put("downloads", effect.downloads);
        return view;
    }

    /** The account whose userCode and token the form holds, while its session lasts; else null. */
    private Account loggedIn(Map<String, String> form) {
        String token = form.get("token");
        Session session = token == null ? null : sessions.get(token);
        if (session == null || !session.userCode.equals(form.get("userCode"))) return null;
        if (session.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return accountsByCode.get(session.userCode);
    }

    private String newCode(int length) {
        String letters = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        return code.toString();
    }

    private static Map<String, Object> error(String code) {
        return single("error", code);
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static String required(Map<String, String> form, String name) {
        String value = form.get(name);
        if (value == null) throw new IllegalArgumentException("missing " + name);
        return value;
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body.isEmpty()) return form;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /**
     * Runs the server until the process ends: {@code [port] email:password...} (port 0 or none: a free one).
     * Prints the base URL to give the app as -Dcapriccio.api.baseUrl.
     */
    public static void main(String[] args) throws IOException {
        int port = 0;
        Map<String, String> accounts = new LinkedHashMap<>();
        for (String arg : args) {
            int colon = arg.indexOf(':');
            if (colon < 0) port = Integer.parseInt(arg);
            else accounts.put(arg.substring(0, colon), arg.substring(colon + 1));
        }
        EffectSharingServer server = new EffectSharingServer(accounts).start(port);
        System.out.println("-Dcapriccio.api.baseUrl=" + server.baseUrl());
    }
}
