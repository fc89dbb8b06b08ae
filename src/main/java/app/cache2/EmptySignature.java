/*
 * A Key that feeds no bytes into a digest, shared through the single INSTANCE so every use
 * contributes the same empty signature.
 */
package app.cache2;

import java.security.MessageDigest;

import app.load.Key;

public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
