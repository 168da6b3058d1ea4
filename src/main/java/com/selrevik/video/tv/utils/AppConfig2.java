package com.selrevik.video.tv.utils;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * 应用程序配置
 */

public final class AppConfig2 {

    /**
     * 应用主函数入口
     */
    public final Application application;

    /**
     * 应用名称
     */
    public final String appName;
    /**
     * 应用版本号
     */
    public final int versionCode;
    /**
     * 应用版本名称
     */
    public final String versionName;
    /**
     * 是否调试模式
     */
    public final boolean debuggable;

    public AppConfig2(AppConfigBuilder builder) {
        this.application = builder.application;
        this.appName = builder.appName;
        this.versionCode = builder.versionCode;
        this.versionName = builder.versionName;
        this.debuggable = builder.debuggable;
    }

    public static final class AppConfigBuilder {

        public Application application;

        public String appName;

        public int versionCode;

        public String versionName;

        public boolean debuggable;

    }

    @NonNull
    @Override
    public String toString() {
        return "Config{" +
                "appName=" + appName +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", debuggable=" + debuggable +
                '}';
    }
}
