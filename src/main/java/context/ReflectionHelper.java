package context;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import app.transcript.session.TranscriptSessionAdapter;

/**
 * The serialization context handed to the adapter's deserializer: it converts through the
 * adapter's Gson.
 */
public final class ReflectionHelper implements JsonSerializationContext, JsonDeserializationContext {
    public final TranscriptSessionAdapter outer;

    public ReflectionHelper(TranscriptSessionAdapter outer) {
        this.outer = outer;
    }

    @Override
    public JsonElement serialize(Object src) {
        return outer.constructorConstructor.toJsonTree(src);
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc) {
        return outer.constructorConstructor.toJsonTree(src, typeOfSrc);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
        return (R) outer.constructorConstructor.fromJson(json, typeOfT);
    }
}
