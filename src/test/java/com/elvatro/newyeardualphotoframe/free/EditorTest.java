/*
 * Robolectric tests that walk through the editor as a user would: the pick buttons, a blue gallery
 * photo, drag and pinch, Set, a frame from Gridframe, Tick, then Save, Share, Frames and Cross.
 * Native graphics mode renders real pixels, so the assertions read pixels from drawn views and
 * decoded files and compare them with near. Flow.next moves from screen to screen, and @Before
 * empties external storage so that file counts start at zero.
 */
package com.elvatro.newyeardualphotoframe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.App786.makemesardar.Free.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The photo editor (MainScreen) and its frame grid (Gridframe), reached from the photo menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorTest.ReadingMediaStore.class)
public class EditorTest {
    /** Robolectric's MediaStore answers a blank bitmap for any picked image; this one reads the file as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class ReadingMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Reaches MainScreen as a user does, through the start menu and then the photo menu, which
     * starts it in mode 10101.
     */
    private static MainScreen pickButtons() {
        Robolectric.buildActivity(FirstScreen.class).setup().get().Start(null);
        Flow.next(SecondScreen.class).SelectImage(null);
        return Flow.next(MainScreen.class);
    }

    /** A blue photo file picked from the gallery. */
    private static MainScreen onPhoto() throws IOException {
        MainScreen editor = pickButtons();
        // Gallery starts a pick for a result; its intent is taken back here so the result can be
        // delivered against it.
        editor.Gallery(null);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A 400 by 400 solid blue image, so every photo pixel is blue and near can still match it
        // after JPEG loss.
        Bitmap blue = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Delivers the file's URI as the picked data, which ReadingMediaStore decodes.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Runs the work the editor posted to the main thread while it handled the result.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private static MainScreen framed(int position) {
        // performItemClick needs a laid-out child at that position; the tests use positions 6 and
        // 20.
        GridView grid = Flow.next(Gridframe.class).findViewById(R.id.gridframe);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return Flow.next(MainScreen.class);
    }

    /** Photo picked, set, framed with f7 and ticked: the editor that shows the composite. */
    private static MainScreen composite() throws IOException {
        // Set stores the photo and opens Gridframe, where position 6 is f7. Tick then goes to
        // FirstScreen with 1010, which forwards to MainScreen with 10110.
        MainScreen editor = onPhoto();
        editor.Set(null);
        framed(6).Tick(null);
        Flow.next(FirstScreen.class);
        return Flow.next(MainScreen.class);
    }

    private static Bitmap render(View view) {
        // Draws the view at its laid-out size; a view with zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    private static int frameColour(int frame) {
        // Pixel (5,5) of the frame drawable serves as its reference colour, and the tests compare
        // the same corner pixel of rendered or saved images.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), frame).getPixel(5, 5);
    }

    private static boolean near(int expected, int actual) {
        // Each RGB channel must differ by less than 8, and alpha is ignored. This absorbs JPEG
        // rounding and scaling.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8 && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8;
    }

    /**
     * POINTER_DOWN with pointer index 1 in the index bits, meaning the second finger landing.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    private static MotionEvent touch(int action, float... xy) {
        // xy holds x,y pairs, so two pairs make a two-pointer event with ids 0 and 1 in pair
        // order.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Times, meta state, button state, device, edge flags, source and flags are all 0, and
        // both precisions are 1.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        // getValues fills the 3x3 matrix in row-major order, indexed by constants such as
        // Matrix.MSCALE_X and MTRANS_X.
        matrix.getValues(values);
        return values;
    }

    @Before
    public void emptyStorage() throws IOException {
        Flow.emptyStorage();
    }

    @Test
    public void pickShowsThePhotoInTheScalePanel() throws IOException {
        MainScreen editor = pickButtons();
        // In mode 10101 only the pick buttons show; the save row and the frame panel are gone.
        assertEquals(View.VISIBLE, editor.ll.getVisibility());
        assertEquals(View.GONE, editor.lv2.getVisibility());
        assertEquals(View.GONE, editor.relative.getVisibility());
        editor = onPhoto();
        assertEquals(View.VISIBLE, editor.scalimg.getVisibility());
        assertEquals(View.GONE, editor.ll.getVisibility());
        // Pixel (150,150) lies inside the blue photo as the scale view draws it.
        assertTrue(near(Color.BLUE, render(editor.scaleImage).getPixel(150, 150)));
    }

    @Test
    public void galleryAsksForAnImageAndHandlesEmptyOrCancelledPicks() {
        MainScreen editor = pickButtons();
        editor.Gallery(null);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // 1010 is the request code the editor uses for its pick.
        assertEquals(1010, pick.requestCode);
        // A cancelled pick leaves the buttons showing and raises no toast.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(View.VISIBLE, editor.ll.getVisibility());
        assertNull(ShadowToast.getLatestToast());
        // RESULT_OK with null data is an empty pick: it raises a toast, and the scale panel stays
        // hidden.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.scalimg.getVisibility());
    }

    @Test
    public void oneFingerDragsTheTouchedView() throws IOException {
        MainScreen editor = onPhoto();
        editor.scaleImage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // The finger moves by (30,20), from (10,10) to (40,30), and that becomes the image
        // matrix's translation.
        editor.scaleImage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        float[] moved = values(editor.scaleImage.getImageMatrix());
        assertEquals(30f, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, moved[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void twoFingersPinchZoomAndRotateUnlessTooClose() throws IOException {
        MainScreen editor = onPhoto();
        View photo = editor.scaleImage;
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The fingers are 100 pixels apart, with their midpoint at (150,100).
        photo.dispatchTouchEvent(touch(SECOND_DOWN, 100, 100, 200, 100));
        // The distance doubles to 200, giving scale 2 about the starting midpoint: the translation
        // is 150 - 2*150 = -150.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        float[] zoomed = values(editor.scaleImage.getImageMatrix());
        assertEquals(2f, zoomed[Matrix.MSCALE_X], 0.01f);
        assertEquals(-150f, zoomed[Matrix.MTRANS_X], 0.01f);
        // The second finger is again 100 away, but at 90 degrees from where it started. The result
        // is scale 1 with a quarter turn: cos 90 = 0 in MSCALE_X and sin 90 = 1 in MSKEW_Y.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 200));
        float[] turned = values(editor.scaleImage.getImageMatrix());
        assertEquals(0f, turned[Matrix.MSCALE_X], 0.01f);
        assertEquals(1f, turned[Matrix.MSKEW_Y], 0.01f);

        MainScreen close = onPhoto();
        close.scaleImage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The fingers are only 5 pixels apart, which is too close for a pinch, so the move that
        // follows acts as a one-finger drag.
        close.scaleImage.dispatchTouchEvent(touch(SECOND_DOWN, 100, 100, 105, 100));
        // The first finger moves 10 to the right. The translation follows it, and the scale stays
        // 1 however far the second finger goes.
        close.scaleImage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 100, 300, 100));
        float[] dragged = values(close.scaleImage.getImageMatrix());
        assertEquals(1f, dragged[Matrix.MSCALE_X], 0.01f);
        assertEquals(10f, dragged[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void setStoresThePositionedPhotoAndOpensTheFrames() throws IOException {
        MainScreen editor = onPhoto();
        editor.scaleImage.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        // Drags the photo 100 pixels to the right before Set.
        editor.scaleImage.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 0));
        editor.Set(null);
        assertTrue(editor.isFinishing());
        // Set stores the positioned photo as a Base64 JPEG under "image_data" in the default
        // preferences.
        byte[] jpeg = Base64.decode(PreferenceManager.getDefaultSharedPreferences(editor).getString("image_data", ""), Base64.DEFAULT);
        Bitmap stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(300, stored.getWidth());
        // x=50 lies left of the shifted photo's edge at 100, so it is empty black; x=150 lies
        // inside the photo.
        assertTrue(near(Color.BLACK, stored.getPixel(50, 150)));
        assertTrue(near(Color.BLUE, stored.getPixel(150, 150)));
        // Set also started Gridframe, whose grid holds all 50 frames.
        assertEquals(50, ((GridView) Flow.next(Gridframe.class).findViewById(R.id.gridframe)).getAdapter().getCount());
    }

    @Test
    public void aPickedFrameShowsOverTheStoredPhotoWithTheTickRow() throws IOException {
        MainScreen editor = onPhoto();
        editor.Set(null);
        editor = framed(6);
        // Position 6 arrives unchanged, and MainScreen maps it to f7.
        assertEquals(6, editor.getIntent().getIntExtra("Valueint", -1));
        assertEquals(View.VISIBLE, editor.lv3.getVisibility());
        assertEquals(View.GONE, editor.lv2.getVisibility());
        Bitmap shown = render(editor.relative);
        assertTrue(near(frameColour(R.drawable.f7), shown.getPixel(5, 5)));
        // The frame's corner shows at (5,5), while the stored photo shows through at the centre.
        assertTrue(near(Color.BLUE, shown.getPixel(150, 150)));
    }

    @Test
    public void aValueOutsideTheFramesShowsTheFirstFrame() {
        // 77 is past the last position, 49, and the editor falls back to f1 rather than failing.
        MainScreen editor = Robolectric.buildActivity(MainScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), MainScreen.class).putExtra("Valueint", 77)).setup().get();
        assertTrue(near(frameColour(R.drawable.f1), render(editor.relative).getPixel(5, 5)));
    }

    @Test
    public void tickLeadsToTheCompositeWithSaveShareAndFrames() throws IOException {
        MainScreen editor = composite();
        assertEquals(10110, editor.getIntent().getIntExtra("Valueint", 0));
        assertEquals(View.VISIBLE, editor.lv2.getVisibility());
        assertEquals(View.GONE, editor.lv3.getVisibility());
        // In mode 10110 the composite is a single bitmap in galleryImage, with frame and photo
        // merged into one image.
        Bitmap shown = ((BitmapDrawable) editor.galleryImage.getDrawable()).getBitmap();
        assertTrue(near(frameColour(R.drawable.f7), shown.getPixel(5, 5)));
        assertTrue(near(Color.BLUE, shown.getPixel(150, 150)));
    }

    @Test
    public void saveWritesTheCompositeAsANewJpegEachTime() throws Exception {
        MainScreen editor = composite();
        String first = editor.SaveImage(null);
        // Waits so the second save gets a file name different from the first, which the count of
        // two files then checks.
        Thread.sleep(5);
        String second = editor.SaveImage(null);
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoFrame");
        assertEquals(2, dir.list().length);
        // The toast names the folder and the file name that the latest save returned.
        assertEquals("Saved At:PhotoFrame/" + second, ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(new File(dir, first).getPath());
        // The saved JPEG has the composite's width, which is the width of the relative layout.
        assertEquals(editor.relative.getWidth(), saved.getWidth());
        assertTrue(near(frameColour(R.drawable.f7), saved.getPixel(5, 5)));
        assertTrue(near(Color.BLUE, saved.getPixel(150, 150)));
        // Each save broadcasts a media-scanner request for its file URI; the first broadcast
        // belongs to the first save.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(dir, first)), scan.getData());
    }

    @Test
    public void shareSendsTheCompositeThroughTheFileProvider() throws IOException {
        MainScreen editor = composite();
        // Writes the composite to Temp12.jpg at the root of external storage and offers it through
        // the app's FileProvider inside a chooser.
        editor.ShareImage(null);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.App786.makemesardar.Free.provider/external/Temp12.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap shared = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "Temp12.jpg").getPath());
        assertTrue(near(frameColour(R.drawable.f7), shared.getPixel(5, 5)));
    }

    @Test
    public void framesPutsASecondFrameOverTheCompositeAndCrossHidesThePanels() throws IOException {
        MainScreen editor = composite();
        // Frames finishes the editor and opens Gridframe again, this time over the composite.
        editor.Frames(null);
        assertTrue(editor.isFinishing());
        // Position 20 is f21, drawn over galleryImage, which still holds the composite framed with
        // f7.
        editor = framed(20);
        Bitmap shown = render(editor.relative);
        assertTrue(near(frameColour(R.drawable.f21), shown.getPixel(5, 5)));
        assertTrue(near(Color.BLUE, shown.getPixel(150, 150)));
        assertTrue(near(frameColour(R.drawable.f7), ((BitmapDrawable) editor.galleryImage.getDrawable()).getBitmap().getPixel(5, 5)));
        // Cross hides the frame panel and the second frame, returning to the save and share row.
        editor.Cross(null);
        assertEquals(View.VISIBLE, editor.lv2.getVisibility());
        assertEquals(View.GONE, editor.lv3.getVisibility());
        assertEquals(View.GONE, editor.frameImage.getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingTheEditor() {
        MainScreen editor = pickButtons();
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Go Back?", shadowOf(ask).getMessage().toString());
        // The neutral button only dismisses the dialog: nothing finishes and nothing starts.
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        editor.onBackPressed();
        // The positive button leaves the editor for SecondScreen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        Flow.next(SecondScreen.class);
    }
}
