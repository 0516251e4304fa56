/*
 * Declares the string name of the app's custom message permission.
 */
package com.welvatra.srs;

public final class Manifest {
    public final static class permission {
        public final static String JPUSH_MESSAGE = "com.welvatra.srs.permission.JPUSH_MESSAGE";
    }
}
