/*
 * Robolectric tests for browsing, opening, deleting, sharing and leaving saved photos. They create
 * real files through MainScreen.SaveImage in the emptied external storage and follow each screen
 * change with Flow.next.
 */
package com.elvatro.newyeardualphotoframe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.App786.makemesardar.Free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The saved photos (GridForSaved) and one of them (SavedImageView), reached from the start menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPhotosTest {
    /** Saves two photos from the editor, then opens the saved photos from the start menu. */
    private static GridView savedTwo() throws InterruptedException {
        // Mode 10110 opens straight on the save row without picking a photo first.
        MainScreen editor = Robolectric.buildActivity(MainScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), MainScreen.class).putExtra("Valueint", 10110)).setup().get();
        editor.SaveImage(null);
        // Keeps the two saves from sharing a file name, so the folder ends up with two files.
        Thread.sleep(5);
        editor.SaveImage(null);
        return openGrid();
    }

    private static GridView openGrid() {
        // Starts from the menu so that GridForSaved receives the same intent as in the app.
        Robolectric.buildActivity(FirstScreen.class).setup().get().SavedPhotos(null);
        return Flow.next(GridForSaved.class).findViewById(R.id.gridsaved);
    }

    private static SavedImageView tap(GridView grid, int position) {
        // performItemClick needs the grid to have laid out a child at that position.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return Flow.next(SavedImageView.class);
    }

    @Before
    public void emptyStorage() throws IOException {
        Flow.emptyStorage();
    }

    @Test
    public void browseShowsEverySavedPhotoAndOpensTheTappedOne() throws Exception {
        // Before any save the folder does not exist, and the grid shows no cells instead of
        // failing.
        assertEquals(0, openGrid().getCount());
        GridView grid = savedTwo();
        assertEquals(2, grid.getCount());
        // The second cell has decoded its saved JPEG.
        assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());
        File second = (File) grid.getAdapter().getItem(1);
        SavedImageView photo = tap(grid, 1);
        // The tapped cell's file reaches SavedImageView as its absolute path under "Value".
        assertEquals(second.getAbsolutePath(), photo.getIntent().getStringExtra("Value"));
        // The opened photo is 300 pixels wide, the width of the saved composite.
        assertEquals(300, photo.imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void deleteRemovesThePhotoFromTheGridOrSaysNotDeleted() throws Exception {
        GridView grid = savedTwo();
        File first = (File) grid.getAdapter().getItem(0);
        SavedImageView photo = tap(grid, 0);
        // Deleting the first file raises a toast, finishes the photo screen and reopens the grid,
        // which now has one cell.
        photo.Delete(null);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(first.exists());
        assertTrue(photo.isFinishing());
        assertEquals(1, ((GridView) Flow.next(GridForSaved.class).findViewById(R.id.gridsaved)).getCount());
        // The same photo screen is still open but its file is gone, so a second delete reports
        // failure.
        photo.Delete(null);
        assertEquals("Not Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsThePhotoThroughTheFileProvider() throws Exception {
        GridView grid = savedTwo();
        File first = (File) grid.getAdapter().getItem(0);
        SavedImageView photo = tap(grid, 0);
        photo.ShareSavedImage(null);
        Intent send = shadowOf(photo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The content URI keeps the PhotoFrame folder and the file name under the provider's
        // external root.
        assertEquals(Uri.parse("content://com.App786.makemesardar.Free.provider/external/PhotoFrame/" + first.getName()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backGoesFromThePhotoToTheGridAndOnToTheStartMenu() throws Exception {
        // Back goes from the photo to the grid and on to the start menu, each screen finishing as
        // it starts the next.
        SavedImageView photo = tap(savedTwo(), 0);
        photo.onBackPressed();
        assertTrue(photo.isFinishing());
        GridForSaved grid = Flow.next(GridForSaved.class);
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
        Flow.next(FirstScreen.class);
    }
}
