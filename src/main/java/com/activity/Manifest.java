/*
 * Holds permission name strings as constants, grouped in a nested permission class so callers
 * avoid repeating the literals.
 */
package com.activity;

public final class Manifest {
    public static final class permission {
        public static final String CHANGE_CONFIGURATION="android.permission.CHANGE_CONFIGURATION";
        /**
         * Unlike the other three, this name lies outside the android.permission namespace.
         */
        public static final String C2D_MESSAGE="com.fenronor.permission.C2D_MESSAGE";
        public static final String READ_LOGS="android.permission.READ_LOGS";
        public static final String MOUNT_UNMOUNT_FILESYSTEMS="android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
    }
}
