// Stands in for the backend's request gateway: reads the c= (command code), a= (app id) and t=
// (timestamp) values from a request URL and decrypts the body, then encrypts the reply, the way
// the app's own interceptors expect (DataEncryptInterceptor for "api.php?c=..&a=.." URLs,
// DataEncryptInterceptorV9 and its copies for the ".../c=..&v=..&a=..&t=.." path URLs).
package duckserver;

import app.file.TextCipher;
import app.util3.SettingsStore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Wire {
    private static final Pattern PARAM = Pattern.compile("(?:^|[/?&])([cvat])=([^&/?]*)");

    final String c;
    final String a;
    final String t;
    /** The c= value came in the query string: DataEncryptInterceptor's form, encrypted both ways. */
    final boolean legacy;
    final JsonObject root;

    private Wire(String c, String a, String t, boolean legacy, JsonObject root) {
        this.c = c;
        this.a = a;
        this.t = t;
        this.legacy = legacy;
        this.root = root;
    }

    /** rawUri is the request's path and query as sent (not decoded). */
    static Wire read(String rawUri, String body) {
        String c = null, a = null, t = null;
        Matcher m = PARAM.matcher(rawUri);
        while (m.find()) {
            switch (m.group(1)) {
                case "c": c = m.group(2); break;
                case "a": a = m.group(2); break;
                case "t": t = m.group(2); break;
                default: break;
            }
        }
        int q = rawUri.indexOf('?');
        boolean legacy = q >= 0 && rawUri.substring(q).matches(".*[?&]c=.*");
        String plain = null;
        if (c != null && body != null && !body.trim().startsWith("{")) {
            // DataEncryptInterceptor falls back to "your_app_id" when the URL has no a=.
            plain = legacy ? TextCipher.decrypt(body, c, a == null ? "your_app_id" : a) : decryptV9(body, c, a, t);
        }
        if (plain == null) {
            plain = body;
        }
        JsonObject root = new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(plain == null || plain.isEmpty() ? "{}" : plain);
            if (e.isJsonObject()) {
                root = e.getAsJsonObject();
            }
        } catch (RuntimeException notJson) {
            root.addProperty("raw", plain);
        }
        return new Wire(c, a, t, legacy, root);
    }

    /** The reply body: TextCipher-encrypted for the legacy form (as DataEncryptInterceptor decrypts it), plain JSON otherwise. */
    String reply(JsonObject json) {
        String text = json.toString();
        return legacy ? TextCipher.encrypt(text, c, a == null ? "your_app_id" : a) : text;
    }

    String cmd() {
        return root.has("cmd") && root.get("cmd").isJsonPrimitive() ? root.get("cmd").getAsString() : "";
    }

    JsonObject base() {
        return root.has("base") && root.get("base").isJsonObject() ? root.getAsJsonObject("base") : new JsonObject();
    }

    JsonObject param() {
        return root.has("param") && root.get("param").isJsonObject() ? root.getAsJsonObject("param") : new JsonObject();
    }

    /**
     * Inverse of DataEncryptInterceptorV9.encrypt_9_0 (and of CatEncryptionUtil/encryptAes, which
     * use the same rule): AES/CBC, key c+a+t cut or zero-padded to 32, IV from SettingsStore.generateIv.
     */
    static String decryptV9(String body, String c, String a, String t) {
        if (a == null || t == null) {
            return null;
        }
        try {
            String key = c + a + t;
            key = key.length() >= 32 ? key.substring(0, 32) : String.format("%-32s", key).replace(' ', '0');
            String iv = SettingsStore.generateIv(c, a, t);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
