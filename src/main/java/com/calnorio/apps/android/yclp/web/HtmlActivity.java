/*
 * Shows a titled web page and reports whether the user agreed. onCreate sets the title from the
 * "title" extra and wires the back image to finish with no result set. It wires the agree button
 * to set RESULT_OK and then finish, and finally loads the "url" extra into the WebView. The caller
 * therefore sees RESULT_OK only after the agree tap; back leaves the default canceled result.
 */
package com.calnorio.apps.android.yclp.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calnorio.apps.android.yclp.R;

/**
 * Shows the privacy text of the "url" extra under the "title" extra; 同意 returns RESULT_OK, which
 * the caller takes as "agreement read".
 */
public class HtmlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        ((TextView) findViewById(R.id.txtvTitle4Html)).setText(getIntent().getStringExtra("title"));
        ImageView imgvBack = findViewById(R.id.imgvBack4Html);
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btnAgree = findViewById(R.id.btnAgree4Html);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult must run before finish so the result travels back with the closing
                // activity.
                setResult(RESULT_OK);
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        // A missing "url" extra leaves the WebView blank instead of calling loadUrl with null.
        if (url != null) {
            ((WebView) findViewById(R.id.webview4Html)).loadUrl(url);
        }
    }
}
