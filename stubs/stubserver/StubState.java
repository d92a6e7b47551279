// Stand-in for the app's backend: the stub server's state (accounts, sessions, tasks, orders, content).
package stubserver;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Everything the stub server knows; saved as JSON when the server has a state file. Callers hold the
 * lock of this object. Rules: a new account has {@link #FREE_USES} use; each paint task takes one;
 * {@link #makeMember} adds {@link #MEMBER_USES}; none left answers "余额不足".
 */
public class StubState {

    static final int FREE_USES = 1;
    static final int MEMBER_USES = 100;

    /** An account; the key is the phone, or "wx:<code>" for a WeChat one. */
    public static class Account {
        public String phone, password, id, userName, memberType = "0", vipExpirationTime = "", planName = "";
        public boolean member;
        public long memberSince, credits = FREE_USES, used;
    }

    /** A paint task: waiting (status 1) until doneAt, then done (status 2). */
    public static class Task {
        public String taskCode, owner, prompt, style, resolution, kind;
        public long created, doneAt;
    }

    /** A /draw/change job on a picture (a paint task or an earlier job). */
    static class DrawJob {
        String id, parent, action, owner, prompt, failReason;
        int index, w, h, rgb;
        long created, doneAt;
    }

    long delayMs = 2000;
    int seq = 1000;
    Map<String, Account> accounts = new HashMap<>();
    Map<String, String> sessions = new HashMap<>();      // token -> account key
    Map<String, String> captchas = new HashMap<>();      // phone -> code
    Map<String, String> carrierTokens = new HashMap<>(); // carrier token -> phone
    List<Task> tasks = new ArrayList<>();
    List<DrawJob> draws = new ArrayList<>();
    List<Map<String, Object>> orders = new ArrayList<>(); // orderNo, owner, planId, method, amount, paid (never true)
    List<Map<String, String>> feedbacks = new ArrayList<>();
    List<Map<String, String>> reports = new ArrayList<>();
    Map<String, String> switches = new LinkedHashMap<>();
    int latestVersionCode = 2;
    String customerWx = "aidraw_kefu";
    List<Map<String, Object>> plans = new ArrayList<>();
    List<String> rights = new ArrayList<>(Arrays.asList("无限次AI绘画", "全部绘画风格", "高清大图保存", "专属客服"));
    List<Map<String, Object>> materials = new ArrayList<>();
    Map<String, List<String>> dict = new HashMap<>();

    StubState() {
        for (String k : new String[]{"paySwitch", "aliSwitch", "wxSwitch", "updateSwitch"}) switches.put(k, k.equals("updateSwitch") ? "0" : "1");
        plans.add(map("planId", "1", "planName", "月度会员", "planDescription", "每月100次绘画", "actualPrice", 30.0, "proposedPrice", 68.0));
        plans.add(map("planId", "2", "planName", "季度会员", "planDescription", "每季300次绘画", "actualPrice", 68.0, "proposedPrice", 198.0));
        plans.add(map("planId", "3", "planName", "年度会员", "planDescription", "全年1200次绘画", "actualPrice", 198.0, "proposedPrice", 598.0));
        String[] names = {"星空下的小镇", "水彩花园", "赛博城市", "山间云海", "猫咪肖像", "古风少女", "海边日落", "森林小屋"};
        String[] ratios = {"1:1", "3:4", "1:1", "3:4", "1:1", "3:4", "4:3", "3:4"};
        for (int i = 0; i < names.length; i++) {
            int[] s = size(ratios[i]);
            String img = "/img/" + s[0] + "x" + s[1] + "/" + hex(colour(names[i])) + "_m" + (i + 1) + ".png";
            materials.add(map("materialId", "m" + (i + 1), "materialName", names[i], "materialDescription", ratios[i],
                    "materialContent", img, "materialCover", img, "materialType", "01", "scenesAbbreviation", "hualang", "sortNum", i + 1));
        }
        List<String> avatars = new ArrayList<>();
        for (int i = 1; i <= 4; i++) avatars.add("/img/128x128/" + hex(colour("avatar" + i)) + "_avatar" + i + ".png");
        dict.put("app_user_avatar", avatars);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static StubState load(File f) throws IOException {
        if (f == null || !f.exists()) return new StubState();
        return StubServer.GSON.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), StubState.class);
    }

    void save(File f) {
        try {
            File tmp = new File(f.getPath() + ".tmp");
            Files.write(tmp.toPath(), StubServer.GSON.toJson(this).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("stub server: state not saved: " + e);
        }
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    Account newAccount(String key, String password, String userName) {
        Account a = new Account();
        a.phone = key;
        a.password = password;
        a.id = String.valueOf(++seq);
        a.userName = userName;
        accounts.put(key, a);
        return a;
    }

    /** A new session token for the account. */
    String login(Account a) {
        String token = newId();
        sessions.put(token, a.phone);
        return token;
    }

    void makeMember(Account a) {
        a.member = true;
        a.memberType = "1";
        a.planName = String.valueOf(plans.get(0).get("planName"));
        a.memberSince = System.currentTimeMillis();
        a.vipExpirationTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(a.memberSince + 365L * 24 * 3600 * 1000));
        a.credits += MEMBER_USES;
    }

    Task newTask(String owner, String prompt, String style, String resolution, String kind) {
        Task t = new Task();
        t.taskCode = newId();
        t.owner = owner;
        t.prompt = prompt;
        t.style = style;
        t.resolution = resolution;
        t.kind = kind;
        t.created = System.currentTimeMillis();
        t.doneAt = t.created + delayMs;
        tasks.add(t);
        return t;
    }

    Task task(String code) {
        for (Task t : tasks) if (t.taskCode.equals(code)) return t;
        return null;
    }

    DrawJob draw(String id) {
        for (DrawJob d : draws) if (d.id.equals(id)) return d;
        return null;
    }

    /** {width, height, colour} of the picture of a paint task or draw job, null when unknown. */
    int[] picture(String id) {
        Task t = task(id);
        if (t != null) {
            int[] s = size(t.resolution);
            return new int[]{s[0], s[1], colour(t.prompt)};
        }
        DrawJob d = draw(id);
        return d == null ? null : new int[]{d.w, d.h, d.rgb};
    }

    /** A colour from the text's hash (mixed, so that near texts get far colours). */
    static int colour(String s) {
        int h = s.hashCode() * 0x9E3779B9;
        return (h ^ h >>> 15) & 0xFFFFFF;
    }

    static String hex(int rgb) {
        return String.format("%06x", rgb);
    }

    /** Picture size from a ratio "w:h": the longer side 512 ("1:1" 512x512, "3:4" 384x512); else 512x512. */
    static int[] size(String ratio) {
        String[] p = ratio == null ? new String[0] : ratio.split("[:xX*]");
        try {
            int a = Integer.parseInt(p[0].trim()), b = Integer.parseInt(p[1].trim());
            if (a > 0 && b > 0) return a >= b ? new int[]{512, 512 * b / a} : new int[]{512 * a / b, 512};
        } catch (RuntimeException ignored) {
        }
        return new int[]{512, 512};
    }
}
