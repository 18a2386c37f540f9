package com.elvatro.newyeardualphotoframe.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.App786.makemesardar.Free.R;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The animation starts here on the main thread; only the delay runs off it, so the
        // splash keeps drawing.
        ImageView image=findViewById(R.id.imagesplash);
        Animation anim_in = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.zoom);
        image.startAnimation(anim_in);
        Thread t=new Thread(){
            @Override
            public void run(){
                try{
                    // Keeps the splash visible for 5000 ms before FirstScreen opens.
                    sleep(5000);
                }catch (InterruptedException e){
                    // An interrupted wait only cuts the splash short; FirstScreen still opens.
                }
                Intent in=new Intent(getBaseContext(),FirstScreen.class);
                startActivity(in);
                finish();
            }
        };t.start();
    }
}
