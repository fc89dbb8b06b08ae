/*
 * Converts a value to a reflective target type by asking registered converters in list order; the
 * first one that supports the type's raw class and returns non-null wins, and convert returns null
 * if none does.
 */
package json;

import app.audio.FeatureGate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Converters {
    public static final ArrayList converters = new ArrayList();
    public static final Object convert(Type t, Object obj) {

        Iterator iterator = converters.iterator();

        TypeConverter converter;
        Class cls;
        while (iterator.hasNext()) {
            converter = (TypeConverter) iterator.next();
            cls = FeatureGate.AppUtils.getRawClass(t);

            if (converter.supports(cls)) {
                Object obj2 = converter.convert(t, obj);

                if (obj2 != null) {
                    return obj2;
                }
            }
        }
           return null;

    }
    static {
        // Order matters because the first non-null result wins; SetConverter gets its turn after
        // kinds 6, 3, 2 and 5.
        converters.add(new ConverterKind(6));
        converters.add(new ConverterKind(3));
        converters.add(new ConverterKind(2));
        converters.add(new ConverterKind(5));
        converters.add(new SetConverter());
        converters.add(new ConverterKind(1));
        converters.add(new ConverterKind(0));
        converters.add(new ConverterKind(4));
    }
}
