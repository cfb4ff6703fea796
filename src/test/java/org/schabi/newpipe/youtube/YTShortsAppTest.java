/*
 * Robolectric tests of YTShortsApp, checked mostly through its WebView's last loaded URL, with the
 * io scheduler replaced by a TestScheduler. They cover where the start URL comes from, the offline
 * page, and the bottom navigation items with their input dialogs. They also cover the download
 * button that shares a short to MainActivity and its loading dialog, handing a video off with one
 * go-back, and the back button.
 */
package org.schabi.newpipe.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.MainActivityTest;
import org.schabi.newpipe.download.LoadingDialog;
import org.schabi.newpipe.url.UrlEnum;

@RunWith(RobolectricTestRunner.class)
public class YTShortsAppTest {
    private final TestScheduler io = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    private YTShortsApp activity;

    @Before
    public void ioOnTestScheduler() {
        // Set before each activity is built, so its io work waits for triggerActions.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * Builds the activity with the given intent and keeps it in the field that lastUrl, select and
     * enter read.
     */
    private WebView start(Intent intent) {
        activity = Robolectric.buildActivity(YTShortsApp.class, intent).setup().get();
        return activity.getWebView();
    }

    private String lastUrl() {
        return shadowOf(activity.getWebView()).getLastLoadedUrl();
    }

    /**
     * Setting the selected item in code fires the same listener as a tap.
     */
    private void select(int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
    }

    /**
     * Fills the latest AlertDialog's view, which must be an EditText, presses its positive button
     * and idles the main looper so posted work runs before the checks.
     */
    private void enter(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void urlComesFromExtraElseStoredElseDefault() {
        start(new Intent(app, YTShortsApp.class));
        assertEquals(UrlEnum.YoutubeShorts.getUrl(), lastUrl());

        MainActivityTest.store("YoutubeShorts", "https://m.youtube.com/shorts/stored");
        start(new Intent(app, YTShortsApp.class));
        assertEquals("https://m.youtube.com/shorts/stored", lastUrl());

        // The stored value is still present here, yet the extra wins, giving the order extra, then
        // stored setting, then UrlEnum default.
        start(new Intent(app, YTShortsApp.class).putExtra("url", "https://m.youtube.com/shorts/given"));
        assertEquals("https://m.youtube.com/shorts/given", lastUrl());
    }

    @Test
    public void loadsOfflinePageWithoutNetwork() {
        // With no active network, this screen also loads the offline page, ignoring all three URL
        // sources.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        start(new Intent(app, YTShortsApp.class));
        assertEquals("file:///android_res/raw/offline.html", lastUrl());
    }

    @Test
    public void bottomNavigationItemsLoadTheirPages() {
        start(new Intent(app, YTShortsApp.class).putExtra("url", "https://m.youtube.com/shorts/given"));
        // Home loads UrlEnum's shorts URL, not the URL the screen started on.
        select(R.id.menu_home);
        assertEquals(UrlEnum.YoutubeShorts.getUrl(), lastUrl());

        select(R.id.menu_channel);
        // The channel item opens a list dialog; its first item gives the @YouTube shorts page
        // under the YouTube base URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(UrlEnum.YouTube.getUrl() + "@YouTube/shorts", lastUrl());

        select(R.id.menu_local);
        // The spaces around the id are trimmed before it is appended to TypeShort's URL.
        enter(" abc123 ");
        assertEquals(UrlEnum.TypeShort.getUrl() + "abc123", lastUrl());

        select(R.id.menu_search);
        // The query is form-encoded, so a space becomes + and & becomes %26.
        enter("cats & dogs");
        assertEquals(UrlEnum.YouTubeShortSearch.getUrl() + "cats+%26+dogs", lastUrl());

        select(R.id.menu_search);
        // Blank input loads nothing, so the URL stays at the previous search, and an empty_input
        // toast is shown instead.
        enter("   ");
        assertEquals(UrlEnum.YouTubeShortSearch.getUrl() + "cats+%26+dogs", lastUrl());
        assertEquals(activity.getString(R.string.empty_input), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadButtonSharesShortToMainActivity() {
        String shorts = "https://m.youtube.com/shorts/xyz";
        WebView webView = start(new Intent(app, YTShortsApp.class).putExtra("url", shorts));
        View download = activity.findViewById(R.id.download_file);
        // The download button starts hidden and is shown, together with the header, once a shorts
        // resource loads.
        assertEquals(View.GONE, download.getVisibility());

        shadowOf(webView).getWebViewClient().onLoadResource(webView, shorts);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.headerLayout).getVisibility());
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();

        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Setting the package keeps the share inside this app, and resolveActivity shows that
        // MainActivity's filter takes it.
        assertEquals(app.getPackageName(), share.getPackage());
        assertEquals(shorts, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(share, 0).activityInfo.name);

        // Feeding the same intent to a new MainActivity takes its ACTION_SEND branch, and the
        // loading dialog stays up until the TestScheduler runs Async.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        DialogFragment loading = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("loading");
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.getDialog().isShowing());

        // Running io and then idling the main looper delivers Async's result: the view intent is
        // started, the opening_url toast is shown and the dialog is dismissed.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(shorts, view.getDataString());
        assertEquals(main.getString(R.string.opening_url, shorts), ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isAdded());
    }

    @Test
    public void handsVideoOffAndGoesBack() {
        String video = "https://m.youtube.com/watch?v=abc123";
        WebView webView = start(new Intent(app, YTShortsApp.class).putExtra("url", video));
        // With history available, the screen goes back after the hand-off rather than reloading.
        shadowOf(webView).setCanGoBack(true);

        // two resources load before the page has gone back: one hand-off
        shadowOf(webView).getWebViewClient().onLoadResource(webView, video);
        webView.loadUrl(video); // a real WebView's URL stays put on the screen's javascript: loads
        shadowOf(webView).getWebViewClient().onLoadResource(webView, "https://i.ytimg.com/vi/abc123/hq.jpg");
        io.triggerActions();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(video, view.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void backButtonFinishes() {
        start(new Intent(app, YTShortsApp.class));
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
