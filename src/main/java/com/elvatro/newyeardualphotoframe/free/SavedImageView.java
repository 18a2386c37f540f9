/*
 * Shows one stored image whose path arrives in the "Value" extra and lets the user delete or share
 * it. Delete and share turn the same path into a File, and a successful delete goes back to
 * GridForSaved. Back also returns to GridForSaved, and onCreate loads a banner and an
 * interstitial.
 */
package com.elvatro.newyeardualphotoframe.free;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.App786.makemesardar.Free.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SavedImageView extends AppCompatActivity {
    String imagePath;
    ImageView imageView;
    /**
     * Needs imagePath, which onCreate sets only when the launching intent carries extras.
     */
    public void Delete(View v) {
        File file = new File(imagePath);
        if (file.exists()) {
            boolean deleted = file.delete();
            // If the file exists but delete() returns false, no message appears and the screen
            // stays open.
            if (deleted) {
                Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SavedImageView.this, GridForSaved.class);
                startActivity(intent);
                finish();
            }
        } else {
            Toast.makeText(this, "Not Deleted", Toast.LENGTH_SHORT).show();
        }
    }
    public void ShareSavedImage(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        // The path is shared through the FileProvider authority, so it must lie in a configured
        // path or getUriForFile throws.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SavedImageView.this, "com.App786.makemesardar.Free.provider", new File(imagePath)));
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }
    /**
     * Requests a banner into adView and an interstitial with the same AdRequest, and shows the
     * interstitial once it finishes loading.
     */
    public void loadAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(SavedImageView.this);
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
    /**
     * Back always opens GridForSaved instead of returning through the task history.
     */
    @Override
    public void onBackPressed() {
        Intent in = new Intent(SavedImageView.this, GridForSaved.class);
        startActivity(in);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image_view);

        AdView bannerAdView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        loadAd();

        imageView = findViewById(R.id.savedimageview);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The same string is later handed to File, so it is expected to be a filesystem path.
            imagePath = extras.getString("Value");
            imageView.setImageURI(Uri.parse(imagePath));
        }
    }
}
