/*
 * Immutable record that pairs a data class and a resource class with the Transformation that
 * handles them, using public final fields.
 */
package app.home;

public final class LoaderRegistryEntry {

    public final Class<?> dataClass;
    public final Class<?> resourceClass;
    public final Transformation loader;

    public LoaderRegistryEntry(
            Class<?> dataClass, Class<?> resourceClass, Transformation loader) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.loader = loader;
    }

}
