package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view. It serves no ad: loadAd tells the
 * listener that none came.
 */
public class AdView extends View {
	public static final int ERROR_CODE_NO_FILL = 3;
	AdListener listener;

	public AdView(Context context) {
		super(context);
	}
	public void setAdSize(AdSize size) {
	}
	public void setAdUnitId(String id) {
	}
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
	public void loadAd(AdRequest request) {
		// Fails synchronously inside loadAd; the SDK reports later, after a network request.
		if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
	}
	public void pause() {
	}
	public void resume() {
	}
	public void destroy() {
	}
}
