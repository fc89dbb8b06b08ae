package json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a;

/**
 * Builds a HashSet from an org.json.alipay array, converting each element through the shared
 * chain.
 */
public final class SetConverter implements TypeConverter {
       @Override
       public final boolean supports(Class cls) {

        boolean z = Set.class.isAssignableFrom(cls);

        return z;
    }

    @Override
    public final Object convert(Type t, Object obj) {

        // Any other input class is declined with null so later converters can try; a null obj
        // throws here. So is a set type a HashSet can't be assigned to (LinkedHashSet, TreeSet ...):
        // the collection converter builds that one.
        Type raw = t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t;
        if (!obj.getClass().equals(a.class) || raw instanceof Class && !((Class) raw).isAssignableFrom(HashSet.class)) {
            return null;
        } else {
            a jsonArray = (a) obj;
            HashSet hashSet = new HashSet();
            // A raw Set has no type argument, so elements are converted as Object.
            Object objType = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
            int i = 0;

            for (int i2 = jsonArray.a(); i < i2; ++i) {
                // Duplicates collapse in the set, and a null element result is added as null.
                hashSet.add(Converters.convert((Type) objType, jsonArray.a(i)));
            }

            return hashSet;
        }
    }
}
