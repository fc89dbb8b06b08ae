/*
 * Wraps an identifier string; a null argument fails the Kotlin not-null parameter check.
 */
package app.model2;

import kotlin.jvm.internal.Intrinsics;

public final class Identifier {
    public final String value;

    public Identifier(String identifier) {
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        this.value = identifier;
    }
}
