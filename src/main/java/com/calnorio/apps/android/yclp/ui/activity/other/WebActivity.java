/*
 * Shows the "title" extra as the header text and loads the "url" extra in a WebView that has
 * JavaScript enabled. Back finishes the activity.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;

/**
 * Shows the web page of the "url" extra under the "title" extra.
 */
public class WebActivity extends AppCompatActivity {

    @BindView(R.id.imgvBack4Web)
    ImageView imgvBack;
    @BindView(R.id.txtvTitle4Web)
    TextView txtvTitle;
    @BindView(R.id.webview4Web)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtvTitle.setText(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing is loaded and the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}
