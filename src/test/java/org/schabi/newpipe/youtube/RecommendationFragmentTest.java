/*
 * Drives RecommendationFragment inside MainActivity and reaches the WebView's client through its
 * shadow to call its callbacks by hand. The io scheduler is swapped for a TestScheduler before
 * each test and restored after, so io work runs only at triggerActions. The tests cover the home
 * URL, the offline page, ad blocking, video hand-off, opening shorts and script injection.
 */
package org.schabi.newpipe.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ucmate.vushare.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.MainActivityTest;
import org.schabi.newpipe.url.UrlEnum;

@RunWith(RobolectricTestRunner.class)
public class RecommendationFragmentTest {
    private final TestScheduler io = new TestScheduler();
    private MainActivity activity;

    @Before
    public void ioOnTestScheduler() {
        // Schedulers.io() consults this handler on each call, so it is set before any activity
        // subscribes.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * Each call builds a fresh MainActivity and replaces the activity field, so later checks on
     * started activities refer to the latest one.
     */
    private WebView start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.findViewById(R.id.webView);
    }

    private static WebViewClient client(WebView webView) {
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void loadsStoredOrDefaultHomeUrl() {
        // No YouTube setting is stored yet, so UrlEnum's default loads; the second start reads the
        // value stored in between.
        assertEquals(UrlEnum.YouTube.getUrl(), shadowOf(start()).getLastLoadedUrl());

        MainActivityTest.store("YouTube", "https://m.youtube.com/feed/trending");
        assertEquals("https://m.youtube.com/feed/trending", shadowOf(start()).getLastLoadedUrl());
    }

    @Test
    public void loadsOfflinePageWithoutNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes haveNetworkConnection return false, and the fragment then
        // loads the bundled offline page instead of any URL.
        shadowOf(manager).setActiveNetworkInfo(null);

        assertEquals("file:///android_res/raw/offline.html", shadowOf(start()).getLastLoadedUrl());
    }

    @Test
    public void answersAdRequestsWithEmptyResponse() throws Exception {
        WebView webView = start();
        String adUrl = "https://googleads.g.doubleclick.net/pagead/id";

        // The ad host matches a YouTubeAds pattern, so the client returns a response whose stream
        // is already at its end. A URL matching no pattern gives null, which lets the WebView load
        // it normally.
        WebResourceResponse blocked = client(webView).shouldInterceptRequest(webView, adUrl);
        assertEquals(-1, blocked.getData().read());
        assertNull(client(webView).shouldInterceptRequest(webView, "https://m.youtube.com/s/player.js"));
    }

    @Test
    public void handsVideoOffToAnotherAppAndGoesBack() {
        WebView webView = start();
        String video = "https://m.youtube.com/watch?v=abc123";
        webView.loadUrl(video);

        // A resource load while the page is on a watch URL starts the hand-off; Async waits on the
        // TestScheduler, and the toast and navigation follow on the main looper.
        client(webView).onLoadResource(webView, "https://i.ytimg.com/vi/abc123/hq.jpg");
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(video, view.getDataString());
        assertEquals(activity.getString(R.string.opening_url, video), ShadowToast.getTextOfLatestToast());
        // with no history the home URL is reloaded, else the page goes back
        assertEquals(UrlEnum.YouTube.getUrl(), shadowOf(webView).getLastLoadedUrl());
        // with no stored YtScript the page's header is hidden
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("videos[i].pause()"));
        // back home, the same video is handed off again, once for all the resources it loads
        // before it has gone back
        client(webView).onLoadResource(webView, "https://m.youtube.com/s/home.js");
        webView.loadUrl(video);
        shadowOf(webView).setCanGoBack(true);
        client(webView).onLoadResource(webView, "https://i.ytimg.com/vi/abc123/hq.jpg");
        client(webView).onLoadResource(webView, "https://i.ytimg.com/vi/abc123/mq.jpg");
        io.triggerActions();
        // With canGoBack set, two resource loads before going back still give exactly one goBack
        // and one started activity.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(video, shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensShortsScreenWithUrl() {
        WebView webView = start();
        String shorts = "https://m.youtube.com/shorts/xyz";
        webView.loadUrl(shorts);

        client(webView).onLoadResource(webView, shorts);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A shorts URL opens YTShortsApp with the URL in the "url" extra instead of handing it
        // off.
        assertEquals(YTShortsApp.class.getName(), intent.getComponent().getClassName());
        assertEquals(shorts, intent.getStringExtra("url"));
    }

    @Test
    public void injectsStoredScriptsElseHidesHeader() {
        MainActivityTest.store("YtScript", "[\"first();\", \"second();\"]");
        WebView webView = start();
        client(webView).onLoadResource(webView, UrlEnum.YouTube.getUrl());
        // A stored JSON list is injected item by item, so the last evaluated script is the final
        // element. A value that is not a list falls back to the header-hiding script.
        assertEquals("second();", shadowOf(webView).getLastEvaluatedJavascript());

        MainActivityTest.store("YtScript", "notAList();");
        webView = start();
        client(webView).onLoadResource(webView, UrlEnum.YouTube.getUrl());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("videos[i].pause()"));
    }
}
