// Stand-in for the app's backend (https://api.service.example): a small local server with its own state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.imageio.ImageIO;

/**
 * The app's backend, run locally: every ApiService endpoint (see {@link StubApi}) over the state in
 * {@link StubState}, plus the pictures, the image CDN, the agreement pages and the update APK.
 * <p>
 * Run: {@code java -cp target/classes:<gson jar> stubserver.StubServer <port> [stateFile]} (README).
 * In tests: {@code StubServer s = StubServer.start(0); ... s.url() ... s.stop();}.
 * <p>
 * Requests are multipart POSTs; AuthInterceptor's parts {@code app_sso_token}, {@code appCode} and its
 * header {@code app_check_token} are checked as the interceptor makes them (a bad check answers code
 * "401"). Other served paths (GET):
 * <ul>
 * <li>{@code /img/<w>x<h>/<rrggbb>_<key>.png} a PNG of that size and colour (the renderer stand-in),
 * {@code /grid/...} the same as a 2x2 grid of the four cells the CDN path serves,</li>
 * <li>{@code /<taskId>/0_<n>.png} the image CDN path DetailsActivity builds: cell n of a task's grid (404 for a task
 * the server does not hold),</li>
 * <li>{@code /agreement/user.html}, {@code /agreement/privacy.html} the user agreement and privacy policy,</li>
 * <li>{@code /download/aidraw-<versionCode>.apk} the update package.</li>
 * </ul>
 * Test hooks: {@link #makeMember} (the only way an account becomes a member: member for a year, 100 more
 * uses), {@link #lastParts} and {@link #lastHeader} (the last request per path, with or without the
 * leading "/"), {@link #setTaskDelayMillis} (time from making a paint or draw task until it is done, for
 * tasks made later; default 2000 ms), {@link #acceptCarrierToken} (a carrier token /app/sso/oneClickLogin
 * accepts once, for that phone), {@link #addTask} (a text-to-image task, no use counted; returns its
 * taskCode). Read access: {@link #account} (by phone, or "wx:<code>"; do not change it),
 * {@link #sessionPhone} (the account key of a session token), {@link #tasks} (of an account, oldest first),
 * {@link #feedbacks} (problemDescription, contactEmail, problemScreenshot, account), {@link #reports}
 * (open-screen reports: their parts and account), {@link #orders} (orderNo, owner, planId, method, amount,
 * paid: never true), {@link #switches} (live: paySwitch, aliSwitch, wxSwitch, updateSwitch; "1" on, updateSwitch starts "0").
 * Other parts add endpoints with {@link #route}.
 */
public class StubServer {

    /** The value AuthInterceptor sends as appCode and the salt of its app_check_token. */
    public static final String APP_CODE = "your_app_code";
    public static final String SALT = "YOUR_SALT";

    /** Answers one request. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** One request: the text parts of a multipart body in order, the headers and the raw body. */
    public static final class Req {
        public final String path;
        public final Headers headers;
        public final byte[] body;
        public final LinkedHashMap<String, String> parts;

        Req(String path, Headers headers, byte[] body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.parts = parseParts(headers.getFirst("Content-Type"), body);
        }

        /** A part's value, "" when absent. */
        public String part(String name) {
            String v = parts.get(name);
            return v == null ? "" : v;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }
    }

    /** One answer. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object o) {
            return new Reply(HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Req> last = new ConcurrentHashMap<>();
    final StubState state;
    final File stateFile;

    private StubServer(int port, File stateFile) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        this.stateFile = stateFile;
        this.state = StubState.load(stateFile);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        StubApi.register(this);
        RichAuthApi.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) {
        return start(port, null);
    }

    /** As {@link #start(int)}, loading the state from the file (if it exists) and saving it there after each call. */
    public static StubServer start(int port, File stateFile) {
        try {
            StubServer s = new StubServer(port, stateFile);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server: " + e, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Registers (or replaces) the handler of a path. */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    // ---- test hooks ----

    public void makeMember(String phone) {
        synchronized (state) {
            StubState.Account a = state.accounts.get(phone);
            if (a == null) throw new IllegalArgumentException("no account " + phone);
            state.makeMember(a);
            save();
        }
    }

    public LinkedHashMap<String, String> lastParts(String path) {
        Req r = last.get(path.startsWith("/") ? path : "/" + path);
        return r == null ? null : new LinkedHashMap<>(r.parts);
    }

    public String lastHeader(String path, String name) {
        Req r = last.get(path.startsWith("/") ? path : "/" + path);
        return r == null ? null : r.header(name);
    }

    public void setTaskDelayMillis(long ms) {
        synchronized (state) {
            state.delayMs = ms;
        }
    }

    public void acceptCarrierToken(String token, String phone) {
        synchronized (state) {
            state.carrierTokens.put(token, phone);
            save();
        }
    }

    public String addTask(String phone, String prompt, String resolution) {
        synchronized (state) {
            String code = state.newTask(phone, prompt, "", resolution, "text2image").taskCode;
            save();
            return code;
        }
    }

    public StubState.Account account(String phone) {
        synchronized (state) {
            return state.accounts.get(phone);
        }
    }

    public String sessionPhone(String token) {
        synchronized (state) {
            return state.sessions.get(token);
        }
    }

    public List<StubState.Task> tasks(String phone) {
        List<StubState.Task> l = copy(state.tasks);
        l.removeIf(t -> !t.owner.equals(phone));
        return l;
    }

    public List<Map<String, String>> feedbacks() {
        return copy(state.feedbacks);
    }

    public List<Map<String, String>> reports() {
        return copy(state.reports);
    }

    public List<Map<String, Object>> orders() {
        return copy(state.orders);
    }

    private <T> List<T> copy(List<T> l) {
        synchronized (state) {
            return new ArrayList<>(l);
        }
    }

    public Map<String, String> switches() {
        return state.switches;
    }

    // ---- plumbing ----

    void save() {
        if (stateFile != null) state.save(stateFile);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Req req = new Req(path, ex.getRequestHeaders(), readAll(ex.getRequestBody()));
            last.put(path, req);
            Handler h = routes.get(path);
            reply = h != null ? h.handle(req) : files(path);
        } catch (Exception e) {
            reply = new Reply(HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (reply == null) reply = new Reply(HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static final Pattern IMG = Pattern.compile("/(img|grid)/(\\d{1,4})x(\\d{1,4})/([0-9a-f]{6})_([A-Za-z0-9\\-]+)\\.png");
    private static final Pattern CDN = Pattern.compile("/([A-Za-z0-9\\-]+)/0_([0-3])\\.png");
    private static final Pattern APK = Pattern.compile("/download/aidraw-(\\d+)\\.apk");

    private Reply files(String path) throws IOException {
        Matcher m;
        if ((m = IMG.matcher(path)).matches()) {
            int w = Math.min(2048, Integer.parseInt(m.group(2))), h = Math.min(2048, Integer.parseInt(m.group(3)));
            return new Reply(HttpURLConnection.HTTP_OK, "image/png", png(w, h, Integer.parseInt(m.group(4), 16), m.group(1).equals("grid")));
        }
        if ((m = CDN.matcher(path)).matches()) {
            int[] p;
            synchronized (state) {
                p = state.picture(m.group(1));
            }
            if (p == null) return null;
            return new Reply(HttpURLConnection.HTTP_OK, "image/png", png(p[0], p[1], shade(p[2], Integer.parseInt(m.group(2))), false));
        }
        if ((m = APK.matcher(path)).matches()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bos)) {
                ZipEntry entry = new ZipEntry("assets/version.txt");
                entry.setTime(0); // one version, the same bytes on every request
                zip.putNextEntry(entry);
                zip.write(("versionCode=" + m.group(1) + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return new Reply(HttpURLConnection.HTTP_OK, "application/vnd.android.package-archive", bos.toByteArray());
        }
        String title = path.equals("/agreement/user.html") ? "用户协议" : path.equals("/agreement/privacy.html") ? "隐私政策" : null;
        if (title == null) return null;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>使用AI绘画即表示您同意本" + title + "。我们仅为提供服务使用您的手机号、描述与图片和反馈内容。</p></body></html>";
        return new Reply(HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Cell n (0..3) of a grid: the colour moved n fifths towards white. */
    static int shade(int rgb, int n) {
        int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
        return (r + (255 - r) * n / 5) << 16 | (g + (255 - g) * n / 5) << 8 | (b + (255 - b) * n / 5);
    }

    /** A solid picture; a grid shows the four cells of {@link #shade} as quadrants. */
    static byte[] png(int w, int h, int rgb, boolean grid) throws IOException {
        BufferedImage img = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        for (int n = 0; n < (grid ? 4 : 1); n++) {
            g.setColor(new Color(shade(rgb, n)));
            if (grid) g.fillRect(n % 2 * w / 2, n / 2 * h / 2, w - w / 2, h - h / 2);
            else g.fillRect(0, 0, w, h);
        }
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    /** The app_check_token AuthInterceptor sends on a day (upper-case hex MD5 of salt + yyyy-MM-dd). */
    static String checkToken(Date day) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((SALT + new SimpleDateFormat("yyyy-MM-dd").format(day)).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the request carries appCode and a check token of yesterday, today or tomorrow. */
    static boolean checked(Req r) {
        if (!APP_CODE.equals(r.parts.get("appCode")) || !r.parts.containsKey("app_sso_token")) return false;
        String token = r.header("app_check_token");
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        for (long t = now - day; t <= now + day; t += day) if (checkToken(new Date(t)).equals(token)) return true;
        return false;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /** The text parts of a multipart/form-data body, in order. */
    static LinkedHashMap<String, String> parseParts(String contentType, byte[] body) {
        LinkedHashMap<String, String> parts = new LinkedHashMap<>();
        String ct = contentType == null ? "" : contentType;
        Matcher b = BOUNDARY.matcher(ct);
        if (!ct.startsWith("multipart/") || !b.find()) return parts;
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String p : s.split(Pattern.quote("--" + b.group(1)))) {
            int h = p.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher n = NAME.matcher(p.substring(0, h));
            if (!n.find()) continue;
            String v = p.substring(h + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            parts.put(n.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** Args: port [stateFile]. Runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StubServer s = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println("stub server at " + s.url() + (s.stateFile != null ? " (state: " + s.stateFile + ")" : ""));
        Thread.currentThread().join();
    }
}
