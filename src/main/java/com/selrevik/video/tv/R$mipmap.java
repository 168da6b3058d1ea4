/*
 * Holds two mipmap resource ids under type byte 0x0f, entries 0 and 1.
 */
package com.selrevik.video.tv;

public final class R$mipmap {
    public static final int ic_launcher = 0x7f0f0000;
    public static final int ic_launcher_g_www = 0x7f0f0001;

    private R$mipmap() {
    }
}
