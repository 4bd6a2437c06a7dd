/*
 * Sends the platform's connectivity broadcast through the application context, runs the main
 * looper so CheckInternetConnectionChangeReceiver handles it, then reads the latest toast and the
 * receiver's static connectionStatus.
 */
package com.normerex.campusapp.extern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckInternetConnectionChangeReceiverTest {

	@Test
	public void aConnectivityBroadcastShowsTheToast() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric's default networks are left as they are, so the receiver must report a
		// connection and set connectionStatus to true.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered on the main looper, so nothing reaches the receiver until the
		// looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Internet Connection Available", ShadowToast.getTextOfLatestToast());
		assertEquals(true, CheckInternetConnectionChangeReceiver.connectionStatus);
	}

	@Test
	public void aWifiOnlyDeviceOffWifiShowsNoConnection() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no mobile network and Wi-Fi disconnected, no network is connected, and the receiver
		// must show the not-available toast.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Internet Connection Not Available", ShadowToast.getTextOfLatestToast());
	}
}
