/*
 * Immutable two-slot holder whose equals and hashCode both depend on both slots. Equal pairs
 * therefore always hash alike. Each slot is compared with null-aware equals, and hashes are mixed
 * with the multiplier 31.
 */
package app.util;

public final class Pair {
    public final Object firstObject;
    public final Object secondObject;

    /**
     * The first argument must be Comparable, but it is stored as a plain Object.
     */
    public Pair(Comparable comparable, Object obj) {
        this.firstObject = comparable;
        this.secondObject = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so an instance of any other class is never equal to a
        // Pair.
        if (obj == null || Pair.class != obj.getClass()) {
            return false;
        }
        Pair pair = (Pair) obj;
        Object obj2 = pair.firstObject;
        Object obj3 = this.firstObject;
        if (obj3 == null) {
            if (obj2 != null) {
                return false;
            }
        } else if (!obj3.equals(obj2)) {
            return false;
        }
        Object obj4 = pair.secondObject;
        Object obj5 = this.secondObject;
        if (obj5 == null) {
            if (obj4 != null) {
                return false;
            }
        } else if (!obj5.equals(obj4)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.firstObject;
        int i2 = 0;
        // For example, slot hashes 1 and 2 give (1 + 31) * 31 + 2 = 994, and two null slots give
        // 961.
        int hashCode = (obj == null ? 0 : obj.hashCode()) + 31;

        Object obj2 = this.secondObject;
        if (obj2 != null) {
            i2 = obj2.hashCode();
        }
        return (hashCode * 31) + i2;
    }
}
