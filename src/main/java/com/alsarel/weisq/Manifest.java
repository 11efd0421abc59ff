/*
 * Holds the app's custom permission name for JPush messages as a string constant.
 */
package com.alsarel.weisq;

public final class Manifest {
    public final static class permission {
        public final static String JPUSH_MESSAGE = "com.alsarel.weisq.permission.JPUSH_MESSAGE";
    }
}
