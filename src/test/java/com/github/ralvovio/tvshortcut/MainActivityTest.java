/*
 * Robolectric tests for the launcher activity and the Package helper. They register a fake player
 * package in the shadow package manager, then check which intent gets started, whether the
 * activity finishes, and what is logged under the "Lives" tag. Each test sets up its own package
 * state.
 */
package com.github.ralvovio.tvshortcut;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String URL = "http://localhost/live.m3u8";
    private final App app = App.getInstance();

    /**
     * Registers the player package with only package info and no activities; the enabled flag
     * decides whether a launch is expected to go ahead.
     */
    private void installPlayer(boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.github.ralvovio.player";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Matches by suffix, so only the end of a message logged under the tag has to agree.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Lives").stream().anyMatch(item -> item.msg.endsWith(message));
    }

    @Test
    public void launchStartsPlayerAndFinishes() {
        installPlayer(true);
        Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.github.ralvovio.player/.ui.activity.LivePlayActivity",
                started.getComponent().flattenToShortString());
        // The launcher path is expected to pass no data URI, unlike a run given a URL.
        assertNull(started.getData());
        // Exact equality, so any extra flag set on the intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWithoutEnabledPlayerStaysOpen() {
        // The first run has no player installed; the second has it installed but disabled, so each
        // run expects its own log message.
        assertStaysOpen("does not exist.");
        installPlayer(false);
        assertStaysOpen("is disabled.");
    }

    private void assertStaysOpen(String message) {
        Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Starting nothing and not finishing means the activity stays open when the player can't
        // be launched.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(logged(message));
    }

    @Test
    public void runPassesUrl() {
        installPlayer(true);
        assertTrue(new Package().run(app, URL));
        // Package.run is given the Application, so the started intent is read from the app's
        // shadow, not an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse(URL), started.getData());
        // An empty, non-null string is expected under this key.
        assertEquals("", started.getStringExtra("ext"));
    }

    @Test
    public void runFailsWithoutPlayerOrWhenLaunchThrows() {
        assertFalse(new Package().run(app, URL));
        installPlayer(true);
        // With activity checking on, startActivity throws because the fake package declares no
        // activity, which drives run into its failure path.
        shadowOf(app).checkActivities(true);
        assertFalse(new Package().run(app, URL));
        assertTrue(logged("Can't run Lives"));
    }

    @Test
    public void launcherEntryUsesResources() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()));
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.Theme, info.theme);
        // This resolves only if the manifest gives MainActivity a TV launcher entry.
        Intent tv = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), tv.getComponent().getClassName());
    }
}
