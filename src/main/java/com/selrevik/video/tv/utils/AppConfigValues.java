/*
 * Holds the application's identity and build settings as immutable fields, filled through a
 * builder. newBuilder returns a mutable AppConfigBuilder whose chained setters record each value,
 * and build copies them into a new AppConfigValues. Fields that are never set keep the Java
 * defaults: null, 0 or false.
 */
package com.selrevik.video.tv.utils;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * 应用程序配置
 */

public final class AppConfigValues {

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

    /**
     * The values are copied, so later changes to the builder do not affect an instance already
     * built, and one builder can produce several instances.
     */
    public AppConfigValues(AppConfigBuilder builder) {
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

        public AppConfigBuilder application(Application application) {
            this.application = application;
            return this;
        }

        public AppConfigBuilder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public AppConfigBuilder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public AppConfigBuilder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public AppConfigBuilder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        /**
         * No field is checked here, so a missing application or name is built as null without any
         * error.
         */
        public AppConfigValues build() {
            return new AppConfigValues(this);
        }
    }

    public static AppConfigBuilder newBuilder() {
        return new AppConfigBuilder();
    }

    @NonNull
    @Override
    public String toString() {
        // The application is left out of this text, and only versionName is wrapped in quotes; a
        // null name prints as null.
        return "Config{" +
                "appName=" + appName +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", debuggable=" + debuggable +
                '}';
    }
}
