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
        playerConfig.context = context.getApplicationContext();

        List<VideoOptionModel> list_interval = new ArrayList<>();
        // speed
        list_interval.add(new VideoOptionModel(4, 1, "soundtouch"));
        list_interval.add(new VideoOptionModel(4, 50, "framedrop"));
        list_interval.add(new VideoOptionModel(4, 1, "infbuf"));
        list_interval.add(new VideoOptionModel(4, 1, "packet-buffering"));
        list_interval.add(new VideoOptionModel(1, 3000, "analyzeduration"));
        list_interval.add(new VideoOptionModel(4, 10240, "max-buffer-size"));
        list_interval.add(new VideoOptionModel(4, 1, "enable-accurate-seek"));
        list_interval.add(new VideoOptionModel());
        GSYVideoManager.instance().optionModelList = list_interval;

        if (mediaCodecEnabled) {
            GSYVideoType.enableMediaCodec();
            GSYVideoType.enableMediaCodecTexture();
        } else {
            GSYVideoType.disableMediaCodec();
            GSYVideoType.disableMediaCodecTexture();
        }
    }
}
