/*
 * Starts the drawing demo by creating one GameSurfaceView in onCreate and setting it as the
 * activity's entire content view.
 */
package com.sample.gamesurfaceview;

import android.app.Activity;
import android.os.Bundle;

public class GameSurfaceViewActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GameSurfaceView gsv = new GameSurfaceView(this);
        setContentView(gsv);
    }
}
