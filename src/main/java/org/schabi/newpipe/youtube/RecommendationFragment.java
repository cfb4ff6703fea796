/*
 * Shows a mobile YouTube page in a WebView with pull-to-refresh and diverts some page visits to
 * other handling. The start URL and the injected scripts are read from DatabaseHelper, with
 * UrlEnum.YouTube as the fallback URL, and a bundled offline page loads when there is no network.
 * CustomWebViewClient does the rest: it answers requests matching the UrlEnum.YouTubeAds patterns
 * with empty bodies and shows progress while pages load. On each resource load it checks the page
 * URL. Watch, playlist and channel pages are passed to Async with the result shown as a toast,
 * shorts open YTShortsApp, and either way the WebView steps back. It then injects the stored
 * scripts, or runs hideHeader when they cannot be parsed.
 */
package org.schabi.newpipe.youtube;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.ucmate.vushare.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.schabi.newpipe.helper.DarkMode;
import org.schabi.newpipe.helper.InternetStatus;
import org.schabi.newpipe.playdatabase.DatabaseHelper;
import org.schabi.newpipe.url.UrlEnum;

public class RecommendationFragment extends Fragment {
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. A message with what equal to 1 makes the WebView go back one page, and other
     * values do nothing.
     */
    public final Handler handler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                RecommendationFragment.this.webView.goBack();
            }
        }
    };
    @SuppressLint({"StaticFieldLeak"})
    public View rootView;
    @SuppressLint("SetJavaScriptEnabled")
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ProgressBar progressBar;
    /**
     * Start page, and also the page loaded when back is pressed with no history.
     */
    public String mainUrl;
    /**
     * Raw stored string, parsed in onLoadResource as a JSON array of script strings; it is null
     * when nothing is stored.
     */
    public String ytScripts;

    /**
     * Every statement is a separate evaluateJavascript call, so a script that throws in the page
     * because its element is absent does not stop the later ones. Indexes such as [1] target one
     * particular occurrence of the tag.
     */
    public static void hideHeader(WebView view) {
        view.evaluateJavascript("document.getElementsByTagName('ytm-mobile-topbar-renderer')[0].style.display = 'none';", null);
        view.evaluateJavascript("document.getElementsByTagName('ytm-feed-filter-chip-bar-renderer')[0].style.display = 'none';", null);
        view.evaluateJavascript("document.getElementsByTagName('ytm-pivot-bar-renderer')[0].style.display = 'none';", null);
        view.evaluateJavascript("document.getElementsByTagName('ytm-pivot-bar-item-renderer')[1].style.display ='none';", null);
        view.evaluateJavascript("document.getElementsByTagName('video')[0].style.display = 'none';", null);
        view.evaluateJavascript("var element = document.querySelector('ytm-app.sticky-player'); element.style.marginTop = '0'; element.style.paddingTop = '0';", null);
        view.evaluateJavascript("document.getElementsByTagName('ytd-in-feed-ad-layout-renderer')[0].style.display = 'none';", null);
        view.evaluateJavascript("document.getElementsByTagName('ad-slot-renderer')[0].style.display = 'none';", null);
        // Pauses every video element, not only the first one hidden above.
        view.evaluateJavascript("var videos = document.querySelectorAll('video');" +
                "for (var i = 0; i < videos.length; i++) {" +
                "   videos[i].pause();" +
                "}", null);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes so fields such as mainUrl survive,
        // although onCreateView still rebuilds the views.
        setRetainInstance(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommendation, container, false);
        this.mainUrl = DatabaseHelper.fetchValue(getActivity(), "YouTube");
        this.ytScripts = DatabaseHelper.fetchValue(getActivity(), "YtScript");
        // Falls back to the built-in YouTube URL when nothing is stored under "YouTube".
        if (this.mainUrl == null) {
            this.mainUrl = UrlEnum.YouTube.getUrl();
        }
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipeContainer);
        this.swipeRefreshLayout.setRefreshing(false);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        final View overLay = rootView.findViewById(R.id.view_id);
        this.webView = rootView.findViewById(R.id.webView);
        // Raises the overlay above the WebView declared in the same layout.
        overLay.bringToFront();

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setGeolocationEnabled(true);
        this.webView.getSettings().setAllowFileAccess(true);
        // Serves cached resources even when expired and uses the network only when no cached copy
        // exists.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new CustomWebViewClient());

        // shift the page up so the site's own top bar is out of view
        if (this.mainUrl.contains("youtube.com") || this.mainUrl.contains("music.youtube.com")) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.webView.getLayoutParams();
            // The layout margin is in pixels, not dp, so how much of the page is hidden varies
            // with screen density.
            params.topMargin = -130;
            this.webView.setLayoutParams(params);
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) &&
                (!DarkMode.isLightMode(getContext()))) {
            // Applied only when the WebView supports forced dark and the app is not in light mode;
            // onPageFinished repeats the same check.
            WebSettingsCompat.setForceDark(this.webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
        }
        // Network state is checked only once, when the view is created; later failures are handled
        // in onReceivedError.
        if (!InternetStatus.haveNetworkConnection(getActivity())) {
            this.webView.loadUrl("file:///android_res/raw/offline.html");
        } else {
            this.webView.loadUrl(this.mainUrl);
        }

        // The spinner started by this reload is stopped in onPageFinished.
        this.swipeRefreshLayout.setOnRefreshListener(() -> webView.reload());

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so the matching key-up returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                // With no history, back reloads the start page instead of leaving
                                // the fragment, and the key is still consumed.
                                webView.loadUrl(mainUrl);
                            }
                            return true;
                    }

                }
                return false;
            }
        });

        return rootView;
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public class CustomWebViewClient extends WebViewClient {
        // page of the previous resource load: a page is handed off on its first resource only
        private String lastPageUrl;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false keeps every link inside this WebView instead of handing it to
            // another app.
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            try {
                // answer blocked ad requests with an empty body
                for (String pattern : UrlEnum.YouTubeAds.getUrl().split(",")) {
                    if (url.contains(pattern)) {
                        return new WebResourceResponse("text/plain", "UTF-8",
                                new ByteArrayInputStream("".getBytes()));
                    }
                }
            } catch (final Exception exception) {
                // fall back to the normal request
            }
            return super.shouldInterceptRequest(view, url);

        }

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            // Brings the bar in front of the WebView and overlay so it is visible during loading.
            progressBar.bringToFront();
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(final WebView view, final String url) {
            // INVISIBLE keeps the bar's layout space, so the page does not shift when it hides.
            progressBar.setVisibility(View.INVISIBLE);
            swipeRefreshLayout.setRefreshing(false);

            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) &&
                    (!DarkMode.isLightMode(getContext())))
                WebSettingsCompat.setForceDark(view.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // With the network up, errors are left to the WebView's default display.
            if (!InternetStatus.haveNetworkConnection(getActivity())) {
                view.loadUrl("file:///android_res/raw/offline.html");
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            String pageUrl = view.getUrl();
            // Many resources load for one page, and only the first one with a new page URL counts
            // as new. For example, twenty resources of one watch page start Async once. After the
            // step back, resources report the previous page, so opening the same video again
            // triggers it again.
            boolean newPage = !pageUrl.equals(lastPageUrl);
            lastPageUrl = pageUrl;
            if (newPage && (pageUrl.contains("watch?v=")
                    || pageUrl.contains("playlist?list=")
                    || pageUrl.contains("/channel/")
                    || pageUrl.contains("youtube.com/c/")
                    || pageUrl.contains("youtube.com/user/")
                    || pageUrl.contains("youtube.com/@"))) {
                try {
                    // Async runs with the page URL and context on an io thread, and its string
                    // result is shown as a toast on the main thread.
                    Observable
                            .fromCallable(new Async(pageUrl, getContext()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resultText -> Toast.makeText(getActivity(), resultText, Toast.LENGTH_LONG).show());
                    // Steps back right away, without waiting for Async, so the WebView leaves the
                    // diverted page at once.
                    if (view.canGoBack()) {
                        view.goBack();
                    } else {
                        view.loadUrl(mainUrl);
                    }
                } catch (Exception error) {
                    // Exceptions thrown while building the chain or moving back show the timeout
                    // message.
                    Toast.makeText(getActivity(), R.string.error_timeout, Toast.LENGTH_LONG).show();
                }
            } else if (newPage && pageUrl.contains("youtube.com/shorts/")) {
                // CLEAR_TOP means an existing YTShortsApp in the task is reused and any activities
                // above it are closed.
                Intent intent = new Intent(getActivity(), YTShortsApp.class);
                intent.putExtra("url", pageUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    view.loadUrl(mainUrl);
                }
            }
            try {
                try {
                    // Runs on every resource load, so the scripts are applied again as the page
                    // adds content.
                    JSONArray scripts = new JSONArray(ytScripts);
                    for (int i = 0; i < scripts.length(); i++) {
                        view.evaluateJavascript(scripts.getString(i), null);
                    }
                } catch (JSONException | NullPointerException ex) {
                    // no stored YtScript, or one that is not a JSON array
                    hideHeader(view);
                }
            } catch (Exception ignored) {
                // script injection is best effort
            }
            // The default handling still runs after the checks and injection above.
            super.onLoadResource(view, url);
        }
    }

}
