/*
 * Builds one banner ad view with a fixed size at given coordinates, and starts loading an ad
 * inside the constructor. The owner adds the view returned by getA to its own layout and forwards
 * its lifecycle to pause, resume and destroy. setVid and delVid show or hide the banner.
 */
package com.jalrinor.libdp;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Admob {

	AdView adView;
	RelativeLayout adContainer;
	AdRequest adRequest;
	
	public Admob(Context context,int x,int y,int width,int height){
		adView = new AdView(context);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The request is built once here and reused by every onLoad call.
		adRequest =new AdRequest.Builder().build();
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
		adView.setLayoutParams(params); 
		// setX and setY place the view relative to its parent, on top of what the layout params
		// give.
		adView.setX(x);
		adView.setY(y);
		adView.setAdListener(new AdLoadListener());
		// loadAd runs before the owner can attach the view to any parent, so the request is
		// already under way when getA is first called.
		this.onLoad();
		
	}
	public AdView getA(){
		return adView;
	}
	public RelativeLayout get(){
		return adContainer;
	}
	public void onLoad(){
		adView.loadAd(adRequest);
		
	}
	public void setVid(){
		adView.setVisibility(View.VISIBLE);
		
	}
	public void delVid(){
		// GONE, unlike INVISIBLE, also frees the banner's space in the layout.
		adView.setVisibility(View.GONE);	
	}
	public void pause(){
		adView.pause();
		
	}
	public void resume(){
		adView.resume();
	}
	public void destroy(){
		adView.destroy();
	}
	/**
	 * Each override only forwards to the base AdListener, so load events have no effect beyond its
	 * defaults.
	 */
	class AdLoadListener extends AdListener{
		@Override
		public void onAdFailedToLoad(int error) {
		super.onAdFailedToLoad(error);
	}    
		@Override
    public void onAdClosed(){
	    super.onAdClosed();    
    }
		@Override
    public void onAdOpened(){
	    super.onAdOpened();
    }
		@Override	    
	public void onAdLoaded(){
		 super.onAdLoaded();
    }
	}
	private void mess(String mes){
		Toast.makeText(adView.getContext(),"["+mes+"]", Toast.LENGTH_SHORT).show();
	}
}
