package com.selrevik.video.tv.startup;

import android.content.Context;

import com.selrevik.video.tv.utils.AppConfig;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.ArrayList;
import java.util.List;

import player.BasePlayerManager;
import player.PlayerManager;
import playeroption.PlayerOption;

public final class PlayerSetupTask implements Runnable {
    public final boolean mediaCodecEnabled;

    public PlayerSetupTask() {
        mediaCodecEnabled = false;
    }

    @Override
    public void run() {
        // ============================ 播放器配置
        BasePlayerManager playerConfig = PlayerManager.instance();
        Context context = AppConfig.getContext();
        playerConfig.context = context.getApplicationContext();

        List<PlayerOption> list_interval = new ArrayList<>();
        // speed
        list_interval.add(new PlayerOption(4, 1, "soundtouch"));
        list_interval.add(new PlayerOption(4, 50, "framedrop"));
        list_interval.add(new PlayerOption(4, 1, "infbuf"));
        list_interval.add(new PlayerOption(4, 1, "packet-buffering"));
        list_interval.add(new PlayerOption(1, 3000, "analyzeduration"));
        list_interval.add(new PlayerOption(4, 10240, "max-buffer-size"));
        list_interval.add(new PlayerOption(4, 1, "enable-accurate-seek"));
        list_interval.add(new PlayerOption());
        PlayerManager.instance().optionModelList = list_interval;

        if (mediaCodecEnabled) {
            GSYVideoType.enableMediaCodec();
            GSYVideoType.enableMediaCodecTexture();
        } else {
            GSYVideoType.disableMediaCodec();
            GSYVideoType.disableMediaCodecTexture();
        }
    }
}
