package json;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;
import org.json.alipay.a;

/**
 * One shape of value, both for Serializer (supports) and for the Converters chain (supports and
 * convert): 0 arrays, 1 collections, 2 dates, 3 enums, 4 plain objects (any class), 5 maps,
 * 6 strings, numbers, booleans and characters.
 */
public final class ConverterKind implements Converter2, TypeConverter {
    public final int kind;

    public ConverterKind(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean supports(Class cls) {
        switch (kind) {
            case 0:
                return cls.isArray();
            case 1:
                return Iterable.class.isAssignableFrom(cls);
            case 2:
                return Date.class.isAssignableFrom(cls);
            case 3:
                return cls.isEnum();
            case 5:
                return Map.class.isAssignableFrom(cls);
            case 6:
                return cls.isPrimitive() || CharSequence.class.isAssignableFrom(cls) || Number.class.isAssignableFrom(cls)
                        || cls == Boolean.class || cls == Character.class;
            default:
                return true;
        }
    }

    /** The value read from JSON (org.json.alipay array, org.json object or a plain value) as type t; null when it doesn't fit. */
    @Override
    public Object convert(Type t, Object obj) {
        if (obj == null || obj == JSONObject.NULL) {
            return null;
        }
        Class cls = rawClass(t);
        switch (kind) {
            case 0: {
                if (!(obj instanceof a)) return null;
                a array = (a) obj;
                Type component = t instanceof GenericArrayType ? ((GenericArrayType) t).getGenericComponentType() : cls.getComponentType();
                Object result = Array.newInstance(rawClass(component), array.a());
                for (int i = 0; i < array.a(); i++) {
                    Array.set(result, i, Converters.convert(component, array.a(i)));
                }
                return result;
            }
            case 1: {
                if (!(obj instanceof a)) return null;
                a array = (a) obj;
                Collection list = newCollection(cls);
                for (int i = 0; i < array.a(); i++) {
                    list.add(Converters.convert(typeArgument(t, 0), array.a(i)));
                }
                return list;
            }
            case 2:
                return obj instanceof Number ? new Date(((Number) obj).longValue()) : new Date(Long.parseLong(obj.toString()));
            case 3:
                return Enum.valueOf(cls, obj.toString());
            case 5: {
                if (!(obj instanceof JSONObject)) return null;
                JSONObject object = (JSONObject) obj;
                HashMap map = new HashMap();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, Converters.convert(typeArgument(t, 1), object.opt(key)));
                }
                return map;
            }
            case 6:
                return simpleValue(cls, obj);
            default: {
                if (!(obj instanceof JSONObject)) return null;
                JSONObject object = (JSONObject) obj;
                try {
                    Object result = cls.getDeclaredConstructor().newInstance();
                    for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                        for (Field field : c.getDeclaredFields()) {
                            if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) continue;
                            field.setAccessible(true);
                            field.set(result, Converters.convert(field.getGenericType(), object.opt(field.getName())));
                        }
                    }
                    return result;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Can't build " + cls, e);
                }
            }
        }
    }

    private static Object simpleValue(Class cls, Object obj) {
        String text = obj.toString();
        if (cls == String.class || cls == CharSequence.class) return text;
        if (cls == Integer.class || cls == int.class) return obj instanceof Number ? ((Number) obj).intValue() : Integer.valueOf(text);
        if (cls == Long.class || cls == long.class) return obj instanceof Number ? ((Number) obj).longValue() : Long.valueOf(text);
        if (cls == Double.class || cls == double.class) return obj instanceof Number ? ((Number) obj).doubleValue() : Double.valueOf(text);
        if (cls == Float.class || cls == float.class) return obj instanceof Number ? ((Number) obj).floatValue() : Float.valueOf(text);
        if (cls == Short.class || cls == short.class) return obj instanceof Number ? ((Number) obj).shortValue() : Short.valueOf(text);
        if (cls == Byte.class || cls == byte.class) return obj instanceof Number ? ((Number) obj).byteValue() : Byte.valueOf(text);
        if (cls == Boolean.class || cls == boolean.class) return obj instanceof Boolean ? obj : Boolean.valueOf(text);
        if (cls == Character.class || cls == char.class) return text.isEmpty() ? null : text.charAt(0);
        return obj;
    }

    private static Collection newCollection(Class cls) {
        if (cls.isAssignableFrom(ArrayList.class)) return new ArrayList();
        if (cls.isAssignableFrom(LinkedHashSet.class)) return new LinkedHashSet();
        if (cls.isAssignableFrom(TreeSet.class)) return new TreeSet();
        if (cls.isAssignableFrom(LinkedList.class)) return new LinkedList();
        if (Collection.class.isAssignableFrom(cls)) {
            try {
                return (Collection) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // fall through to the default list
            }
        }
        return new ArrayList();
    }

    private static Type typeArgument(Type t, int index) {
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (index < args.length) return args[index];
        }
        return Object.class;
    }

    private static Class rawClass(Type t) {
        if (t instanceof Class) return (Class) t;
        if (t instanceof ParameterizedType) return (Class) ((ParameterizedType) t).getRawType();
        if (t instanceof GenericArrayType) return Array.newInstance(rawClass(((GenericArrayType) t).getGenericComponentType()), 0).getClass();
        return Object.class;
    }
}
