/*
 * Singleton that reads this app's own versionName from the package manager; the flag 0 asks for no
 * extra package details.
 */
package com.chat.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class WKDeviceUtils {
    private WKDeviceUtils() {
    }

    private static class DeviceUtilsBinder {
        final static WKDeviceUtils utils = new WKDeviceUtils();
    }

    public static WKDeviceUtils getInstance() {
        return DeviceUtilsBinder.utils;
    }

    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
