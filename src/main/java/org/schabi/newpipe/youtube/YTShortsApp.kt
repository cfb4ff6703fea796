/*
 * Shows a mobile short-video page in a WebView, with a header, a bottom navigation bar and a
 * floating button that shares the current page URL. onCreate picks the start URL, sets up the
 * window and WebView, and wires each navigation item to a page load or an input dialog.
 * ShortsWebViewClient watches each resource load. On a "/shorts/" page it saves the URL under the
 * "urlkey" preferences and shows the header and button. On the first resource of a video, playlist
 * or channel page it hands the URL to loadUrl on an io thread, then steps back or reloads the
 * saved shorts URL.
 */
package org.schabi.newpipe.youtube

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ucmate.vushare.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.schabi.newpipe.helper.AnalyticWeb
import org.schabi.newpipe.helper.InternetStatus
import org.schabi.newpipe.playdatabase.DatabaseHelper
import org.schabi.newpipe.url.UrlEnum

import java.net.URLEncoder

class YTShortsApp  : AppCompatActivity()  {
    /**
     * Set in onCreate and nulled in onDestroy; every other use dereferences it with !!, so those
     * calls assume the activity is between the two.
     */
    var webView: WebView? = null
    lateinit var backButton: ImageButton
    lateinit var progressBar: ProgressBar
    /**
     * Consumed by onBackPressed: one true value allows a single WebView back step, then the flag
     * is cleared again.
     */
    var goBackInWebView = false
    /**
     * Start URL, resolved in onCreate: the stored "YoutubeShorts" value, else the UrlEnum default,
     * and an intent "url" extra overrides both.
     */
    var mainUrl: String? = null
    /**
     * Prefix for search queries; dialogInput appends the URL-encoded query to it.
     */
    var search_url: String? = null

    lateinit var header: LinearLayout

    /**
     * Hidden at start and shown by onLoadResource on a shorts page; its click sends an ACTION_SEND
     * intent rather than downloading anything itself.
     */
    lateinit var download_btn: FloatingActionButton

    override fun onBackPressed() {
        // The WebView goes back only when goBackInWebView is set, otherwise the press closes the
        // activity.
        if (webView!!.canGoBack() && goBackInWebView) {
            webView!!.goBack()
            // Clearing the flag means the next press closes the activity unless the flag is set
            // again.
            goBackInWebView=false
        } else {
            super.onBackPressed()
        }
    }


    @SuppressLint("SuspiciousIndentation", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! assumes the activity's theme supplies an action bar.
        getSupportActionBar()!!.hide()
        // Lets the layout draw behind the system bars, so with the transparent status bar set
        // below, the page shows through it.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(R.layout.activity_ytshorts_app)

       // A null result means nothing is stored, which triggers the UrlEnum fallback just after.
       mainUrl = DatabaseHelper.fetchValue(this, "YoutubeShorts")
         DatabaseHelper.fetchBoolValue(this, "IsAdsOn")

        if (mainUrl == null) {
            mainUrl = UrlEnum.YoutubeShorts.url
        }

        search_url= DatabaseHelper.fetchValue(this, "YouTubeShortSearch")
        if (search_url == null) {
            search_url = UrlEnum.YouTubeShortSearch.url
        }

        setTitle(R.string.channel_tab_shorts)
        val bundle = intent.extras
        if (bundle != null) {
            // Checked last, so a caller's "url" extra wins over both the stored and the default
            // start URL.
            if (bundle.getString("url") != null) {
                mainUrl = bundle.getString("url")


            }
        }

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // finally change the color
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = this.resources.getColor(R.color.dark_theme_background)


        backButton = findViewById(R.id.backButton)
        header=findViewById(R.id.headerLayout)
        // Keeps the header drawn above the WebView, which fills the screen behind it.
        header.bringToFront()
        progressBar=findViewById(R.id.progressBar)
        download_btn= findViewById(R.id.download_file);
        download_btn.visibility= View.GONE


        webView = findViewById(R.id.webView)
        // DOM storage and JavaScript are needed by the mobile page and by the javascript: URLs
        // that onLoadResource injects.
        webView!!.getSettings().setDomStorageEnabled(true)
        webView!!.getSettings().setJavaScriptEnabled(true)
        // ShortsWebViewClient returns false from shouldOverrideUrlLoading, so link clicks stay
        // inside this WebView.
        webView!!.setWebViewClient(ShortsWebViewClient())
        webView!!.setBackgroundColor(Color.TRANSPARENT);


        // Without a network the bundled offline page is loaded in place of mainUrl.
        if (!InternetStatus.haveNetworkConnection(applicationContext)) {
            webView!!.loadUrl("file:///android_res/raw/offline.html");
          } else {
            webView!!.loadUrl(mainUrl)
        }
        val navigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)


        // Returning true marks the tapped item as selected for every id, including ids with no
        // branch.
        navigationView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.menu_home->{
                    // Home always loads the UrlEnum default, not mainUrl or the stored value.
                    webView!!.loadUrl(UrlEnum.YoutubeShorts.url)
                }
                R.id.menu_channel->createListDialog(this@YTShortsApp)
                // Type 0 appends the raw text, e.g. input abc loads the TypeShort URL followed by
                // abc.
                R.id.menu_local->dialogInput(this@YTShortsApp, UrlEnum.TypeShort.url, 0)
                R.id.menu_search -> {
                    // search_url is non-null here because onCreate assigns a fallback when nothing
                    // is stored.
                    dialogInput(this@YTShortsApp, search_url!!, 1)

                }
            }
            true
        }


        // Closes the activity outright, without stepping back through WebView history.
        backButton.setOnClickListener { v -> finish() }


        // Runs once per creation, tagged with this screen's name.
        AnalyticWeb.Analytics(this,"YTShorts")
    }





    override fun onDestroy() {
        super.onDestroy()
        if (webView != null) {
            // destroy releases the WebView's resources; nulling the field makes any later !! use
            // fail at once.
            webView!!.destroy()
            webView=null
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    /** Hands a video, playlist or channel URL to another app, as the home screen does. */
    fun loadUrl(url: String): String = Async(url, this).call()

    /** Asks for a short's id (type 0) or a search query (type 1) and loads url with it appended. */
    fun dialogInput(context: Context, url: String, type: Int) {
        // The EditText is the dialog's only content; there is no title or hint.
        val input = EditText(context)
        AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val text = input.text.toString().trim()
                // The text is trimmed first, so whitespace-only input also gets the toast; the
                // dialog closes either way.
                if (text.isEmpty()) {
                    Toast.makeText(context, R.string.empty_input, Toast.LENGTH_SHORT).show()
                } else {
                    // Only search queries are encoded, e.g. "cat videos" becomes "cat+videos";
                    // short ids are appended as typed.
                    webView!!.loadUrl(url + if (type == 1) URLEncoder.encode(text, "UTF-8") else text)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Lists the channels; picking one loads its shorts page. */
    fun createListDialog(context: Context) {
        // An entry X loads YouTube.url + X + "/shorts"; the same array backs both the list and the
        // lookup by index.
        val channels = context.resources.getStringArray(R.array.shorts_channels)
        AlertDialog.Builder(context)
            .setItems(channels) { _, which ->
                webView!!.loadUrl(UrlEnum.YouTube.url + channels[which] + "/shorts")
            }
            .show()
    }

    /**
     * Inner class so it can reach the activity's views, preferences and loadUrl.
     */
    inner class ShortsWebViewClient(): WebViewClient() {
        // Page of the previous resource load: a page is handed off on its first resource only.
        var lastPageUrl: String? = null

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
        }

        /**
         * WebView calls this for every resource a page loads, not once per page, so everything
         * below but the hand-off repeats many times for a single page.
         */
        override fun onLoadResource(view: WebView?, url: String?) {
            val currentUrl = view?.getUrl()
            // On the first resource of a page lastPageUrl still holds the old page (null at
            // start), so newPage is true only then.
            val newPage = currentUrl != lastPageUrl
            lastPageUrl = currentUrl

            // This branch is not gated by newPage, so the preference write, the visibility change
            // and the animation repeat for every resource of a shorts page.
            if(currentUrl!!.contains("/shorts/")) {

                // Holds the last shorts URL; the hand-off branch reads it back when there is no
                // history to go back to.
                val myPrefs: SharedPreferences = getSharedPreferences("urlkey", Context.MODE_PRIVATE)
                myPrefs.edit().putString("url", currentUrl).apply()

                header.visibility = View.VISIBLE
                download_btn.visibility = View.VISIBLE
                // A 20-pixel downward move run through CycleInterpolator(7) over 1000 ms swings
                // back and forth seven times, shaking the button.
                val anim =
                    TranslateAnimation(
                        0f,
                        0f,
                        0f,
                        20f
                    )
                anim.duration = 1000
                anim.interpolator = CycleInterpolator(7f)
                download_btn.startAnimation(anim)
                // The listener is replaced on every matching resource load, so a click always
                // shares the most recent shorts URL.
                download_btn.setOnClickListener(View.OnClickListener {

                    val context = applicationContext
                    // The package restriction delivers the text only to this app's own activities;
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start uses the application
                    // context.
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_TEXT, currentUrl)
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    shareIntent.setPackage(context.packageName)
                    shareIntent.type = "text/plain"
                    context.startActivity(shareIntent)


                })
            } else
            if (newPage && (currentUrl.contains("watch?v=") || currentUrl.contains("playlist?list=") || currentUrl.contains("/channel/") || currentUrl.contains("youtube.com/c/")
                || currentUrl.contains("youtube.com/user/" ) || currentUrl.contains("youtube.com/@")))
            {
                try {
                    // loadUrl runs on an io thread and its returned string is dropped by the empty
                    // subscriber.
                    Observable.fromCallable { loadUrl(currentUrl) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { }
                    // Leaves the handed-off page at once: back to the previous page, or, without
                    // history, to the last saved shorts URL.
                    if (webView!!.canGoBack()) {
                        webView!!.goBack()
                    } else {
                        view?.loadUrl(getSharedPreferences("urlkey", Context.MODE_PRIVATE).getString("url", null))
                    }


                } catch (e: Exception) {
                    // Only errors raised on this thread reach here; the io work runs after
                    // subscribe returns.
                    Toast.makeText(application, R.string.error_timeout, Toast.LENGTH_LONG).show()

                }
            }
            // Hide the home logos and the first pivot bar item of the mobile page
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[0].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            // Each script runs inside the page; an index with no element fails only that script,
            // not this method.
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[1].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[2].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[3].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[4].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[5].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[6].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[7].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[8].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[9].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-home-logo')[10].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
            view?.loadUrl("javascript:document.getElementsByTagName('ytm-pivot-bar-item-renderer')[0].setAttribute(\"style\",\"display:none; visibility: hidden; max-height: 0;overflow:hidden;\");")
        }


        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Shown only for navigations the page itself starts; direct loadUrl calls do not pass
            // through this method.
            progressBar.visibility= View.VISIBLE



            return false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)



        }

        override fun onPageFinished(view: WebView?, url: String?) {

            // Hidden once any page finishes, whether or not this client showed it.
            progressBar.visibility = View.INVISIBLE

            super.onPageFinished(view, url)

        }

    }



}
