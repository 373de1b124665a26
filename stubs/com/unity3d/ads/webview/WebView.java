// Stand-in for the Unity Ads SDK's WebView (ad services are not rebuilt): only the member called.
package com.unity3d.ads.webview;

public final class WebView {
	private WebView() {
	}

	public static void setWebContentsDebuggingEnabled(boolean enabled) {
	}
}
