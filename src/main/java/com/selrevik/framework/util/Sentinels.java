/*
 * Holds -1 as a shared marker for a value that is not set.
 */
package com.selrevik.framework.util;

public final class Sentinels {
    public static int unsetValue = -1;
}
