/*
 * Helper shared by the Robolectric tests. emptyStorage gives every test the same external-storage
 * folder with nothing in it. next follows the app's last started intent into a live activity of
 * the expected class and fails the test otherwise.
 */
package com.elvatro.newyeardualphotoframe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/** Follows the app from one screen to the next as the screens start each other. */
final class Flow {
    /** One external storage folder for the whole run, as a phone has; FileProvider keeps its root once read. */
    private static Path storage;

    private Flow() {
    }

    /** Points external storage at the run's folder, emptied. */
    static void emptyStorage() throws IOException {
        if (storage == null) {
            // Created once per JVM and then reused, so only its contents are cleared between
            // tests.
            storage = Files.createTempDirectory("storage");
        }
        try (Stream<Path> all = Files.walk(storage)) {
            // Reverse order lists children before their folders, so each folder is empty by the
            // time it is deleted; the root itself is kept.
            all.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(storage)).map(Path::toFile).forEach(File::delete);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
    }

    /** Checks that the screen the app started last is of the given class, and brings it up with its intent. */
    static <T extends Activity> T next(Class<T> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // followed only once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume with the started intent, so extras such as
        // "Valueint" reach onCreate.
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        // Runs whatever onCreate posted to the main thread before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
