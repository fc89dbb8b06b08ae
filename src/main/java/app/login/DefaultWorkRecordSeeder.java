/*
 * Seeds a bundled sample recording into the app's work list on first run, and seeds it again when
 * its marker exists but the stored segment data is missing or unreadable. Also holds unrelated
 * static helpers: edit and confirm dialogs, zip extraction, crash-draft salvage, WAV header
 * repair, host canonicalisation with an IPv6 parser, referrer lookup and AES encryption. Seeding
 * flows from seedIfNeeded into seedDefaultWork, which reads the asset JSON, copies the audio asset
 * and builds a RecordInfo. It saves segments and an optional AI brief through RecordDao and checks
 * the stored result with hasSegmentText before setting the marker. Any failure runs
 * cleanupSeedArtifacts and sets seedFailed so the process does not try again.
 */
package app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import com.velbedor.duck.R;

import cn.belnoro.android.AlertCallback;
import cn.belnoro.android.DaoSession2;
import cn.belnoro.android.utils.GELog;

import com.my.mylib.view.ClearEditText;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.baseutils.utils.SavedPromptRecord;
import com.velbedor.duck.baseutils.utils.RecordDao;
import com.velbedor.duck.baseutils.utils.AudioRecordState;
import com.velbedor.duck.ui.dialog.DialogDismissClickListener;
import com.velbedor.duck.ui.dialog.ButtonClickListener;
import com.velbedor.duck.ui.dialog.SegmentActionListener;
import com.velbedor.duck.ui.dialog.RecordSaveClickListener;
import com.velbedor.duck.ui.dialog.DialogItemClickListener;
import com.velbedor.duck.ui.dialog.RttAudioActionListener;
import com.velbedor.duck.ui.dialog.BitrateListAdapter;
import com.velbedor.duck.ui.dialog.ConfirmDialog;
import com.velbedor.duck.ui.dialog.DownloadProgressDialog;
import com.velbedor.duck.ui.dialog.MessageDialog;
import com.velbedor.duck.ui.dialog.ProgressDialog2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.IDN;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.internal.DispatchedContinuation;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.RecordInfo;
import app.model.WorkData;

import app.file.ChatPayloadParser;
import app.callback.ItemClickListener;

import app.file.AppUtils;
import app.file.AudioRecord2;
import app.file.StringUtils;

import app.analytics.cache.ClickListener2;
import app.analytics.cache.StorageKey;

import app.data.AppDataManager;
import okio.Buffer;
import app.util2.MediaUtil;
import app.net.HexUtil;
import app.plugin.source.FileNameUtil;
import app.tracking.StoragePaths;

import app.session.SettingsStore;

/**
 * Holds only static members; being abstract keeps it from being instantiated.
 */
public abstract class DefaultWorkRecordSeeder {

    private static final String TAG = "DefaultWorkRecordSeeder";
    private static final String ASSET_SEED_JSON = "default_work_record.json";
    /**
     * Preference key written only after a seed passes its self-check; seedIfNeeded tests it in the
     * "share_data" preferences and removes it through SettingsStore before seeding again.
     */
    private static final String SEED_MARKER_KEY = "default_work_record_seeded_v1";

    /**
     * Set by seedDefaultWork on any failure; once true, seedIfNeeded returns at once for the rest
     * of the process.
     */
    public static boolean seedFailed = false;
    /**
     * Set after the first full pass of seedIfNeeded so later calls skip re-reading the seed's
     * segments when the marker is present.
     */
    public static boolean seedDone = false;
    /**
     * Most recent dialog from showTipDialog, kept so the next call can dismiss it before showing a
     * new one.
     */
    public static ConfirmDialog progressDialog;
    public static final app.util.LockObject lock = new app.util.LockObject();

    /**
     * 标记存在但数据缺失时重新种入；种入失败后本进程内不再重试。
     */
    public static void seedIfNeeded(final Context context) {
        // Seeding needs an initialised data manager because the seed is looked up and inserted
        // through it; a null context or an uninitialised manager makes the call a no-op that can
        // be retried later.
        AppDataManager currentManager;
        if (context == null
                || (currentManager = AppDataManager.getInstance()) == null
                || !currentManager.isInitialized()) {
            return;
        }
        if (seedFailed) { return; }
        AppDataManager dataManager = AppDataManager.getInstance();
        // The lookup uses the same default audio name that seedDefaultWork falls back to, so a
        // seed stored under a different audioName from the JSON is not found here.
        RecordInfo existingSeed = dataManager.getRecordByAudioName("鲜果气泡饮新品上线筹备会.mp3");
        SharedPreferences sp = MyApplication.instance.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // Marker present: on the first call only, the existing seed's segments are parsed, and an
        // empty or unreadable result drops the marker and seeds again, passing the existing record
        // so it is not inserted twice.
        if (sp.contains(SEED_MARKER_KEY)) {
            if (!seedDone) {
                AudioRecordState seedState = existingSeed != null
                        ? RecordDao.parseApkSigningBlock(existingSeed)
                        : null;
                boolean segmentsReady = seedState != null
                        && !seedState.partials.isEmpty();
                if (!segmentsReady) {
                    Log.w(TAG, "seed marker present but seeded data is missing or unreadable, retry seeding");
                    SettingsStore.remove(SEED_MARKER_KEY);
                    seedDefaultWork(context, dataManager, existingSeed);
                    // seedDone is set whatever seedDefaultWork returns; a failed attempt is
                    // blocked by seedFailed instead.
                    seedDone = true;
                    return;
                }
            }
            seedDone = true;
            return;
        }
        // Marker absent but the record already exists, so only the marker is written and nothing
        // is copied or saved.
        if (existingSeed != null) {
            SettingsStore.put(SEED_MARKER_KEY, true);
            return;
        }
        seedDefaultWork(context, dataManager, null);
        seedDone = true;
    }

    /**
     * Returns true only when the record was saved and passes hasSegmentText; every other outcome
     * returns false with seedFailed set, except the early directory failure. A non-null
     * existingSeed suppresses the addRecord insert and the self-check cleanup of the record,
     * though the catch block still cleans up.
     */
    public static boolean seedDefaultWork(Context context, AppDataManager dataManager, RecordInfo existingSeed) {
        boolean copiedAudio = false;
        RecordInfo record = null;
        File audioFile = null;
        try {
            String json = readSeedJson(context);
            JSONObject root = new JSONObject(json);

            // Each key falls back to a default, so an empty JSON object still yields a record
            // named after the default audio with empty text.
            String audioAsset = root.optString("audioAsset", "default_work_sample.mp3");
            String audioName = root.optString("audioName", "鲜果气泡饮新品上线筹备会.mp3");
            String title = root.optString("title", audioName);
            String text = root.optString("text", "");

            File dir = new File(app.session.StoragePaths.getExternalWorksDir());
            // mkdirs can fail when external storage is unavailable; this early return does not set
            // seedFailed, so a later call may try again.
            if (!dir.exists() && !dir.mkdirs()) {
                Log.e(TAG, "seed default work failed: cannot create dir " + dir.getAbsolutePath());
                return false;
            }
            audioFile = new File(dir, audioName);
            // An existing non-empty file is reused as is; copyAssetFile repeats this test and
            // returns true without writing.
            if (!audioFile.exists() || audioFile.length() == 0L) {
                // 复制失败时也清理可能残留的半截文件
                copiedAudio = true;
                if (!copyAssetFile(context, audioAsset, audioFile)) {
                    throw new IllegalStateException("copy default work audio failed");
                }
            }

            long durationMs = 0L;
            // A zero or negative probe leaves durationMs at 0, which also makes the end point 0.
            Long probedDuration = (long) MediaUtil.getDuration(audioFile.getAbsolutePath());
            if (probedDuration != null && probedDuration > 0L) { durationMs = probedDuration; }

            record = new RecordInfo();
            record.setAudioName(audioName);
            record.setTitle(title);
            record.setText(text);
            record.setTextLength(TextUtils.isEmpty(text) ? 0 : text.length());
            // These fixed values give the seed the shape of a finished local record with no remote
            // task, URL or fee attached.
            record.setStatus("2");
            record.setCreatTime(FileNameUtil.currentTime());
            record.setDuration(durationMs);
            record.setOssUrl("");
            record.setDownloadUrl("");
            record.setTaskId("");
            record.setTxtFileName("");
            record.setFee(0);
            record.setPaid(false);
            record.setExportType("1");
            record.setStart(0);
            // Narrowed to int, so a 95,000 ms file gives an end of 95000, and only durations
            // beyond Integer.MAX_VALUE ms would not fit.
            record.setEnd((int) durationMs);
            record.setVolume(1.0f);

            AlertCallback segmentsDto = parseSegments(root);
            String meetingContent = root.optString("meeting", "");
            String todoContent = root.optString("todo", "");
            String polishContent = root.optString("polish", "");

            boolean segmentSaved;
            // Segment writes are serialised on the RecordDao class lock so another writer using
            // the same lock cannot interleave with this save.
            synchronized (RecordDao.class) {
                segmentSaved = RecordDao.nextSequence(
                        record,
                        (ArrayList) segmentsDto.target,
                        (ArrayList) segmentsDto.contents,
                        (ArrayList) segmentsDto.speakers,
                        (ArrayList) segmentsDto.marks,
                        null,
                        null,
                        meetingContent,
                        todoContent,
                        polishContent,
                        System.currentTimeMillis()
                );
            }
            boolean flagSaved = RecordDao.saveByPriority(record, true);
            RecordDao.clearDirectory(record, "meeting");
            RecordDao.clearDirectory(record, "todo");
            RecordDao.clearDirectory(record, "polish");
            // A failed save is turned into an exception so the catch block below removes the
            // partial record and any copied audio.
            if (!segmentSaved || !flagSaved) {
                throw new IllegalStateException("save default work segments failed: segmentSaved="
                        + segmentSaved + ", speakerFlagSaved=" + flagSaved);
            }

            // The brief is optional; parseAiBrief returns null when templateId or result is
            // missing, and then nothing is added.
            SavedPromptRecord aiBriefRecord = parseAiBrief(root);
            if (aiBriefRecord != null) {
                ArrayList<SavedPromptRecord> records = new ArrayList<SavedPromptRecord>();
                records.add(aiBriefRecord);
                RecordDao.addRecords(record, records);
            }

            // Only a brand-new seed is inserted into the data manager; when seeding again, the
            // existing entry is not re-added.
            if (existingSeed == null) {
                dataManager.addRecord(record);
            }

            // The self-check re-reads what RecordDao stored rather than trusting the return values
            // above, and only a passing check writes the marker.
            if (hasSegmentText(record)) {
                SettingsStore.put(SEED_MARKER_KEY, true);
                return true;
            }

            Log.e(TAG, "seed default work self-check failed, marker skipped");
            // When seeding again, a failed self-check keeps the previously stored record; only a
            // fresh seed is removed.
            if (existingSeed == null) {
                cleanupSeedArtifacts(record, audioFile, copiedAudio);
            }
            seedFailed = true;
            return false;
        } catch (Exception e) {
            Log.e(TAG, "seed default work failed", e);
            // Cleanup here runs even when seeding again, and record or audioFile may still be null
            // if the failure came before they were set.
            cleanupSeedArtifacts(record, audioFile, copiedAudio);
            seedFailed = true;
            return false;
        }
    }

    /**
     * Builds four parallel lists (time, content, speaker, mark) with one entry per usable segment;
     * a missing "segments" array yields the empty lists of a fresh AlertCallback.
     */
    public static AlertCallback parseSegments(JSONObject root) {
        AlertCallback dto = new AlertCallback(null);
        JSONArray segmentArray = root.optJSONArray("segments");
        if (segmentArray == null) { return dto; }
        for (int i = 0; i < segmentArray.length(); i++) {
            JSONObject item = segmentArray.optJSONObject(i);
            // Non-object entries are skipped entirely so all four lists keep the same length and
            // index.
            if (item == null) { continue; }
            ((ArrayList) dto.target).add(item.optString("time", ""));
            ((ArrayList) dto.contents).add(item.optString("content", ""));
            ((ArrayList) dto.speakers).add(item.optString("speaker", ""));
            String mark = null;
            // A mark is null when the key is absent or JSON null, otherwise its string; for
            // {"time":"00:01","content":"hi"} the lists receive "00:01", "hi", "" and null.
            if (item.has("mark") && !item.isNull("mark")) { mark = item.optString("mark", ""); }
            ((ArrayList) dto.marks).add(mark);
        }
        return dto;
    }

    /**
     * Returns null unless aiBrief is an object with both a non-empty templateId and a non-empty
     * result.
     */
    public static SavedPromptRecord parseAiBrief(JSONObject root) {
        JSONObject brief = root.optJSONObject("aiBrief");
        if (brief == null) { return null; }
        String templateId = brief.optString("templateId", "");
        String result = brief.optString("result", "");
        if (TextUtils.isEmpty(templateId) || TextUtils.isEmpty(result)) { return null; }

        SavedPromptRecord record = new SavedPromptRecord();
        // The template id doubles as the record id, so one brief per template is stored for the
        // record.
        record.id = templateId;
        record.templateId = templateId;
        record.templateName = brief.optString("templateName", "");
        record.templateSubtitle = brief.optString("subtitle", "");
        record.promptId = brief.optString("promptId", "");
        record.result = result;
        // createTime is left at 0 and only savedTime carries the seeding moment.
        record.createTime = 0L;
        record.savedTime = System.currentTimeMillis();
        return record;
    }

    /**
     * Reads the whole asset into memory and decodes it as UTF-8; a missing asset throws
     * IOException out to seedDefaultWork.
     */
    public static String readSeedJson(Context context) throws IOException {
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            is = context.getAssets().open(ASSET_SEED_JSON);
            bos = new ByteArrayOutputStream();
            AppUtils.copyStream(is, bos);
            String json = bos.toString("UTF-8");
            // A UTF-8 byte order mark decodes to U+FEFF at index 0; removing it keeps that
            // character out of the text handed to JSONObject.
            if (json != null && json.startsWith("\uFEFF")) {
                json = json.substring(1);
            }
            return json;
        } finally {
            // Close failures are swallowed so they cannot replace the returned text or the
            // original exception.
            try { if (is != null) { is.close(); } } catch (Exception ignored) {}
            try { if (bos != null) { bos.close(); } } catch (Exception ignored) {}
        }
    }

    /**
     * Returns true if the target already has content or the copy completes, and false only when
     * the parent directory cannot be created; open or write errors propagate as IOException.
     */
    public static boolean copyAssetFile(Context context, String assetName, File targetFile) throws IOException {
        if (targetFile.exists() && targetFile.length() > 0L) { return true; }
        File parent = targetFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) { return false; }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getAssets().open(assetName);
            // FileOutputStream creates or truncates the target, so a leftover zero-length file is
            // overwritten.
            os = new FileOutputStream(targetFile);
            AppUtils.copyStream(is, os);
            os.flush();
            return true;
        } finally {
            if (is != null) {
                try { is.close(); } catch (Exception ignored) {}
            }
            if (os != null) {
                try { os.close(); } catch (Exception ignored) {}
            }
        }
    }

    /**
     * 清理种入失败时残留的 RecordInfo 与音频文件。
     */
    public static void cleanupSeedArtifacts(RecordInfo record, File audioFile, boolean audioCopiedByThisCall) {
        // Undoes a failed seed: a record with an id is removed from the data manager, and its
        // RecordDao data is deleted whenever the record is non-null.
        if (record != null) {
            // A null id means the record never reached the data manager, so only the RecordDao
            // side needs clearing.
            if (record.getId() != null) {
                AppDataManager dataManager = AppDataManager.getInstance();
                if (dataManager != null && dataManager.isInitialized()) {
                    dataManager.deleteRecord(record);
                }
            }
            RecordDao.deleteRecord(record);
        }
        // The audio is deleted only when this call started the copy, so a file that was already in
        // place survives.
        if (audioCopiedByThisCall && audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
    }

    /**
     * True only when the stored state has at least one partial and its recording flag is set.
     * Within the first partials.size() indices, at least one result and at least one text must
     * also be non-empty, though not necessarily at the same index.
     */
    public static boolean hasSegmentText(RecordInfo record) {
        AudioRecordState segmentDto = RecordDao.parseApkSigningBlock(record);
        if (segmentDto == null
                || segmentDto.partials.isEmpty() || !segmentDto.recording) {
            return false;
        }
        boolean hasContent = false;
        boolean hasText = false;
        // Example: two partials with results ["", "a"] and texts ["b", ""] set hasText at index 0
        // and hasContent at index 1, so the method returns true at index 1.
        for (int i = 0; i < segmentDto.partials.size(); i++) {
            if (i < segmentDto.results.size()
                    && !TextUtils.isEmpty((CharSequence) segmentDto.results.get(i))) {
                hasContent = true;
            }
            if (i < segmentDto.texts.size()
                    && !TextUtils.isEmpty((CharSequence) segmentDto.texts.get(i))) {
                hasText = true;
            }
            if (hasContent && hasText) { return true; }
        }
        return false;
    }

    /**
     * 将源文件移动到目标路径，尝试 renameTo，失败则 copy+delete。
     */
    public static void moveFileInto(File source, String destDir) {
        // destDir is concatenated directly with the name, so it must end with a separator, as
        // getSalvageDir's result does.
        File dest = new File(destDir + source.getName());
        // renameTo fails across file systems; the fallback copies and then deletes the source only
        // if the copy is a file of identical length, otherwise both files remain.
        boolean moved = source.renameTo(dest);
        if (!moved) {
            AppUtils.copyFileQuietly(source.getAbsolutePath(),
                    dest.getAbsolutePath());
            if (dest.isFile() && dest.length() == source.length()) {
                source.delete();
            }
        }
    }

    /**
     * Scales the target colour's own alpha by alpha and composites it over baseColor; an opaque
     * target with alpha 0.5 gets alpha round(255 * 0.5) = 128, roughly an even blend.
     */
    public static int blendAlpha(int baseColor, float alpha, int targetColor) {
        final int alphaMultiplied = Color.alpha(targetColor);
        final int alphaComposed = Math.round(alphaMultiplied * alpha);
        final int targetMultiplied = ColorUtils.setAlphaComponent(
                targetColor, alphaComposed);
        return ColorUtils.compositeColors(targetMultiplied, baseColor);
    }

    /**
     * Opens a rename dialog prefilled with rename, the item's name or a generated default, plus a
     * description taken from the item or chosen by its action code. Confirming goes to
     * RecordSaveClickListener and cancelling to DialogDismissClickListener with code 2.
     */
    public static void showRenameDialog(final Context context, final WorkData fileItem, boolean style, final String rename, final SegmentActionListener itemClickListener) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.export_support_style)
                .setTitle("")
                .setMessage("")
                .create();
        View view1 = LayoutInflater.from(context).inflate(R.layout.layout_default_work_record_seeder, null);
        alertDialog.setView(view1);
        // The dialog is shown before setLayout and setContentView, and its window content is
        // replaced only after that; the width is 90% of the screen.
        alertDialog.show();
        alertDialog.getWindow().setLayout((int) (ChatPayloadParser.getScreenWidth(context) * 0.9), WindowManager.LayoutParams.MATCH_PARENT);
        alertDialog.getWindow().setContentView(R.layout.layout_default_work_record_seeder);
        final ClearEditText editText = alertDialog.getWindow().findViewById(R.id.edit_text_3);
        ProgressDialog2 handler = new ProgressDialog2(Looper.getMainLooper(), editText, context, 2);

        ((TextView) alertDialog.getWindow().findViewById(R.id.title)).setText(R.string.default_work_record_seeder_string_2);
        // ProgressDialog2 receives message 1 after 100 ms, once the content view holding editText
        // is in place.
        handler.sendEmptyMessageDelayed(1, 100);
        String name1 = fileItem.getName();
        if (name1 == null || name1.isEmpty()) {
            name1 = FileNameUtil.generateDefaultName();
        }

        editText.setText(TextUtils.isEmpty(rename) ? name1 : rename);

        final ClearEditText editTextDes = alertDialog.getWindow().findViewById(R.id.edit_text_des);
        if (fileItem.getDescription() != null && !fileItem.getDescription().isEmpty()) {
            editTextDes.setText(fileItem.getDescription());
        } else {
            // Without a stored description, the action code picks the default text; codes not
            // listed leave the field as the layout defines it.
            switch (fileItem.getAction()) {
                case 1:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_7));
                    break;
                case 2:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_11));
                    break;
                case 3:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_8));
                    break;
                case 4:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_12));
                    break;
                case 5:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_10));
                    break;
                case 7:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_18));
                    break;
                case 8:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_14));
                    break;
                case 9:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_17));
                    break;
                case 10:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_9));
                    break;
                case 11:
                    if (fileItem.getDescription() != null && fileItem.getDescription().startsWith(context.getString(R.string.default_work_record_seeder_string_15))) {
                        editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_15));
                    } else {
                        editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_13));
                    }
                    break;
                case 12:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_5));
                    break;
                case 13:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_4));
                    break;
                case 14:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_16));
                    break;
                case 15:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_6));
                    break;
                case 18:
                    editTextDes.setText(context.getString(R.string.default_work_record_seeder_string_15));
            }
        }

        LinearLayout cancel = alertDialog.getWindow().findViewById(R.id.cancel);
        DialogDismissClickListener dismissClick = new DialogDismissClickListener(alertDialog, itemClickListener, 2);
        cancel.setOnClickListener(dismissClick);

        LinearLayout sure = alertDialog.getWindow().findViewById(R.id.sure);
        RecordSaveClickListener click2 = new RecordSaveClickListener(fileItem, editText, context, style, itemClickListener, alertDialog, editTextDes);
        sure.setOnClickListener(click2);
    }

    /**
     * Extracts every entry under destDir, creating directories as needed and overwriting existing
     * files. An entry that resolves outside destDir aborts with IOException, possibly after
     * earlier entries were written.
     */
    public static void unzipTo(String zipFilePath, String destDir) throws IOException {
        File dir = new File(destDir);
        if (!dir.exists()) {
            boolean isCreated = dir.mkdirs();
            if (!isCreated) {
                throw new IOException("Failed to create destination directory: " + destDir);
            }
        }
        try (FileInputStream fis = new FileInputStream(zipFilePath);
             ZipInputStream zis = new ZipInputStream(fis)) {
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(dir, ze.getName());
                String canonicalPath = file.getCanonicalPath();
                // Canonical paths resolve ".." and links, so "../x" fails this prefix test; the
                // appended separator also rejects a sibling such as "out2" for "out" and an entry
                // resolving to destDir itself.
                if (!canonicalPath.startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry is trying to escape the target directory: " + ze.getName());
                }
                if (ze.isDirectory()) {
                    if (!file.isDirectory()) {
                        boolean isCreated = file.mkdirs();
                        if (!isCreated) {
                            throw new IOException("Failed to create directory: " + file.getAbsolutePath());
                        }
                    }
                } else {
                    File parentDir = file.getParentFile();
                    // Parents are created for file entries because an archive need not list a
                    // directory before the files inside it.
                    if (!parentDir.isDirectory()) {
                        boolean isCreated = parentDir.mkdirs();
                        if (!isCreated) {
                            throw new IOException("Failed to create parent directory: " + parentDir.getAbsolutePath());
                        }
                    }
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        // read returns -1 at the end of the current entry, ending the copy.
                        while ((len = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }
                // Closing the entry moves the stream to the next header for getNextEntry.
                zis.closeEntry();
            }
        }
    }

    /**
     * The positive button reports code 2 and the negative code 3 to the shared
     * ButtonClickListener.
     */
    public static void showConfirmDialog(Context context, String message, final SegmentActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);

        // 设置确认按钮
        builder.setPositiveButton("确定", new ButtonClickListener(listener, 2));
        // 设置取消按钮
        builder.setNegativeButton("取消", new ButtonClickListener(listener, 3));

        builder.show();
    }

    public static int dpToPx(int dp) {
        // Uses system display metrics rather than a context's and truncates: 10 dp at density 2.75
        // gives 27 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Returns the cached referrer JSON if present; otherwise it queries the AppGallery content
     * provider and caches the answer. Null comes back only when neither source yields a result.
     */
    public static JSONObject getHuaweiReferrer(Context context) {
        JSONObject result = null;
        ClickListener2 sp = ClickListener2.getHolder(context);
        try {
            // A cached value that fails to parse is treated as missing, and the provider is
            // queried again.
            String sp_result = (String) sp.prefs.getValue(StorageKey.HUAWEI_REFERRER);
            if (sp_result != null) {
                result = new JSONObject(sp_result);
            }
        } catch (Throwable ex) {
            result = null;
        }
        if (result != null) {
            return result;
        }


        Cursor cr = null;
        try {
            String contentProviderUri = "content://com.huawei.appmarket.commondata/item/5";
            Uri uri = Uri.parse(contentProviderUri);
            // The package name is the selection argument; columns 1 to 4 of the first row hold the
            // three times and an attribution map.
            cr = context.getContentResolver().query(uri, null, null, new String[]{context.getPackageName()}, null);
            if (cr != null) {
                cr.moveToFirst();
                // Fewer than five columns counts as unsupported and falls through to caching an
                // empty object.
                if (cr.getColumnCount() > 4) {
                    result = new JSONObject();
                    result.put("appGalleryTime", cr.getString(1));
                    result.put("installedTime", cr.getString(2));
                    result.put("downloadTime", cr.getString(3));
                    String attributeMap = cr.getString(4);
                    if (!TextUtils.isEmpty(attributeMap)) {
                        result.put("attributionMap", new JSONObject(attributeMap));
                    }
                    // 结果写入缓存并返回
                    ClickListener2.getHolder(context).saveReferrer(result);
                    return result;
                }
            }
            GELog.d("GEHuaWeiReferrerUtil", "getHuaWeiTrackReferrer not support");
            // An empty object is cached so later calls can return it from the cache instead of
            // querying again.
            ClickListener2.getHolder(context).saveReferrer(new JSONObject());
        } catch (Throwable ex) {
            GELog.d("GEHuaWeiReferrerUtil", "getHuaWeiTrackReferrer get failed:" + ex.getMessage());
            // 写入空结果，之后直接读取缓存
            ClickListener2.getHolder(context).saveReferrer(new JSONObject());
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
        return null;
    }

    /**
     * 修复 WAV 文件头中的 data chunk size 字段。
     * @param file 目标 WAV 文件
     */
    public static void repairWavHeader(File file) {
        // Compares the data size in the 44-byte header with the file length minus 44 and rewrites
        // the header only when they differ; missing files and files of 44 bytes or less are left
        // alone.
        DaoSession2 result;
        if (!file.isFile()) {
            result = new DaoSession2(null, 0L, false, false);
        } else {
            long fileLen = file.length();
            if (fileLen <= WAV_HEADER_SIZE_BYTES) {
                result = new DaoSession2(null, 0L, false, false);
            } else {
                // Example: a 1,044-byte file should declare 1,000 data bytes.
                long expectedDataSize = fileLen - WAV_HEADER_SIZE_BYTES;

                RandomAccessFile raf = null;
                try {
                    raf = new RandomAccessFile(file, "rw");
                    // 只读前 44 字节头
                    byte[] header = new byte[(int) WAV_HEADER_SIZE_BYTES];
                    raf.seek(0);
                    // A short read leaves headerValid false, so the header is rewritten.
                    int headerRead = raf.read(header);
                    boolean headerValid = false;
                    if (headerRead == WAV_HEADER_SIZE_BYTES) {
                        // Bytes 40 to 43 hold the data chunk size as a little-endian 32-bit value,
                        // assembled into a long so it stays unsigned.
                        long existingDataSize = (header[40] & 0xFFL)
                                | ((header[41] & 0xFFL) << 8)
                                | ((header[42] & 0xFFL) << 16)
                                | ((header[43] & 0xFFL) << 24);
                        headerValid = existingDataSize == expectedDataSize;
                    }
                    if (headerValid) {
                        result = new DaoSession2(null, expectedDataSize, true, false);
                    } else {
                        raf.seek(0);
                        // buildWavHeader supplies a whole header for the computed size, written
                        // over the first bytes; the audio data after them is untouched.
                        raf.write(AudioRecord2.buildWavHeader(expectedDataSize));
                        result = new DaoSession2(null, expectedDataSize, true, true);
                    }
                } catch (Throwable e) {
                    // Any failure is recorded with its message instead of propagating, so callers
                    // never see an exception from this method.
                    result = new DaoSession2(String.valueOf(e.getMessage()), expectedDataSize, false, false);
                } finally {
                    if (raf != null) {
                        try { raf.close(); } catch (Throwable ignored) {}
                    }
                }
            }
        }

        if (result.progressDialog) {
            file.getName();
        }
    }

    /**
     * Ends with a separator so moveFileInto can append file names; recoverDrafts moves drafts
     * here.
     */
    public static String getSalvageDir() {
        return (app.session.StoragePaths.EXTERNAL_ROOT + File.separator) + ".crash_salvage" + File.separator;
    }

    /**
     * context must be an Activity, and a finishing one shows nothing; the record title must be at
     * least four characters long because its last four are cut off.
     */
    public static void showEditTitleDialog(Context context, RecordInfo record, SegmentActionListener listener) {
        if (context != null && !((Activity) context).isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.export_support_style)
                    .setTitle("")
                    .setMessage("")
                    .create();
            alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.layout_default_work_record_seeder, null));
            alertDialog.show();
            alertDialog.getWindow().setLayout((int) (ChatPayloadParser.getScreenWidth(context) * 0.9), WindowManager.LayoutParams.MATCH_PARENT);
            alertDialog.getWindow().setContentView(R.layout.layout_default_work_record_seeder);
            ClearEditText editText = alertDialog.getWindow().findViewById(R.id.edit_text_3);
            ProgressDialog2 handler = new ProgressDialog2(editText, context);
            ((TextView) alertDialog.getWindow().findViewById(R.id.title)).setText(R.string.default_work_record_seeder_string_3);
            handler.sendEmptyMessageDelayed(1, 100);
            alertDialog.getWindow().findViewById(R.id.edit_text_des).setVisibility(View.GONE);
            String title = record.getTitle();
            // 去掉标题末尾 4 个字符的扩展名
            editText.setText(title.substring(0, title.length() - 4));
            LinearLayout cancel = alertDialog.getWindow().findViewById(R.id.cancel);
            cancel.setVisibility(View.GONE);
            cancel.setOnClickListener(new DialogDismissClickListener(alertDialog, listener, 0));
            LinearLayout sure = alertDialog.getWindow().findViewById(R.id.sure);
            // RttAudioActionListener receives the record and the edited title when confirm is
            // tapped.
            sure.setOnClickListener(new RttAudioActionListener(record, editText, context, alertDialog, listener));
        }
    }

    public static void showMessageDialog(Context context, String message) {
        // context must be an Activity; the dialog is made cancelable before the message is shown
        // with a single confirm label.
        DownloadProgressDialog messageDialog = new DownloadProgressDialog(new BitrateListAdapter(0), (Activity) context);
        Dialog dialog = messageDialog.dialog;
        if (dialog != null) {
            messageDialog.cancelable = true;
            dialog.setCancelable(true);
        }
        messageDialog.showConfirm(message, context.getString(R.string.default_work_record_seeder_string));
    }

    /**
     * Reuses a claimed continuation from a DispatchedContinuation when it can be reset; otherwise
     * it creates a new one, with resume mode 1 for other delegates and 2 for dispatched ones.
     */
    public static final CancellableContinuationImpl getOrCreateCancellableContinuation(Continuation delegate) {
        if (!(delegate instanceof DispatchedContinuation)) {
            return new CancellableContinuationImpl(delegate, 1);
        }
        // 优先复用可重用的 continuation
        CancellableContinuationImpl reusable = ((DispatchedContinuation) delegate).claimReusableCancellableContinuation();
        if (reusable == null || !reusable.resetStateReusable()) {
            reusable = null;
        }
        return reusable == null ? new CancellableContinuationImpl(delegate, 2) : reusable;
    }

    /**
     * Returns a lower-case ASCII host, a compressed IPv6 literal or a dotted IPv4 string, or null
     * when the input is not a valid host; any colon selects the IP-literal path.
     */
    public static final String toCanonicalHost(String host) {
        if (StringsKt.contains(host, ":", false)) {
            InetAddress address;
            if (StringsKt.startsWith(host, "[", false) && StringsKt.endsWith(host, "]", false)) {
                // Square brackets around a literal are skipped by narrowing the parse range.
                address = decodeIpv6Address(1, host.length() - 1, host);
            } else {
                address = decodeIpv6Address(0, host.length(), host);
            }
            if (address == null) {
                return null;
            }
            byte[] bytes = address.getAddress();
            // InetAddress.getByAddress returns an IPv4 address for IPv4-mapped input, so only true
            // 16-byte results are formatted here.
            if (bytes.length == 16) {
                // 找出最长的连续零段，输出时压缩为 "::"
                int longestRunOffset = -1;
                int longestRunLength = 0;
                int runEnd;
                // Scans 16-bit groups; the strict comparison keeps the first of equally long runs,
                // and a single zero group (2 bytes) never counts.
                for (int runStart = 0; runStart < bytes.length; runStart = runEnd + 2) {
                    for (runEnd = runStart; runEnd < 16 && bytes[runEnd] == 0 && bytes[runEnd + 1] == 0; runEnd += 2) {
                    }
                    int runLength = runEnd - runStart;
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart;
                        longestRunLength = runLength;
                    }
                }
                Buffer buffer = new Buffer();
                int i = 0;
                while (i < bytes.length) {
                    // Example: 2001:db8:0:0:0:0:0:1 has a zero run at byte 4 of length 10, written
                    // as one colon followed by the next group's colon, giving 2001:db8::1.
                    if (i == longestRunOffset) {
                        buffer.writeByte(':');
                        i += longestRunLength;
                        // A run that ends the address needs a second colon, as in 2001:db8::.
                        if (i == 16) {
                            buffer.writeByte(':');
                        }
                        continue;
                    }
                    if (i > 0) {
                        buffer.writeByte(':');
                    }
                    byte high = bytes[i];
                    byte[] hexTable = HexUtil.byteTable;
                    // Each group is printed in hex without leading zeros, so 0x0db8 becomes db8.
                    buffer.writeHexadecimalUnsignedLong((high & 0xff) << 8 | bytes[i + 1] & 0xff);
                    i += 2;
                }
                return buffer.readUtf8();
            }
            // Only 16- or 4-byte addresses can come back; any other length is treated as
            // impossible.
            if (bytes.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + host + "'");
            }
            return address.getHostAddress();
        }
        try {
            // IDN.toASCII turns Unicode labels into punycode and throws IllegalArgumentException
            // for invalid ones, which falls through to null.
            String ascii = IDN.toASCII(host);
            Locale locale = Locale.US;
            String lowerCase = ascii.toLowerCase(locale);
            if (lowerCase.length() == 0) {
                return null;
            }
            int length = lowerCase.length();
            for (int i = 0; i < length; i++) {
                char c = lowerCase.charAt(i);
                // Control characters, non-ASCII characters and the listed URL delimiters are
                // rejected, so "a b.com" or "a@b" gives null.
                if (c <= '\u001f' || c >= '\u007f'
                        || StringsKt.indexOf(" #%/:?@[\\]", c, 0, false) != -1) {
                    return null;
                }
            }
            return lowerCase;
        } catch (IllegalArgumentException e) {
        }
        return null;
    }

    /**
     * Returns N for names like raw_N.wav, e.g. 12 for raw_12.wav, and Integer.MAX_VALUE for a null
     * file, other names or a non-numeric middle, so unnumbered files sort last.
     */
    public static int getRawFileIndex(File file) {
        int index = Integer.MAX_VALUE;
        if (file == null) {
            return Integer.MAX_VALUE;
        }
        String name = file.getName();
        if (name != null && name.startsWith("raw_") && name.endsWith(".wav")) {
            // Strips the four-character prefix "raw_" and the four-character suffix ".wav".
            String number = name.substring(4, name.length() - 4);
            try {
                index = Integer.parseInt(number);
            } catch (NumberFormatException ignored) {
            }
        }
        return index;
    }

    /**
     * Moves every entry of the pending-crash directory into the salvage directory. A missing or
     * unlistable source, or a salvage directory that cannot be created, ends the call; per-file
     * errors are ignored so one bad file does not stop the rest.
     */
    public static void recoverDrafts() {
        String draftDir = AudioRecord2.pendingCrashPath(app.session.StoragePaths.getExternalTmpDir());
        File dir = new File(draftDir);
        if (!dir.exists()) {
            return;
        }
        File[] drafts = dir.listFiles();
        if (drafts == null) {
            return;
        }
        String salvageDir = getSalvageDir();
        File salvageFile = new File(salvageDir);
        if (!salvageFile.exists() && !salvageFile.mkdirs()) {
            return;
        }
        for (File draft : drafts) {
            try {
                moveFileInto(draft, salvageDir);
            } catch (Throwable ignored) {
                draft.getName();
            }
        }
    }

    public static void logVersion(String tag) {
        Log.e("uniaccount", "6.1.1 " + tag);
    }

    /**
     * Renames the record stored under oldAudioName and carries its title, text file name and
     * segment cache along; empty or equal names and unknown records leave everything unchanged.
     */
    public static void renameDefaultWork(String oldAudioName, String newAudioName) {
        if (TextUtils.isEmpty(oldAudioName)
                || TextUtils.isEmpty(newAudioName)
                || TextUtils.equals(oldAudioName, newAudioName)) {
            return;
        }
        RecordInfo record = AppDataManager.getInstance().getRecordByAudioName(oldAudioName);
        if (record == null) {
            return;
        }
        record.setAudioName(newAudioName);
        record.setTitle(newAudioName);
        String oldBaseName = baseName(oldAudioName);
        String newBaseName = baseName(newAudioName);
        if (!TextUtils.isEmpty(record.getTxtFileName())
                && !TextUtils.isEmpty(oldBaseName)
                && !TextUtils.isEmpty(newBaseName)) {
            // replace swaps every occurrence of the old base name, not only the first.
            record.setTxtFileName(record.getTxtFileName().replace(oldBaseName, newBaseName));
        }
        // addRecord is called on the already stored record to persist the updated fields.
        AppDataManager.getInstance().addRecord(record);

        // Segment caches are named by base name under the external root, so the file is moved to
        // follow the new name.
        String oldSegmentCache = (app.session.StoragePaths.EXTERNAL_ROOT + File.separator) + oldBaseName + "_rtt_segments.json";
        String newSegmentCache = (app.session.StoragePaths.EXTERNAL_ROOT + File.separator) + newBaseName + "_rtt_segments.json";
        if (AppUtils.isFile2(oldSegmentCache)) {
            AppUtils.moveFile(oldSegmentCache, newSegmentCache);
        }
    }

    /**
     * synchronized on the class so concurrent calls write the map one at a time.
     */
    public static synchronized void reportUmid(Context context, String pageSession) {
        // Nothing is written when RecordDao.isEmpty reports either key as empty.
        if (RecordDao.isEmpty("xxxwww_v2")) { return; }
        if (RecordDao.isEmpty("umidtk")) { return; }
        if (context == null) { return; }
        try {
            String xxxwww_v2 = StringUtils.bytesToHex(StringUtils.buildFixedToken(), pageSession);
            HashMap<String, String> map = new HashMap<>();
            map.put("umidtk", xxxwww_v2);
            AudioRecord2.saveMap(context, "xxxwww_v2", map);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keeps one tip dialog at a time, dismissing any previous one before the new one replaces it;
     * cancel reports 0 and confirm 1 to the listener, and context must be an Activity.
     */
    public static void showTipDialog(Context context, String content, String cancel, String ok, final ItemClickListener listener) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ConfirmDialog(context);
        progressDialog.title = "温馨提示";
        progressDialog.message = content;
        DialogItemClickListener cancelListener = new DialogItemClickListener(listener, 0);
        progressDialog.showCancel = true;
        progressDialog.cancelText = cancel;
        progressDialog.cancelListener = cancelListener;
        progressDialog.setButton(ok, R.drawable.default_work_record_seeder_drawable, R.color.import_pager_fragment_color, new DialogItemClickListener(listener, 1));
        progressDialog.show();
    }

    /**
     * Builds a US-locale pattern from DateFormat style constants; for example MEDIUM and SHORT
     * give "MMM d, yyyy h:mm a", and any unknown style throws IllegalArgumentException.
     */
    public static SimpleDateFormat createDateFormat(int dateStyle, int timeStyle) {
        StringBuilder pattern = new StringBuilder();
        switch (dateStyle) {
            case DateFormat.FULL:
                pattern.append("EEEE, MMMM d, yyyy");
                break;
            case DateFormat.LONG:
                pattern.append("MMMM d, yyyy");
                break;
            case DateFormat.MEDIUM:
                pattern.append("MMM d, yyyy");
                break;
            case DateFormat.SHORT:
                pattern.append("M/d/yy");
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }
        pattern.append(" ");
        switch (timeStyle) {
            case DateFormat.FULL:
            case DateFormat.LONG:
                pattern.append("h:mm:ss a z");
                break;
            case DateFormat.MEDIUM:
                pattern.append("h:mm:ss a");
                break;
            case DateFormat.SHORT:
                pattern.append("h:mm a");
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        return new SimpleDateFormat(pattern.toString(), Locale.US);
    }

    /**
     * Parses input from pos up to limit as an IPv6 literal into 16 bytes, returning null on any
     * syntax error; b is the next byte to fill and compress is the byte index where "::" stood.
     */
    public static final InetAddress decodeIpv6Address(int pos, int limit, String input) {
        try {
            byte[] address = new byte[16];
            int b = 0;
            int compress = -1;
            int groupOffset = -1;
            while (pos < limit) {
                // Input left over after all 16 bytes are filled means more than eight groups.
                if (b == 16) {
                    return null;
                }
                int next = pos + 2;
                // A second "::" is rejected; the two reserved bytes count as one zero group, since
                // "::" stands for at least one.
                if (next <= limit && StringsKt.startsWith(input, "::", pos, false)) {
                    if (compress != -1) {
                        return null;
                    }
                    b += 2;
                    compress = b;
                    if (next == limit) {
                        break;
                    }
                    groupOffset = next;
                } else {
                    // After the first group, each group must follow a single colon; a dot instead
                    // means the last hex group was really the first IPv4 octet.
                    if (b != 0) {
                        if (!StringsKt.startsWith(input, ":", pos, false)) {
                            if (StringsKt.startsWith(input, ".", pos, false)) {
                                // 末尾是内嵌的 IPv4 地址
                                int addressOffset = b - 2;
                                int ipv4Index = addressOffset;
                                int ipv4Pos = groupOffset;
                                boolean ipv4Valid;
                                ipv4Loop:
                                while (true) {
                                    if (ipv4Pos >= limit) {
                                        ipv4Valid = ipv4Index == addressOffset + 4;
                                        break;
                                    }
                                    if (ipv4Index == 16) {
                                        ipv4Valid = false;
                                        break;
                                    }
                                    if (ipv4Index != addressOffset) {
                                        if (input.charAt(ipv4Pos) != '.') {
                                            ipv4Valid = false;
                                            break;
                                        }
                                        ipv4Pos++;
                                    }
                                    int digitPos = ipv4Pos;
                                    int octet = 0;
                                    while (digitPos < limit) {
                                        char c = input.charAt(digitPos);
                                        if (c < '0' || c > '9') {
                                            break;
                                        }
                                        // A leading zero followed by more digits, such as "01", is
                                        // rejected.
                                        if (octet == 0 && ipv4Pos != digitPos) {
                                            ipv4Valid = false;
                                            break ipv4Loop;
                                        }
                                        octet = octet * 10 + c - 48;
                                        if (octet > 255) {
                                            ipv4Valid = false;
                                            break ipv4Loop;
                                        }
                                        digitPos++;
                                    }
                                    // An empty octet, as in "1..2", is rejected; exactly four
                                    // octets are required by the time the input ends.
                                    if (digitPos - ipv4Pos == 0) {
                                        ipv4Valid = false;
                                        break;
                                    }
                                    address[ipv4Index] = (byte) octet;
                                    ipv4Index++;
                                    ipv4Pos = digitPos;
                                }
                                if (!ipv4Valid) {
                                    return null;
                                }
                                // The group slot already counted two bytes, so two more cover all
                                // four IPv4 bytes.
                                b += 2;
                                break;
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupOffset = pos;
                }
                pos = groupOffset;
                int value = 0;
                for (; pos < limit; pos++) {
                    int digit = HexUtil.parseHexDigit(input.charAt(pos));
                    if (digit == -1) {
                        break;
                    }
                    value = (value << 4) + digit;
                }
                int groupLength = pos - groupOffset;
                // A group needs one to four hex digits; "12345" or an empty group returns null.
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                address[b++] = (byte) (value >>> 8 & 0xff);
                address[b++] = (byte) (value & 0xff);
            }
            // Fewer than 16 bytes is valid only with "::": the tail after compress moves to the
            // end and the gap is zeroed; for 1::2, b is 6 and compress 4, so bytes 4-5 move to
            // 14-15 and bytes 4 to 13 are cleared.
            if (b != 16) {
                if (compress == -1) {
                    return null;
                }
                int tailLength = b - compress;
                System.arraycopy(address, compress, address, 16 - tailLength, tailLength);
                Arrays.fill(address, compress, 16 - b + compress, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable t) {
            // getByAddress fails only for a wrong length, which the checks above rule out;
            // sneakyThrow rethrows anything else unchecked.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the file's lines each followed by '\n', including the last, or "" when the file is
     * missing or any read fails.
     */
    public static String readTextFile(String path) {
        File file = new File(path);
        String content = "";
        if (file.exists()) {
            StringBuilder builder = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append('\n');
                }
                reader.close();
            } catch (Throwable e) {
                return content;
            }
            content = builder.toString();
        }
        return content;
    }

    /**
     * False for null, empty and whitespace-only input and for the literal text "null"; true
     * otherwise.
     */
    public static Boolean isNonEmpty(String input) {
        if (input == null
                || input.length() == 0
                || input.trim().length() == 0
                || "null".equals(input)
                || input.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Length of the canonical PCM WAV header, which places the data size at bytes 40 to 43.
     */
    private static final long WAV_HEADER_SIZE_BYTES = 44L;

    public static int reportViewClick(int hour, View view) {
        // getCanonicalName is null for anonymous and local view classes, and that null is passed
        // on.
        return StoragePaths.reportViewClick(view.getContext(), hour, view.getClass().getCanonicalName());
    }

    /**
     * Keeps the text after the last slash or backslash, unless the path ends with one, and hands
     * it to AppUtils.toBaseName; null or empty input gives "".
     */
    public static String baseName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String normalized = path.replace('\\', '/');
        int lastSlash = normalized.lastIndexOf('/');
        if (lastSlash >= 0 && lastSlash < normalized.length() - 1) {
            normalized = normalized.substring(lastSlash + 1);
        }
        return AppUtils.toBaseName(normalized);
    }

    /**
     * Ends with a separator so names can be appended directly.
     */
    public static String getQuotaDraftDir() {
        return (app.session.StoragePaths.EXTERNAL_ROOT + File.separator) + ".quota_draft" + File.separator;
    }

    /**
     * Creates the same pending-crash directory that recoverDrafts empties, throwing IOException if
     * it cannot be created.
     */
    public static void ensureDraftDir() throws IOException {
        String tmpDir = app.session.StoragePaths.getExternalTmpDir();
        File dir = new File(AudioRecord2.pendingCrashPath(tmpDir));
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("mkdirs failed: " + AudioRecord2.pendingCrashPath(tmpDir));
        }
    }

    /**
     * Hashes base2 + key + base1 with SHA-256 and keeps the first 16 lowercase hex characters,
     * which encode as 16 ASCII bytes, the IV size AES requires.
     */
    public static String deriveIv(String key, String base1, String base2) {
        try {
            String combined = base2 + key + base1;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(combined.getBytes(StandardCharsets.UTF_8));
            StringBuilder ivHex = new StringBuilder();
            for (byte b : hash) {
                ivHex.append(String.format("%02x", b));
            }
            return ivHex.toString().substring(0, 16); // AES-128 CBC需要16字节IV
        } catch (Exception e) {
            throw new RuntimeException("Failed to generate IV", e);
        }
    }

    /**
     * Encrypts data with AES/CBC/PKCS5Padding and returns NO_WRAP Base64, or null on any failure.
     */
    public static String encryptAes(String data, String key, String base1, String base2) {
        try {
            String combined = key + base1 + base2;
            // The key string is key + base1 + base2 cut to 32 characters or padded with '0';
            // spaces inside a short combination also become '0', so "a b" becomes "a0b" followed
            // by 29 zeros. With ASCII input that is 32 bytes, an AES-256 key.
            String secretKey = combined.length() >= 32 ? combined.substring(0, 32) : String.format("%-32s", combined).replace(' ', '0');
            String ivStr = deriveIv(key, base1, base2);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Non-ASCII characters encode to more than one byte, so the key exceeds 32 bytes, AES
            // rejects it, and the method returns null.
            SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivStr.getBytes(StandardCharsets.UTF_8));

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Type erasure makes the cast to T a no-op, so the original Throwable is rethrown without a
     * checked-exception declaration; returning RuntimeException lets callers write throw
     * sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
