/*
 * Launches a fixed player activity when its package is installed and enabled. getPackageInfo walks
 * the packages table in order, using the app-wide PackageManager from App.getInstance(), and
 * returns the first usable entry or null. run repeats that lookup itself, so callers need not call
 * getPackageInfo first. It then builds an explicit view intent for that entry and reports whether
 * startActivity succeeded.
 */
package com.github.ralvovio.tvshortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class Package {
    private static final String TAG = "Lives";
    private static final String PACKAGE_NAME = "com.github.ralvovio.player";
    private static final String PLAYBACK_ACTIVITY = "com.github.ralvovio.player.ui.activity.LivePlayActivity";
    private static final PackageInfo[] packages = {
            new PackageInfo(PACKAGE_NAME, PLAYBACK_ACTIVITY),
    };

    static class PackageInfo {
        final String packageName;
        final String activityName;

        PackageInfo(String packageName, String activityName) {
            this.packageName = packageName;
            this.activityName = activityName;
        }
    }

    public PackageInfo getPackageInfo() {
        for (PackageInfo packageInfo : packages) {
            try {
                // Only used as an existence check: it throws NameNotFoundException for a missing
                // package, which skips to the next entry.
                App.getInstance().getPackageManager().
                        getPackageInfo(packageInfo.packageName, 0);
                ApplicationInfo applicationInfo = App.getInstance().getPackageManager().
                        getApplicationInfo(packageInfo.packageName, 0);
                // An installed but disabled package is also skipped.
                if (applicationInfo != null && applicationInfo.enabled) {
                    return packageInfo;
                }
                Log.v(TAG, "package `" + packageInfo.packageName + "` is disabled.");
            } catch (PackageManager.NameNotFoundException e) {
                Log.v(TAG, "package `" + packageInfo.packageName + "` does not exist.");
            }
        }
        return null;
    }

    public boolean run(Context context, String url) {
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(packageInfo.packageName);
        intent.setComponent(new ComponentName(packageInfo.packageName,
                packageInfo.activityName));
        // With a null url the intent carries neither data nor the "ext" extra.
        if (url != null) {
            intent.setData(Uri.parse(url));
            intent.putExtra("ext", "");
        }
        // NEW_TASK lets a non-activity context start it; CLEAR_TASK clears any existing task of
        // the player first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Can't run Lives", e);
        }
        return false;
    }
}
