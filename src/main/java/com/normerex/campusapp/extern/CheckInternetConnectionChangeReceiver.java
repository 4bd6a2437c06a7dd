package com.normerex.campusapp.extern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class CheckInternetConnectionChangeReceiver extends BroadcastReceiver{
	/**
	 * Static, so it holds the last result for the whole process, and it stays false until the
	 * first broadcast is received.
	 */
	public static boolean connectionStatus = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A toast appears on every connectivity broadcast, even when the state did not change.
		connectionStatus = CheckInternetConnection(context);
		if (connectionStatus) {
            Toast.makeText(context, "Internet Connection Available", 
                          Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Internet Connection Not Available", 
                          Toast.LENGTH_LONG).show();
        }
	}
	
	/**
	 * Returns true when either wifi or mobile reports connected, with wifi checked first; a device
	 * without one of them counts it as not connected.
	 */
	public boolean CheckInternetConnection(final Context cntx) {
        boolean connected = true;
		
		ConnectivityManager connec = (ConnectivityManager) cntx.getSystemService(Context.CONNECTIVITY_SERVICE); 

		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
		
		// Wifi is connected
		if (wifi != null && wifi.isConnected()) {
			// connected stays true
		}
		// Wifi is not connected but mobile network is connected
		else if (mobile != null && mobile.isConnected()) {
			if (!mobile.isConnected()) connected = false;
		}
		else connected = false;
        
        return connected;
	}

}
