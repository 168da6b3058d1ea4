/*
 * Plain data holder for one app's label, package name, icon, two flags and version; toString
 * prints the name, package, icon and both flags.
 */
package com.selrevik.video.tv.bean;

import android.graphics.drawable.Drawable;

public class AppInfo {

    public String name;
    public String packageName;
    public Drawable icon;
    public boolean isRom;
    public boolean isUser;
    /**
     * -1 marks a version code that was never set.
     */
    public int versionCode = -1;
    public String versionName;

    @Override
    public String toString() {
        return "AppInfo{" +
                "name='" + name + '\'' +
                ", packageName='" + packageName + '\'' +
                ", icon=" + icon +
                ", isRom=" + isRom +
                ", isUser=" + isUser +
                '}';
    }
}
