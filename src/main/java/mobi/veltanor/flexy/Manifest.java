/*
 * Holds the C2D_MESSAGE permission name as a constant for code lookups.
 */
package mobi.veltanor.flexy;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="mobi.veltanor.flexy.permission.C2D_MESSAGE";
    }
}
