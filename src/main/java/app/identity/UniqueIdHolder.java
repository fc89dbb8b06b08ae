/*
 * Holds one random identifier, a UUID's hash, fixed once the class loads.
 */
package app.identity;

import java.util.UUID;

/**
 * Shared random identifier holder.
 */
public abstract class UniqueIdHolder {

    public static final String uniqueId = String.valueOf(UUID.randomUUID().hashCode());
}
