/*
 * Shows the device location on a map and marks kind-0 restaurants within one mile of it. GPS must
 * be enabled, or a dialog sends the user to location settings and closes the screen. A progress
 * dialog runs while online until the overlay's first fix. That fix sets flag to 1 and stores
 * myLocation, which the location button needs before it queries and plots nearby places. When
 * started with an Rname extra, the map and button are hidden and the first fix instead opens a web
 * directions link to the passed coordinates. onResume and onPause start and stop GPS updates and
 * the overlay.
 */
package com.app.kojakhoobe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class map extends MapActivity implements LocationListener {
    private MapView mapView;
    private MapController mapController;
    private MyCustomLocationOverlay myLocationOverlay;
    private LocationManager locationManager;
    private GeoPoint myLocation;
    ProgressDialog progressBar; 
    boolean enabled;
    private int flag=0; // flag for prevent to get null point exception when mloc location button click 
         // Now only add overlay when flag==1

    public float getDistanceInMiles(GeoPoint start, GeoPoint end)
    {
         // GeoPoint stores microdegrees, so 35700000 becomes 35.7 degrees.
         double lat1 = (double) start.getLatitudeE6() / 1000000;
         double lon1 = (double) start.getLongitudeE6() / 1000000;
         double lat2 = (double) end.getLatitudeE6() / 1000000;
         double lon2 = (double) end.getLongitudeE6() / 1000000;
         float[] results = new float[1];
         android.location.Location.distanceBetween(lat1, lon1, lat2, lon2, results);
         // distanceBetween yields metres; multiplying by miles per metre turns 1609 m into about
         // 1.0 mile.
         return results[0]*0.000621371192f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapview1);
        mapView = (MapView)findViewById(R.id.mapview1);
        mapView.setBuiltInZoomControls(false);
        mapView.setTraffic(false);
        mapView.setSatellite(false);
        ImageButton mloc= (ImageButton)findViewById(R.id.mloc1);
       locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
       progressBar = new ProgressDialog(this);
       progressBar.setMessage("لطفا تا پیدا شدن مکان خود منتظر بمانید");
       
       ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
       NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
       
       
       // Only the GPS provider is checked, since location updates below are requested from GPS
       // alone.
       enabled =  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
       if (!enabled) {
       	
     	  AlertDialog.Builder dialog = new AlertDialog.Builder(this);
       	  dialog.setCancelable(false);
       	  dialog.setMessage("برای استقاده  ابتدا مکانیاب خود را فعال کنید");
       	
       	  dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
       		  @Override
       		  public void onClick(DialogInterface dialog, int id) {
       			   
                	  Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                      startActivity(intent);
                      finish();
       		  }});
       	 
       	  dialog.show();
         
     } else {
     // The progress dialog is shown only when online; the first-fix callback dismisses it.
     if (activeNetwork != null && activeNetwork.isConnected()) {
     progressBar.show();
      }else {
     AlertDialog.Builder dialog = new AlertDialog.Builder(this);
   	  dialog.setCancelable(false);
   	  dialog.setMessage("برای بارگذاری نقشه نیاز به اینترنت دارید");
   	
   	  dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
   		  @Override
   		  public void onClick(DialogInterface dialog, int id) {
   			   dialog.dismiss();
   		  }});
   	 
   	  dialog.show();
      }
     }
       final Intent intent=getIntent();
       // An Rname extra means this screen serves only to launch directions, so the map and button
       // are hidden.
       if(intent.hasExtra("Rname")){
        mloc.setVisibility(View.INVISIBLE);	
        mapView.setVisibility(View.INVISIBLE);
		}  
       
       
      Drawable drawable = this.getResources().getDrawable(R.drawable.icon_reslocation);
      // One overlay collects every nearby restaurant marker added by the location button.
      final LocatorOverlay overlay = new LocatorOverlay(drawable,this);
     
       
     mloc.setOnClickListener(new View.OnClickListener() {
			
	 @Override
	 public void onClick(View v) {
		    // Before the first fix flag is 0 and the button only shows a waiting toast.
		    if(flag==1) {
	    	  mapView.getController().setZoom(16);
		      mapView.getController().animateTo(myLocationOverlay.getMyLocation());
		      myLocation = myLocationOverlay.getMyLocation();
		     SQLiteDatabase db= openOrCreateDatabase("qqa1.jpg", MODE_PRIVATE, null);
			 Cursor c=db.rawQuery("SELECT _id,Rname,navigation_GLat,navigation_GLng FROM restaurant where kind=0" , null);
			 // The do-while reads the first row before testing moveToNext, so the query must
			 // return at least one row.
			 c.moveToFirst();
			 List<Overlay> mapOverlays = mapView.getOverlays();
			 
			 
	
    do{
	         // Coordinates are stored as text in degrees; "35.7" becomes 35700000 microdegrees.
	         int lat = (int)(Double.valueOf(c.getString(c.getColumnIndex("navigation_GLat")))*(1E6));
	         int lng = (int)(Double.valueOf(c.getString(c.getColumnIndex("navigation_GLng")))*(1E6));
	         GeoPoint p = new GeoPoint(lat,lng);
	         
	         // only show restaurants within one mile of the current location
	         if(getDistanceInMiles(myLocation,p) < 1.0){
	         OverlayItem overlayitem =new OverlayItem(p, c.getString(c.getColumnIndex("_id")) ,c.getString(c.getColumnIndex("Rname")));
             overlay.addOverlay(overlayitem);
	         mapOverlays.add(overlay);}
	   
	    } while (c.moveToNext());
	    
	 c.close();
	 db.close();
		    }
		  else {
			  
			  Toast.makeText(getApplicationContext(), "Wating for location... " , Toast.LENGTH_LONG).show();
		  }

	 }
	 });
       
       
        mapController = mapView.getController();
        
        mapController.setZoom(16);
		// Updates arrive at most every 3000 ms and only after moving at least 3 metres.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 3, this);
        
		myLocationOverlay = new MyCustomLocationOverlay(this,  mapView);
		mapView.getOverlays().add(myLocationOverlay);
		Toast.makeText(getApplicationContext(), "Wating for location... "  , Toast.LENGTH_LONG).show();
		// Runs once, when the overlay gets its first location fix.
		myLocationOverlay.runOnFirstFix(new Runnable() {
			@Override
			public void run() {	
			flag=1;	
		    mapView.getController().animateTo(myLocationOverlay.getMyLocation());
		    myLocation = myLocationOverlay.getMyLocation();
		    progressBar.dismiss();   
		    if(intent.hasExtra("Rname")){
		            // Converts microdegrees back to degrees for the saddr part of the directions
		            // link.
		            Double myLat = myLocation.getLatitudeE6() / 1E6;
				    Double myLng = myLocation.getLongitudeE6() / 1E6;
				    // saddr is the current position and daddr the passed coordinates, each
				    // followed by a label in parentheses.
				    Intent intent1=new Intent(android.content.Intent.ACTION_VIEW, 
			        Uri.parse("http://maps.google.com/maps?saddr="+myLat+","+myLng+"(My location) &daddr="
			        +intent.getStringExtra("navigation_GLat").trim()+ ","
					+intent.getStringExtra("navigation_GLng").trim()+"("+intent.getStringExtra("Rname")+")"));    
					startActivity(intent1);
					finish();
					 }
			}
    	});

      };
      

	@Override
  	protected boolean isRouteDisplayed() {
  		return false;
  	}
	
	@Override
	public void onLocationChanged(Location location) {
	         // Each GPS update replaces myLocation with microdegree values; the location button
	         // then overwrites it with the overlay's own fix.
	         int lat = (int) (location.getLatitude() * 1E6);
	         int lng = (int) (location.getLongitude() * 1E6);
	         GeoPoint point = new GeoPoint(lat, lng);
	         myLocation = point;
	         }
	@Override
	public void onProviderDisabled(String provider) {}
	@Override
	public void onProviderEnabled(String provider) {}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}
	@Override
	protected void onResume() {
		super.onResume();
		// onPause sets locationManager to null, so it is fetched again before updates are
		// re-registered.
		locationManager = (LocationManager)getSystemService(Context .LOCATION_SERVICE );
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 3, this);
		myLocationOverlay.enableMyLocation();
		myLocationOverlay.enableCompass();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the overlay and GPS updates while hidden; onResume turns them back on.
		myLocationOverlay.disableMyLocation();
		myLocationOverlay.disableCompass();
		locationManager.removeUpdates(this);
		locationManager = null;
	
	}
	
}
