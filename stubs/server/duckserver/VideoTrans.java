// Stands in for the backend's video-link transcription (the "tuiwen/tts/api" commands that
// TransResultTask sends): 1054 videoTrans fetches the video at the link, takes its audio with
// ffmpeg and transcribes it with the recognition stand-in (Tools.measure/transcript, as for a
// transcribed file); 1053 getTransResult answers the task's status ("1" running, "2" done with the
// text, "3" failed). Bodies both ways are TextCipher-encrypted with the command code and the URL's
// a= value, as DesUtils does on the app's side; the reply is plain JSON whose "data" is encrypted.
package duckserver;

import app.file.TextCipher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import static duckserver.Store.obj;
import static duckserver.Store.str;

final class VideoTrans {
    private static final Map<String, CompletableFuture<String>> tasks = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(700000);

    private VideoTrans() {
    }

    static boolean handles(String c) {
        return "1054".equals(c) || "1053".equals(c);
    }

    /** The reply body for command c (1054 or 1053) whose encrypted request body is body. */
    static String reply(String c, String a, String body, Path dir, ExecutorService workers) {
        String key = a == null ? "YOUR_APP_ID" : a;
        JsonObject param = new JsonObject();
        String plain = body == null || body.isEmpty() ? null : TextCipher.decrypt(body.trim(), c, key);
        try {
            JsonElement root = JsonParser.parseString(plain == null ? "{}" : plain);
            if (root.isJsonObject() && root.getAsJsonObject().has("param") && root.getAsJsonObject().get("param").isJsonObject()) {
                param = root.getAsJsonObject().getAsJsonObject("param");
            }
        } catch (RuntimeException notJson) {
            return obj("code", "400", "message", "请求无法解析").toString();
        }
        JsonObject data;
        if ("1054".equals(c)) {
            String link = str(param, "videoPath");
            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                return obj("code", "400", "message", "不支持此链接").toString();
            }
            String taskId = String.valueOf(ids.incrementAndGet());
            tasks.put(taskId, CompletableFuture.supplyAsync(() -> transcribe(link, dir, taskId), workers));
            data = obj("taskId", taskId);
        } else {
            CompletableFuture<String> task = tasks.get(str(param, "taskId"));
            if (task == null) {
                return obj("code", "404", "message", "任务不存在").toString();
            }
            String text = null;
            try {
                // answers as soon as the work is done, else "running" after two seconds
                text = task.get(2, TimeUnit.SECONDS);
            } catch (java.util.concurrent.TimeoutException running) {
                data = obj("status", "1", "result", "");
                return obj("code", "200", "message", "", "data", TextCipher.encrypt(data.toString(), c, key)).toString();
            } catch (Exception failed) {
                text = null;
            }
            data = text == null ? obj("status", "3", "result", "") : obj("status", "2", "result", text);
        }
        return obj("code", "200", "message", "", "data", TextCipher.encrypt(data.toString(), c, key)).toString();
    }

    /** Fetches the video, takes its audio (mono 16 kHz wav) and transcribes it; null when any step fails. */
    private static String transcribe(String link, Path dir, String taskId) {
        File video = new File(dir.toFile(), "link-" + taskId + ".video");
        File audio = new File(dir.toFile(), "link-" + taskId + ".wav");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            try (InputStream in = c.getInputStream()) {
                Files.copy(in, video.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Tools.run("ffmpeg", "-nostdin", "-v", "error", "-y", "-i", video.getPath(), "-vn", "-ac", "1", "-ar", "16000", audio.getPath());
            return Tools.transcript(Tools.measure(audio));
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            video.delete();
            audio.delete();
        }
    }
}
