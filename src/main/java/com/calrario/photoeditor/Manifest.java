/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.calrario.photoeditor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.calrario.photoeditor.permission.C2D_MESSAGE";
    }
}
