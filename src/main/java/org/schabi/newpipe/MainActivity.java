/*
 * Hosts the home screen. On creation it reads the IsAdsOn setting into a static flag, sets up the
 * ad banner and, on first creation only, places a RecommendationFragment in fragment_container.
 * When started by a plain-text ACTION_SEND, it shows LoadingDialog and runs Async on the RxJava io
 * scheduler to hand the shared URL to another app. Back on the main thread, it then dismisses the
 * dialog and toasts the text Async returns.
 */
package org.schabi.newpipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ucmate.vushare.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.schabi.newpipe.ads.AdMobInitializer;
import org.schabi.newpipe.download.LoadingDialog;
import org.schabi.newpipe.playdatabase.DatabaseHelper;
import org.schabi.newpipe.youtube.Async;
import org.schabi.newpipe.youtube.RecommendationFragment;

public class MainActivity extends AppCompatActivity {
    /**
     * Public and static, so it holds the value read by the most recent MainActivity, and false
     * before any has been created.
     */
    public static boolean isAdsOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAdsOn = DatabaseHelper.fetchBoolValue(this, "IsAdsOn");
        AdMobInitializer.initializeAds(this);
        View layout = getLayoutInflater().inflate(R.layout.activity_main, null);
        setContentView(layout);
        // On recreation the fragment manager restores the fragment itself, so adding one here
        // again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new RecommendationFragment())
                    .commit();
        }
        AdMobInitializer.bannerAds(layout);

        // A URL shared to this app (the shorts screen's download button) is handed off like the
        // home screen does, with the loading dialog shown meanwhile.
        Intent intent = getIntent();
        if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType())) {
            LoadingDialog loadingDialog = new LoadingDialog();
            loadingDialog.show(getSupportFragmentManager(), "loading");
            Observable
                    .fromCallable(new Async(intent.getStringExtra(Intent.EXTRA_TEXT), this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultText -> {
                        loadingDialog.dismiss();
                        Toast.makeText(this, resultText, Toast.LENGTH_LONG).show();
                    });
        }
    }
}
