package com.tornedor.dollarszeus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's Facebook session. It asks the player to connect (the connection popup), signs in to
 * the Graph service, loads the friends with their pictures and whether they play too, posts to a
 * feed (the level-up and mission shares, and the hiring post that makes a friend an HQ manager)
 * and keeps the session and friend list in the save. Requests run on their own thread; their
 * answers are applied on the main thread. The service's address is app property 20.
 */
public class DollarsFacebookConnection
{
	public static final int CONNECTION_NONE = 0;
	public static final int CONNECTION_CONNECTED = 1;
	/** Sign-in sent, no answer yet; counts as not connected. */
	public static final int CONNECTION_PENDING = -1;

	/** Post actions: level-up share, mission reward share, hiring a friend as manager. */
	public static final int ACTION_LEVEL_UP = 0;
	public static final int ACTION_MISSION_REWARD = 1;
	public static final int ACTION_HIRE_FRIEND = 2;

	private static final int PROPERTY_GRAPH_URL = 20;
	private static final String TAG = "Facebook";

	private static DollarsFacebookConnection smInstance;

	private final Handler mMainThread = new Handler(Looper.getMainLooper());
	private int mStatus = CONNECTION_NONE;
	private String mAccessToken = "";
	private UserProfile[] mFriends = new UserProfile[0];
	private boolean[] mFriendsInApp = new boolean[0];
	private Popup mPopup;

	public static DollarsFacebookConnection getInstance()
	{
		if (smInstance == null) {
			smInstance = new DollarsFacebookConnection();
		}
		return smInstance;
	}

	/** 1 when signed in, 0 when not, -1 while signing in. */
	public int getConnectionStatus()
	{
		return mStatus;
	}

	/** Asks the player to connect; in airplane mode the popup says it can't. */
	public void showConnectionPopup()
	{
		mPopup = UiScript.createFacebookConnectionConfirmation();
		GameController.enableControl = false;
	}

	private void closeConnectionPopup(boolean connect)
	{
		mPopup = null;
		UiScript.facebookMsg = false;
		UiScript.leftSoftkeyPressed = false;
		UiScript.rightSoftkeyPressed = false;
		Toolkit.removeAllSoftKeys();
		GameController.enableControl = true;
		GameStates.show_sk_labels = true;
		if (connect && !UiScript.airPlaneMode) {
			connect();
		}
	}

	/**
	 * Signs in, then loads the player and the friends. When done, the friend picker gets the
	 * friends and the welcome screen opens; on failure the session stays closed.
	 */
	public void connect()
	{
		if (mStatus != CONNECTION_NONE) {
			return;
		}
		mStatus = CONNECTION_PENDING;
		new Thread(new Runnable() {
			public void run()
			{
				final String token = signIn();
				final JSONArray friends = token == null ? null : loadFriends(token);
				mMainThread.post(new Runnable() {
					public void run()
					{
						if (friends == null) {
							mStatus = CONNECTION_NONE;
							return;
						}
						mAccessToken = token;
						setFriends(friends);
						mStatus = CONNECTION_CONNECTED;
						FacebookFriendSelectionScreen.getInstance().removeAllFriendsEntries();
						FacebookFriendSelectionScreen.getInstance().initialize(mFriends);
						GameStates.showFacebookWelcomeScreen();
					}
				});
			}
		}).start();
	}

	/** The sign-in answer: an access token, or null. */
	private static String signIn()
	{
		FacebookGraphAPIRequest request = new FacebookGraphAPIRequest("oauth", "access_token");
		String answer = send(request, "client_id=" + encode(Toolkit.getText(TextIDs.TID_FACEBOOK_APPLICATION_KEY)) + "&client_secret=" + encode(Toolkit.getText(TextIDs.TID_FACEBOOK_APPLICATION_SECRET)), null);
		FacebookResponse response = new FacebookLoginResponse(request, answer == null ? FacebookResponse.RESPONSE_ERROR : FacebookResponse.RESPONSE_OK);
		response.setResponseString(FacebookLoginResponse.LOGIN_FAILURE);
		if (response.getResponseState() == FacebookResponse.RESPONSE_OK) {
			try {
				String token = new JSONObject(answer).getString("access_token");
				response.setResponseString(FacebookLoginResponse.LOGIN_SUCESS);
				return token;
			} catch (JSONException e) {
				Log.w(TAG, "sign-in answer unreadable: " + answer);
			}
		}
		return null;
	}

	/** The friends as the Graph service lists them (id, name, picture, installed), or null. */
	private static JSONArray loadFriends(String token)
	{
		FacebookGraphAPIRequest request = new FacebookGraphAPIRequest("me", "friends");
		String answer = send(request, "fields=id,name,picture,installed&access_token=" + encode(token), null);
		FacebookResponse response = new FacebookResponse(request, answer == null ? FacebookResponse.RESPONSE_ERROR : FacebookResponse.RESPONSE_OK);
		response.setResponseString(answer);
		try {
			return response.getResponseState() == FacebookResponse.RESPONSE_OK ? new JSONObject(response.getResponseString()).getJSONArray("data") : null;
		} catch (JSONException e) {
			Log.w(TAG, "friend list unreadable: " + answer);
			return null;
		}
	}

	private void setFriends(JSONArray friends)
	{
		mFriends = new UserProfile[friends.length()];
		mFriendsInApp = new boolean[friends.length()];
		for (int i = 0; i < mFriends.length; i++) {
			JSONObject friend = friends.optJSONObject(i);
			mFriends[i] = new UserProfile(friend.optString("id"), friend.optString("name"), friend.optString("picture"));
			mFriendsInApp[i] = friend.optBoolean("installed");
		}
	}

	/**
	 * Posts to the target's feed (the player's own when null): 0 level-up share, 1 mission
	 * reward share, 2 hiring the target as HQ manager, who is hired once the post went through.
	 * Without a session the connection popup opens instead.
	 */
	public void postFacebookMessage(final int actionId, final String targetUserId)
	{
		if (mStatus != CONNECTION_CONNECTED) {
			FacebookFriendSelectionScreen.getInstance().setVisible(false);
			showConnectionPopup();
			return;
		}
		String message;
		if (actionId == ACTION_LEVEL_UP) {
			message = UiScript.replaceParameters(Toolkit.getText(TextIDs.TID_FACEBOOK_POST_1), UiScript.getUser() == null ? 1 : UiScript.getUser().getLevel());
		} else if (actionId == ACTION_MISSION_REWARD) {
			message = Toolkit.getText(TextIDs.TID_FACEBOOK_POST_2);
		} else {
			message = Toolkit.getText(TextIDs.TID_FACEBOOK_POST_3);
		}
		final FacebookPost post = new FacebookPost(Toolkit.getText(TextIDs.TID_FACEBOOK_POST_TITLE), Toolkit.getText(TextIDs.TID_FACEBOOK_POST_CAPTION), Toolkit.getText(TextIDs.TID_FACEBOOK_POST_LINK_URL),
				Toolkit.getText(TextIDs.TID_FACEBOOK_POST_IMAGE_URL), Toolkit.getText(TextIDs.TID_FACEBOOK_POST_ACTION_LINK), targetUserId);
		final String body = "message=" + encode(message) + "&name=" + encode(post.getTitle()) + "&caption=" + encode(post.getCaption())
				+ "&link=" + encode(post.getLinkUrl()) + "&picture=" + encode(post.getImageSrcUrl())
				+ "&actions=" + encode(post.getActionLinkText()) + "&access_token=" + encode(mAccessToken);
		new Thread(new Runnable() {
			public void run()
			{
				FacebookGraphAPIRequest request = new FacebookGraphAPIRequest(post.getTargetUserId() == null ? "me" : post.getTargetUserId(), "feed");
				String answer = send(request, null, body);
				final FacebookResponse response = new FacebookPostToFeedResponse(request, answer == null ? FacebookResponse.RESPONSE_ERROR : FacebookResponse.RESPONSE_OK);
				response.setResponseString(answer);
				mMainThread.post(new Runnable() {
					public void run()
					{
						postFinished(actionId, targetUserId, response);
					}
				});
			}
		}).start();
	}

	private void postFinished(int actionId, String targetUserId, FacebookResponse response)
	{
		if (actionId != ACTION_HIRE_FRIEND) {
			return;
		}
		if (response.getResponseState() == FacebookResponse.RESPONSE_OK) {
			HQScreen.addHiredFriend(targetUserId);
		}
		FacebookFriendSelectionScreen.getInstance().setVisible(false);
		GameStates.show_sk_labels = true;
		// the map's control comes back, unless the HQ screen that the list was opened over is up
		GameController.enableControl = ToolBox.getSelectedTool() != ToolBox.TOOL_SELECT_HQ;
	}

	/**
	 * One Graph request: GET with the query, or POST with the form body. Returns the answer's
	 * text, or null when the service can't be reached or answers with an error.
	 */
	private static String send(FacebookGraphAPIRequest request, String query, String body)
	{
		String base = Toolkit.getToolkitProperty(PROPERTY_GRAPH_URL);
		String url = base + "/" + request.getRequestId() + "/" + request.getRequestConnection() + (query == null ? "" : "?" + query);
		HttpConnection connection = null;
		try {
			if (base == null) {
				throw new IOException("no Graph service address (app property " + PROPERTY_GRAPH_URL + ")");
			}
			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod(body == null ? HttpConnection.GET : HttpConnection.POST);
			if (body != null) {
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.openOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			in.close();
			if (code != HttpConnection.HTTP_OK) {
				throw new IOException("status " + code + ": " + answer.toString("UTF-8"));
			}
			return answer.toString("UTF-8");
		} catch (IOException e) {
			Log.w(TAG, request.getRequestId() + "/" + request.getRequestConnection() + " failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (IOException e) {
					// nothing left to release
				}
			}
		}
	}

	private static String encode(String text)
	{
		try {
			return URLEncoder.encode(text == null ? "" : text, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public UserProfile[] getFacebookFriends()
	{
		return mFriends;
	}

	/** Index of the friend in getFacebookFriends(), -1 if not a friend. */
	public int getIndexByUserID(String id)
	{
		for (int i = 0; i < mFriends.length; i++) {
			if (mFriends[i].getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/** Whether the friend plays the game too. */
	public boolean getIsUserInAppFriendsList(String id)
	{
		int index = getIndexByUserID(id);
		return index != -1 && mFriendsInApp[index];
	}

	/**
	 * Draws the connection popup while it is open, with YES and NO on the soft keys, and takes
	 * the answer (its buttons or the soft keys).
	 */
	public void doDraw(IRenderingPlatform render)
	{
		if (mPopup == null) {
			return;
		}
		mPopup.doDraw(render);
		Toolkit.setSoftKey(SoftkeyIDs.SK_ID_YES, 1);
		Toolkit.setSoftKey(SoftkeyIDs.SK_ID_NO, 3);
		int answer = mPopup.logicUpdate(0).getId();
		if (answer == UiScript.EVENT_YES || UiScript.leftSoftkeyPressed) {
			closeConnectionPopup(true);
		} else if (answer == UiScript.EVENT_NO || answer == UiScript.EVENT_CANCEL || answer == UiScript.EVENT_CLOSE || UiScript.rightSoftkeyPressed) {
			closeConnectionPopup(false);
		}
	}

	/** While the popup is open it takes every gesture. */
	public void gestureOccurred(GestureEvent event)
	{
		if (mPopup != null) {
			mPopup.gestureOccurred(event);
			event.consume();
		}
	}

	/**
	 * Reads the block saveRecordStore writes: session flag, access token, then the friends (id,
	 * name, picture address, plays too). A saved session is open again at once.
	 */
	public void loadRecordStore(TorneDorByteArray rs) throws EOFException
	{
		boolean connected = rs.readBoolean();
		mAccessToken = rs.readUTF();
		int count = rs.readInt();
		mFriends = new UserProfile[count];
		mFriendsInApp = new boolean[count];
		for (int i = 0; i < count; i++) {
			mFriends[i] = new UserProfile(rs.readUTF(), rs.readUTF(), rs.readUTF());
			mFriendsInApp[i] = rs.readBoolean();
		}
		mStatus = connected ? CONNECTION_CONNECTED : CONNECTION_NONE;
		if (connected) {
			FacebookFriendSelectionScreen.getInstance().removeAllFriendsEntries();
			FacebookFriendSelectionScreen.getInstance().initialize(mFriends);
		}
	}

	public void saveRecordStore(TorneDorByteArray rs)
	{
		rs.writeBoolean(mStatus == CONNECTION_CONNECTED);
		rs.writeUTF(mAccessToken);
		rs.writeInt(mFriends.length);
		for (int i = 0; i < mFriends.length; i++) {
			rs.writeUTF(mFriends[i].getId());
			rs.writeUTF(mFriends[i].getName());
			rs.writeUTF(mFriends[i].getPictureUrl());
			rs.writeBoolean(mFriendsInApp[i]);
		}
	}
}
