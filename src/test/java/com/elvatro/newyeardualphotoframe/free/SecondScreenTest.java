/*
 * Robolectric tests for the photo menu. Each opens it from FirstScreen and checks what its four
 * handlers start, finish or toast.
 */
package com.elvatro.newyeardualphotoframe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo menu, reached from the start menu. */
@RunWith(RobolectricTestRunner.class)
public class SecondScreenTest {
    /**
     * Opened through FirstScreen.Start so that SecondScreen receives the same intent as in the
     * app.
     */
    private SecondScreen open() {
        Robolectric.buildActivity(FirstScreen.class).setup().get().Start(null);
        return Flow.next(SecondScreen.class);
    }

    @Test
    public void moreAppsAndRateUsOpenTheStoreLinks() {
        SecondScreen menu = open();
        menu.MoreApps(null);
        // MoreApps opens a store web page with ACTION_VIEW.
        Intent view = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=placeholder-account&hl=en", view.getDataString());
        menu.RateUs(null);
        // RateUs opens the market details page for the app's package.
        assertEquals("market://details?id=com.App786.makemesardar.Free", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeLinksToastWhenNoAppTakesThem() {
        SecondScreen menu = open();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The menu turns that into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.MoreApps(null);
        assertEquals(" Unable To Find Rate Us Page", ShadowToast.getTextOfLatestToast());
        menu.RateUs(null);
        assertEquals("Unable To Find Marketed Apps Page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectImageOpensTheEditorOnThePickButtons() {
        SecondScreen menu = open();
        menu.SelectImage(null);
        assertTrue(menu.isFinishing());
        // SelectImage sends mode 10101, the editor's pick-buttons state.
        assertEquals(10101, Flow.next(MainScreen.class).getIntent().getIntExtra("Valueint", 0));
    }

    @Test
    public void backReturnsToStartMenu() {
        SecondScreen menu = open();
        // Back finishes the menu and starts a new FirstScreen, since FirstScreen finished when it
        // opened this menu.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
        Flow.next(FirstScreen.class);
    }
}
