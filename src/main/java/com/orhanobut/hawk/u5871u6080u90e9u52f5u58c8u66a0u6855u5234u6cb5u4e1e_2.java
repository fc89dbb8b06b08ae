package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A small key-value store over SharedPreferences with Gson. A value is stored as
 * "firstClass#secondClass#typeV@text": the class names of its elements (of the first entry's key
 * and value for maps), its data type, and its JSON protected by the store's encryption.
 */
public final class u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2 {
    /** The store in use (null until built). */
    public static u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2 鼾觛项塘灅荩钭蘸烞愯堣;

    /** Where values are kept. */
    public final Storage 篙窧栃蓟资;
    /** Turns values into JSON text. */
    public final u8034u9c55_2 昔卉;
    /** Protects the JSON text. */
    public final u7383u8ec1u5febu73d9u5567u945cu7246u7562_2 祏奀脎剰;
    private final Gson gson = new Gson();

    /** The storage: named SharedPreferences. */
    public static class Storage {
        /** The preferences holding the values. */
        public final SharedPreferences 鼾觛项塘灅荩钭蘸烞愯堣;

        public Storage(Context context, String tag) {
            this.鼾觛项塘灅荩钭蘸烞愯堣 = context.getSharedPreferences(tag, Context.MODE_PRIVATE);
        }

        /** Stores the value under the key; true when written. */
        public boolean 棞佹掰檅嬚挋戸澀景鑯琿(String value, String key) {
            return 鼾觛项塘灅荩钭蘸烞愯堣.edit().putString(key, value).commit();
        }

        public String get(String key) {
            return 鼾觛项塘灅荩钭蘸烞愯堣.getString(key, null);
        }
    }

    /** Base64 text, optionally AES-encrypted with a key derived from the app's package name. */
    static final class Encryption implements u7383u8ec1u5febu73d9u5567u945cu7246u7562_2 {
        private final SecretKeySpec key;

        Encryption(Context context, u8640u8b77u80a5u7bb4u60bd_2 method) {
            SecretKeySpec k = null;
            if (method != u8640u8b77u80a5u7bb4u60bd_2.NO_ENCRYPTION) {
                try {
                    byte[] digest = MessageDigest.getInstance("SHA-256")
                            .digest(("hawk:" + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
                    k = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
                } catch (java.security.NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            }
            this.key = k;
        }

        @Override
        public String encodeBase64(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }

        @Override
        public byte[] decodeBase64(String text) {
            return Base64.decode(text, Base64.NO_WRAP);
        }

        @Override
        public String 棞佹掰檅嬚挋戸澀景鑯琿(byte[] value) {
            if (key == null) {
                return encodeBase64(value);
            }
            try {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
                byte[] body = cipher.doFinal(value);
                byte[] all = Arrays.copyOf(iv, iv.length + body.length);
                System.arraycopy(body, 0, all, iv.length, body.length);
                return encodeBase64(all);
            } catch (java.security.GeneralSecurityException e) {
                return null;
            }
        }

        @Override
        public byte[] decrypt(String text) {
            byte[] all = decodeBase64(text);
            if (key == null) {
                return all;
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
                return cipher.doFinal(all, 16, all.length - 16);
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException("Stored value cannot be decrypted", e);
            }
        }
    }

    u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2(Context context, Storage storage, u8640u8b77u80a5u7bb4u60bd_2 method) {
        this.篙窧栃蓟资 = storage;
        this.昔卉 = new u863au55bcu5f63u4f6du5ca0_2(gson);
        this.祏奀脎剰 = new Encryption(context, method);
    }

    /** The value stored under the key, or null when there is none. */
    public static Object 鼾觛项塘灅荩钭蘸烞愯堣(String key) {
        u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2 hawk = 鼾觛项塘灅荩钭蘸烞愯堣;
        if (hawk == null) {
            throw new IllegalStateException("Hawk is not built");
        }
        return hawk.read(key);
    }

    Object read(String key) {
        String stored = 篙窧栃蓟资.get(key);
        if (stored == null) {
            return null;
        }
        int split = stored.indexOf("V@");
        if (split < 0) {
            throw new IllegalStateException("Stored value has no header: " + key);
        }
        String[] header = stored.substring(0, split).split("#", -1);
        if (header.length != 3) {
            throw new IllegalStateException("Stored value has a bad header: " + key);
        }
        String json = new String(祏奀脎剰.decrypt(stored.substring(split + 2)), StandardCharsets.UTF_8);
        try {
            Type type;
            switch (u5b4eu9246u885au650fu85fdu8bb6_2.of(header[2])) {
                case LIST:
                    type = TypeToken.getParameterized(List.class, elementClass(header[0])).getType();
                    break;
                case SET:
                    type = TypeToken.getParameterized(Set.class, elementClass(header[0])).getType();
                    break;
                case MAP:
                    type = TypeToken.getParameterized(Map.class, elementClass(header[0]), elementClass(header[1])).getType();
                    break;
                default:
                    type = elementClass(header[0]);
            }
            return gson.fromJson(json, type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Stored value of unknown class: " + key, e);
        }
    }

    private static Class<?> elementClass(String name) throws ClassNotFoundException {
        return name.isEmpty() ? Object.class : u5657u8db1u657cu640du54f3_2.classOf(name);
    }
}
