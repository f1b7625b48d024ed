/*
 * Shows one full-screen ImageView and has Glide decode the file named by the string extra "gif"
 * into it as an animated gif.
 */
package com.garrivan.statuezr;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Plays the gif whose path is in the extra "gif".
 */
public class gifanimate extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        // The extra must hold a path; without it, new File(null) throws NullPointerException.
        Glide.with(this).load(new File(getIntent().getStringExtra("gif"))).asGif().into(image);
    }
}
