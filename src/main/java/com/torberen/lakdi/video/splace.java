/*
 * Splash screen that starts loading a full-screen interstitial ad, waits two seconds on a
 * background thread, then on the UI thread either shows the ad or opens MainActivity. The ad
 * object is shared between onCreate and the delayed UI task, and MainActivity is started after the
 * ad closes or fails, or directly when offline. isOnline feeds that choice, and onPause finishes
 * the splash once anything covers it.
 */
package com.torberen.lakdi.video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class splace extends AppCompatActivity {

    /**
     * Created and loaded in onCreate, then read later by the delayed UI task and its listener.
     */
    InterstitialAd fullAdd;
    ConnectivityManager connectivityManager;
    NetworkInfo wifiInfo, mobileInfo;
    /**
     * Keeps the last connectivity result; isOnline returns it unchanged if the check throws, so
     * the first failed check gives false.
     */
    boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splace);

        // Loading starts before the delay, so the ad can finish loading during the two-second
        // wait.
        fullAdd = new InterstitialAd(this);
        fullAdd.setAdUnitId(getString(R.string.admob_interstitial_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        fullAdd.loadAd(adRequest);

            /**
             * Waits two seconds, then shows the interstitial if online or opens the main screen.*/

            Thread timerThread = new Thread() {
                // Runs off the main thread so the two-second sleep does not freeze the splash
                // layout.
                public void run() {
                    try {
                        sleep(2000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    } finally {
                        // Being in finally, navigation still happens if the sleep is interrupted;
                        // runOnUiThread is needed because showing the ad and starting activities
                        // must happen on the main thread.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if(isOnline()) {
                                    // The listener is attached only after the wait, so it covers
                                    // an ad that is still loading at that point.
                                    fullAdd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            Log.e("track", "adload");
                                            if (fullAdd.isLoaded()) {
                                                fullAdd.show();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            Log.e("track", "fail to load");

                                            // A failed load still moves the user on to the main
                                            // screen.
                                            startActivity(new Intent(splace.this, MainActivity.class));
                                        }

                                        @Override
                                        public void onAdClosed() {
                                            Log.e("track", "close");

                                            // Closing the ad is the normal route to the main
                                            // screen after an ad was shown.
                                            startActivity(new Intent(splace.this, MainActivity.class));

                                        }

                                        @Override
                                        public void onAdOpened() {
                                            Log.e("track", "open");
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                            Log.e("track", "left");
                                        }
                                    });
                                    // the ad may already have loaded, or failed, before the listener was set
                                    if (fullAdd.isLoaded()) {
                                        fullAdd.show();
                                    } else if (!fullAdd.isLoading()) {
                                        startActivity(new Intent(splace.this, MainActivity.class));
                                    }
                                }
                                else{
                                    // Offline, the ad is skipped and the main screen opens right
                                    // after the delay.
                                    startActivity(new Intent(splace.this, MainActivity.class));
                                }

                            }
                        });
                    }
                }

            };
            timerThread.start();
    }

    @Override
    protected void onPause() {
        Log.e("track", "pause activity");
        super.onPause();
        // Finishing on pause removes the splash from the back stack, so Back from the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("track", "resume activity");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("track", "restrt activity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * check for internet connection..
     * */

    public boolean isOnline() {

        try {
            connectivityManager = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns null when no network is active, which the next check treats as offline.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected();
            return connected;


        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }
}
