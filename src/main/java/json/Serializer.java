/*
 * Turns an object graph into plain values: lists, String-keyed TreeMaps, epoch milliseconds, enum
 * names and values passed through. serialize walks the registered ConverterKind entries in order,
 * takes the first whose supports accepts the runtime class and whose kind yields non-null, and
 * recurses into elements, map values and field values. A class no entry supports raises
 * IllegalArgumentException.
 */
package json;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class Serializer {
    public static final ArrayList serializers = new ArrayList();
    /**
     * Returns null for null input; otherwise a converted value or an exception.
     */
    public static Object serialize(Object obj) {

        if (obj == null) {

            return null;
        } else {
            Iterator iterator = serializers.iterator();

            Object obj2;
            while (true) {
                if (iterator.hasNext()) {
                    Converter2 serializer = (Converter2) iterator.next();

                    if (!((ConverterKind) serializer).supports(obj.getClass())) {
                        continue;
                    }

                    switch (((ConverterKind) serializer).kind) {
                        case 0:

                            Object[] objArr = (Object[]) obj;
                            ArrayList e2 = new ArrayList();
                            Object[] arrObj = objArr;

                            // Each element is serialized recursively and kept in position; a null
                            // element stays a null list entry.
                            for (Object obj4 : arrObj) {
                                Object obj5 = serialize(obj4);
                                Object obj6 = obj5;
                                e2.add(obj6);
                            }
                            obj2 = e2;
                            break;

                        case 1:

                            ArrayList arrayList = new ArrayList();
                            // Same as arrays, but for any Iterable, in its iteration order.
                            Iterator itr = ((Iterable) obj).iterator();
                            Object serObj;

                            while (itr.hasNext()) {
                                serObj = itr.next();
                                Object ser = serialize(serObj);
                                arrayList.add(ser);
                            }
                            obj2 = arrayList;
                            break;

                        case 2:

                            // Milliseconds since the epoch, autoboxed to Long: new Date(1500)
                            // becomes 1500L.
                            obj2 = ((Date) obj).getTime();
                            break;

                        case 3:
                            // Uses the constant's name, not toString or ordinal, so renaming a
                            // constant changes the output.
                            obj2 = ((Enum) obj).name();
                            break;

                        case 4:


                            // A TreeMap keeps the output keys sorted by field name.
                            Object obj3 = new TreeMap();
                            Map objMap = (TreeMap) obj3;
                            Class<?> cls = obj.getClass();

                            // walk the class hierarchy up to Object, collecting non-null field values
                            while (true) {
                                Field[] declaredFields = cls.getDeclaredFields();
                                // Object's own fields are never read; the walk stops on reaching
                                // it.
                                if (cls.equals(Object.class)) {

                                    break;
                                } else if (declaredFields != null && declaredFields.length > 0) {


                            for (Field field : declaredFields) {
                                Object obj7 = null;
                                // Skips the implicit outer-instance field of inner classes and all
                                // static fields.
                                if (field != null && !"this$0".equals(field.getName())
                                        && !Modifier.isStatic(field.getModifiers())) {
                                    boolean accessible = field.isAccessible();
                                    // Allows private fields to be read.
                                    field.setAccessible(true);
                                    Object obj10;
                                    try {
                                        obj10 = field.get(obj);
                                    } catch (IllegalAccessException exception) {
                                        // IllegalAccessException is rethrown unchanged without
                                        // being declared.
                                        throw sneakyThrow(exception);
                                    }

                                    if (obj10 != null) {

                                        field.setAccessible(accessible);
                                        obj7 = serialize(obj10);
                                    }
                                }
                            // Null-valued fields are left out of the map.
                            if (obj7 != null) {
                                objMap.put(field.getName(), obj7);
                            }
                        }
                    }
                    // The walk runs subclass first, so a superclass field of the same name
                    // overwrites the subclass entry: with B extends A, both declaring a non-null
                    // x, A's x ends up in the map.
                    cls = cls.getSuperclass();

                                }
                                obj2 = objMap;
                            break;

                        case 5:
                            TreeMap tmap = new TreeMap<>();
                            Object objMap2 = obj;

                            Iterator itr2 = ((Set) ((Map) objMap2).entrySet()).iterator();

                            while (itr2.hasNext()) {
                                Map.Entry entry = (Map.Entry) itr2.next();
                                TreeMap mapObj = (TreeMap) tmap;

                                // Only String keys are allowed; the first other key aborts the
                                // whole call. Values are serialized recursively.
                                if (entry.getKey() instanceof String) {
                                    mapObj.put((String) entry.getKey(), serialize(entry.getValue()));
                                } else {
                                    throw new IllegalArgumentException("Map key must be String!");
                                }

                            }

                            obj2 = tmap;
                        break;

                        default:
                            // Any other kind returns the value unchanged.
                            obj2 = obj;
                            break;

                    }

                    // A null result lets the next serializer try.
                    if (obj2 == null) {
                        continue;
                    }
                     break;
                } else {
                    // Reached when no registered serializer supports the class.
                    throw new IllegalArgumentException("Unsupported Class : " + obj.getClass());
                }
            }

             return  obj2;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable propagates; the RuntimeException
        // return type only lets callers write throw.
        throw (T) throwable;
    }

    static {

        // Order decides which kind handles a class that several support; the field-walking kind 4
        // is tried last.
        serializers.add(new ConverterKind(6));
        serializers.add(new ConverterKind(3));
        serializers.add(new ConverterKind(2));
        serializers.add(new ConverterKind(5));
        serializers.add(new ConverterKind(1));
        serializers.add(new ConverterKind(0));
        serializers.add(new ConverterKind(4));
    }
}
