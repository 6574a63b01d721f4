package org.ralrelia;

import android.app.Activity;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The host's part of the game: Android starts the launcher activity, then the game's JavaScript makes
// the calls of the calls file (class in slash form, static method, optional string argument) through
// jsb.reflection.callStaticMethod, done here by reflection.
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // This is null when the package has no launcher activity, and the next line then fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.ralrelia");
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, as a launch would.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity, launch).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            // The line splits into at most three parts, so the argument keeps its spaces: "a/B m x
            // y" calls a.B.m("x y").
            String[] call = line.trim().split(" ", 3);
            // A blank line trims to "", and split gives one empty part.
            if (call[0].isEmpty()) {
                continue;
            }
            Class<?> type = Class.forName(call[0].replace('/', '.'));
            if (call.length > 2) {
                // The target is null, so only static methods can be called.
                type.getMethod(call[1], String.class).invoke(null, call[2]);
            } else {
                type.getMethod(call[1]).invoke(null);
            }
        }
        // This ends the activity so the teardown callbacks reach the wrapper too.
        controller.pause().stop().destroy();
    }
}
