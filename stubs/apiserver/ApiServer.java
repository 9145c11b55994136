/*
 * Stands in for the app's server (the API at api.portraits.example/nigaoe/api160a, its portrait
 * images, and the category images on cdn.example), which can't be had. A small working replacement
 * on the JDK's HTTP server: state is kept in memory, the catalogue (services, templates, top banner,
 * free-apps page, placeholder colours) comes from catalogue.json beside this file, and every answer
 * is computed from that state and the request. Mails are printed. The artists' side is the Java
 * calls refusePhoto and finishPortrait.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    static final String HOST = "http://api.portraits.example";
    static final String API = "/nigaoe/api160a";
    static final String THUMB = "/nigaoe/facebook/asp_nigaoe_thumb_img/2/";
    static final String COMP = "/nigaoe/facebook/asp_nigaoe_comp_img/2/";
    static final String TOP = "/nigaoe/facebook/images/top/";
    static final String[] TPL = {"/nigaoe/facebook/images/tpl/", "/app/facebook/images/tpl/"};
    static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    static class Account {
        String udid, email, password;
        int userId, emailFlg;
    }

    static class Order {
        String applyNo, udid, nid, tid, lang, receipt, regDate, updDate;
        String status = "1", statusName = "写真確認中", delKbn = "0", delKbnName = "";
        int userId, photoVersion, dispFlg;
        byte[] photo;
        boolean paid;
        List<String> files = new ArrayList<>(), thumbs = new ArrayList<>();
        Map<String, byte[]> finished = new HashMap<>();

        String imgName() {
            return applyNo + "_" + photoVersion + ".png";
        }
    }

    static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final JSONObject catalogue;
    private final Map<String, Account> accounts = new LinkedHashMap<>(); // by udid (the token)
    private final Map<String, Order> orders = new LinkedHashMap<>(); // by apply_no
    private final List<String> mails = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1001, nextApplyNo = 20001;

    public static ApiServer start() throws IOException {
        return start(80);
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("API server stand-in listening on 127.0.0.1:" + port);
    }

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        seedShowcase();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The data file's showcase: an account whose finished portraits are shown on the home screen. */
    private void seedShowcase() throws IOException {
        try {
            JSONObject showcase = catalogue.getJSONObject("showcase");
            Account a = newAccount(showcase.getString("email"), token(12));
            a.emailFlg = 1;
            JSONArray portraits = showcase.getJSONArray("portraits");
            for (int i = 0; i < portraits.length(); i++) {
                JSONObject p = portraits.getJSONObject(i);
                Order o = new Order();
                o.lang = p.getString("lang");
                o.nid = p.getString("nid");
                o.tid = p.getString("tid");
                o.applyNo = String.valueOf(nextApplyNo++);
                o.udid = a.udid;
                o.userId = a.userId;
                o.regDate = o.updDate = now();
                o.photo = solid(Integer.parseInt(p.getString("photo").substring(1), 16), 320, 320);
                o.photoVersion = 1;
                o.receipt = "showcase";
                o.paid = true;
                orders.put(o.applyNo, o);
                finishPortrait(o.applyNo);
                o.dispFlg = 1;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The mails "sent" so far, oldest first (each is also printed). */
    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    /** Artists' side: the photo can't be drawn from; the order waits for a new photo. */
    public synchronized void refusePhoto(String applyNo, String delKbn, String reason) {
        Order o = checking(applyNo);
        o.status = "999";
        o.statusName = "写真再登録待ち";
        o.delKbn = delKbn;
        o.delKbnName = reason;
        o.updDate = now();
    }

    /** Artists' side: draws the portrait from the uploaded photo; the order is finished. */
    public synchronized void finishPortrait(String applyNo) {
        Order o = checking(applyNo);
        if (!o.paid)
            throw new IllegalStateException("order " + applyNo + " is not paid");
        String file = applyNo + "_1.png", thumb = applyNo + "_1_thumb.png";
        try {
            int frame = colour(template(o).getString("file_name"));
            o.finished.put(file, portrait(o.photo, frame, 480));
            o.finished.put(thumb, portrait(o.photo, frame, 160));
        } catch (JSONException | IOException e) {
            throw new IllegalStateException(e);
        }
        o.files = List.of(file);
        o.thumbs = List.of(thumb);
        o.status = "3";
        o.statusName = "似顔絵制作完了";
        o.delKbn = "0";
        o.delKbnName = "";
        o.updDate = now();
    }

    private Order checking(String applyNo) {
        Order o = orders.get(applyNo);
        if (o == null || !o.status.equals("1"))
            throw new IllegalStateException("no order " + applyNo + " waiting for the artists");
        return o;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> fields = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/form-data") && m.find())
                parseMultipart(body, m.group(1), fields, files);
            else
                parseForm(new String(body, StandardCharsets.ISO_8859_1), fields);
            synchronized (this) {
                reply = route(ex.getRequestURI().getPath(), fields, files);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = text(500, "error");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty())
            return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: every part's bytes go to files, the parts without a filename also to fields. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
            Map<String, byte[]> files) {
        String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        int pos = s.indexOf(delimiter);
        while (pos >= 0 && !s.startsWith("--", pos + delimiter.length())) {
            int headEnd = s.indexOf("\r\n\r\n", pos);
            int next = headEnd < 0 ? -1 : s.indexOf("\r\n" + delimiter, headEnd);
            if (next < 0)
                break;
            String head = s.substring(pos + delimiter.length(), headEnd);
            byte[] content = s.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(head, "name");
            if (name != null)
                files.put(name, content);
            if (name != null && attribute(head, "filename") == null)
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private Reply route(String path, Map<String, String> q, Map<String, byte[]> files) throws Exception {
        if (path.startsWith(API + "/"))
            return api(path.substring(API.length()), q, files);
        if (path.equals("/nigaoe/freeapps/") || path.equals("/nigaoe/freeapps"))
            return new Reply(200, "text/html; charset=UTF-8",
                    catalogue.getString("freeapps").getBytes(StandardCharsets.UTF_8));
        if (path.startsWith(THUMB) || path.startsWith(COMP)) {
            String[] p = path.substring(path.startsWith(THUMB) ? THUMB.length() : COMP.length()).split("/");
            if (p.length != 3)
                return notFound();
            for (Order o : orders.values()) {
                if (!String.valueOf(o.userId).equals(p[0]) || !o.nid.equals(p[1]))
                    continue;
                if (path.startsWith(THUMB) && o.photo != null && o.imgName().equals(p[2]))
                    return png(o.photo);
                if (path.startsWith(COMP) && o.finished.containsKey(p[2]))
                    return png(o.finished.get(p[2]));
            }
            return notFound();
        }
        if (path.equals(TOP + catalogue.getString("banner")))
            return png(solid(colour(catalogue.getString("banner")), 640, 200));
        for (String tpl : TPL) {
            String name = path.startsWith(tpl) ? path.substring(tpl.length()) : null;
            if (name != null && catalogue.getJSONObject("images").has(name))
                return png(solid(colour(name), 160, 160));
        }
        return notFound();
    }

    private Reply api(String call, Map<String, String> q, Map<String, byte[]> files) throws Exception {
        Account me = q.get("udid") == null ? null : accounts.get(q.get("udid"));
        switch (call) {
        case "/regist/": {
            String email = q.getOrDefault("email", ""), password = q.getOrDefault("login_pw", "");
            if (email.isEmpty() || password.isEmpty())
                return text(200, "failed");
            if (byEmail(email) != null)
                return text(200, "emailDupe");
            Account a = newAccount(email, password);
            authMail(a);
            return text(200, a.udid);
        }
        case "/login/": {
            Account a = byEmail(q.getOrDefault("email", ""));
            if (a == null || !a.password.equals(q.get("login_pw")))
                return text(200, "failed");
            return text(200, a.udid);
        }
        case "/profile/":
            if (me == null)
                return json(new JSONArray());
            return json(new JSONArray().put(new JSONObject().put("email", me.email).put("email_flg", me.emailFlg)));
        case "/requestAuth/":
            if (me == null)
                return text(200, "false");
            authMail(me);
            return text(200, "true");
        case "/authMail/": // the link in the authorisation mail
            if (me == null)
                return notFound();
            me.emailFlg = 1;
            return new Reply(200, "text/html; charset=UTF-8",
                    ("<html><body><p>" + me.email + " is confirmed.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        case "/requestPasswordReset/": {
            Account a = byEmail(q.getOrDefault("email", ""));
            if (a == null)
                return text(200, "false");
            a.password = token(8);
            mail(a.email, "Your new password", "Your password has been reset.\nNew password: " + a.password);
            return text(200, "true");
        }
        case "/passwordChange/": {
            String password = q.getOrDefault("new_pw", "");
            if (me == null || password.isEmpty())
                return text(200, "failed");
            me.password = password;
            return text(200, "success");
        }
        case "/disassociation/":
            if (me == null)
                return text(200, "failed");
            accounts.remove(me.udid);
            orders.values().removeIf(o -> o.udid.equals(me.udid));
            return text(200, "success");
        case "/getIntro/": {
            JSONArray list = new JSONArray();
            for (Order o : orders.values())
                if (o.status.equals("3") && o.dispFlg == 1)
                    list.put(new JSONObject().put("user_id", String.valueOf(o.userId))
                            .put("service_nigaoe_id", o.nid).put("nigaoe_thumbnail", o.thumbs.get(0)));
            return json(list);
        }
        case "/topimage/":
            return json(new JSONObject().put("image_url", HOST + TOP + catalogue.getString("banner")));
        case "/service/": {
            JSONArray list = new JSONArray();
            for (JSONObject s : services(q.get("area_code"))) {
                JSONObject row = new JSONObject().put("area_code", q.get("area_code"));
                for (String key : new String[] {"image_file1", "service_nigaoe_id", "text1", "upd_date", "order_cnt"})
                    row.put(key, s.getString(key));
                list.put(row);
            }
            return json(list);
        }
        case "/template/": {
            JSONArray list = new JSONArray();
            for (JSONObject s : services(q.get("area_code")))
                if (s.getString("service_nigaoe_id").equals(q.get("nid"))) {
                    JSONArray templates = s.getJSONArray("templates");
                    for (int i = 0; i < templates.length(); i++)
                        list.put(new JSONObject(templates.getJSONObject(i).toString()).put("area_code", q.get("area_code")));
                }
            return json(list);
        }
        case "/set_apply/":
            return setApply(me, q, files.get("userfile"));
        case "/set_receipt/": {
            Order o = orders.get(q.getOrDefault("apply_no", ""));
            String receipt = q.getOrDefault("receipt", "");
            if (me == null || o == null || !o.udid.equals(me.udid) || receipt.isEmpty())
                return text(200, "failed");
            o.receipt = receipt;
            o.paid = true;
            return text(200, "success");
        }
        case "/accessNigaoe/": {
            Order o = orders.get(q.getOrDefault("apply_no", ""));
            String flag = q.getOrDefault("flag", "");
            if (me == null || o == null || !o.udid.equals(me.udid))
                return text(403, "failed");
            if (!flag.equals("0") && !flag.equals("1"))
                return text(400, "failed");
            o.dispFlg = Integer.parseInt(flag);
            return text(200, "success");
        }
        }
        if (call.startsWith("/apply/")) { // "/apply/" lists every order, "/apply/<status>" those in that status
            String status = call.substring("/apply/".length()).replace("/", "");
            List<Order> mine = new ArrayList<>();
            for (Order o : orders.values())
                if (me != null && o.udid.equals(me.udid) && (status.isEmpty() || o.status.equals(status)))
                    mine.add(0, o); // newest first
            JSONArray list = new JSONArray();
            for (Order o : mine)
                list.put(status.isEmpty() ? item(o) : record(o));
            return json(list);
        }
        return notFound();
    }

    private Reply setApply(Account me, Map<String, String> q, byte[] photo) throws JSONException {
        if (me == null || photo == null || photo.length < PNG_SIGNATURE.length
                || !Arrays.equals(Arrays.copyOf(photo, PNG_SIGNATURE.length), PNG_SIGNATURE))
            return text(200, "failed");
        Order o;
        if (q.containsKey("apply_no")) { // a new photo for a refused one
            o = orders.get(q.get("apply_no"));
            if (o == null || !o.udid.equals(me.udid) || !o.status.equals("999"))
                return text(200, "failed");
            o.status = "1";
            o.statusName = "写真確認中";
            o.delKbn = "0";
            o.delKbnName = "";
        } else {
            o = new Order();
            o.lang = q.getOrDefault("lang", "");
            o.nid = q.getOrDefault("nid", "");
            o.tid = q.getOrDefault("tid", "");
            if (template(o) == null)
                return text(200, "failed");
            o.applyNo = String.valueOf(nextApplyNo++);
            o.udid = me.udid;
            o.userId = me.userId;
            o.regDate = now();
            orders.put(o.applyNo, o);
        }
        o.photo = photo;
        o.photoVersion++;
        o.updDate = now();
        return text(200, o.applyNo);
    }

    /** An order as the history list reads it (PortraitItem). */
    private JSONObject item(Order o) throws JSONException {
        JSONObject service = service(o.lang, o.nid), template = template(o);
        return new JSONObject().put("apply_no", o.applyNo).put("user_id", String.valueOf(o.userId))
                .put("service_nigaoe_id", o.nid).put("service_tpl_id", o.tid).put("img_name", o.imgName())
                .put("file_name", template.getString("file_name")).put("template", template.getString("text1"))
                .put("course", service.getString("text1")).put("price", service.getString("price"))
                .put("status", o.status).put("status_name", o.statusName).put("del_kbn", o.delKbn)
                .put("del_kbn_name", o.delKbnName).put("disp_flg", o.dispFlg)
                .put("reg_date", o.regDate).put("upd_date", o.updDate);
    }

    /** A finished order as the portraits list reads it (PortraitRecord). */
    private JSONObject record(Order o) throws JSONException {
        return new JSONObject().put("apply_no", o.applyNo).put("user_id", String.valueOf(o.userId))
                .put("service_nigaoe_id", o.nid).put("nigaoe_thumbnail", new JSONArray(o.thumbs))
                .put("nigaoe_filename", new JSONArray(o.files)).put("course", service(o.lang, o.nid).getString("text1"))
                .put("template", template(o).getString("text1")).put("disp_flg", o.dispFlg)
                .put("reg_date", o.regDate).put("upd_date", o.updDate);
    }

    // ---- state helpers ----

    private Account newAccount(String email, String password) {
        Account a = new Account();
        a.udid = token(32);
        a.email = email;
        a.password = password;
        a.userId = nextUserId++;
        accounts.put(a.udid, a);
        return a;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values())
            if (a.email.equalsIgnoreCase(email.trim()))
                return a;
        return null;
    }

    private List<JSONObject> services(String area) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = catalogue.getJSONObject("areas").optJSONArray(String.valueOf(area));
        for (int i = 0; all != null && i < all.length(); i++)
            list.add(all.getJSONObject(i));
        return list;
    }

    private JSONObject service(String area, String nid) throws JSONException {
        for (JSONObject s : services(area))
            if (s.getString("service_nigaoe_id").equals(nid))
                return s;
        return null;
    }

    private JSONObject template(Order o) throws JSONException {
        JSONObject s = service(o.lang, o.nid);
        JSONArray templates = s == null ? new JSONArray() : s.getJSONArray("templates");
        for (int i = 0; i < templates.length(); i++)
            if (templates.getJSONObject(i).getString("service_tpl_id").equals(o.tid))
                return templates.getJSONObject(i);
        return null;
    }

    private void authMail(Account a) {
        mail(a.email, "Please confirm your e-mail address",
                "Open this link to confirm your address:\n" + HOST + API + "/authMail/?udid=" + a.udid);
    }

    private void mail(String to, String subject, String body) {
        String mail = "To: " + to + "\nSubject: " + subject + "\n\n" + body + "\n";
        mails.add(mail);
        System.out.println("[mail]\n" + mail);
    }

    private String token(int length) {
        String chars = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++)
            b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        return format.format(new Date());
    }

    // ---- replies and images ----

    private static Reply text(int code, String body) {
        return new Reply(code, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return text(404, "not found");
    }

    private static Reply png(byte[] bytes) {
        return new Reply(200, "image/png", bytes);
    }

    /** JSON with every non-ASCII character escaped, so the reader's charset does not matter. */
    private static Reply json(Object value) {
        StringBuilder b = new StringBuilder();
        for (char c : value.toString().toCharArray())
            b.append(c < 0x80 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        return new Reply(200, "application/json", b.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private int colour(String imageName) throws JSONException {
        return Integer.parseInt(catalogue.getJSONObject("images").getString(imageName).substring(1), 16);
    }

    private static byte[] solid(int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                image.setRGB(x, y, rgb);
        return encode(image);
    }

    /** The photo scaled to a square, its colours reduced to a few flat tones, in a frame. */
    private static byte[] portrait(byte[] photo, int frame, int size) throws IOException {
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(photo));
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int border = size / 30;
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++) {
                int rgb = frame;
                if (x >= border && y >= border && x < size - border && y < size - border) {
                    int p = source.getRGB(x * source.getWidth() / size, y * source.getHeight() / size);
                    rgb = 0;
                    for (int shift = 0; shift < 24; shift += 8)
                        rgb |= ((((p >> shift) & 0xff) / 64) * 64 + 32) << shift;
                }
                image.setRGB(x, y, rgb);
            }
        return encode(image);
    }

    private static byte[] encode(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
