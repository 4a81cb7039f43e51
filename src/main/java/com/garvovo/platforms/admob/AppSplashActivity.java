/*
 * Shows a five-second countdown while an app-open ad loads, then opens MainActivity. The timer and
 * the ad share state through AdConfig: onTick stores the time left, onFinish waits out an ad that
 * is on screen, and a loaded ad is shown unless goToMain has already zeroed remainingMillis.
 * goToMain is reached from either the timer or the ad's dismissal and ends the splash.
 */
package com.garvovo.platforms.admob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import adresult.AdCallback;

import com.garvovo.laya.MainActivity;
import com.garvovo.platforms.admob.ads.AppOpenAds;
import com.sogame.hhwzx.admob.R;

import config.AdConfig;
import config.AppConfig;

public class AppSplashActivity extends Activity {
    private TextView timerText;
    public AppOpenAds appOpenAds = null;
    private CountDownTimer countDown;

    protected void goToMain() {
        // A zero here stops a late-loading ad from showing once the game is open.
        AdConfig.getInstance().remainingMillis = 0;
        // Stops the countdown, so its onFinish cannot open the game a second time.
        countDown.cancel();
        startActivity(new Intent(AppSplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app-open ad's events go to Firebase Analytics, which needs the context now.
        AppConfig.instance.context = getApplicationContext();
        setContentView(R.layout.jh_splash);
        timerText = findViewById(R.id.jh_splash_timer);
        countDown = new CountDownTimer(5000, 1000) {

            public void onTick(long millisUntilFinished) {
                AdConfig.getInstance().remainingMillis = millisUntilFinished;
                // Integer division drops the fraction: 3400 ms left shows "3 s".
                timerText.setText((millisUntilFinished / 1000) + " s");
            }
            public void onFinish() {
                // With an ad on screen, the game opens from onAdDismissed instead.
                if(AdConfig.getInstance().adShowing)
                    return ;
                goToMain();
            }
        }.start();

        appOpenAds=new AppOpenAds(AppSplashActivity.this,new AdCallback(){
            public void onAdLoaded(){
                if(AdConfig.getInstance().remainingMillis==0)
                    return ;
                appOpenAds.showAd();
            }
            public void onAdDismissed(){
                goToMain();
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

}
