/*
 * Shows a list of apps fetched from a remote catalog, with a native ad added as the list's header
 * once it loads. onCreate wires the ListView to a PlayStoreAdapter, then starts the ad load and
 * the catalog request, both of which finish asynchronously. The ad listener adds the header view,
 * and the response handler copies parsed entries into playstorelist and then into the adapter. A
 * reply with an empty list closes the activity, and back must be pressed twice within two seconds
 * to leave.
 */
package com.velrivel.adview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class AdViewActivity extends Activity{
	/**
	 * Kept as a field because the load listener reads the headline, body and call-to-action text
	 * back from it.
	 */
	private NativeAd nativeAd;
	private ListView lstplaystorelist;
	private PlayStoreAdapter playStoreAdapter;
	private NativeAdLayout adView;
	boolean doubleBackToExitPressedOnce = false;
	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}
		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, "Please click BACK again to exit",
				Toast.LENGTH_SHORT).show();
		// Example: a press at 0 s shows the toast and a second press at 1.5 s exits, but a second
		// press at 2.5 s finds the flag reset and only shows the toast again.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_view);
		playstorelist = new ArrayList<>();
		playStoreAdapter = new PlayStoreAdapter(this);
		lstplaystorelist = (ListView) findViewById(R.id.lstplaystorelist);
		showNativeAd();
		lstplaystorelist.setAdapter(playStoreAdapter);
		GetPlayStoreList();
		// The request above has not answered yet, so this hands the adapter the still-empty list;
		// the response handler fills it later.
		playStoreAdapter.addAll(playstorelist);
	}

	/**
	 * The catalog endpoint can be overridden through the catalog.url system property; otherwise
	 * the built-in address is used.
	 */
	String MAIN_URL = System.getProperty("catalog.url", "http://catalog.example/Apps_API/index.php/App/getApps");

	private void GetPlayStoreList() {
		RequestParams requestParams = new RequestParams();
		// The catalog is queried with this app's package name under the link parameter, and the
		// request gives up after 5000 ms.
		requestParams.put("link", getApplicationContext().getPackageName());
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		client.get(MAIN_URL, requestParams, new GetPlayStoreListHandler());
	}
	private ArrayList<PlayStoreResponse.PlayStore> playstorelist = new ArrayList<>();
	public class GetPlayStoreListHandler extends AsyncHttpResponseHandler {
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try {
				String response = new String(responseBody, "UTF-8");
				Log.e("respones", "response " + response);
				// An empty body leaves the list as it is, and a decoding or parsing error is only
				// printed, since every exception lands in the catch below.
				if (response.length() > 0) {
					PlayStoreResponse playStoreResponse = new Gson().fromJson(response,
							PlayStoreResponse.class);
					// A reply whose AdActivity list is empty finishes the activity.
					if (playStoreResponse.playstorelist.size() > 0) {
						playstorelist.addAll(playStoreResponse.playstorelist);
						// The adapter clears its own list before copying, so it ends up holding
						// exactly the entries gathered here.
						playStoreAdapter.addAll(playstorelist);
					}else{
						finish();
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
							  byte[] responseBody, Throwable e) {
			// A failed request is only logged; the list stays empty and the activity stays open.
			Log.e("", "throwable " + e.getMessage());
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	}
	private void showNativeAd() {
		nativeAd = new NativeAd(AdViewActivity.this,
               getString(R.string.fb_native_id));

		// The listener must be attached before loadAd below, since loading reports its result
		// through it.
		nativeAd.setAdListener(new NativeAdListener() {
           @Override
           public void onMediaDownloaded(Ad ad) {

           }

           @Override
           public void onError(Ad ad, AdError adError) {

           }

           @Override
           public void onAdLoaded(Ad ad) {
				LayoutInflater inflater = LayoutInflater.from(AdViewActivity.this);
				adView = (NativeAdLayout) inflater.inflate(
                   R.layout.fb_list_view_header, null);
				// Added as a non-selectable header with no data item, so the ad sits above the app
				// rows; if the ad fails, nothing is added because onError is empty.
				lstplaystorelist.addHeaderView(adView, null, false);
               AdIconView nativeAdIcon = adView.findViewById(R.id.imgimage);
               TextView nativeAdTitle = adView.findViewById(R.id.txtname);
               TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
               Button nativeAdCallToAction = adView.findViewById(R.id.nativeAdCallToAction);
               // Set the Text.
               nativeAdTitle.setText(nativeAd.getAdHeadline());
               nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
               nativeAdBody.setText(nativeAd.getAdBodyText());
               LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
               // Clearing the container first leaves the AdOptionsView as its only child, at index
               // 0.
               AdOptionsView adOptionsView = new AdOptionsView(AdViewActivity.this, nativeAd, adView);
               adChoicesContainer.removeAllViews();
               adChoicesContainer.addView(adOptionsView, 0);

               // Register the Title and CTA button to listen for clicks.
               List<View> clickableViews = new ArrayList<>();
               clickableViews.add(nativeAdTitle);
               clickableViews.add(nativeAdCallToAction);
               nativeAd.registerViewForInteraction(
                       adView,
                       nativeAdIcon,
                       clickableViews);
           }

           @Override
           public void onAdClicked(Ad ad) {

           }

           @Override
           public void onLoggingImpression(Ad ad) {

           }
       });

		// Request an ad
		nativeAd.loadAd();
	}
}
