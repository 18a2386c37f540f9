/*
 * Lets the user pick a photo, drag, pinch and rotate it, lay a frame drawable over it, and save or
 * share the combined picture. The shared preference key "image_data" carries the picture between
 * steps. Set stores the adjusted photo under it, onCreate decodes whatever is stored into
 * galleryImage, and Tick stores the framed composite. The "Valueint" extra picks the screen state:
 * 0 to 49 shows frame n+1 and loads ads, and 10101 and 10110 show button rows. One matrix, driven
 * by onTouch, positions whichever of the two touch-enabled views was last touched.
 */
package com.elvatro.newyeardualphotoframe.free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.App786.makemesardar.Free.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class MainScreen extends AppCompatActivity implements View.OnTouchListener {

    public static int sharedCounter = 0;
    /**
     * galleryImage starts as the view that shows the stored photo, but onTouch reassigns it to
     * whichever view was touched. Later reads, such as ShareImage's width and the rotation pivot,
     * then refer to that view.
     */
    ImageView galleryImage, frameImage, scaleImage;
    /**
     * relative is the container that SaveImage, ShareImage and Tick draw into a bitmap, so its
     * children decide what the output picture holds; scalimg is the panel for adjusting a newly
     * picked photo.
     */
    RelativeLayout relative, scalimg;
    /**
     * One bitmap slot, reused by every capture method and by the picked photo; each user
     * overwrites it before reading it.
     */
    Bitmap bm = null;
    /**
     * startAngle is the angle of the line between two fingers when the second one lands; angle is
     * the latest such angle during a move.
     */
    float startAngle = 0, angle = 0;
    /**
     * ll is the row made visible when a photo must be picked, both for state 10101 and after a
     * failed load; lv2 and lv3 are rows each state shows or hides.
     */
    LinearLayout ll;
    LinearLayout lv2;
    LinearLayout lv3;
    /**
     * Finger spacing when the second finger lands; it is the denominator of the pinch scale.
     */
    float oldDist = 1f;
    /**
     * Non-null only while a two-finger gesture is in progress; ACTION_MOVE rotates only when it is
     * set.
     */
    float pointer[] = null;
    /**
     * matrix is the live transform, and savedMatrix is a snapshot taken at the start of the
     * gesture. Each move restarts from the snapshot, so offsets and scales are applied once rather
     * than compounding across events.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private float startSpacing = 0f;
    private float baseAngle = 0f;
    private String tag = getClass().getSimpleName();
    /**
     * 0 means no gesture, 1 means a one-finger drag, and 2 means a two-finger pinch and rotate.
     */
    private int touchMode = 0;
    /**
     * start is where the first finger went down; mid is the pinch pivot, halfway between the two
     * fingers.
     */
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Straight-line distance between pointers 0 and 1; for example (0,0) and (30,40) give 50. The
     * event must hold at least two pointers.
     */
    private float calcSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of the two pointer positions into point; for example (100,200) and
     * (300,400) give (200,300).
     */
    private void calcMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * atan2 of the vector from pointer 1 to pointer 0, in degrees from -180 to 180; for example
     * pointer 0 at (100,100) and pointer 1 at (0,0) give 45.
     */
    private float calcRotation(MotionEvent event) {
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(y, x));
    }
    /**
     * Leaves the editing panels and the frame overlay and shows the lv2 row again.
     */
    public void Cross(View v) {
        lv2.setVisibility(View.VISIBLE);
        scalimg.setVisibility(View.GONE);
        frameImage.setVisibility(View.GONE);
        lv3.setVisibility(View.GONE);
    }

    /**
     * finish() removes this screen, so Back from Gridframe does not return here.
     */
    public void Frames(View v) {
        Intent gf = new Intent(MainScreen.this, Gridframe.class);
        startActivity(gf);
        finish();
    }

    /**
     * The request code 1010 must match the check in onActivityResult, or the picked photo is
     * ignored.
     */
    public void Gallery(View v) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, 1010);

    }

    /**
     * Draws the laid-out container into an ARGB bitmap of the same size. Bitmap.createBitmap
     * throws if the container has zero width or height, so this must run after layout. It returns
     * only the file name, not the full path.
     */
    public String SaveImage(View v) {
        Calendar calendar = Calendar.getInstance();
        bm = Bitmap.createBitmap(relative.getWidth(), relative.getHeight(), Bitmap.Config.ARGB_8888);
        bm = ThumbnailUtils.extractThumbnail(bm, relative.getWidth(), relative.getHeight());
        Canvas canvas = new Canvas(bm);
        relative.draw(canvas);
        File sdCard = Environment.getExternalStorageDirectory();
        // mkdirs returns false when the folder already exists; the result is not checked, so an
        // existing folder is reused.
        File dir = new File(sdCard.getAbsolutePath(), getString(R.string.foldername));
        dir.mkdirs();
        // The millisecond timestamp makes each save a new file, "Image" followed by the millis and
        // ".jpg".
        String fileName = "Image" + calendar.getTimeInMillis() + ".jpg";
        File outFile = new File(dir, fileName);
        FileOutputStream f;
        try {
            f = new FileOutputStream(outFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, f);
            Toast.makeText(this, "Saved At:"+getString(R.string.foldername)+"/" + fileName, Toast.LENGTH_SHORT).show();
            f.flush();
            f.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The media scanner broadcast makes gallery apps list the new file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(outFile));
        sendBroadcast(intent);
        return fileName;
    }

    /**
     * Snapshots scaleImage as drawn, with the user's current matrix, to a JPEG. The JPEG is stored
     * as Base64 under "image_data", then Gridframe opens; the next MainScreen onCreate decodes it
     * into galleryImage.
     */
    public void Set(View v) {
        bm = Bitmap.createBitmap(scaleImage.getWidth(), scaleImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        scaleImage.draw(canvas);

        Intent in = new Intent(MainScreen.this, Gridframe.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        //saving string to shared preferences
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("image_data", encodedImage);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next screen in this process already sees the value.
        editor.apply();
        startActivity(in);
        scalimg.setVisibility(View.GONE);
        finish();
    }

    /**
     * Renders the framed composite and writes it to a fixed Temp12.jpg at the root of external
     * storage, replacing it on each share. It then hands the file to a share chooser through a
     * content URI.
     */
    public void ShareImage(View v) {
        bm = Bitmap.createBitmap(galleryImage.getWidth(), galleryImage.getHeight(), Bitmap.Config.ARGB_8888);
        // extractThumbnail returns a bitmap sized to relative, which is the area relative.draw
        // fills, whatever galleryImage's size was.
        bm = ThumbnailUtils.extractThumbnail(bm, relative.getWidth(), relative.getHeight());
        Canvas canvas = new Canvas(bm);
        relative.draw(canvas);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "Temp12.jpg");
        try {
            // createNewFile returns false if the file exists; the FileOutputStream then truncates
            // it, so the new bytes replace the old image.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(MainScreen.this, "Unable To Share Image", Toast.LENGTH_LONG).show();
            return;
        }
        // getUriForFile throws unless this authority matches a FileProvider declared for the app
        // and the file lies in one of its configured paths.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MainScreen.this, "com.App786.makemesardar.Free.provider", f));
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    /**
     * Stores the framed composite under "image_data", so the next screen that reads the key gets
     * the finished picture. It then resets the panels and opens FirstScreen with "Valuein" set to
     * 1010.
     */
    public void Tick(View v) {
        bm = Bitmap.createBitmap(relative.getWidth(), relative.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        relative.draw(canvas);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String encodedImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        //saving string to shared preferences
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("image_data", encodedImage);
        editor.apply();
        frameImage.setVisibility(View.GONE);
        scalimg.setVisibility(View.GONE);
        lv2.setVisibility(View.VISIBLE);
        lv3.setVisibility(View.GONE);
        Intent in = new Intent(MainScreen.this, FirstScreen.class);
        in.putExtra("Valuein", 1010);
        startActivity(in);
        finish();
    }

    /**
     * Requests a banner into adView and an interstitial with the same AdRequest. The listener
     * shows the interstitial as soon as it finishes loading.
     */
    public void loadAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(MainScreen.this);
        interstitialAd.setAdUnitId(getString(R.string.intersitial));

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, changes nothing on screen.
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            if (data != null) {
                // The adjust panel is shown before decoding, so the failure branch has to restore
                // ll and hide scalimg again.
                lv2.setVisibility(View.GONE);
                ll.setVisibility(View.GONE);
                lv3.setVisibility(View.GONE);
                relative.setVisibility(View.GONE);
               scalimg.setVisibility(View.VISIBLE);
                try {
                    // A photo that can't be read is reported, and the gallery button comes back.
                    bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(MainScreen.this, "Unable To Load Image", Toast.LENGTH_LONG).show();
                    ll.setVisibility(View.VISIBLE);
                    scalimg.setVisibility(View.GONE);
                    return;
                }
                // The photo goes into scaleImage, where onTouch lets the user position it before
                // Set captures it.
                scaleImage.setImageBitmap(bm);
            } else {
                // The picker returned RESULT_OK but gave no intent, so there is no URI to load.
                Toast.makeText(MainScreen.this, "You haven't picked Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the UI thread runnable is run at once. The isFinishing check keeps a dialog from
        // being built for a screen that is already closing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    new AlertDialog.Builder(MainScreen.this)
                            .setTitle("                                       Exit?")
                            .setMessage("Do you want to Go Back?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            // Confirming opens SecondScreen and closes this
                                            // screen; "No Stay Here" only dismisses the dialog.
                                            Intent intent = new Intent(MainScreen.this, SecondScreen.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }).setNeutralButton("No Stay Here",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        this.galleryImage = findViewById(R.id.imagegall);
        this.frameImage = findViewById(R.id.imageframe);
        this.scaleImage = findViewById(R.id.imagescale);
        // Both views share this listener and one matrix, so dragging one after the other continues
        // from the last transform.
        this.frameImage.setOnTouchListener(this);
        this.scaleImage.setOnTouchListener(this);
        this.ll = findViewById(R.id.linearbtnsgallcam);
        this.lv2 = findViewById(R.id.linearbtns);
        this.lv3 = findViewById(R.id.linearbtnstick);
        this.relative = findViewById(R.id.relativeimage);
        this.scalimg=findViewById(R.id.scale);
        // Sends the banner request here, and every state from 0 to 49 sends it again through
        // loadAd.
        AdView bannerAdView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        Bundle extras = getIntent().getExtras();
        // A launch with extras but without "Valueint" gets 0 from getInt, so it shows frame f1 and
        // loads ads.
        if (extras != null) {

            int choice = extras.getInt("Valueint");
            this.ll.setVisibility(View.GONE);
            this.lv2.setVisibility(View.GONE);
            this.scalimg.setVisibility(View.GONE);
            this.lv3.setVisibility(View.VISIBLE);
            this.relative.setVisibility(View.VISIBLE);
            // Values 0 to 49 map to drawable f(n+1) and load ads; for example 7 shows f8. Only the
            // frame changes, because galleryImage's photo comes from "image_data" below.
            switch (choice) {
                case 0:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f1);
                    break;
                case 1:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f2);
                    break;
                case 2:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f3);
                    break;
                case 3:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f4);
                    break;
                case 4:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f5);
                    break;
                case 5:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f6);
                    break;
                case 6:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f7);
                    break;
                case 7:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f8);
                    break;
                case 8:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f9);
                    break;
                case 9:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f10);
                    break;
                case 10:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f11);
                    break;
                case 11:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f12);
                    break;
                case 12:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f13);
                    break;
                case 13:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f14);
                    break;
                case 14:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f15);
                    break;
                case 15:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f16);
                    break;
                case 16:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f17);
                    break;
                case 17:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f18);
                    break;
                case 18:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f19);
                    break;
                case 19:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f20);
                    break;

                case 20:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f21);
                    break;
                case 21:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f22);
                    break;
                case 22:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f23);
                    break;
                case 23:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f24);
                    break;

                case 24:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f25);
                    break;
                case 25:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f26);
                    break;
                case 26:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f27);
                    break;
                case 27:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f28);
                    break;

                case 28:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f29);
                    break;
                case 29:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f30);
                    break;
                case 30:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f31);
                    break;
                case 31:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f32);
                    break;

                case 32:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f33);
                    break;
                case 33:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f34);
                    break;
                case 34:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f35);
                    break;
                case 35:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f36);
                    break;
                case 36:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f37);
                    break;
                case 37:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f38);
                    break;
                case 38:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f39);
                    break;
                case 39:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f40);
                    break;
                case 40:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f41);
                    break;
                case 41:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f42);
                    break;
                case 42:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f43);
                    break;
                case 43:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f44);
                    break;
                case 44:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f45);
                    break;
                case 45:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f46);
                    break;
                case 46:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f47);
                    break;
                case 47:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f48);
                    break;
                case 48:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f49);
                    break;
                case 49:
                    loadAd();
                    this.frameImage.setImageResource(R.drawable.f50);
                    break;
                // 10101 is what SecondScreen.SelectImage sends: a state with only the row for
                // picking a photo.
                case 10101:
                    this.lv3.setVisibility(View.GONE);
                    this.relative.setVisibility(View.GONE);
                    this.lv2.setVisibility(View.GONE);
                    this.ll.setVisibility(View.VISIBLE);
                    break;
                // 10110 leaves the composite and the lv2 row visible, with the tick row hidden.
                case 10110:
                    this.lv3.setVisibility(View.GONE);
                    this.relative.setVisibility(View.GONE);
                    this.relative.setVisibility(View.VISIBLE);
                    this.lv2.setVisibility(View.VISIBLE);
                    break;
                default:
                    // unknown values show the first frame without an interstitial
                    this.frameImage.setImageResource(R.drawable.f1);
                    break;

            }
        }
        // This runs whether or not extras were given, so any state shows the last stored picture
        // in galleryImage.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String previouslyEncodedImage = settings.getString("image_data", "");

        // An empty default means nothing has been stored yet, and galleryImage keeps its layout
        // content.
        if (!previouslyEncodedImage.equalsIgnoreCase("")) {
            byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, and setImageBitmap(null)
            // then clears the view.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            galleryImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.galleryImage = (ImageView) v;
        // Masking removes the pointer index bits, so a second finger arrives as
        // ACTION_POINTER_DOWN rather than an indexed variant.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Starting the snapshot here makes a drag relative to the transform at touch
                // start.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                touchMode = 1;
                // Clearing pointer keeps a one-finger drag from rotating.
                pointer = null;

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
// rotating photos
// picked up by 2 finger we will zooming and rotating
                oldDist = calcSpacing(event);
                // Spacing of 10 pixels or less is not a pinch, because a tiny divisor would give a
                // huge scale. The mode stays 1, and since rotation needs mode 2, nothing rotates.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    calcMidPoint(mid, event);
                    touchMode = 2;
                }
                // The finger coordinates are recorded, but later code only checks that pointer is
                // non-null.
                pointer = new float[4];
                pointer[0] = event.getX(0);
                pointer[1] = event.getX(1);
                pointer[2] = event.getY(0);
                pointer[3] = event.getY(1);
                startAngle = calcRotation(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so a finger left on screen does nothing
                // until a new ACTION_DOWN.
                touchMode = 0;
                pointer = null;
                break;
            case MotionEvent.ACTION_MOVE:

                if (touchMode == 1) {
                    matrix.set(savedMatrix);
                    // Translates by the total offset from the start point; for example a touch at
                    // (100,100) now at (130,90) gives (30,-10).
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (touchMode == 2 && event.getPointerCount() == 2) {
                    float newDist = calcSpacing(event);
                    matrix.set(savedMatrix);
                    if (newDist > 10f) {

                        // For example oldDist 100 and newDist 150 give 1.5, scaled about the
                        // finger midpoint taken at touch-down.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    if (pointer != null) {

                        angle = calcRotation(event);
                        float rotate = angle - startAngle;
                        // Rotates by the change in finger angle, about the centre of the touched
                        // view rather than the fingers; for example 10° at start and 40° now
                        // rotate 30°.
                        matrix.postRotate(rotate, galleryImage.getMeasuredWidth() / 2, galleryImage.getMeasuredHeight() / 2);
                    }
                }
            default:
                break;

        }
        // The matrix is reapplied on every event, including down and up, and true is returned so
        // later events of the gesture keep arriving.
        this.galleryImage.setImageMatrix(matrix);
        return true;
    }
}
