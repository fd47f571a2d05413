/*
 * The layout must supply a WebView with id webView and a view with id tv_back_btn; the page
 * address comes from Const.PRICACY_LOCAL_URL_, and finishing returns to whatever activity started
 * it.
 */
package com.mellevex.unitygame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mellevex.east2westsdk.Const;
import com.selvenor.escapists2.R;

/**
 * Shows the privacy policy shipped in the assets; the back button closes it.
 */
public class PrivacyPolicy extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(Const.PRICACY_LOCAL_URL_);
        findViewById(R.id.tv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is reported back to the starting activity; finish alone closes the page.
                finish();
            }
        });
    }
}
