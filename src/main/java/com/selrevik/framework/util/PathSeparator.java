/*
 * Holds the platform's file name separator character as a static constant.
 */
package com.selrevik.framework.util;

import java.io.File;

public final class PathSeparator {
    public static final char separatorChar;

    static {
        separatorChar = File.separatorChar;
    }
}
