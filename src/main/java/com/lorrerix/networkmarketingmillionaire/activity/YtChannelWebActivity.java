/*
 * Opens the page given in the channelUrl extra in a WebView with JavaScript enabled and keeps
 * every navigation inside that WebView. PageWebViewClient shows progressBar when a page starts and
 * hides it, along with the swipe-refresh spinner, when it finishes. Pulling down reloads the
 * current page, Back walks the WebView history before leaving, and the toolbar home item finishes
 * the activity.
 */
package com.lorrerix.networkmarketingmillionaire.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrerix.networkmarketingmillionaire.R;

public class YtChannelWebActivity extends AppCompatActivity {
    public WebView webView;

    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt_channel_web);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.ref);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.pbWebLoad);

        refreshLayout.setRefreshing(false);
        // Pull-to-refresh reloads the current page; onPageFinished turns the spinner off again.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            webView.reload();
        });
        final PageWebViewClient pageWebViewClient = new PageWebViewClient();
        webView.setWebViewClient(pageWebViewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);



        String url = getIntent().getStringExtra("channelUrl");
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is one; only with empty history does it fall
        // through and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's Up button, handled here like leaving the screen.
        if (item.getItemId() == android.R.id.home){
            finish();
            return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    public class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
//            calls when page is loaded
            {
                // The spinner is cleared only while refreshLayout is refreshing, so ordinary page
                // loads leave it untouched.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Hidden once the page finishes, and shown again by onPageStarted for the next
                // load.
                if (progressBar.getVisibility() == View.VISIBLE)
                    progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on every page start, including link clicks and reloads.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads each link in this same WebView and returns true, so the system does not hand
            // the link to another app.
            view.loadUrl(url);
            return true;
        }

    }

}
