package pixel.Robject.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.removeobjectfrompic.removeunsuableobject.R;

import pixel.Robject.Subfile.AppConstants;

public class WebActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view
        setContentView(R.layout.activity_web);

        // Find the PrivacyPolicy webView
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);

        // Get a settings object for the webView
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Create the WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and https are handed to another app through ACTION_VIEW,
                // and the WebView does not load them. Where no app takes one, the link does nothing.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning false lets the WebView load http and https links itself.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        // Load privacy policy
        webView.loadUrl(AppConstants.blogUrl);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once rather than stepping through WebView history.
        finish();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
