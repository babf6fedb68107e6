/*
 * Shows the activity_splash_next layout and nothing else; it holds no state and starts no other
 * screen.
 */
package com.lorrerix.networkmarketingmillionaire.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrerix.networkmarketingmillionaire.R;

public class SplashNext extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_next);
    }
}
