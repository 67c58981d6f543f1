/*
 * Reports mobile session starts and purchases to a tracking server as JSON POST bodies signed with
 * an MD5 hash over their fields and a key. Each public entry point starts its own thread and
 * returns at once. A session start that can't be sent, because there is no network or an
 * IOException occurs, is queued in shared preferences under numbered keys. It is resent before the
 * next session start, and purchases are never queued. Server addresses use a toolkit property as
 * the base when it is set, and otherwise the fixed live addresses.
 */
package com.tornedor.dollarszeus;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

import org.json.JSONException;
import org.json.JSONObject;

public class FederalInterface {
	/**
	 * Appended last to every hashed string, after the payload fields.
	 */
	private static String FACEBOOK_GAME_SECRET_KEY = "YOUR_GAME_SECRET_KEY";
	private static String FEDERAL_GAME_ID = "Dollar_Android";
	private static int DOLLER_GOLD_CURRENCY_ID = 9;
	
	private static String FEDERAL_DEV_SERVER_TRACK_START_URL = "http://federal-dev.example/account/track_start_mobile_session";
	private static String FEDERAL_LIVE_SERVER_TRACK_START_URL = "http://federal.example/account/track_start_mobile_session";
	private static String FEDERAL_STAGE_SERVER_TRACK_START_URL = "http://federal-stage.example/account/track_start_mobile_session";
	/**
	 * Evaluated once at class initialization: a non-null toolkit property becomes the base and the
	 * path is appended to it; otherwise the live address is used.
	 */
	private static String FEDERAL_CURRENT_SERVER_TRACK_START_URL = Toolkit.getToolkitProperty(21) != null ? Toolkit.getToolkitProperty(21) + "/account/track_start_mobile_session" : FEDERAL_LIVE_SERVER_TRACK_START_URL;
	
	private static String FEDERAL_STAGE_SERVER_TRACK_PURCHASE_URL = "http://federal-stage.example/payment/track_mobile_purchase";
	private static String FEDERAL_DEV_SERVER_TRACK_PURCHASE_URL = "http://federal-dev.example/payment/track_mobile_purchase";
	private static String FEDERAL_LIVE_SERVER_TRACK_PURCHASE_URL = "http://federal.example/payment/track_mobile_purchase";
	private static String FEDERAL_CURRENT_SERVER_TRACK_PURCHASE_URL = Toolkit.getToolkitProperty(21) != null ? Toolkit.getToolkitProperty(21) + "/payment/track_mobile_purchase" : FEDERAL_LIVE_SERVER_TRACK_PURCHASE_URL;
	
	/**
	 * The queue's preference file; key numbering uses its entry count, so every entry in it is
	 * treated as a queued session.
	 */
	private static String PREFS_NAME = "com.tornedor.dollars.fed.session.info"; 
	
	/**
	 * True when either the mobile or the Wi-Fi network reports connected; other network types are
	 * not checked.
	 */
	private static boolean checkForNetwork() {
		ConnectivityManager manager = (ConnectivityManager) MIDlet.getMIDletInstance().
	      getSystemService(Context.CONNECTIVITY_SERVICE);
		// a wifi-only device has no mobile network info
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return ( (mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected()) );
	}
	
	/**
	 * Each byte is split into two nibbles, which keeps leading zeros and avoids sign extension:
	 * byte 0x05 gives "05" and byte 0xAF gives "af". A 16-byte digest therefore becomes 32
	 * lowercase hex characters.
	 */
	private static String generateMD5(String value){
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] valdata;
            try {
                valdata = value.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                valdata = value.getBytes();
            }
            digest.update(valdata);
            byte[] result = digest.digest();
            StringBuilder hexDigest = new StringBuilder();
            for (byte b : result) {
                hexDigest.append(Integer.toHexString((b & 0xf0) >>> 4));
                hexDigest.append(Integer.toHexString(b & 0x0f));
            }
            
            return hexDigest.toString();
        } catch (NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
    }
	
	/**
	 * Reads keys session_0 up to session_(n-1), where n is the current entry count, which matches
	 * how persistSessionData numbers them; a missing key leaves null in its slot.
	 */
	private static String[] getAllPendingSessionData() {
		SharedPreferences settings = MIDlet.getMIDletInstance().getSharedPreferences(PREFS_NAME, 0);
		
		Map<String, ?> allEntries = settings.getAll();
		
		String[] allPendingSessionData = new String[allEntries.size()];
		for (int i = 0; i < allPendingSessionData.length; i++) {
			allPendingSessionData[i] = settings.getString("session_"+i, null);
			System.out.println("allPendingSessionData[i] = "+allPendingSessionData[i]);
		}
		return allPendingSessionData;
	}
	
	private static void makeConnection(String server_address, String data) throws IOException, JSONException {
		System.out.println("data = "+data);
		// The response is read while the output stream is still open. The output stream is closed
		// next and the connection last, and any IOException from the write or the read reaches the
		// caller.
		HttpConnection connection=(HttpConnection)Connector.open(server_address);
		try {
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("Accept","application/json");
			OutputStream output = connection.openOutputStream();
			try {
				output.write((data).getBytes());
				output.flush();
				readFromInputStream(connection);
			} finally {
				output.close();
			}
		} finally {
			connection.close();
		}
	}
	
	private static void persistSessionData(String sessionData){
		System.out.println("FederalInterface.persistSessionData");
		SharedPreferences settings = MIDlet.getMIDletInstance().getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		// The key number is the entry count: with session_0 and session_1 stored, the new payload
		// becomes session_2.
		editor.putString("session_"+ settings.getAll().size(), sessionData).commit();
		// Reading everything back logs each stored payload.
		getAllPendingSessionData();
	}
	
	private static void readFromInputStream(HttpConnection connection) throws IOException {
		try {
			// The response code and body are only printed; the body is read in 4096-byte chunks
			// until end of stream.
			int respCode = connection.getResponseCode();
			System.out.println("respCode = "+respCode);
			
			byte[] buffer=new byte[4096];
			 
			DataInputStream dis=new DataInputStream(connection.openInputStream());
			 
			StringBuffer sb_response=new StringBuffer();
			 
			int count_read=0;
			 
			while(-1!=(count_read=dis.read(buffer)))
			{
			 sb_response.append(new String(buffer,0,count_read));
			}

			System.out.println("response = "+sb_response.toString());
			
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
			// the data was not delivered: the caller keeps it
			throw e;
		}
	}

	private static void resetAllSessionData() {
		SharedPreferences settings = MIDlet.getMIDletInstance().getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		// Removing every entry restarts key numbering at session_0.
		editor.clear().commit();
	}
	
	private static void startSessionInFed() {
		String game_id = FEDERAL_GAME_ID;
		String ad_id = ((TelephonyManager) MIDlet.getMIDletInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		// Seconds since the epoch, truncated: 12,345 ms gives 12. It is hashed as its decimal
		// string.
		long start_at = System.currentTimeMillis() / 1000;
		String hash = generateMD5(game_id
				+ ad_id 
				+ start_at 
				+ FACEBOOK_GAME_SECRET_KEY);
		String server_address = FEDERAL_CURRENT_SERVER_TRACK_START_URL;
		try {
			JSONObject jsonObject =new JSONObject();
			jsonObject.put("game_id", game_id);
			jsonObject.put("ad_id", ad_id);
			jsonObject.put("start_at", start_at);
			jsonObject.put("hash", hash);
			
			if (checkForNetwork()){
				try {
					// send the pending data first
					String allPendingSessionData[] = getAllPendingSessionData();
					// Queued payloads go out in key order before the current one. The queue is
					// cleared only after all of them succeed. An IOException on any send skips the
					// clear and the current send, so the whole queue stays and the current payload
					// is appended to it.
					if(allPendingSessionData.length != 0){
						for (int i = 0; i < allPendingSessionData.length; i++) {
							makeConnection(server_address, allPendingSessionData[i]);
						}
						resetAllSessionData();
					}
					// This is so that the current session is last
					makeConnection(server_address, jsonObject.toString());
				} catch (IOException e) {
					// not sent: the session is kept for the next start
					e.printStackTrace();
					persistSessionData(jsonObject.toString());
				}
			}else{
				// With no network, the payload is queued without any attempt to send.
				persistSessionData(jsonObject.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The caller doesn't wait; the send-or-queue work runs on a new thread.
	 */
	public static void startUserSessionInFed() {
		Thread thread = new Thread(){
			@Override
			public void run() {
				startSessionInFed();
			}
		};
		thread.start();
	}
	
	/**
	 * Unlike session starts, there is no network check or queue: a failed send is only printed.
	 * The hash covers the fields in the order written, so changing a field's order or string form
	 * changes the hash.
	 */
	private static void trackPurchase(int amount, String price, int payment_type, String transaction_id) {
		String game_id = FEDERAL_GAME_ID;
		String ad_id = ((TelephonyManager) MIDlet.getMIDletInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		int currency_id = DOLLER_GOLD_CURRENCY_ID;
		long created_at = System.currentTimeMillis() / 1000;

		String hash = generateMD5(game_id
				+ ad_id 
				+ currency_id
				+ payment_type
				+ transaction_id
				+ amount
				+ price
				+ created_at
				+ FACEBOOK_GAME_SECRET_KEY);

		String server_address = FEDERAL_CURRENT_SERVER_TRACK_PURCHASE_URL;
		try {
			JSONObject jsonObject =new JSONObject();
			jsonObject.put("game_id", game_id);
			jsonObject.put("ad_id", ad_id);
			jsonObject.put("currency_id", currency_id);
			jsonObject.put("payment_type", payment_type);
			jsonObject.put("transaction_id", transaction_id);
			jsonObject.put("amount", amount);
			jsonObject.put("price", price);
			jsonObject.put("created_at", created_at);
			jsonObject.put("hash", hash);
			
			makeConnection(server_address, jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The arguments are final so that the anonymous thread can capture them.
	 */
	public static void trackPurchaseInFed(final int amount, final String price, final int payment_type, final String transaction_id) {
		Thread thread = new Thread(){
			@Override
			public void run() {
				trackPurchase(amount, price, payment_type, transaction_id);
			}
		};
		thread.start();
	}
}
