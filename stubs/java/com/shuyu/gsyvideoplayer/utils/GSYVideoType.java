// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served.
package com.shuyu.gsyvideoplayer.utils;

/**
 * Process-wide render settings: the picture scale type and the media codec switches.
 */
public class GSYVideoType {
    /** keeps the video's own aspect ratio inside the view */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    /** fills the view keeping the aspect ratio, cutting the overflow */
    public static final int SCREEN_TYPE_FULL = 4;
    /** stretches the picture to the view */
    public static final int SCREEN_MATCH_FULL = -4;

    private static int TYPE = SCREEN_TYPE_DEFAULT;
    private static boolean MEDIA_CODEC_FLAG = false;
    private static boolean MEDIA_CODEC_TEXTURE_FLAG = false;

    public static void enableMediaCodec() {
        MEDIA_CODEC_FLAG = true;
    }

    public static void disableMediaCodec() {
        MEDIA_CODEC_FLAG = false;
    }

    public static void enableMediaCodecTexture() {
        MEDIA_CODEC_TEXTURE_FLAG = true;
    }

    public static void disableMediaCodecTexture() {
        MEDIA_CODEC_TEXTURE_FLAG = false;
    }

    public static boolean isMediaCodec() {
        return MEDIA_CODEC_FLAG;
    }

    public static boolean isMediaCodecTexture() {
        return MEDIA_CODEC_TEXTURE_FLAG;
    }

    public static int getShowType() {
        return TYPE;
    }

    public static void setShowType(int type) {
        TYPE = type;
    }
}
