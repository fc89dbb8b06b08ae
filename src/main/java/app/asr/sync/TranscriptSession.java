package app.asr.sync;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import serialization.JsonFieldName;

/**
 * 转写会话状态，每个字段按注解中的名称存储。
 */
public final class TranscriptSession {
    /**
     * Serialized field names come from the annotations, so renaming a Java field keeps stored data
     * readable, but changing an annotation value breaks it.
     */
    @JsonFieldName("sessionId") public String sessionId = "";
    /**
     * New sessions start at version 2; this value travels with the stored state.
     */
    @JsonFieldName("version") public int version = 2;
    @JsonFieldName("connectionState") public String connectionState = "IDLE";
    @JsonFieldName("language") public String language = "";
    @JsonFieldName("draftText") public String draftText = "";
    @JsonFieldName("draftSpeakerName") public String draftSpeakerName = "";
    @JsonFieldName("draftTimeText") public String draftTimeText = "";
    /** 当前句子的原文 */
    @JsonFieldName("currentSourceText") public String currentSourceText = "";
    /** 当前句子的最新可发出完整句前缀。 */
    @JsonFieldName("currentCommittedPrefixText") public String currentCommittedPrefixText = "";
    /**
     * Segments and temporarySegments are kept as separate lists; neither is ever null after
     * construction.
     */
    @JsonFieldName("segments") public ArrayList<SubtitleItem> segments = new ArrayList<SubtitleItem>();
    @JsonFieldName("temporarySegments") public ArrayList<SubtitleItem> temporarySegments = new ArrayList<SubtitleItem>();
    @JsonFieldName("lastAppliedEventId") public long lastAppliedEventId;
    @JsonFieldName("revision") public long revision;
    @JsonFieldName("index") public int index;
    @JsonFieldName("accumulatedDurationMs") public long accumulatedDurationMs;
    @JsonFieldName("lastAudioOffsetMs") public long lastAudioOffsetMs;
    @JsonFieldName("speakerOrdinalCounter") public int speakerOrdinalCounter;
    /**
     * Insertion order of speakers is kept, and speakerOrdinalCounter tracks the next ordinal to
     * hand out.
     */
    @JsonFieldName("speakerOrdinals") public LinkedHashMap<String, Integer> speakerOrdinals = new LinkedHashMap<String, Integer>();
    @JsonFieldName("recordSource") public int recordSource;
    @JsonFieldName("engine") public int engine;
}
