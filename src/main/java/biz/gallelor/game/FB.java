/*
 * Connects native game code to the Facebook SDK. Static fb* methods reach the instance through
 * Main.fb, pack their string arguments into a List and post a numbered message to FBHandler, and
 * dispatchMessage runs the matching login, profile, graph or dialog call on the handler's thread.
 * Results come back asynchronously through Native callbacks from the token and profile trackers
 * and from login, share and game-request callbacks, which all share one CallbackManager. The
 * owning activity must pass its results to onActivityResult for those callbacks to fire, and
 * should call stopTracking when done.
 */
package biz.gallelor.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import biz.gallelor.cake.house.normal.freefull.android.google.global.Main;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FB {
	
	Activity activity;
	GameRequestDialog gameRequestDialog;
	ShareDialog feedDialog;
	MessageDialog messageDialog;
	CallbackManager callbackManager;
	AccessTokenTracker accessTokenTracker;
	ProfileTracker profileTracker;
	/**
	 * Latest token from the SDK, the tracker or a login; fbIsLogin treats null as logged out.
	 */
	AccessToken accessToken;
	Profile profile;
	/**
	 * Built during field initialisation, so it binds to the Looper of the thread that constructs
	 * FB.
	 */
	FBHandler handler = new FBHandler(this);
	
	/**
	 * Holds FB only weakly; messages that arrive after FB is gone are dropped.
	 */
	static class FBHandler extends Handler {
		WeakReference<FB> ref;
		
		FBHandler(FB fb){
			ref = new WeakReference<FB>(fb);
		}
		@Override
		public void handleMessage(Message msg) {
			FB f = ref.get();
			if (f!=null){ 
				f.dispatchMessage(msg);
			}
		}
	}
	
	public FB(Activity activity) {
		this.activity = activity;
		callbackManager = CallbackManager.Factory.create();
		// On every token change while a profile is already held, the new token is stored and login
		// code 1 goes to native code.
		accessTokenTracker = new AccessTokenTracker() {
			@Override
			  protected void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken currentToken) {
				
				accessToken = currentToken;
				if(profile != null) Native.nativeFBLoginCB(1);
			}
		};
		
		// Seeded from the SDK so an existing session counts as logged in without a new login.
		accessToken = AccessToken.getCurrentAccessToken();
		
		profileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
				
				profile = currentProfile;
				// Sends login code 1 on every profile change, whether or not currentProfile is
				// null; this covers logins whose profile arrives after the token.
				Native.nativeFBLoginCB(1);
			}
		};
		
		profile = Profile.getCurrentProfile();
		
		// Success sends 1 only when a profile is already held; otherwise the profile tracker sends
		// it once the profile loads. Cancel and error both send 3.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
			
				accessToken = loginResult.getAccessToken();
				
				if(profile != null) Native.nativeFBLoginCB(1);
			}

			@Override
			public void onCancel() {
				Native.nativeFBLoginCB(3);
			}

			@Override
			public void onError(FacebookException exception) {
				Native.nativeFBLoginCB(3);
			}
		});
		
		// All three dialogs register on the same callbackManager, so onActivityResult routes their
		// results as well.
		initFeedDialog(activity);
		initGameRequestDialog(activity);
		initMessageDialog(activity);
	}
	
	public void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	
	/**
	 * The codes match the static senders at the end of the class; any other code is ignored.
	 */
	public void dispatchMessage(Message msg) {
		switch(msg.what) {
		case 0:
			login();
			break;
		case 1:
			findMe();
			break;
		case 2:
			logout();
			break;
		case 3:
			findFriends(msg.obj);
			break;
		case 4:
			inviteFriends(msg.obj);
			break;
		case 5:
			publishFeed(msg.obj);
			break;
		case 6:
			messageFriends(msg.obj);
			break;
		}
	}
	
	/**
	 * After this, token and profile changes no longer update the fields or reach native code.
	 */
	public void stopTracking() {
		accessTokenTracker.stopTracking();
		profileTracker.stopTracking();
	}
	
	/**
	 * Login and every dialog here report through callbackManager, so their callbacks only fire if
	 * activity results arrive here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	void login() {
		// The outcome arrives in the login callback registered in the constructor.
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email", "user_friends"));
	}
	
	// debug
	void findFriends(Object data) {
		// data is the searchType string from fbFindFriends and is only logged; the friend list
		// itself is logged and not passed to native code.
		Log.e("mylog-fb", "findFriends searchType = " + data);
		
		Bundle params = new Bundle();
        params.putString("fields", "id, name, first_name, installed");
        // Requests one page of up to 5000 friends; no further pages are fetched.
        params.putInt("limit", 5000);

        GraphRequest r = new GraphRequest(
                accessToken,
                "/me/friends",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
						Log.e("mylog-fb", "response["+ response.toString() +"]");
						// A response with no JSON body ends silently, and a missing field in any
						// entry throws JSONException, which stops the loop.
						if(response.getJSONObject() == null) return;
						try {
							JSONArray arr = response.getJSONObject().getJSONArray("data");
							Log.e("mylog-fb", "dataArray.length()=" + arr.length());
							JSONObject obj;
							for(int i=0;i<arr.length();i++) {
								obj = arr.getJSONObject(i);
								Log.e("mylog-fb", "["+i+"] :"
											+ " id["+obj.getString("id")+"]"
											+ " name["+obj.getString("name")+"]"
											+" first_name["+obj.getString("first_name")+"]"
											+" installed["+obj.getString("installed")+"]"
										);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
                    }
                }
                );
        r.executeAsync();
	}
	
	/**
	 * Runs synchronously. With no profile, all three arguments are null; otherwise native gets the
	 * id and name bytes in the platform default charset and, as the third argument, the bytes of
	 * the literal "email".
	 */
	void findMe() {
		if(profile == null) {
			Native.nativeFBFindMeCB(null, null, null);
			return;
		}
		Native.nativeFBFindMeCB(profile.getId().getBytes(),
						  profile.getName().getBytes(),
						  "email".getBytes());
	}
	
	void logout() {
		LoginManager.getInstance().logOut();
	}
	
	void initFeedDialog(Activity activity) {
		feedDialog = new ShareDialog(activity);
		feedDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onCancel() {
				Native.nativeFBPublishCB(0);
			}

			@Override
			public void onError(FacebookException error) {
				Native.nativeFBPublishCB(0);
			}

			@Override
			public void onSuccess(Sharer.Result result) {
				Native.nativeFBPublishCB(1);
			}
		});
	}
	
	void initGameRequestDialog(Activity activity) {
		gameRequestDialog = new GameRequestDialog(activity);
		gameRequestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onCancel() {
				// Cancel and error send a count of "0" followed by the end marker, so native code
				// always sees both a start and an end.
				Native.nativeFBInviteFriendsCB(0, "0".getBytes());
				Native.nativeFBInviteFriendsCB(2, null);
			}

			@Override
			public void onError(FacebookException error) {
				Native.nativeFBInviteFriendsCB(0, "0".getBytes());
				Native.nativeFBInviteFriendsCB(2, null);
			}

			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				// Sends code 0 with the recipient count as a decimal string, then code 1 with each
				// recipient id, then code 2 with null to end; two recipients give (0,"2"), (1,id),
				// (1,id), (2,null).
				List<String> invitees = result.getRequestRecipients();
				Native.nativeFBInviteFriendsCB(0, String.valueOf(invitees.size()).getBytes());
				for(String to: invitees) {
					Native.nativeFBInviteFriendsCB(1, to.getBytes());
				}
				Native.nativeFBInviteFriendsCB(2, null);
			}
		});
	}
	
	void initMessageDialog(Activity activity) {
		messageDialog = new MessageDialog(activity);
		// Message dialog results are only logged; native code gets no callback.
		messageDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onCancel() {
				Log.e("mylog-fb", "Sharer onCancel");
			}

			@Override
			public void onError(FacebookException error) {
				Log.e("mylog-fb", "Sharer onError[" + error.getMessage() +"]");
			}

			@Override
			public void onSuccess(Sharer.Result result) {
				Log.e("mylog-fb", "Sharer onSuccess result["+ result.toString() +"]");
			}
		});
	}
	
	/**
	 * Expects the three-element list [title, message, to] built by fbInviteFriends; the outcome
	 * arrives through the game-request callback.
	 */
	void inviteFriends(Object data) {
		@SuppressWarnings("unchecked")
		List<String> d = (List<String>) data;
		String title = d.get(0);
		String msg = d.get(1);
		String to = d.get(2);
		GameRequestContent content = new GameRequestContent.Builder().setTitle(title).setMessage(msg).setTo(to).build();
		gameRequestDialog.show(content);
	}
	
	void publishFeed(Object data) {
		// When the share dialog cannot show link content, native code gets failure 0 at once and
		// no dialog opens.
		if(!ShareDialog.canShow(ShareLinkContent.class)) {
			Native.nativeFBPublishCB(0);
			return;
		}
		@SuppressWarnings("unchecked")
		List<String> d = (List<String>) data;
		// List from fbPublish: index 0 title, 1 description, 2 text, 3 image URL, 4 link URL.
		// Index 1 is not read, and the text at index 2 becomes the shared description.
		String contentTitle = d.get(0);
		String contentText = d.get(2);
		String contentImage = d.get(3);
		String contentUrl = d.get(4);
		
		ShareLinkContent content = new ShareLinkContent.Builder()
		.setContentTitle(contentTitle)
		.setContentDescription(contentText)
		.setImageUrl(Uri.parse(contentImage))
		.setContentUrl(Uri.parse(contentUrl))
		.build();

		// Opens in feed mode; success or failure comes back through the callback set in
		// initFeedDialog.
		feedDialog
        .show(content, ShareDialog.Mode.FEED);
	}

	void messageFriends(Object data) {
		@SuppressWarnings("unchecked")
		List<String> d = (List<String>) data;
		// Only the URL at index 0 is used, as the content's image URL; if the dialog cannot show,
		// the method returns with no native callback.
		String contentUrl = d.get(0);
		
		if(!MessageDialog.canShow(ShareLinkContent.class)) {
			return;
		}
		
		ShareLinkContent content = new ShareLinkContent.Builder()
		.setImageUrl(Uri.parse(contentUrl))
		.build();
		
		messageDialog.show(content);
	}
	
	/**
	 * Reads the field directly on the calling thread and gives true whenever any token is held,
	 * without checking expiry.
	 */
	public static boolean fbIsLogin() {
		return Main.fb.accessToken != null;
	}
	
	public static void fbMessageFirends(String url) {
		// Null arguments become "" before posting, here and in the other list builders, so the
		// handler-side methods never see null elements.
		List<String> d = new ArrayList<String>();
		d.add(url == null ? "" : url ); 
		Main.fb.sendMessage(6, d);
	}

	public static void fbInviteFriends(String title, String msg, String to) {
		List<String> d = new ArrayList<String>();
		d.add(title == null ? "" : title ); 
		d.add(msg == null ? "" : msg ); 
		d.add(to == null ? "" : to);
		Main.fb.sendMessage(4, d);
	}
	
	/**
	 * Builds a five-element list in argument order, which message 5 hands to publishFeed.
	 */
	public static void fbPublish(String contentTitle, String contentDescription,
			String contentText, String contentImage, String contentUrl) {
			List<String> d = new ArrayList<String>();
			d.add(contentTitle == null ? "" : contentTitle ); 
			d.add(contentDescription == null ? "" : contentDescription );
			d.add(contentText == null ? "" : contentText );
			d.add(contentImage == null ? "" : contentImage );
			d.add(contentUrl == null ? "" : contentUrl );
			Main.fb.sendMessage(5, d);
	}
	
	public static void fbLogout() {
		Main.fb.sendMessage(2, null);
	}
	
	public static void fbLogin() {
		Main.fb.sendMessage(0, null);
	}
	
	public static void fbFindMe() {
		Main.fb.sendMessage(1, null);
	}
	
	/**
	 * searchType travels as its decimal string, and findFriends only logs it.
	 */
	public static void fbFindFriends(int searchType) {
		Main.fb.sendMessage(3, String.valueOf(searchType));
	}
}
