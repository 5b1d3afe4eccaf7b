/*
 * Holds the app's C2D_MESSAGE permission name as a constant under Manifest.permission.
 */
package sa.quanevel.cigarette.screen.lock;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "sa.quanevel.cigarette.screen.lock.permission.C2D_MESSAGE";
    }
}
