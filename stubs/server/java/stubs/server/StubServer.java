/*
 * Runs an HTTP server on the loopback address that answers the app's API paths with JSON built
 * from a catalog file and from per-account state held in memory. The constructor calls routes()
 * once to fill the api map. handle looks each path up there, and a path with no entry goes to
 * serveFile, which serves a generated PNG, WAV media, a small zip as the APK, the QR and payment
 * pages, or uploaded logs. For an API path, handle checks sign over the decoded query, finds the
 * account by _key and runs the endpoint under the server's monitor. It encrypts the JSON unless
 * _No_Encrypt_ is 1. The account, session, scan, trade, counter and log maps are only touched
 * inside synchronized code, so endpoints run one at a time per server.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, for runs and tests on this machine only: it binds to 127.0.0.1 and
 * answers the endpoints of the app's Retrofit interfaces from a data file (stubs/server/catalog.json,
 * or the file named by the system property stub.catalog) and from per-user state kept in memory while
 * it runs. It speaks the app's protocol: `sign` is checked as SignInterceptor makes it (a wrong or
 * missing one gets HTTP 403), and answers are DES-encrypted as DesCipher.decrypt reads them, unless
 * the request has `_No_Encrypt_=1`. Sign-in, billing and ads are plain stand-ins: a QR login is
 * confirmed when the URL inside the QR is requested, a trade code stays unpaid until a test calls
 * {@link #markTradePaid}, ad reports are counted.
 */
public final class StubServer {
    // The placeholders SignInterceptor and DesCipher hold.
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String DES_KEY = "DES_KEY_PLACEHOLDER";
    // Params SignInterceptor appends after the request's own ones; their later value wins in the sign.
    static final Set<String> COMMON = Set.of("market_id", "_key", "device_code", "versioncode",
            "app_version", "app_name", "platform", "_ts", "oid", "_No_Encrypt_");
    static final int PAGE = 20;
    /**
     * markTradePaid is static, so it finds a trade by searching every server started and not yet
     * stopped.
     */
    private static final Set<StubServer> RUNNING = ConcurrentHashMap.newKeySet();

    interface Endpoint {
        JsonObject answer(Req r);
    }

    /** An answer with status 0: the app reads it as ApiFailureResponse(code, msg). */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Account {
        final int id;
        final String nick;
        int adult;
        long roleExpire;
        final Set<String> favorites = new LinkedHashSet<>();
        final Map<String, JsonObject> records = new LinkedHashMap<>();

        Account(int id, String nick) {
            this.id = id;
            this.nick = nick;
        }
    }

    static final class Trade {
        final Account owner;
        boolean paid;

        Trade(Account owner) {
            this.owner = owner;
        }
    }

    final class Req {
        final Map<String, String> params;
        Account user;
        byte[] body;
        String type;

        Req(Map<String, String> params) {
            this.params = params;
        }

        String get(String k) {
            return params.getOrDefault(k, "");
        }

        int num(String k) {
            return get(k).isEmpty() ? 0 : Integer.parseInt(get(k));
        }

        /**
         * Counters are kept per account when signed in and per device code otherwise; counter()
         * sums over both kinds.
         */
        String owner() {
            return user != null ? "user:" + user.id : "device:" + get("device_code");
        }

        Account login() {
            if (user == null) throw new Refusal(103, "login required");
            return user;
        }
    }

    private final JsonObject catalog;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String base;
    private final Map<String, Endpoint> api = new HashMap<>();
    private final byte[] png, apk, video, ad;

    private final Map<String, String> oids = new HashMap<>();            // device_code -> oid
    private final Map<String, Account> accounts = new HashMap<>();       // device code of a QR scan -> account
    private final Map<String, Account> sessions = new HashMap<>();       // _key -> account
    private final Map<String, Account> scans = new HashMap<>();          // scanned QR code_id -> account
    private final Map<String, Trade> trades = new HashMap<>();           // trade code_id -> trade
    private final Map<String, Map<String, Integer>> counters = new HashMap<>(); // owner -> name -> count
    /** Paths a test has this server refuse (answered as a failure), for the app's error paths. */
    public final Set<String> refused = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> logs = new HashMap<>();            // uploaded log fid -> bytes

    private StubServer(int port, Path catalogFile) throws IOException {
        catalog = JsonParser.parseReader(new StringReader(Files.readString(catalogFile))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        png = png();
        apk = apk();
        video = wav(60);
        ad = wav(3);
        routes();
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, Path.of(System.getProperty("stub.catalog", "stubs/server/catalog.json")));
        server.http.start();
        RUNNING.add(server);
        return server;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        RUNNING.remove(this);
        http.stop(0);
        pool.shutdownNow();
    }

    /** The billing stand-in: marks a trade code paid and gives its owner the VIP role. */
    public static boolean markTradePaid(String codeId) {
        for (StubServer server : RUNNING) {
            synchronized (server) {
                Trade trade = server.trades.get(codeId);
                if (trade != null) {
                    if (!trade.paid) {
                        trade.paid = true;
                        long days = server.catalog.getAsJsonObject("vip").get("days").getAsLong();
                        // Paid time runs from whichever is later, now or the current expiry. If
                        // vip.days is 30 and the role still has 5 days left, the new expiry is 35
                        // days ahead. Marking a trade that is already paid changes nothing but
                        // still returns true.
                        trade.owner.roleExpire = Math.max(System.currentTimeMillis(), trade.owner.roleExpire) + days * 86_400_000L;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A counter summed over all users: "ad.display.ID", "ad.click.ID", "stat.TYPE", "event.NAME",
     * "play.SHOW", "update.incr", "log.upload", "feedback".
     */
    public synchronized int counter(String name) {
        return counters.values().stream().mapToInt(m -> m.getOrDefault(name, 0)).sum();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server (not the app's real server) at " + server.baseUrl());
    }

    // ---- protocol ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            List<String[]> pairs = pairs(ex.getRequestURI().getRawQuery());
            Endpoint endpoint = api.get(path);
            if (endpoint == null) {
                serveFile(ex, path, params(pairs, ""));
                return;
            }
            Req r = new Req(params(pairs, ""));
            // Sign is computed over every query pair before the body is read. A mismatch gets HTTP
            // 403 with a JSON body that is never encrypted.
            if (!sign(pairs).equals(r.params.get("sign"))) {
                send(ex, 403, "application/json; charset=UTF-8", fail(403, "sign error").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            r.body = ex.getRequestBody().readAllBytes();
            r.type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject answer;
            synchronized (this) {
                r.user = sessions.get(r.get("_key"));
                try {
                    // A refused path answers code 500 inside an HTTP 200. Any other runtime
                    // exception, such as a NumberFormatException from num(), becomes code 400 with
                    // the exception text.
                    answer = refused.contains(path) ? fail(500, "refused") : endpoint.answer(r);
                } catch (Refusal e) {
                    answer = fail(e.code, e.getMessage());
                } catch (RuntimeException e) {
                    answer = fail(400, e.toString());
                }
            }
            String json = answer.toString();
            boolean plain = "1".equals(r.params.get("_No_Encrypt_"));
            send(ex, 200, plain ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8",
                    (plain ? json : encrypt(json)).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Query pairs in order, decoded as OkHttp's queryParameter does; a name without '=' has a null value. */
    static List<String[]> pairs(String raw) {
        List<String[]> out = new ArrayList<>();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int i = part.indexOf('=');
            // For a=1&b&c= the pairs are (a,1), (b,null) and (c,"").
            if (!part.isEmpty()) out.add(new String[]{dec(i < 0 ? part : part.substring(0, i)), i < 0 ? null : dec(part.substring(i + 1))});
        }
        return out;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The params as SignInterceptor sees them: a request's own param by its first value, a common one by its last. */
    static Map<String, String> params(List<String[]> pairs, String nullAs) {
        Map<String, String> map = new TreeMap<>();
        for (String[] kv : pairs)
            if (COMMON.contains(kv[0]) || !map.containsKey(kv[0])) map.put(kv[0], kv[1] == null ? nullAs : kv[1]);
        return map;
    }

    /** SignInterceptor.getSignValue with an empty body map, md5 in lower-case hex; Kotlin's null.toString() is "null". */
    static String sign(List<String[]> pairs) {
        StringBuilder joiner = new StringBuilder("__QUERY::");
        params(pairs, "null").forEach((k, v) -> {
            // For b=2&a=1&sign=x the digested text is __QUERY::a=1&b=2&__BODY::__KEY:: followed by
            // SIGN_KEY.
            if (!k.isEmpty() && !v.isEmpty() && !"sign".equals(k)) joiner.append(k).append('=').append(v).append('&');
        });
        return md5(joiner.append("__BODY::").append("__KEY::").append(SIGN_KEY).toString().getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** DES (ECB, PKCS5) with the first 8 key bytes, as hex text: what DesCipher.decrypt reads. */
    static String encrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(DES_KEY.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        return HexFormat.of().formatHex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    // ---- files the answers point to, the QR scan and the payment page ---------------------------

    private void serveFile(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String type = "text/html; charset=UTF-8", code = query.getOrDefault("code_id", "");
        byte[] body;
        synchronized (this) {
            if (path.equals("qrlogin") && !code.isEmpty()) {
                // what a phone's scan does: the code is signed in as the account of that TV's device code
                Account account = accounts.computeIfAbsent(query.getOrDefault("code_device_code", ""),
                        d -> new Account(1001 + accounts.size(), "Viewer " + (1001 + accounts.size())));
                scans.put(code, account);
                body = ("<p>Stand-in sign-in: code " + code + " confirmed for " + account.nick + ".</p>").getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("trade/pay") && trades.containsKey(code)) {
                body = ("<p>Stand-in payment page: trade " + code + (trades.get(code).paid ? " is paid." : " is unpaid.")
                        + " Nothing can be paid here.</p>").getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("files/log/") && logs.containsKey(path.substring(10))) {
                body = logs.get(path.substring(10));
                type = "application/zip";
            } else if (path.startsWith("files/") && (path.endsWith(".png") || path.matches(".*\\.png_\\d+x\\d+\\.jpg"))) {
                // an image, also as ImageLoad asks for it resized (<url>_<w>x<h>.jpg)
                body = png;
                type = "image/png";
            } else if (path.startsWith("files/") && path.endsWith(".apk")) {
                body = apk;
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("files/") && path.endsWith(".html")) {
                body = "<p>Stand-in page of the test catalogue.</p>".getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("media/")) {
                // Every media path gets a WAV body as audio/wav, whatever extension the URL has.
                // Paths under media/ad get the 3-second one, the rest the 60-second one.
                body = path.startsWith("media/ad") ? ad : video;
                type = "audio/wav";
            } else {
                body = null;
            }
        }
        if (body == null) send(ex, 404, "application/json; charset=UTF-8", fail(404, "not found").toString().getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, body);
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) image.setRGB(x, y, 0x2060A0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The media of every play and ad: a 440 Hz tone as a G.711 mu-law PCM WAV (8 kHz, mono). With no
     * G.711 decoder under Robolectric no renderer takes the track, so ExoPlayer's position follows its clock;
     * linear PCM would go to Robolectric's AudioTrack, which counts every written frame as played at once.
     */
    private static byte[] wav(int seconds) {
        int samples = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        // Format tag 7 is mu-law; the header gives 1 channel, 8000 Hz, 8000 bytes per second,
        // block align 1 and 8 bits. The RIFF size is 36 plus the data length, because the first 8
        // of the 44 header bytes are not counted.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 7).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            int s = (int) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)), sign = s < 0 ? 0x80 : 0, exp = 7;
            s = Math.min(Math.abs(s), 32635) + 0x84;
            // The exponent is the highest set bit from bit 14 down to bit 8, less 7. For s=0, the
            // bias gives 132, which leaves exponent 0 and mantissa 0, and the inverted byte is
            // 0xFF.
            for (int m = 0x4000; (s & m) == 0 && exp > 0; m >>= 1) exp--;
            b.put((byte) ~(sign | exp << 4 | (s >> (exp + 3)) & 0x0F));
        }
        return b.array();
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write("Placeholder update package of the stand-in server.".getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---- answers ------------------------------------------------------------------------------

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        return o;
    }

    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** BaseMoreResponse paging: start is an offset cursor ("" = 0), answered with the next one. */
    static JsonObject page(JsonObject o, List<? extends JsonElement> all, String start, int count) {
        // A start past the end gives an empty list, with start equal to the size and more 0. A
        // non-numeric start throws and is answered as code 400.
        int from = Math.min(all.size(), start.isEmpty() ? 0 : Integer.parseInt(start)), to = Math.min(all.size(), from + count);
        JsonArray list = new JsonArray();
        all.subList(from, to).forEach(list::add);
        o.add("list", list);
        o.addProperty("start", String.valueOf(to));
        o.addProperty("more", to < all.size() ? 1 : 0);
        return o;
    }

    private void count(Req r, String name, int n) {
        counters.computeIfAbsent(r.owner(), k -> new HashMap<>()).merge(name, n, Integer::sum);
    }

    private List<JsonObject> table(String name) {
        List<JsonObject> out = new ArrayList<>();
        catalog.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        return table(table).stream().filter(o -> o.get(key).getAsString().equals(value)).findFirst().orElse(null);
    }

    private JsonObject show(String code) {
        JsonObject show = find("shows", "showIdCode", code);
        if (show == null) throw new Refusal(404, "no such show: " + code);
        return show;
    }

    private int catId(JsonObject show) {
        return find("channels", "channelId", show.get("channelId").getAsString()).get("catId").getAsInt();
    }

    private String url(String path) {
        return path.startsWith("http") ? path : base + path;
    }

    private JsonObject ad(JsonObject ad) {
        JsonObject o = ad.deepCopy();
        for (String k : List.of("mediaUrl", "clickUrl")) if (o.has(k)) o.addProperty(k, url(o.get(k).getAsString()));
        return o;
    }

    private JsonObject role(Account a) {
        if (a == null || a.roleExpire < System.currentTimeMillis()) return null;
        JsonObject vip = catalog.getAsJsonObject("vip"), o = new JsonObject();
        o.add("id", vip.get("id"));
        o.add("name", vip.get("name"));
        o.addProperty("expireDate", a.roleExpire);
        return o;
    }

    private String mediaUrl(String playIdCode, String resolution) {
        return base + "media/" + playIdCode + "/" + resolution + ".mp4";
    }

    /** A Series; with plays, its episodes as Episode. */
    private JsonObject series(JsonObject s, boolean plays) {
        JsonObject o = new JsonObject();
        for (String k : List.of("showIdCode", "showTitle", "showDesc", "actors", "director", "channelId", "showTypeId",
                "regionId", "postYear", "hot", "rating", "addDate")) o.add(k, s.get(k));
        String code = s.get("showIdCode").getAsString(), top = topResolution().get("name").getAsString();
        JsonArray episodes = s.getAsJsonArray("episodes"), resolutions = new JsonArray(), langs = new JsonArray(), sources = new JsonArray();
        o.addProperty("status", 1);
        o.addProperty("catId", catId(s));
        o.add("channelName", find("channels", "channelId", s.get("channelId").getAsString()).get("channelName"));
        o.add("showTypeName", find("showTypes", "showTypeId", s.get("showTypeId").getAsString()).get("showTypeName"));
        o.add("regionName", find("regions", "regionId", s.get("regionId").getAsString()).get("regionName"));
        o.addProperty("showImg", base + "files/poster-" + code + ".png");
        o.addProperty("isEpisodes", episodes.size() > 1 ? 1 : 0);
        o.addProperty("isEpisodesEnd", 1);
        o.addProperty("episodesTxt", episodes.size() + " episodes");
        table("resolutions").forEach(r -> resolutions.add(r.get("name")));
        o.add("playResolutions", resolutions);
        langs.add(find("langs", "langId", s.get("langId").getAsString()));
        o.add("playLangs", langs);
        JsonObject source = new JsonObject();
        source.addProperty("sourceName", "stand-in");
        source.addProperty("sourceId", 1);
        sources.add(source);
        o.add("playSources", sources);
        if (plays) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < episodes.size(); i++) {
                JsonObject e = episodes.get(i).getAsJsonObject(), ep = new JsonObject();
                ep.addProperty("status", 1);
                ep.add("playIdCode", e.get("playIdCode"));
                ep.add("episodeId", e.get("episodeId"));
                ep.add("episodeName", e.get("episodeName"));
                ep.add("displayName", e.get("episodeName"));
                ep.addProperty("showIdCode", code);
                ep.addProperty("seq", i + 1);
                ep.add("langId", s.get("langId"));
                ep.addProperty("sourceId", 1);
                ep.addProperty("resolution", top);
                ep.add("createTime", s.get("addDate"));
                ep.addProperty("playType", 2);
                ep.addProperty("playUrl", mediaUrl(e.get("playIdCode").getAsString(), top));
                list.add(ep);
            }
            o.add("plays", list);
        }
        return o;
    }

    private JsonObject topResolution() {
        return table("resolutions").stream().max(Comparator.comparingInt(r -> r.get("value").getAsInt())).orElseThrow();
    }

    private List<JsonObject> seriesList(List<JsonObject> shows) {
        List<JsonObject> out = new ArrayList<>();
        shows.forEach(s -> out.add(series(s, false)));
        return out;
    }

    private JsonObject episode(JsonObject show, String playIdCode) {
        for (JsonElement e : show.getAsJsonArray("episodes"))
            if (e.getAsJsonObject().get("playIdCode").getAsString().equals(playIdCode)) return e.getAsJsonObject();
        throw new Refusal(404, "no such episode: " + playIdCode);
    }

    private boolean matches(JsonObject show, String keyword, int type) {
        String k = keyword.toLowerCase();
        return (type != 2 && show.get("showTitle").getAsString().toLowerCase().contains(k))
                || (type != 1 && show.get("actors").getAsString().toLowerCase().contains(k));
    }

    private static JsonObject keyword(String word, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("keyword", word);
        o.addProperty("type", type);
        return o;
    }

    private JsonObject cell(JsonObject show, int rowId) {
        JsonObject o = new JsonObject();
        o.add("title", show.get("showTitle"));
        o.addProperty("img", base + "files/poster-" + show.get("showIdCode").getAsString() + ".png");
        o.addProperty("rowId", rowId);
        o.add("show", series(show, false));
        return o;
    }

    /** A RecommendBlock: the shows in rows of cells, as many to a row as the block type shows. */
    private JsonObject block(int channelId, int blockId, String title, int type, List<JsonObject> shows) {
        JsonObject o = new JsonObject(), titleItem = new JsonObject();
        JsonArray rows = new JsonArray();
        titleItem.addProperty("title", title);
        // With 14 shows and type 3, the rows hold 4, 4, 4 and 2 cells, with rowIds blockId*100
        // plus 0 to 3.
        int perRow = type == 2 ? 6 : type == 3 ? 4 : 2;
        for (int i = 0; i < shows.size(); i += perRow) {
            JsonObject row = new JsonObject();
            JsonArray cells = new JsonArray();
            int rowId = blockId * 100 + i / perRow;
            shows.subList(i, Math.min(shows.size(), i + perRow)).forEach(s -> cells.add(cell(s, rowId)));
            row.addProperty("type", type);
            row.addProperty("rowId", rowId);
            row.addProperty("blockId", blockId);
            row.add("cells", cells);
            row.add("title", titleItem);
            rows.add(row);
        }
        o.addProperty("channelId", channelId);
        o.addProperty("blockId", blockId);
        o.addProperty("title", title);
        o.add("rows", rows);
        return o;
    }

    private JsonObject playRecord(Account a, String showIdCode) {
        return a == null ? null : a.records.get(showIdCode);
    }

    private void routes() {
        api.put("user/identity/init/TV/1.0", r -> {
            String device = r.get("device_code");
            if (device.isEmpty()) throw new Refusal(400, "device_code missing");
            JsonObject o = ok();
            o.addProperty("oid", oids.computeIfAbsent(device, d -> UUID.randomUUID().toString().replace("-", "")));
            return o;
        });
        api.put("global/config/TV/1.0", r -> {
            JsonObject o = ok(), configs = catalog.getAsJsonObject("config").deepCopy();
            JsonArray notices = new JsonArray(), ads = new JsonArray();
            configs.remove("goodUrl");
            configs.addProperty("qrcodeLoginUrl", base + "qrlogin");
            table("notices").forEach(n -> {
                JsonObject notice = n.deepCopy();
                if (notice.has("jumpUri")) notice.addProperty("jumpUri", url(notice.get("jumpUri").getAsString()));
                notices.add(notice);
            });
            table("ads").forEach(a -> ads.add(ad(a)));
            o.add("configs", configs);
            o.add("notices", notices);
            o.add("commercials", ads);
            o.addProperty("goodUrl", url(catalog.getAsJsonObject("config").get("goodUrl").getAsString()));
            return o;
        });
        api.put("show/channel/list/TV/1.1", r -> page(ok(), table("channels"), "", Integer.MAX_VALUE));
        api.put("show/filter/condition/TV/1.1", r -> {
            JsonObject o = ok(), types = new JsonObject();
            JsonArray channels = new JsonArray();
            for (JsonObject t : table("showTypes")) {
                String channel = t.get("channelId").getAsString();
                if (!types.has(channel)) types.add(channel, new JsonArray());
                types.getAsJsonArray(channel).add(t);
            }
            table("channels").stream().filter(c -> c.get("channelId").getAsInt() != 0).forEach(channels::add);
            o.add("typesMap", types);
            o.add("channels", channels);
            for (String k : List.of("langs", "sorts", "regions", "yearRanges")) o.add(k, catalog.get(k));
            return o;
        });
        api.put("show/filter/TV/1.0", r -> {
            int channel = r.num("channel_id"), type = r.num("show_type_id"), region = r.num("region_id"), lang = r.num("lang_id");
            // year_range is "from-to" or one year; "" is any year
            String[] years = r.get("year_range").isEmpty() ? new String[]{"0", "9999"} : (r.get("year_range") + "-" + r.get("year_range")).split("-");
            JsonObject sort = find("sorts", "id", String.valueOf(r.num("sort_by")));
            String by = (sort != null ? sort : table("sorts").get(0)).get("by").getAsString();
            List<JsonObject> shows = table("shows").stream()
                    .filter(s -> channel == 0 || s.get("channelId").getAsInt() == channel)
                    .filter(s -> type == 0 || s.get("showTypeId").getAsInt() == type)
                    .filter(s -> region == 0 || s.get("regionId").getAsInt() == region)
                    .filter(s -> lang == 0 || s.get("langId").getAsInt() == lang)
                    .filter(s -> s.get("postYear").getAsInt() >= Integer.parseInt(years[0]) && s.get("postYear").getAsInt() <= Integer.parseInt(years[1]))
                    .sorted(Comparator.comparingLong((JsonObject s) -> s.get(by).getAsLong()).reversed()).toList();
            return page(ok(), seriesList(shows), r.get("start"), r.num("count") > 0 ? r.num("count") : PAGE);
        });
        api.put("index/tv/TV/1.0", r -> {
            int channel = r.num("channel_id");
            boolean adult = r.user != null && r.user.adult == 1;
            List<JsonObject> blocks = new ArrayList<>();
            if (channel == 0) {
                for (JsonObject b : table("blocks")) {
                    List<JsonObject> shows = new ArrayList<>();
                    b.getAsJsonArray("shows").forEach(c -> shows.add(show(c.getAsString())));
                    shows.removeIf(s -> catId(s) == 2 && !adult);
                    if (!shows.isEmpty())
                        blocks.add(block(0, b.get("blockId").getAsInt(), b.get("title").getAsString(), b.get("type").getAsInt(), shows));
                }
            } else {
                for (JsonObject t : table("showTypes")) {
                    if (t.get("channelId").getAsInt() != channel) continue;
                    List<JsonObject> shows = table("shows").stream().filter(s -> s.get("showTypeId").equals(t.get("showTypeId"))).toList();
                    if (!shows.isEmpty())
                        blocks.add(block(channel, t.get("showTypeId").getAsInt(), t.get("showTypeName").getAsString(), 2, shows));
                }
            }
            // Blocks are paged two at a time, and banners come only with the first page, the one
            // whose start is empty.
            JsonObject o = page(ok(), blocks, r.get("start"), 2);
            if (r.get("start").isEmpty()) {
                JsonArray banners = new JsonArray();
                for (JsonObject b : table("banners")) {
                    if (b.get("channelId").getAsInt() != channel) continue;
                    JsonObject banner = new JsonObject(), show = show(b.get("show").getAsString());
                    for (String k : List.of("id", "seq", "title")) banner.add(k, b.get(k));
                    banner.addProperty("imageUrl", base + "files/banner-" + b.get("id").getAsString() + ".png");
                    banner.add("show", series(show, false));
                    banners.add(banner);
                }
                o.add("banners", banners);
            }
            return o;
        });
        api.put("keyword/search/TV/1.0", r -> {
            String word = r.get("keyword"), cat = r.get("cat_code");
            int type = r.num("type");
            Map<String, JsonObject> found = new LinkedHashMap<>();
            for (JsonObject s : table("shows")) {
                if (word.isEmpty() || (!cat.isEmpty() && !cat.equals(String.valueOf(catId(s)))) || !matches(s, word, type)) continue;
                if (matches(s, word, 1)) found.putIfAbsent(s.get("showTitle").getAsString(), keyword(s.get("showTitle").getAsString(), 1));
                for (String actor : s.get("actors").getAsString().split(","))
                    if (type != 1 && actor.toLowerCase().contains(word.toLowerCase())) found.putIfAbsent(actor, keyword(actor, 2));
            }
            JsonObject o = page(ok(), new ArrayList<>(found.values()), "", Integer.MAX_VALUE);
            JsonArray recommended = new JsonArray();
            catalog.getAsJsonArray("keywords").forEach(k -> recommended.add(keyword(k.getAsString(), 1)));
            o.add("recommendedWords", recommended);
            return o;
        });
        api.put("show/search/TV/1.1", r -> {
            String word = r.get("keyword");
            int cat = r.num("cat_id"), type = r.num("keyword_type");
            List<JsonObject> shows = table("shows").stream()
                    .filter(s -> !word.isEmpty() && (cat == 0 || catId(s) == cat) && matches(s, word, type)).toList();
            return page(ok(), seriesList(shows), r.get("start"), PAGE);
        });
        api.put("show/detail/TV/1.1", r -> {
            JsonObject show = show(r.get("show_id_code")), o = ok();
            o.add("entity", series(show, true));
            o.addProperty("cntSortByHot", 1 + (int) table("shows").stream().filter(s -> s.get("hot").getAsInt() > show.get("hot").getAsInt()).count());
            o.add("commercials", new JsonArray());
            o.add("showPlayRecord", playRecord(r.user, r.get("show_id_code")));
            return o;
        });
        api.put("show/detail/recommend/TV/1.0", r -> {
            int channel = r.num("channel_id"), type = r.num("show_type_id");
            List<JsonObject> shows = table("shows").stream()
                    .filter(s -> s.get("channelId").getAsInt() == channel && (type == 0 || s.get("showTypeId").getAsInt() == type))
                    .sorted(Comparator.comparingInt((JsonObject s) -> s.get("hot").getAsInt()).reversed()).toList();
            return page(ok(), seriesList(shows), "", r.num("count") > 0 ? r.num("count") : PAGE);
        });
        api.put("show/play/info/TV/1.1", r -> {
            JsonObject show = show(r.get("show_id_code")), episode = episode(show, r.get("play_id_code")), entity = new JsonObject(), o = ok();
            if (r.num("episode_id") != 0 && r.num("episode_id") != episode.get("episodeId").getAsInt()) throw new Refusal(404, "episode_id does not match");
            boolean vip = show.get("vip").getAsInt() == 1, allowed = !vip || role(r.user) != null;
            JsonArray plays = new JsonArray(), locked = new JsonArray();
            for (JsonObject res : table("resolutions")) {
                JsonObject play = new JsonObject();
                play.addProperty("playType", 2);
                play.addProperty("playUrl", mediaUrl(r.get("play_id_code"), res.get("name").getAsString()));
                play.add("playIdCode", episode.get("playIdCode"));
                play.add("resolutionName", res.get("name"));
                play.add("episodeId", episode.get("episodeId"));
                play.addProperty("external", 0);
                play.add("resolutionInt", res.get("value"));
                play.addProperty("vip", vip ? 1 : 0);
                (allowed ? plays : locked).add(play);
            }
            if (!allowed) {
                // without the VIP role a VIP show plays only a preview; its full plays come as unauthorizedPlays
                JsonObject preview = locked.get(0).getAsJsonObject().deepCopy();
                preview.addProperty("playUrl", mediaUrl(r.get("play_id_code"), "preview"));
                preview.addProperty("vip", 0);
                plays.add(preview);
            }
            entity.add("plays", plays);
            entity.add("unauthorizedPlays", locked);
            entity.add("playSpeedList", catalog.get("speeds"));
            table("ads").stream().filter(a -> a.get("remark").getAsString().equals("PLAY")).findFirst().ifPresent(a -> entity.add("commercial", ad(a)));
            entity.add("role", role(r.user));
            entity.add("showPlayRecord", playRecord(r.user, r.get("show_id_code")));
            entity.addProperty("unlockCoins", 0);
            o.add("entity", entity);
            return o;
        });
        api.put("show/play/count/incr/TV/1.0", r -> {
            count(r, "play." + show(r.get("show_id_code")).get("showIdCode").getAsString(), 1);
            return ok();
        });
        api.put("show/favorite/list/TV/1.0", r -> {
            Account a = r.login();
            if (r.num("user_id") != 0 && r.num("user_id") != a.id) throw new Refusal(403, "not this user's favorites");
            List<JsonObject> shows = new ArrayList<>();
            // add(0, …) reverses insertion order, so the latest favorite is listed first.
            a.favorites.forEach(c -> shows.add(0, show(c)));
            return page(ok(), seriesList(shows), r.get("start"), PAGE);
        });
        api.put("show/favorite/check/TV/1.0", r -> {
            JsonObject o = ok();
            o.addProperty("favorite", r.login().favorites.contains(show(r.get("show_id_code")).get("showIdCode").getAsString()) ? 1 : 0);
            return o;
        });
        api.put("show/favorite/create/TV/1.0", r -> {
            r.login().favorites.add(show(r.get("show_id_code")).get("showIdCode").getAsString());
            return ok();
        });
        api.put("show/favorite/destroy/TV/1.0", r -> {
            r.login().favorites.remove(r.get("show_id_code"));
            return ok();
        });
        api.put("show/favorite/delete/TV/1.0", r -> {
            r.login().favorites.removeAll(List.of(r.get("show_id_codes").split(",")));
            return ok();
        });
        api.put("user/qrcode/check/TV/1.0", r -> {
            Account a = scans.remove(r.get("code_id"));
            JsonObject o = ok();
            if (a != null) {
                // the code was scanned: a new session key for the account
                String key = UUID.randomUUID().toString().replace("-", "");
                sessions.put(key, a);
                JsonObject user = new JsonObject();
                user.addProperty("key", key);
                user.addProperty("userId", a.id);
                user.addProperty("nick", a.nick);
                user.addProperty("username", "viewer" + a.id);
                user.addProperty("avatar", base + "files/avatar-" + a.id + ".png");
                user.addProperty("trackId", key.substring(0, 8));
                o.add("entity", user);
            }
            return o;
        });
        api.put("user/logout/TV/1.0", r -> {
            sessions.remove(r.get("_key"));
            return ok();
        });
        api.put("user/info/get/TV/1.0", r -> {
            Account a = r.login();
            JsonObject o = ok(), user = new JsonObject();
            user.addProperty("userId", a.id);
            user.addProperty("nick", a.nick);
            user.addProperty("avatar", base + "files/avatar-" + a.id + ".png");
            user.add("role", role(a));
            o.add("entity", user);
            return o;
        });
        api.put("trade/qrcode/TV/1.0", r -> {
            String code = UUID.randomUUID().toString().replace("-", "");
            trades.put(code, new Trade(r.login()));
            JsonObject o = ok(), entity = new JsonObject();
            entity.addProperty("code_id", code);
            // Expire is always 300 here, yet nothing removes a trade code; it stays in trades
            // until the server stops.
            entity.addProperty("expire", 300);
            entity.addProperty("refer", "vip");
            entity.addProperty("url", base + "trade/pay?code_id=" + code);
            o.add("entity", entity);
            return o;
        });
        api.put("trade/qrcode/check/TV/1.0", r -> {
            Trade trade = trades.get(r.get("code_id"));
            if (trade == null || trade.owner != r.login()) throw new Refusal(404, "no such trade code");
            JsonObject o = ok(), entity = new JsonObject();
            entity.addProperty("outTradeNo", r.get("code_id"));
            entity.addProperty("status", trade.paid ? 1 : 0);
            o.add("entity", entity);
            if (trade.paid) o.add("role", role(trade.owner));
            return o;
        });
        api.put("user/record/list/TV/1.0", r -> {
            List<JsonObject> shows = new ArrayList<>();
            r.login().records.keySet().forEach(c -> shows.add(0, show(c)));
            return page(ok(), seriesList(shows), r.get("start"), PAGE);
        });
        api.put("user/record/clear/TV/1.0", r -> {
            r.login().records.clear();
            return ok();
        });
        api.put("user/record/delete/TV/1.0", r -> {
            r.login().records.keySet().removeAll(List.of(r.get("show_id_codes").split(",")));
            return ok();
        });
        api.put("user/record/create/TV/1.0", r -> {
            Account a = r.login();
            JsonObject show = show(r.get("show_id_code")), episode = episode(show, r.get("play_id_code")), record = new JsonObject();
            record.addProperty("playTime", r.num("play_time"));
            record.add("episodeId", episode.get("episodeId"));
            record.add("episodeName", episode.get("episodeName"));
            record.add("playIdCode", episode.get("playIdCode"));
            record.add("resolution", topResolution().get("name"));
            // Removing first moves the show to the end of the LinkedHashMap, so user/record/list,
            // which reverses the keys, lists it first.
            a.records.remove(r.get("show_id_code"));
            a.records.put(r.get("show_id_code"), record);
            return ok();
        });
        api.put("user/setting/get/TV/1.0", r -> {
            JsonObject o = ok();
            o.addProperty("adult", r.login().adult);
            return o;
        });
        api.put("user/setting/update/TV/1.0", r -> {
            Account a = r.login();
            if (!r.get("setting_key").equals("adult") || !List.of("0", "1").contains(r.get("setting_val")))
                throw new Refusal(400, "unknown setting " + r.get("setting_key") + "=" + r.get("setting_val"));
            a.adult = r.num("setting_val");
            return ok();
        });
        api.put("upload/log/TV/1.0", r -> {
            // multipart/form-data: the part named "file"
            String boundary = "--" + (r.type == null ? "" : r.type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            // ISO-8859-1 maps each byte to one char, so the file bytes come back unchanged. The
            // part's headers end at the first blank line, and the CRLF before the next boundary is
            // cut off.
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).matches("(?s).*name=\"file\".*")) continue;
                byte[] file = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String fid = UUID.randomUUID().toString().replace("-", "");
                logs.put(fid, file);
                count(r, "log.upload", 1);
                JsonObject o = ok();
                o.addProperty("fid", fid);
                o.addProperty("url", base + "files/log/" + fid);
                o.addProperty("size", file.length);
                return o;
            }
            throw new Refusal(400, "no file part");
        });
        api.put("feedback/create/TV/1.0", r -> {
            if (!logs.containsKey(r.get("log"))) throw new Refusal(404, "no such log: " + r.get("log"));
            count(r, "feedback", 1);
            return ok();
        });
        api.put("event/report/TV/1.0", r -> {
            count(r, "event." + (r.get("event").isEmpty() ? "unknown" : r.get("event")), 1);
            return ok();
        });
        api.put("statis/count/TV/1.0", r -> {
            count(r, "stat." + r.num("stType"), 1);
            return ok();
        });
        api.put("commercial/incr/TV/1.0", r -> {
            // ids and counts are comma lists, paired by position; an empty id is skipped
            for (String kind : List.of("display", "click")) {
                String[] ids = r.get(kind + "_ids").split(","), counts = r.get(kind + "_count").split(",");
                for (int i = 0; i < ids.length; i++) {
                    if (ids[i].isEmpty()) continue;
                    if (find("ads", "id", ids[i]) == null) throw new Refusal(404, "no such ad: " + ids[i]);
                    // For display_ids=5,7 and display_count=3, ad.display.5 gains 3 and
                    // ad.display.7 gains 1. An unknown id refuses the request after the earlier
                    // ids were already counted.
                    count(r, "ad." + kind + "." + ids[i], i < counts.length && !counts[i].isEmpty() ? Integer.parseInt(counts[i]) : 1);
                }
            }
            return ok();
        });
        api.put("version/update/check/TV/1.0", r -> {
            JsonObject o = ok(), v = catalog.getAsJsonObject("version");
            if (v.get("versionCode").getAsInt() > r.num("versioncode")) {
                JsonObject entity = v.deepCopy();
                entity.addProperty("url", base + "files/update-" + v.get("versionName").getAsString() + ".apk");
                entity.addProperty("packageSize", apk.length);
                entity.addProperty("packageMd5", md5(apk));
                entity.addProperty("packageName", r.get("app_name"));
                entity.addProperty("marketId", r.get("market_id"));
                o.add("entity", entity);
            }
            return o;
        });
        api.put("version/update/incr/TV/1.0", r -> {
            count(r, "update.incr", 1);
            return ok();
        });
    }
}
