package com.torberen.lakdi.video;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen that splace opens after the splash.
 */
public class MainActivity extends AppCompatActivity {
}
