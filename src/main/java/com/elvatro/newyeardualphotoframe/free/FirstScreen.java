/*
 * Entry menu whose two button handlers each start the next screen and finish this one, so coming
 * back here always means starting a new FirstScreen; onCreate checks the launch extras before
 * inflating any layout.
 */
package com.elvatro.newyeardualphotoframe.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.App786.makemesardar.Free.R;

/**
 * Start menu. Opened with "Valuein" 1010 by MainScreen.Tick, it goes straight on to MainScreen
 * with 10110, which shows the stored composite ready to save or share.
 */
public class FirstScreen extends AppCompatActivity {
    /**
     * Bound from the layout's click attribute; the View argument is never read, so tests call it
     * with null. Finishing here is why SecondScreen's back must start a new FirstScreen.
     */
    public void Start(View v) {
        startActivity(new Intent(FirstScreen.this, SecondScreen.class));
        finish();
    }
    public void SavedPhotos(View v) {
        startActivity(new Intent(FirstScreen.this, GridForSaved.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // getExtras is null for a plain launch, so the null check comes first; the return skips
        // setContentView for a screen that is already finishing.
        if (extras != null && extras.getInt("Valuein") == 1010) {
            Intent mainscreen = new Intent(FirstScreen.this, MainScreen.class);
            mainscreen.putExtra("Valueint", 10110);
            startActivity(mainscreen);
            finish();
            return;
        }
        setContentView(R.layout.activity_first_screen);
    }
}
