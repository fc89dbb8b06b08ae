/*
 * Gson-mapped state of a transcription session. Each field is read and written under the JSON key
 * named in its SerializedName, which here equals the field name, so renaming a field does not
 * change the stored key. Gson creates the object through the implicit no-argument constructor, so
 * the field initializers act as defaults for keys missing from stored JSON. A new instance is an
 * empty IDLE session at version 2.
 */
package app.asr.sync;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.annotations.SerializedName;

/**
 * 转写会话状态，每个字段按注解中的名称存储。
 */
public final class TranscriptSession {
    @SerializedName("sessionId") public String sessionId = "";
    @SerializedName("version") public int version = 2;
    /**
     * Holds an enum name as text; IDLE matches the default in RecordingSnapshot.
     */
    @SerializedName("connectionState") public String connectionState = "IDLE";
    @SerializedName("language") public String language = "";
    @SerializedName("draftText") public String draftText = "";
    @SerializedName("draftSpeakerName") public String draftSpeakerName = "";
    @SerializedName("draftTimeText") public String draftTimeText = "";
    /** 当前句子的原文 */
    @SerializedName("currentSourceText") public String currentSourceText = "";
    /** 当前句子的最新可发出完整句前缀。 */
    @SerializedName("currentCommittedPrefixText") public String currentCommittedPrefixText = "";
    /**
     * Typed list of finished items, held apart from the temporary items below.
     */
    @SerializedName("segments") public ArrayList<SubtitleItem> segments = new ArrayList<SubtitleItem>();
    @SerializedName("temporarySegments") public ArrayList<SubtitleItem> temporarySegments = new ArrayList<SubtitleItem>();
    @SerializedName("lastAppliedEventId") public long lastAppliedEventId;
    @SerializedName("revision") public long revision;
    @SerializedName("index") public int index;
    @SerializedName("recordNum") public int recordNum;
    @SerializedName("accumulatedDurationMs") public long accumulatedDurationMs;
    @SerializedName("lastAudioOffsetMs") public long lastAudioOffsetMs;
    @SerializedName("speakerOrdinalCounter") public int speakerOrdinalCounter;
    /**
     * A LinkedHashMap keeps speaker keys in insertion order, and Gson fills it in the order the
     * keys appear in the JSON.
     */
    @SerializedName("speakerOrdinals") public LinkedHashMap<String, Integer> speakerOrdinals = new LinkedHashMap<String, Integer>();
    @SerializedName("recordSource") public int recordSource;
    @SerializedName("engine") public int engine;
}
