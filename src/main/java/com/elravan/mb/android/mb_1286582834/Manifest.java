/*
 * Holds this app's custom permission names as string constants, each prefixed with the application
 * package.
 */
package com.elravan.mb.android.mb_1286582834;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.elravan.mb.android.mb_1286582834.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.elravan.mb.android.mb_1286582834.permission.MAPS_RECEIVE";
    }
}
