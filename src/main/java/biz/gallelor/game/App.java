/*
 * Bridges a game's static entry points to the Android UI. Device queries such as region, RAM,
 * model, language and app version are answered directly. Other calls post a Message to AppHandler,
 * whose handleMessage then drives a hidden text field and soft keyboard, store calls on Main, a
 * loading dialog, activity shutdown and AdMob calls on the handler's thread. Every static method
 * reaches through the single instance the constructor stores in app, so one App must exist before
 * any of them runs. Typed text returns to native code when the keyboard closes, and two AES
 * helpers turn strings into Base64 ciphertext and back.
 */
package biz.gallelor.game;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import biz.gallelor.cake.house.normal.freefull.android.google.global.Main;
import biz.gallelor.cake.house.normal.freefull.android.google.global.R;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class App {
	
	/**
	 * Values for Message.what; handleMessage has a case for each of these and ignores any other
	 * value.
	 */
	public static final int HANDLER_OPEN_IME_KEYBOARD = 2;
	public static final int HANDLER_REOPEN_IME_KEYBOARD = 3;
	public static final int HANDLER_CLOSE_IME_KEYBOARD = 4;
	public static final int HANDLER_IAP_SEARCH = 5;
	public static final int HANDLER_IAP_PURCHASE = 6;
	public static final int HANDLER_ACTIVITYINDICATOR = 7;
	public static final int HANDLER_KILLACTIVITY = 8;
	public static final int HANDLER_BANNER_SHOW = 13;
	public static final int HANDLER_INTERSTITIAL = 14;
	public static final int HANDLER_ADMOB_INIT = 15;
	public static final int HANDLER_VIDEO_SHOW = 16;
	
	/**
	 * Both AES methods build their IV from this same array, so a string from AES_Encode decodes
	 * with AES_Decode under the same key.
	 */
	public static byte[] ivBytes = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	/**
	 * Set by the constructor; every static method dereferences it, so calling one before an App
	 * exists throws NullPointerException.
	 */
	static App app;
	/**
	 * Becomes true when an open request is handled and false when a close request is handled.
	 */
	public boolean keyboard;
	ImeEditText edit;
	Main main;
	RelativeLayout layout;
	AdMob admob = null;
	/**
	 * Created during field initialisation with Handler's no-argument constructor, so it binds to
	 * the Looper of the thread that constructs App, and all posted work runs there.
	 */
	AppHandler aHandler = new AppHandler(this);
	LoadingDialog progressDialog = null; 
	
	/**
	 * Holds App only weakly so queued messages do not keep it alive; a message that arrives after
	 * App is gone is dropped.
	 */
	static class AppHandler extends Handler {
		WeakReference<App> ref;
		
		AppHandler(App app){
			ref = new WeakReference<App>(app);
		}
		@Override
		public void handleMessage(Message msg) {
			App app = ref.get();
			if (app!=null){ 
				app.handleMessage(msg);
			}
		}
	}
	
	public App(Main m, RelativeLayout l) {
		// Keeps the screen on for as long as the activity window shows; this class never clears
		// the flag.
		m.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		keyboard = false;
		app = this; 
		main = m;
		layout = l;
		
		// The input field is built and added hidden now, so an open request only has to show it.
		setEditText(layout);
	}

	public void freeAdMob() {
		
	}
	
	
	/**
	 * Encrypts the UTF-8 bytes of str with AES in CBC mode under the UTF-8 bytes of key, which
	 * must be 16, 24 or 32 bytes long or init throws InvalidKeyException. PKCS5 padding always
	 * adds 1 to 16 bytes, so a 5-byte string becomes one 16-byte block, encoded as 24 Base64
	 * characters plus the line break that Base64.DEFAULT appends.
	 */
	public static String AES_Encode(String str, String key)
			throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException {
		byte[] textBytes = str.getBytes("UTF-8");
		IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
		SecretKeySpec newKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec);
		return Base64.encodeToString(cipher.doFinal(textBytes), Base64.DEFAULT);
	}

	/**
	 * Reverses AES_Encode with the same key and IV; a wrong key or altered input usually fails the
	 * padding check with BadPaddingException.
	 */
	public static String AES_Decode(String str, String key)
			throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException {
		byte[] textBytes = Base64.decode(str, Base64.DEFAULT);
		IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
		SecretKeySpec newKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec);
		return new String(cipher.doFinal(textBytes), "UTF-8");
	}
	
	/**
	 * Each case casts msg.obj to the type its sender stores: a String for open, close, store,
	 * indicator, banner and AdMob init.
	 */
	public void handleMessage(Message msg) {
		switch(msg.what){
		case HANDLER_OPEN_IME_KEYBOARD :
		{
			String text = (String)msg.obj;
			// Clearing discards text left over from an earlier session; the prompt goes into the
			// hint, not into the field.
			edit.setText("");
			edit.setHint(text);
			edit.setVisibility(View.VISIBLE);
			// Focus comes first so that showSoftInput attaches the keyboard to this field.
			edit.requestFocus();
			InputMethodManager imm = (InputMethodManager)main.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edit,InputMethodManager.SHOW_FORCED);
			keyboard = true;
		}
			break;
		// Keeps the current text and hint and only restores focus and the keyboard.
		case HANDLER_REOPEN_IME_KEYBOARD :
		{
			edit.requestFocus();
			InputMethodManager imm = (InputMethodManager)main.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edit,InputMethodManager.SHOW_FORCED);
		}
			break;
		case HANDLER_CLOSE_IME_KEYBOARD :
		{
			// The text from the close request goes to native code as bytes in the platform default
			// charset before the field is hidden.
			byte[] data = ((String)msg.obj).getBytes();
			Native.nativeTextFieldCB(data);
			edit.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager)main.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(),0);
			keyboard = false;
		}
			break;
		case HANDLER_IAP_SEARCH :
		{
			String pid = (String)msg.obj;
			main.storeSearch(pid);
		}
		break;
		case HANDLER_IAP_PURCHASE :
		{
			String pid = (String)msg.obj;
			main.storePurchase(pid);
		}
		break;
		case HANDLER_ACTIVITYINDICATOR:
		{
			// obj is "0" or "1" from showActivityIndicator, which _showActivityIndicator compares
			// against 0.
			app._showActivityIndicator(Integer.parseInt((String)msg.obj));
		}
		break;
		case HANDLER_KILLACTIVITY:
		{
			main.killActivity();
		}
		break;
		case HANDLER_BANNER_SHOW:
		{
			app._showBannerView(Integer.parseInt((String)msg.obj));
		}
		break;
		case HANDLER_INTERSTITIAL:
		{
			app._showInterstitial();
		}
		break;
		case HANDLER_ADMOB_INIT:
		{
			app._initAdmob((String)msg.obj);
		}
		break;
		case HANDLER_VIDEO_SHOW:
		{
			app._showVideo();
		}
		break;
		}
	}
	
	/**
	 * Queues a fresh Message and returns at once; the work runs later on the handler's thread in
	 * handleMessage.
	 */
	public void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		aHandler.sendMessage(msg);
	}
	
	public static String getRegion(){
		Context cont = app.main.getApplicationContext();
		return cont.getResources().getConfiguration().locale.getCountry();
	}
	
	public static String getMin(){
		return "None";
	}
	
	// Reads the last number on the first line of /proc/meminfo
	public static int getRam(){
		// Stays 0 if reading the file throws IOException, so the method then returns 0.
		double result = 0.0D;
		try
	    {
	      RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
	      String line = reader.readLine();
	      // Each find() overwrites number, so a line such as "MemTotal: 3915808 kB" leaves
	      // 3915808.
	      Pattern p = Pattern.compile("(\\d+)");
	      Matcher m = p.matcher(line);
	      String number = "";
	      while (m.find())
	        number = m.group(1);
	      reader.close();
	      result = Double.parseDouble(number);
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	    }
		// The narrowing cast truncates, and any value above Integer.MAX_VALUE becomes
		// Integer.MAX_VALUE.
		return (int)result;
	}
	
	public static String getVersion(){
		return "known_version";
	}
	
	public static String getModel(){
		return Build.MODEL;
	}
	
	/**
	 * Maps the locale's language to a code: "ko" gives 1, "ja" gives 2, and any other language,
	 * for example "en", gives 0.
	 */
	public static int getLanguage(){
		Context cont = app.main.getApplicationContext();
		String lan = cont.getResources().getConfiguration().locale.getLanguage();
		if( lan.equals("ko"))
			return 1;
		else if( lan.equals("ja"))
			return 2;
		return 0;
	}
	
	/**
	 * Returns the installed versionName; "0.0.0" stays if the lookup throws NameNotFoundException.
	 */
	public static String getGVersion(){
		String ver = "0.0.0";
		Context cont = app.main.getApplicationContext();
		try {
			PackageInfo i=cont.getPackageManager().getPackageInfo(cont.getPackageName(),0);
			ver = i.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ver;
	}
	
	/**
	 * An open request carries the prompt that becomes the hint; a close request carries the final
	 * text that handleMessage passes to native code.
	 */
	static void showEditText(boolean show, String text) {
		int tag = show ? HANDLER_OPEN_IME_KEYBOARD : HANDLER_CLOSE_IME_KEYBOARD;
		app.sendMessage(tag, text);
	}
	
	public static void addShortcut() {
		app.addShortcut(app.main.getApplicationContext());
	}
	
	public static void addLocalNotification(int second, String action, String msg) {
		app._addLocalNotification(second, action, msg);
	}
	
	static void storePurchase(String pid) {
		app.sendMessage(HANDLER_IAP_PURCHASE, pid);
	}
	
	static void storeSearch(String pid) {
		app.sendMessage(HANDLER_IAP_SEARCH, pid);
	}
	
	public static void showActivityIndicator(int f){
		// Any nonzero f becomes "1", so 5 shows the dialog and only 0 dismisses it.
		app.sendMessage(HANDLER_ACTIVITYINDICATOR, f == 0 ? "0" : "1");
	}
	
	public static void killActivity(){
		app.sendMessage(HANDLER_KILLACTIVITY, null);
	}
	
	/**
	 * Any exception from startActivity, such as no activity matching the intent, is swallowed, so
	 * the caller gets no sign of failure.
	 */
	public static void startActivity(Activity activity, Intent intent){
		try{
			activity.startActivity(intent);
		}catch(Exception e){
		
		}
	}
	
	static void showBannerView(boolean s) {
		// Requests made before the AdMob init message has been handled are dropped, because admob
		// is only set on the handler thread.
		if(app.admob != null) 
			app.sendMessage(HANDLER_BANNER_SHOW, s ? "1" : "0");
	}
	
	static void showInterstitial() {
		if(app.admob != null) 
			app.sendMessage(HANDLER_INTERSTITIAL, null);
	}
	
	/**
	 * Posted rather than run directly, so admob stays null until the handler processes this
	 * message; later banner, interstitial and video calls depend on that order.
	 */
	static void initAdmob(String id) {
		app.sendMessage(HANDLER_ADMOB_INIT, id);
	}
	
	static void setTypeVideo(int type) {
	}
	
	static void setTypeVideo(int type, String filename) {
	}
	
	/**
	 * Reads availability synchronously on the calling thread and gives false until AdMob has been
	 * initialised.
	 */
	static boolean isAvailInterstitial() {
		if(app.admob != null) {
			return  app.admob.isAvailInterstitial();
		}
		return false;
	}
	
	static boolean isPlayingVideo() {
		if(app.admob != null) {
			return  app.admob.isPlayingVideo();
		}
		return false;
	}
	
	static boolean isAvailVideo() {
		if(app.admob != null) {
			return  app.admob.isAvailVideo();
		}
		return false;
	}
	
	/**
	 * True means the show request was queued, not that the video played; availability is checked
	 * now, and playback starts later on the handler thread.
	 */
	static boolean showVideo() {
		if(isAvailVideo()) {
			app.sendMessage(HANDLER_VIDEO_SHOW, null);
			return true;
		}
		return false;
	}
	
	public void pauseAdmob(boolean b) {
		if(admob != null) {
			admob.pause(b);
		}
	}
	
	/**
	 * Schedules a broadcast to NotifyReceiver with action and msg as extras, second seconds from
	 * now in wall-clock time (RTC, which does not wake the device).
	 */
	void _addLocalNotification(int second, String action, String msg){
		Context cont = main.getApplicationContext();
		 Intent intentAlarm = new Intent(cont, NotifyReceiver.class);
		 intentAlarm.putExtra("action", action);
		 intentAlarm.putExtra("msg", msg);
		 // Request code 0 and an intent whose equality ignores extras give the same PendingIntent
		 // on every call. FLAG_UPDATE_CURRENT swaps in the new extras and AlarmManager.set
		 // replaces the earlier alarm, so only the latest notification stays scheduled.
		 PendingIntent sender = PendingIntent.getBroadcast(cont, 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
		 AlarmManager manager = (AlarmManager) cont.getSystemService(Context.ALARM_SERVICE);
		 // The 1000L makes the product a long, so 3,000,000 seconds gives 3,000,000,000 ms instead
		 // of overflowing int.
		 manager.set(AlarmManager.RTC, System.currentTimeMillis()+second*1000L, sender);
	}
	
	/**
	 * Broadcasts the launcher's INSTALL_SHORTCUT action with an intent that starts Main's class,
	 * along with the app name and launcher icon.
	 */
	private void addShortcut(Context context){
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutIntent.setClassName(context, app.main.getClass().getName());
		shortcutIntent
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		
		String title = context.getResources().getString(
				R.string.app_name);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		Parcelable iconResource = Intent.ShortcutIconResource.fromContext(
				context, R.mipmap.ic_launcher);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		
		// With duplicate set to false the launcher is asked not to add a second icon if one
		// already exists.
		intent.putExtra("duplicate", false);

		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		main.sendBroadcast(intent);
	}
	
	/**
	 * Input field for game text; only its pre-IME key handling differs from the base class.
	 */
	class ImeEditText extends AppCompatEditText {
		
		public ImeEditText(Context context) {
			super(context);
		}
		
		// Consume the back key so it does not dismiss the keyboard
		@Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            // Only the down event of the back key is consumed; the up event still goes to the
            // default handling.
            if (event.getAction()==KeyEvent.ACTION_DOWN ) {
                if (keyCode==KeyEvent.KEYCODE_BACK) {
                   return true;
                }
            }
            return super.onKeyPreIme(keyCode, event);
        }

	}
	
	void setEditText(RelativeLayout layout) {
		// Created with main as its context and anchored at the bottom of the layout; handleMessage
		// shows and hides it.
		edit = new ImeEditText(main);
		edit.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		edit.setLayoutParams(lparam);
		// Gives the keyboard a Done button and turns off the full-screen extract editor, so the
		// game stays visible while typing.
		edit.setImeOptions(EditorInfo.IME_ACTION_DONE|EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edit.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Empty text consumes Done by returning true, so nothing is sent and the keyboard
				// stays up. Non-empty text is posted as a close request, and returning false lets
				// the default Done handling run.
				if(actionId == EditorInfo.IME_ACTION_DONE) {

					if(edit.getText().toString().length() == 0) return true;
					App.showEditText(false, edit.getText().toString());
				} 
				return false;
			}
		});
		
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable e) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});
		// Accept only alphanumeric input, at most 14 characters
		InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Tested against the inserted chunk only: a chunk with any other character is
				// replaced by nothing, so pasting "ab c" inserts nothing. Null keeps a chunk as
				// typed, and a deletion's empty source fails the match but "" still removes the
				// range.
				Pattern p = Pattern.compile("^[a-zA-Z0-9]+$");
				Matcher m = p.matcher(source);
				if (m.matches()) {
					return null;
				}
				return "";
			}
		};
		InputFilter[] fArray = new InputFilter[2];
		fArray[0] = filter;
		// Filters run in array order, so the 14-character cap on the whole field applies after the
		// character check.
		fArray[1] = new InputFilter.LengthFilter(14);
		edit.setFilters(fArray);
		layout.addView(edit);
		edit.setVisibility(View.GONE);

	}
	
	private void _showActivityIndicator(int t){
		// Created once on first use and reused for every later show or dismiss.
		if(progressDialog == null) {
			progressDialog = new LoadingDialog(main);
		}
		if(t != 0) {
			progressDialog.show();
		} else {
			progressDialog.dismiss();
		}
	}
	/**
	 * Shows only a ProgressBar and is not cancelable, so the back key cannot close it and only a
	 * request with 0 dismisses it.
	 */
	class LoadingDialog extends Dialog {
		public LoadingDialog(Context context) {
			super(context, R.style.NewDialog);
			
			ProgressBar progressBar = new ProgressBar(context);
			addContentView(progressBar,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			setTitle("");
			setCancelable(false);
			setOnCancelListener(null);	
		}
	}
	
	/**
	 * Reached only through handleMessage after showBannerView has checked that admob is non-null.
	 */
	void _showBannerView(int i){
		admob.showBanner(i);
	}
	
	void _showInterstitial(){
		admob.showInterstitial();
	}
	
	void _showVideo(){
		admob.showVideo();
	}
	
	/**
	 * Replaces any earlier AdMob instance; runs on the handler thread.
	 */
	void _initAdmob(String id){
		admob = new AdMob(id);
	}
}
