/*
 * Lists five raw resource ids, entries 0 to 4 under type byte 0x11, in name order;
 * Resources.openRawResource accepts such ids.
 */
package com.selrevik.video.tv;

public final class R$raw {
    public static final int firebase_common_keep = 0x7f110000;
    public static final int lb_voice_failure = 0x7f110001;
    public static final int lb_voice_no_input = 0x7f110002;
    public static final int lb_voice_open = 0x7f110003;
    public static final int lb_voice_success = 0x7f110004;

    private R$raw() {
    }
}
