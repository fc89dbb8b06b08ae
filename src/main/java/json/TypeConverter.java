/*
 * Converter contract: a class check, then a conversion that may return null to decline.
 */
package json;

import java.lang.reflect.Type;

public interface TypeConverter {
         boolean supports(Class cls);

         Object convert(Type type, Object value);
}
