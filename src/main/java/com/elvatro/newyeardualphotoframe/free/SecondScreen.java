/*
 * Menu screen. SelectImage opens MainScreen in its pick-photo state, and MoreApps and RateUs open
 * store pages, with a toast when no app can handle the link. Back returns to FirstScreen, and
 * onCreate loads a banner and then an interstitial that shows as soon as it loads.
 */
package com.elvatro.newyeardualphotoframe.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.App786.makemesardar.Free.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SecondScreen extends AppCompatActivity {
    /**
     * The developer page is built from the accountname string resource. ActivityNotFoundException
     * means no installed app handles the link, and it is reported with a toast.
     */
    public void MoreApps(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id="+getString(R.string.accountname)+"&hl=en")));
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(SecondScreen.this, " Unable To Find Rate Us Page", Toast.LENGTH_SHORT).show();
        }
    }
    public void RateUs(View v) {

            // The market scheme points at this app's own package name; without a store app to
            // handle it, the catch shows a toast.
            String marketLink = "market://details?id=" + getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(marketLink)));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(SecondScreen.this, "Unable To Find Marketed Apps Page", Toast.LENGTH_SHORT).show();
            }


    }
    public void SelectImage(View v) {
        Intent mainscreen=new Intent(SecondScreen.this,MainScreen.class);
        // 10101 matches MainScreen's case that shows only the row for picking a photo.
        mainscreen.putExtra("Valueint",10101);
        startActivity(mainscreen);
        finish();
    }
    /**
     * Sends another request on the banner and an interstitial with one AdRequest; the interstitial
     * is shown as soon as it loads.
     */
    public void loadAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(SecondScreen.this);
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
    public void onBackPressed(){
        Intent intent=new Intent(SecondScreen.this,FirstScreen.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_screen);
        AdView bannerAdView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        loadAd();
    }
}
