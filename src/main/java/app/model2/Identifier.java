package app.model2;

import app.util.AppUtils;

public final class Identifier {
    public final String value;

    public Identifier(String identifier) {
        AppUtils.checkParameterNotNull(identifier, "identifier");
        AppUtils.checkParameterNotNull(null, "globalContext");
        this.value = identifier;
    }
}
