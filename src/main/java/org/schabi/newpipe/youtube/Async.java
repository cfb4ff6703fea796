/*
 * call builds an ACTION_VIEW intent for the URL with FLAG_ACTIVITY_NEW_TASK and starts it from the
 * held context. Callers run it off the main thread through Observable.fromCallable and show its
 * return value as a toast.
 */
package org.schabi.newpipe.youtube;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ucmate.vushare.R;

import java.util.concurrent.Callable;

/**
 * Hands a video, playlist or channel URL that the web screens leave to another app, and gives the
 * text that the screen shows as a toast.
 */
public class Async implements Callable<String> {
    private final String url;
    private final Context context;

    public Async(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public String call() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return context.getString(R.string.opening_url, url);
        } catch (ActivityNotFoundException e) {
            return context.getString(R.string.no_app_for_url, url);
        }
    }
}
