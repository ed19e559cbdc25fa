/*
 * Opening screen showing a grid of other apps fetched from a remote catalog, plus a button into
 * MainActivity. When a network is connected, AppLoader calls fetchApps on a worker thread, which
 * posts this package name, parses the JSON reply and publishes the entries to the static
 * AppInfo.apps list. showApps then binds an AppAdapter over that list on the UI thread. Tapping a
 * cell asks whether to open that app in the Play Store. The interstitial and nextAction work as on
 * the numbered screens, except that back ends in an exit prompt.
 */
package dorlera.simjio.activate.prank;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Start_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	GridView appGrid;
	private InterstitialAd interstitialAd;
	// 1: open the next screen once the interstitial closes, 2: ask to exit
	int nextAction=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);
		appGrid=(GridView)findViewById(R.id.adGrid);
		appGrid.setOnItemClickListener(this);
		// With no connected network no fetch runs and showApps is never called, so the grid gets
		// no adapter and stays empty.
		if(isNetworkAvailable()){
		new Start_Activity.AppLoader().execute();
		}
		
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		interstitialAd.setAdListener(new AdListener(){
			@Override
			public void onAdClosed() {
				reloadAd();
				if(nextAction==1){ startActivity(new Intent(Start_Activity.this,MainActivity.class)); }
				// After back, closing the ad asks before exiting instead of finishing at once.
				if(nextAction==2){ showExitDialog(); }
			}
		});
		
		((NativeExpressAdView)findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
	
	
	}
	
    public void nextBtn(View v){
		nextAction=1;
			if(interstitialAd.isLoaded()){
				interstitialAd.show();
			}else{
				 startActivity(new Intent(this,MainActivity.class));
			}
		 
	}
    private void reloadAd() {
		AdRequest adRequest=new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	  @Override
	  public void onResume(){
		  
		   super.onResume();
		   
		   // A load is requested only when no interstitial is ready, so one is queued again after
		   // returning from MainActivity.
		   if(interstitialAd.isLoaded()){ }else { reloadAd();}
		  }

	  @Override
	public void onBackPressed() {

			nextAction=2;
			if(interstitialAd.isLoaded()){
				interstitialAd.show();
			}else{
				
				showExitDialog();
			}
		
	}
	
	 private void showExitDialog() {
			// The "no" listener is empty; pressing it just dismisses the dialog and the user stays
			// on this screen.
			android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(Start_Activity.this);
			builder.setMessage("Do you want to exit ?")
			.setPositiveButton("yes", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}})
			.setNegativeButton("no", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}});
			
			builder.create();
			builder.show();
		
	}
	private boolean isNetworkAvailable() {
		 ConnectivityManager connectivityManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo activeNetworkInfo=connectivityManager.getActiveNetworkInfo();
		 // Returns false both when there is no active network, since getActiveNetworkInfo then
		 // returns null, and when one exists but is not connected.
		 return activeNetworkInfo !=null && activeNetworkInfo.isConnected();
	}

	/**
	 * Called on AppLoader's worker thread because the HTTP call blocks. It posts one form field,
	 * pid set to this package name, and expects a JSON object with an int success and, when
	 * success is 1, an app_list array whose items carry app_name, package_name and infinity_icon
	 * strings.
	 */
	public void fetchApps(){
		ArrayList<AppInfo> appList=new ArrayList<AppInfo>();
		HttpClient httpClient=new DefaultHttpClient();
		// The endpoint comes from the catalog.url system property, falling back to the built-in
		// address when it is unset.
		HttpPost httpPost=new HttpPost(System.getProperty("catalog.url", "https://catalog.example/www/app_vidmade.php"));
		
		// Any protocol, I/O or JSON error, including a missing success key, ends in the empty
		// catch blocks below, so a failed fetch leaves AppInfo.apps as it was.
		try{
			List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("pid",getApplicationContext().getPackageName()));
			
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response=httpClient.execute(httpPost);
			String result=EntityUtils.toString(response.getEntity());
			Log.i("result", result);
			JSONObject jObj=new JSONObject(result);
			int success=jObj.getInt("success");
			if(success==1){
				JSONArray json=jObj.getJSONArray("app_list");
				// For example, an app_list of two complete objects yields two AppInfo entries in
				// reply order. If the second lacks package_name, getString throws and nothing is
				// published.
				for(int i =0;i<json.length();i++){
					JSONObject rootObj=json.getJSONObject(i);
					String name=rootObj.getString("app_name");
					String packageName=rootObj.getString("package_name");
					String iconUrl=rootObj.getString("infinity_icon");
					AppInfo appInfo=new AppInfo();
					appInfo.setName(name);
					appInfo.setPackageName(packageName);
					appInfo.setIconUrl(iconUrl);
					appList.add(appInfo);
				}
				// The list is published only once every entry has parsed, so a bad entry leaves
				// apps as it was.
				if(!appList.isEmpty()){ AppInfo.setApps(appList); }
			}
		}catch(ClientProtocolException cpe){
			
		}catch(IOException ioe){
			
		}catch(JSONException json){
			
		}
	}
	/**
	 * The adapter keeps the list that AppInfo.apps refers to at this moment.
	 */
	public void showApps(){
		AppAdapter adapter=new AppAdapter(getApplicationContext());
		appGrid.setAdapter(adapter);
	}
	
	private void showPlayStoreDialog(String name,final String packageName) {
		AlertDialog.Builder builder= new AlertDialog.Builder(Start_Activity.this);
		builder.setTitle(name);
		builder.setCancelable(false);
		
		builder.setMessage("Are you sure, you want to open "+name+" in Play Store?")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The package name is URL-encoded into a market: link. If no app handles that
				// scheme, the ActivityNotFoundException falls back to the web details page for the
				// same id.
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id="+Uri.encode(packageName))));
					
				}
				catch(ActivityNotFoundException e)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="+Uri.encode(packageName))));
				}
			}
			
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}});
		AlertDialog alert= builder.create();
		alert.show();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes AppInfo.getApps(), which matches the adapter's rows while that list
		// is not replaced after showApps. A tap on the third cell opens the dialog for the entry
		// at index 2.
		showPlayStoreDialog(AppInfo.getApps().get(position).getName(),AppInfo.getApps().get(position).getPackageName());
	}
	
	
	/**
	 * A record of name, package name and icon URL, each starting as an empty string. The static
	 * apps list starts empty and is read by AppAdapter and onItemClick.
	 */
	public static class AppInfo{
		String name, packageName, iconUrl;
		public static ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
			public AppInfo(){
				name ="";
				packageName ="";
				iconUrl ="";
			}	
			public String getName(){
				return name;
			}
			public void setName(String _name){
				name = _name;
			}
			public String getPackageName(){
				return packageName;
			}
			public void setPackageName(String _packageName){
				packageName = _packageName;
			}
			public String getIconUrl(){
				return iconUrl;
			}
			public void setIconUrl(String _iconUrl){
				iconUrl = _iconUrl;
			}
			public static ArrayList<AppInfo> getApps() {
				return apps;
			}
			public static void setApps(ArrayList<AppInfo> app) {
				apps = app;
			}
			
		}
	
	public static class AppAdapter extends BaseAdapter {
		Context context;
		/**
		 * Captured when the adapter is constructed; setApps replaces the static reference without
		 * touching this one.
		 */
		ArrayList<AppInfo> apps = AppInfo.getApps();
		LayoutInflater inflater;
		ScaleAnimation animation;

		public AppAdapter(Context context)
		{
			this.context = context;
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated only when no recycled view is offered. Recycled views reuse the
			// ViewHolder stored in their tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.ad_main_item, null);
				holder = new ViewHolder();
				holder.icon =(ImageView)convertView.findViewById(R.id.appicon);
				holder.name = (TextView)convertView.findViewById(R.id.appname);
				// Each newly inflated cell pulses around its centre, scaling from 100% to 90% over
				// 600 ms and back, repeating without end.
				animation =new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f );
				convertView.startAnimation(animation);
				animation.setDuration(600);
				animation.setInterpolator(new LinearInterpolator());
				animation.setRepeatCount(Animation.INFINITE);
				animation.setRepeatMode(Animation.REVERSE);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			// Picasso loads the icon asynchronously. Loading into a reused ImageView replaces any
			// earlier request for it, so a recycled cell does not later show the previous row's
			// icon.
			Picasso.with(context).load(apps.get(position).getIconUrl()).into(holder.icon);
			holder.name.setText(apps.get(position).getName());
			return convertView;
		}
		public static class ViewHolder
	    {
	            public ImageView icon;
	            public TextView name;
	        
	        
	    }
	}
	
	/**
	 * An inner class so it can call the activity's fetchApps and showApps. doInBackground runs on
	 * a worker thread, and onPostExecute runs on the UI thread after it returns.
	 */
	class AppLoader extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			fetchApps();
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// This runs even when the fetch failed, in which case the grid shows whatever
			// AppInfo.apps already held, which is empty on a first launch.
			showApps();
		}
	}
	
}
