/*
 * Configures the shared GSYVideoPlayer manager at startup. It stores the application context,
 * replaces the manager's option list with a fixed set of player options, and switches hardware
 * decoding and its texture mode on or off. The only constructor sets mediaCodecEnabled to false,
 * so run always takes the disable branch.
 */
package com.selrevik.video.tv.startup;

import android.content.Context;

import com.selrevik.video.tv.utils.AppConfig;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;


public final class PlayerSetupTask implements Runnable {
    public final boolean mediaCodecEnabled;

    public PlayerSetupTask() {
        mediaCodecEnabled = false;
    }

    @Override
    public void run() {
        // ============================ 播放器配置
        GSYVideoBaseManager playerConfig = GSYVideoManager.instance();
        Context context = AppConfig.getContext();
        // Taking the application context keeps the long-lived singleton from holding on to an
        // activity.
        playerConfig.context = context.getApplicationContext();

        List<VideoOptionModel> optionModels = new ArrayList<>();
        // speed
        optionModels.add(new VideoOptionModel(4, 1, "soundtouch"));
        optionModels.add(new VideoOptionModel(4, 50, "framedrop"));
        optionModels.add(new VideoOptionModel(4, 1, "infbuf"));
        optionModels.add(new VideoOptionModel(4, 1, "packet-buffering"));
        optionModels.add(new VideoOptionModel(1, 3000, "analyzeduration"));
        optionModels.add(new VideoOptionModel(4, 10240, "max-buffer-size"));
        optionModels.add(new VideoOptionModel(4, 1, "enable-accurate-seek"));
        optionModels.add(new VideoOptionModel());
        // Assigning a new list discards any options set on the manager earlier.
        GSYVideoManager.instance().optionModelList = optionModels;

        if (mediaCodecEnabled) {
            GSYVideoType.enableMediaCodec();
            GSYVideoType.enableMediaCodecTexture();
        } else {
            GSYVideoType.disableMediaCodec();
            GSYVideoType.disableMediaCodecTexture();
        }
    }
}
