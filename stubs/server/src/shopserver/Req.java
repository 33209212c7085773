/*
 * Stand-in for the shop's server: one parsed API request (form fields, the decoded "sign" pairs,
 * the token, an uploaded file) with the checks the handlers share, and the refusal they throw.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses one request on the JDK HTTP server into form fields, the decoded sign pairs, the token
 * and at most one uploaded file, then gives handlers checked values. The URL query and a
 * non-multipart body are read as URL-encoded fields. A multipart body is split on its boundary: a
 * part with a filename becomes the file, and other parts become fields. The sign field is
 * MIME-Base64 decoded, with spaces turned back into '+', and split into key=value pairs in order.
 * A bad sign or a failed check throws Fail with code "400"; user() throws "401" when the token
 * names no account.
 */
final class Req {
    /** A refusal: its code (not "200") and the message the app shows. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    static Fail fail(String message) {
        return new Fail("400", message);
    }

    final ShopServer server;
    final Store store;
    final Map<String, String> form = new HashMap<String, String>();
    final Map<String, String> sign = new LinkedHashMap<String, String>();
    String token;
    String fileName;
    byte[] fileBytes;
    /** The envelope's message on success; handlers set it. */
    String message = "操作成功";

    private Req(ShopServer server) {
        this.server = server;
        this.store = server.store;
    }

    static Req parse(HttpExchange ex, ShopServer server) throws IOException {
        Req r = new Req(server);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, r.form);
        }
        byte[] body = ShopServer.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                r.parseMultipart(body, m.group(1));
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.form);
        }
        r.token = r.form.get("token");
        String sign = r.form.get("sign");
        if (sign != null && !sign.isEmpty()) {
            String text;
            try {
                text = new String(Base64.getMimeDecoder().decode(sign.replace(' ', '+')), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw fail("参数错误");
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    r.sign.put(pair.substring(0, eq), pair.substring(eq + 1));
                } else if (!pair.isEmpty()) {
                    r.sign.put(pair, "");
                }
            }
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (file != null) {
                fileName = file;
                fileBytes = content;
            } else if (name != null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A sign value, trimmed; null when absent or sent as "null". */
    String signValue(String key) {
        String v = sign.get(key);
        return v == null || "null".equals(v) ? null : v.trim();
    }

    /** A non-empty sign value, else a refusal with this message. */
    String need(String key, String message) {
        String v = signValue(key);
        if (v == null || v.isEmpty()) {
            throw fail(message);
        }
        return v;
    }

    int num(String key, String message) {
        try {
            return Integer.parseInt(need(key, message));
        } catch (NumberFormatException e) {
            throw fail(message);
        }
    }

    /** A plain form field (beside the sign), trimmed; null when absent. */
    String field(String key) {
        String v = form.get(key);
        return v == null ? null : v.trim();
    }

    int page() {
        try {
            return Math.max(1, Integer.parseInt(field("page")));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    String phone(String key) {
        String v = need(key, "请输入手机号");
        if (!v.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        return v;
    }

    String password(String key) {
        String v = need(key, "请输入密码");
        if (v.length() < 6 || v.length() > 20) {
            throw fail("密码长度为6-20位");
        }
        return v;
    }

    /** A positive amount with at most two decimals. */
    BigDecimal money(String key) {
        String v = signValue(key);
        if (v == null || !v.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(v).signum() <= 0) {
            throw fail("请输入正确的金额");
        }
        return new BigDecimal(v).setScale(2);
    }

    /** The account the token names, or null for a guest. */
    Store.Account guest() {
        return store.byToken(token);
    }

    /** The account the token names; a refusal when there is none. */
    Store.Account user() {
        Store.Account a = guest();
        if (a == null) {
            throw new Fail("401", "请先登录");
        }
        return a;
    }
}
