/*
 * Starts the player activity as soon as this activity is created, then closes itself; when no
 * player package is usable, it returns early without finishing.
 */
package com.github.ralvovio.tvshortcut;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Package pack = new Package();
        if (pack.getPackageInfo() == null) {
            return;
        }
        // A null url launches the player without data.
        pack.run(this, null);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
