/*
 * Reads JSON into either a transcript session or a subtitle item, and leaves all writing to Gson's
 * next adapter for the same type. When no deserializer is given, reads also go to that delegate
 * adapter, which is looked up once and cached in a field shared by read and write. Otherwise the
 * deserializer is cast to SegmentLoadResult and its mode picks the target type, which is filled
 * key by key through FieldReaders.
 */
package app.transcript.session;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import app.asr.sync.FieldReaders;
import app.asr.sync.SubtitleItem;
import app.asr.sync.TranscriptSession;
import app.asr.sync.SegmentLoadResult;
import context.ReflectionHelper;

public final class TranscriptSessionAdapter extends TypeAdapter {
    /**
     * When null, read hands the whole stream to the delegate. When set, it must be a
     * SegmentLoadResult, because read casts it to pick the target type.
     */
    public final JsonDeserializer gson;
    /**
     * This Gson is used both to find the delegate and to parse the speakerOrdinals map.
     */
    public final Gson constructorConstructor;
    public final TypeToken typeToken;
    /**
     * Passed as the skip-past argument to getDelegateAdapter, so Gson returns the adapter it would
     * use if this factory were not registered.
     */
    public final TypeAdapterFactory mapType;
    public final ReflectionHelper reflectionHelper = new ReflectionHelper(this);
    /**
     * Stays null until the first write, or the first read without a deserializer. After that it is
     * reused by both methods.
     */
    public TypeAdapter delegate;

    public TranscriptSessionAdapter(
            JsonDeserializer gson,
            Gson constructorConstructor,
            TypeToken typeToken,
            TypeAdapterFactory mapType
    ) {
        this.gson = gson;
        this.constructorConstructor = constructorConstructor;
        this.typeToken = typeToken;
        this.mapType = mapType;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        TypeToken token = this.typeToken;
        JsonDeserializer gson = this.gson;
        if (gson == null) {
            TypeAdapter delegate = this.delegate;
            if (delegate == null) {
                // The lookup runs once and is then cached, so later calls skip the factory search.
                delegate = this.constructorConstructor.getDelegateAdapter(mapType, token);
                this.delegate = delegate;
            }
            return delegate.read(reader);
        }

        // The whole value is read into a tree first, so each key can be looked up by name whatever
        // its order in the input.
        JsonElement parse = Streams.parse(reader);
        // A JSON null gives a Java null, so neither kind of object is built.
        if (parse instanceof JsonNull) return null;

        Type type = token.getType();

        // kind 0 reads a subtitle item, every other kind a transcript session
        switch (((SegmentLoadResult) (Object) gson).mode) {
            default: {
                // getAsJsonObject throws IllegalStateException when the value is an array or a
                // primitive.
                JsonObject obj = parse.getAsJsonObject();
                // a non-empty object without any known key is not read as a session
                if (obj.size() > 0) {
                    // For example, {"foo":1} returns null, while {} skips this check and yields a
                    // session with every field at its default.
                    boolean found = false;
                    for (String name : FieldReaders.names) {
                        if (obj.has(name)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) return null;
                }

                TranscriptSession result = new TranscriptSession();

                // Each read passes the field's current value as the fallback, so a missing key
                // keeps what the constructor set. With no "revision" key, result.revision stays
                // unchanged.
                result.version = FieldReaders.readInt(obj, "version", result.version);
                result.sessionId = FieldReaders.readString(obj, "sessionId", result.sessionId);
                result.revision = FieldReaders.readLong(obj, "revision", result.revision);
                result.lastAppliedEventId = FieldReaders.readLong(obj, "lastAppliedEventId", result.lastAppliedEventId);
                result.lastAudioOffsetMs = FieldReaders.readLong(obj, "lastAudioOffsetMs", result.lastAudioOffsetMs);
                result.connectionState = FieldReaders.readString(obj, "connectionState", result.connectionState);
                result.recordSource = FieldReaders.readInt(obj, "recordSource", result.recordSource);
                result.engine = FieldReaders.readInt(obj, "engine", result.engine);
                result.language = FieldReaders.readString(obj, "language", result.language);
                result.accumulatedDurationMs = FieldReaders.readLong(obj, "accumulatedDurationMs", result.accumulatedDurationMs);
                result.recordNum = FieldReaders.readInt(obj, "recordNum", result.recordNum);
                result.index = FieldReaders.readInt(obj, "index", result.index);
                result.draftText = FieldReaders.readString(obj, "draftText", result.draftText);
                result.draftSpeakerName = FieldReaders.readString(obj, "draftSpeakerName", result.draftSpeakerName);
                result.draftTimeText = FieldReaders.readString(obj, "draftTimeText", result.draftTimeText);
                result.currentSourceText = FieldReaders.readString(obj, "currentSourceText", result.currentSourceText);
                result.currentCommittedPrefixText = FieldReaders.readString(obj, "currentCommittedPrefixText", result.currentCommittedPrefixText);
                // Lists are read with the element type from FieldReaders and the reflection
                // helper, with the existing list as the fallback.
                result.segments = FieldReaders.readList(obj, "segments",
                        reflectionHelper, FieldReaders.segmentType, result.segments);
                result.temporarySegments = FieldReaders.readList(obj, "temporarySegments",
                        reflectionHelper, FieldReaders.segmentType, result.temporarySegments);

                JsonElement speakerOrdinalsElement = obj.get("speakerOrdinals");
                Type speakerOrdinalsType = FieldReaders.speakerOrdinalsType;
                // The map goes through the full Gson with its declared type over a tree reader on
                // the subtree, so any adapters registered for the map's types apply.
                Gson drawerHolder = ((TranscriptSessionAdapter) reflectionHelper.outer).constructorConstructor;
                Object ordinals = speakerOrdinalsElement != null
                        ? drawerHolder.fromJson(new JsonTreeReader(speakerOrdinalsElement), speakerOrdinalsType)
                        : null;
                result.speakerOrdinals = (LinkedHashMap) ordinals;
                // A missing key, or any null from fromJson, leaves an empty map, so
                // speakerOrdinals is never null after a read.
                if (result.speakerOrdinals == null) {
                    result.speakerOrdinals = new LinkedHashMap();
                }

                result.speakerOrdinalCounter = FieldReaders.readInt(obj, "speakerOrdinalCounter", result.speakerOrdinalCounter);
                return result;
            }
            case 0: {
                // Unlike the session branch, there is no known-key check here. Any JSON object,
                // even one with no known keys, yields an item with defaults.
                JsonObject obj = parse.getAsJsonObject();
                SubtitleItem item = new SubtitleItem();

                item.index = FieldReaders.readInt(obj, "index", item.index);
                item.timeText = FieldReaders.readString(obj, "timeText", item.timeText);
                item.content = FieldReaders.readString(obj, "content", item.content);
                item.speakerName = FieldReaders.readString(obj, "speakerName", item.speakerName);
                item.markContent = FieldReaders.readString(obj, "markContent", item.markContent);
                item.markTimeText = FieldReaders.readString(obj, "markTimeText", item.markTimeText);
                // Images and files are read as lists, each with the element type from
                // FieldReaders.
                item.images = FieldReaders.readList(obj, "images",
                        reflectionHelper, FieldReaders.imageType, item.images);
                item.files = FieldReaders.readList(obj, "files",
                        reflectionHelper, FieldReaders.fileType, item.files);

                return item;
            }
        }
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // Writing never looks at the deserializer or its mode. Both kinds of object are written by
        // the delegate, not by a mirror of the read branches above.
        TypeAdapter delegate = this.delegate;
        if (delegate == null) {
            TypeToken token = this.typeToken;
            delegate = this.constructorConstructor.getDelegateAdapter(mapType, token);
            this.delegate = delegate;
        }
        delegate.write(writer, value);
    }
}
