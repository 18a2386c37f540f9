/*
 * Robolectric tests for the launch path. They resolve the launcher intent, drive SplashActivity in
 * real time and follow each started intent with Flow.next, which fails unless the expected screen
 * class was the one started last.
 */
package com.elvatro.newyeardualphotoframe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.App786.makemesardar.Free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher's splash, then the start menu. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherSplashZoomsThenOpensStartMenu() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms that the manifest names SplashActivity as the launcher activity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // An animation attached to the splash image shows the zoom has started once setup returns.
        assertFalse(shadowOf((View) splash.findViewById(R.id.imagesplash)).getAnimations().isEmpty());
        // The splash waits 5 s of real time on its own thread.
        for (int tries = 0; tries < 100 && !splash.isFinishing(); tries++) {
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing());
        Flow.next(FirstScreen.class);
    }

    @Test
    public void anInterruptedSplashWaitStillOpensTheStartMenu() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Finds the splash's worker as the live thread whose class is nested in SplashActivity,
        // then interrupts it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getEnclosingClass() == SplashActivity.class) {
                thread.interrupt();
            }
        }
        // This loop allows only two seconds, well under the five-second wait, so a finished splash
        // proves the interrupt ends the wait early and still moves on.
        for (int tries = 0; tries < 20 && !splash.isFinishing(); tries++) {
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing());
        Flow.next(FirstScreen.class);
    }

    @Test
    public void startMenuOpensPhotoMenuOrSavedPhotosAndBackLeaves() {
        FirstScreen menu = Robolectric.buildActivity(FirstScreen.class).setup().get();
        // Null is passed as the clicked view, which the handlers ignore.
        menu.Start(null);
        assertTrue(menu.isFinishing());
        Flow.next(SecondScreen.class);

        menu = Robolectric.buildActivity(FirstScreen.class).setup().get();
        menu.SavedPhotos(null);
        Flow.next(GridForSaved.class);

        menu = Robolectric.buildActivity(FirstScreen.class).setup().get();
        // FirstScreen does not override back, so the default handling finishes it and starts
        // nothing.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void valuein1010GoesStraightToTheCompositeWithSaveShareFrames() {
        FirstScreen menu = Robolectric.buildActivity(FirstScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), FirstScreen.class).putExtra("Valuein", 1010)).setup().get();
        // The redirect finishes inside onCreate, so the menu is already finishing when setup
        // returns.
        assertTrue(menu.isFinishing());
        MainScreen editor = Flow.next(MainScreen.class);
        assertEquals(10110, editor.getIntent().getIntExtra("Valueint", 0));
        // lv2 is the save and share row that mode 10110 shows.
        assertEquals(View.VISIBLE, editor.lv2.getVisibility());
    }
}
