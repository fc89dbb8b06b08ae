package app.file;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbedor.duck.ui.home.PointInfo;

import io.reactivex.exceptions.Exceptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ui.rtt.adapter.DisplayItem;

/**
 * Text encryption shared by the request interceptor and the local caches: AES/CBC/PKCS5Padding
 * with the MD5 of key as the AES key and the MD5 of appId as the IV; the cipher text is Base64
 * (NO_WRAP). decrypt returns null when the text can't be decrypted.
 */
public final class TextCipher {

    /** Asset holding the AI-brief templates, a JSON array of PointInfo. */
    public static final String TEMPLATES_ASSET = "conf/rtt_templates.json";

    public static String encrypt(String text, String key, String appId) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = init(Cipher.ENCRYPT_MODE, key, appId);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String text, String key, String appId) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Cipher cipher = init(Cipher.DECRYPT_MODE, key, appId);
            return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher init(int mode, String key, String appId) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] keyBytes = md5.digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        byte[] ivBytes = md5.digest(String.valueOf(appId).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        return cipher;
    }

    /** Rethrows a fatal error (VirtualMachineError, ThreadDeath, LinkageError) and lets others pass. */
    public static void onError(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    /** A segment's text row is shown when the segment has text. */
    public static boolean shouldShow(boolean speakerShown, DisplayItem segment) {
        return segment != null && !TextUtils.isEmpty(segment.content);
    }

    /** The AI-brief templates; an empty list when the asset is missing or unreadable. */
    public static List<PointInfo> loadTemplates(Context context) {
        try {
            String json = BillsAdapter.readAsset(context, TEMPLATES_ASSET);
            List<PointInfo> list = new Gson().fromJson(json, new TypeToken<List<PointInfo>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /** The template whose id (its subtitle) is templateId, or null. */
    public static PointInfo findTemplate(Context context, String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        for (PointInfo template : loadTemplates(context)) {
            if (template != null && TextUtils.equals(templateId, template.subtitle)) {
                return template;
            }
        }
        return null;
    }
}
