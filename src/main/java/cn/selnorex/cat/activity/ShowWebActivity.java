package cn.selnorex.cat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the web page whose URL comes in the "loadingUrl" extra. */
public class ShowWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("loadingUrl"));
	}
}
