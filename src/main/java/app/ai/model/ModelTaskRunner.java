/*
 * Holds a shared default AppSettings built with the argument 1.
 */
package app.ai.model;

import app.settings.AppSettings;

public abstract class ModelTaskRunner {

    public static final AppSettings DEFAULT_STYLE = new AppSettings(1);
}
