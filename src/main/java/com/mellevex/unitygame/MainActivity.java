/*
 * Bridges a Unity game to a native SDK wrapper: Unity calls public methods on the single activity
 * instance for login, purchases, cloud saves, sharing and dialogs, and most of them move to the UI
 * thread and forward to Wrapper, CloudSave or WrapperStatistics. Results come back through three
 * listener objects that send plain strings or JSON to the Unity object "InteractiveManager". The
 * static mContext, set in onCreate, is shared by the static helpers, the listeners and the
 * dialogs, so all of them need onCreate to have run first. Purchase state is filled by
 * purchaseProduct and the success callback, then read and cleared by purchaseSucessUnity. HTTP
 * helpers back a one-time signature check and a delayed remote config that gates the video and
 * interstitial calls.
 */
package com.mellevex.unitygame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mellevex.east2westsdk.Callback.CallbackListener;
import com.mellevex.east2westsdk.Callback.CloudSaveCallback;
import com.mellevex.east2westsdk.Callback.VideoAdCallback;
import com.mellevex.east2westsdk.ConfigProducts.Item;
import com.mellevex.east2westsdk.Const;
import com.mellevex.east2westsdk.Const.GameItem;
import com.mellevex.east2westsdk.Const.GameUser;
import com.mellevex.east2westsdk.Const.LoginType;
import com.mellevex.east2westsdk.Const.PackageGameItem;
import com.mellevex.east2westsdk.Logger;
import com.mellevex.east2westsdk.SharedPreferencesUtil;
import com.mellevex.east2westsdk.Utils;
import com.mellevex.east2westsdk.Wrapper;
import com.mellevex.east2westsdkex.CloudSave;
import com.mellevex.statistics.WrapperStatistics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class MainActivity extends UnityPlayerActivity {
	public static final String TAG = "gamewrapper";
	/**
	 * Assigned in onCreate before InitSDK hands it to Wrapper; static helpers such as CheckSelfMD5
	 * and loadByteFromURL callers reach the activity only through this field.
	 */
	public static MainActivity mContext;
	/**
	 * Default channel value, overwritten by every call to getChannelID whose package lookup
	 * succeeds.
	 */
	private String ChannelUid = "east2west";
	/**
	 * Order ID from the latest purchase success callback; it becomes "" when that callback has no
	 * orderID and is cleared by purchaseSucessUnity.
	 */
	private String _requestId;
	/**
	 * Set by the seven-argument purchaseProduct through getCpOrederId, then replaced by the
	 * callback's cpOrderID only when that value is non-null.
	 */
	private String _cpRequestID;
	/**
	 * Sent as the "sku" form field next to the signature digest in CheckMD5.
	 */
	private String sku = "6503";
	private String checkMD5Url = "http://pay.vendor.example/signValidate/AndroidValidate.php?";
	private String adConfigURL = "http://config.vendor.example/configproject/PelteFen/Config.json";
	/**
	 * Holds the last cloud payload; Unity is notified with an empty message and must pull the data
	 * through GetDownLoadData.
	 */
	private String loadedCloudData;
	/**
	 * Cache for GetHardware; it stays null until the first call.
	 */
	private String hardwareID;
	/**
	 * Both flags start false and are set only by ServerADConfig's worker thread, so
	 * ShowRewardVideo and ShowInsert refuse until the remote config has loaded.
	 */
	private boolean isShowVideo = false;
	private boolean isShowInsert = false;
	/**
	 * Set when the user taps the download button in AppCheckAction; onResume sends one
	 * cheeckAppState message and then resets it.
	 */
	private boolean isResumeByKBAPPCheck = false;
	/**
	 * Static product index that purchase callbacks fall back on when they get no item or an empty
	 * index.
	 */
	private static String _strProductId="";

	/**
	 * 登录、支付等回调的监听
	 */
	CallbackListener _listener = new CallbackListener() {
		// Sends JSON with PlayerUid, PlayerName and PlayerImgURL to LoginCallBack; a null or empty
		// headImg becomes "". A null user or empty uid sends the plain string "id err!", and a
		// JSON failure sends "json err!", so Unity must tell JSON apart from error strings on the
		// same method.
		@Override
		public void onLoginSuccessCallBack(GameUser user) {
			Log.e(TAG, "登陆成功！"+(user==null?"null":user.uid));
            if(user!=null&&!user.uid.isEmpty()){
                JSONObject jObj = new JSONObject();
                try{
                    jObj.put("PlayerUid", user.uid);
                    jObj.put("PlayerName", user.uname);
                    jObj.put("PlayerImgURL", user.headImg == null || user.headImg.isEmpty() ? "" : user.headImg);
                    UnityPlayer.UnitySendMessage("InteractiveManager", "LoginCallBack", jObj.toString());
                }catch (JSONException e) {
                    e.printStackTrace();
                    UnityPlayer.UnitySendMessage("InteractiveManager", "LoginCallBack", "json err!");
                }
            }else{
                UnityPlayer.UnitySendMessage("InteractiveManager", "LoginCallBack", "id err!");
            }
		}

		// All three login failures reuse LoginCallBack with the fixed strings "fail", "cancel" and
		// "Invalid", which the Unity side must treat as non-JSON results.
		@Override
		public void onLoginFailedCallBack() {
			Log.e(TAG, "登陆失败！err:"+"fail");
			UnityPlayer.UnitySendMessage("InteractiveManager", "LoginCallBack", "fail");
		}

		@Override
		public void onLoginCancelCallBack() {
			Log.e(TAG, "登陆失败！err:"+"cancel");
			UnityPlayer.UnitySendMessage("InteractiveManager", "LoginCallBack", "cancel");
		}

		@Override
		public void onLoginInvalidCallBack() {
			Log.e(TAG, "登陆失败！err:"+"Invalid");
			UnityPlayer.UnitySendMessage("InteractiveManager", "LoginCallBack", "Invalid");
		}

		@Override
		public void onLoginSuccessCallBack(String uid) {

		}

		@Override
		public void onIsShowAds(boolean isShow) {

		}

		@Override
		public void onExchangeSuccessCallBack(String orderID) {

		}

		// Only the store order ID goes to Unity; it shares onSupplementPurchaseItem with the
		// supplement callback, which sends a product index instead.
		@Override
		public void onExchangeSuccessCallBack(String orderid,String cpOrderid) {
			UnityPlayer.UnitySendMessage("InteractiveManager", "onSupplementPurchaseItem", orderid);
		}

		@Override
		public void onExchangeFailedCallBack(String cporderID, String errorMsg) {
		}

		@Override
		public void onExchangeCancelCallBack() {

		}

		// Unity hears only about success, spelled "sucess"; onLicenseFailed just logs, so no
		// message reaches CheckLienceBack on failure.
		@Override
		public void onLicenseSuccess() {
			// 渠道验证成功，可以开进游戏了！
            UnityPlayer.UnitySendMessage("InteractiveManager", "CheckLienceBack", "sucess");
		}

		@Override
		public void onLicenseFailed() {
			Log.e(TAG, "验证失败，需重新验证！");
		}


		// Records the order ID ("" if null), keeps the earlier product index unless the item
		// brings a non-empty one, and keeps the earlier CP order ID unless the item's is non-null.
		// These stored values are what purchaseSucessUnity later reports, while PurchaseCallBack
		// gets only the index.
		@Override
		public void onPurchaseSuccessCallBack(GameItem item) {
			if (item == null) {
				Log.e(TAG, "purchase sucess call back gameitem err!!");
				// With a null item, only a toast is shown and no message is sent to Unity.
				Message("支付返回数据异常，请反馈客服！kf@vendor.example");
			} else {
				_requestId=item.orderID==null?"":item.orderID;
				_strProductId = item.index==null||item.index.isEmpty()?_strProductId:item.index;
				_cpRequestID = item.cpOrderID == null ? _cpRequestID : item.cpOrderID;
                UnityPlayer.UnitySendMessage("InteractiveManager", "PurchaseCallBack", item==null?_strProductId:item.index);
			}
		}

		// Failure goes to "PurchaseFail", while cancel goes to the differently cased
		// "purchaseFail", so these are two separate method names on the Unity side.
		@Override
		public void onPurchaseFailedCallBack(GameItem item) {
			UnityPlayer.UnitySendMessage("InteractiveManager", "PurchaseFail", item==null?_strProductId:item.index);
		}

		@Override
		public void onPurchaseCancelCallBack(GameItem item) {
			UnityPlayer.UnitySendMessage("InteractiveManager", "purchaseFail", item==null?_strProductId:item.index);
		}

		// Strips the fixed package prefix from the index before sending, so an index of that
		// prefix plus "gem_10" reaches Unity as "gem_10". The toast is posted with runOnUiThread
		// so it works whatever thread delivers the callback.
		@Override
		public void onSupplementPurchaseSuccessCallBack(GameItem item) {
			UnityPlayer.UnitySendMessage("InteractiveManager", "onSupplementPurchaseItem", item==null?"":item.index.replace("com.mellevex.escapists2_", ""));
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mContext, "道具已补放，请刷新界面或重启游戏", Toast.LENGTH_LONG).show();
				}
			});
		}

		@Override
		public void onSupplementPurchaseFailedCallBack(GameItem item, String orderID, String errormsg) {

		}

		@Override
		public void onGameItemState(ArrayList<GameItem> list) {

		}

		@Override
		public void onGameItemPackage(ArrayList<PackageGameItem> list) {

		}

		@Override
		public void onInitSDKFinished() {

		}

		@Override
		public void onChannelAccountSwitchedCallBack(String s) {

		}

		@Override
		public void onChannelAccountLogoutCallBack() {

		}
	};

	/**
	 * 激励视频回调的监听
	 */
	VideoAdCallback _ADListener = new VideoAdCallback() {

		// "sucess" and "fail" on showVideoCallBack are the only two outcomes Unity sees;
		// ShowRewardVideo also sends "fail" on the same method when video is locked.
		@Override
		public void onVideoCompleted() {
			// 播放完成，给玩家相应奖励了。
			UnityPlayer.UnitySendMessage("InteractiveManager", "showVideoCallBack", "sucess");
			Logger.LOGE("show video sucess!-");
		}

		@Override
		public void onVideoFailed(int errorCode) {
			// 视频播放失败或者加载失败
			UnityPlayer.UnitySendMessage("InteractiveManager", "showVideoCallBack", "fail");
			Message("请稍后重试！");
			Logger.LOGE("show video err!-"+errorCode);
		}

		@Override
		public void onClosedVideoView() {
			// 关闭了广告
		}

		@Override
		public void onLoadVideoOk() {

		}

	};

	/**
	 * 云存档回调的监听
	 */
	CloudSaveCallback _cloudListener = new CloudSaveCallback() {
		@Override
		public void onSaveSuccessful() {
			Log.e(TAG,"onSaveSuccessful");
			UnityPlayer.UnitySendMessage("InteractiveManager", "SaveSuccessUnityCallBack", "");
		}

		// The payload is kept here instead of being passed through UnitySendMessage; Unity fetches
		// it with GetDownLoadData after LoadSuccessUnityCallBack arrives.
		@Override
		public void onLoadSuccessful(String msg) {
			Log.e(TAG,"onLoadSuccessful-"+msg);
			loadedCloudData = msg;
			UnityPlayer.UnitySendMessage("InteractiveManager", "LoadSuccessUnityCallBack", "");
		}

		// Error codes reach Unity as decimal strings, for example code 3 becomes "3".
		@Override
		public void onLoadFailed(int code) {
			Log.e(TAG,"onLoadFailed-"+String.valueOf(code));
			UnityPlayer.UnitySendMessage("InteractiveManager", "LoadFailedUnityCallBack", String.valueOf(code));
		}

		@Override
		public void onSaveFailed(int code) {
			Log.e(TAG,"onSaveFailed-"+String.valueOf(code));
			UnityPlayer.UnitySendMessage("InteractiveManager", "SaveFailedUnityCallBack", String.valueOf(code));
		}

		@Override
		public void onCheckOnlineCallback(String result) {
			Log.e(TAG,"onCheckOnlineCallback");
			UnityPlayer.UnitySendMessage("InteractiveManager", "CheckResultCallBack", result);
		}

		// Only the result string is forwarded; errorCode appears only in the listener signature.
		@Override
		public void onLoginCallback(int errorCode, String result) {
			Log.e(TAG,"onLoginCallback-"+result);
			UnityPlayer.UnitySendMessage("InteractiveManager", "LoginResultCallBack", result);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Quits and drops any existing Unity player before super.onCreate, so the parent activity
		// builds a fresh one.
		if (mUnityPlayer != null) {
			mUnityPlayer.quit();
			mUnityPlayer = null;
		}
		// Must come before InitSDK, which passes mContext to Wrapper.Initialise.
		mContext = this;
		Const.mIsDebug = true;// 请注意上架前必须关闭掉log
		super.onCreate(savedInstanceState);
		hideBottomUIMenu();
		InitSDK();
	}

	/**
	 * Each lifecycle override calls super first and then forwards the same event to the Wrapper
	 * singleton, keeping the SDK in step with the activity.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Wrapper.getInstance().onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		Wrapper.getInstance().onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Wrapper.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		Wrapper.getInstance().onResume();
		// The full-screen flags are applied again on every resume, not only at creation.
		hideBottomUIMenu();
		// The flag is true only after the AppCheckAction download button was pressed, so Unity is
		// asked to re-check exactly once after the user returns.
		if(isResumeByKBAPPCheck){
			UnityPlayer.UnitySendMessage("InteractiveManager", "cheeckAppState","");
			isResumeByKBAPPCheck=false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Wrapper.getInstance().onDestroy();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Wrapper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Wrapper.getInstance().onNewIntent(intent);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Wrapper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	public void InitSDK() {
		// Initialise must run before login so that login results reach _listener; startup uses the
		// optional login type, while the Unity-triggered Login uses the required one.
		Wrapper.getInstance().Initialise(mContext, _listener);
		Wrapper.getInstance().login(LoginType.LOGIN_HUAWEI_OPTIONAL);
	}

	/**
	 * 校验应用的签名是否正确
	 */
	void CheckMD5() {
		// Runs only while the IsCheckSign preference is empty; CheckSelfMD5 stores "sucess" after
		// a passing check, so a device that passed once is never checked again.
		if (SharedPreferencesUtil.getData("IsCheckSign", "").toString().isEmpty()) {
			// 校验签名
			ConnectivityManager conMan = (ConnectivityManager) mContext.getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean wifi = conMan == null ? false : true;
			NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
			wifi = (networkInfo != null && networkInfo.isAvailable()) ? wifi : false;
			// With no available active network, the check fails at once with "NoConnect", which
			// CheckSelfMD5 treats like any non-"0" answer and answers with the blocking exit
			// dialog.
			if (!wifi) {
				CheckSelfMD5("NoConnect");
			} else {
				// The POST runs on a new thread because Android forbids network I/O on the main
				// thread; an empty reply from Httppost also fails the check.
				new Thread(new Runnable() {
					public void run() {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						String is = getSign(mContext);
						params.add(new BasicNameValuePair("sign", is));
						params.add(new BasicNameValuePair("sku", sku));
						String result = Httppost(checkMD5Url, params);
						CheckSelfMD5(result);
					}
				}).start();
			}
		}
	}

	/**
	 * 从服务器获取广告数据
	 */
	void ServerADConfig() {
		// The Handler binds to the calling thread's looper and waits 30000 ms (30 s) before
		// starting a worker thread for the download, so both ad flags stay false for at least that
		// long.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				new Thread() {
					@SuppressWarnings({ "static-access", "deprecation" })
					@Override
					public void run() {
						byte[] bytes = MainActivity.loadByteFromURL(adConfigURL);
						JsonParser parser = new JsonParser();
						JsonObject object = null;
						try {
							// A failed download returns null, and the exception this raises is
							// caught below like any missing key or cast error, leaving both flags
							// unchanged.
							object = (JsonObject) parser.parse(new String(bytes));
							// 转对象
							object = object.get("Android").getAsJsonObject().get(getChannelID()).getAsJsonObject();
							String InsertLock = object.get("InterProbability").getAsString();
							String VideoLock = object.get("VideoLock").getAsString();
							isShowVideo = VideoLock.equals("1") ? true : false;
							isShowInsert = InsertLock.equals("1") ? true : false;
							Log.d(TAG, "channel is " + getChannelID() + " InsertLock is " + isShowInsert + " VideoLock is "
									+ isShowVideo);
						} catch (Exception e) {
							Log.e(TAG, "server json err!"+e);
						}
					}
				}.start();
			}
		}, 30000);
	}

	/**
	 * 隐藏底部虚拟按键，全屏显示
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	protected void hideBottomUIMenu() {
		// API 12 to 18 only hide the navigation bar; API 19 and up also hide the status bar and
		// use sticky immersive mode, where swiped-in bars hide again on their own. API 11 and
		// below are left unchanged.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}

	/**
	 * Lowercases each installed package name and returns true on the first match among the three
	 * fixed names; isFind is never changed, so no match gives false.
	 */
	public boolean CheckForAPPInstallSate() {
		PackageManager packageManager = mContext.getPackageManager();
		boolean isFind = false;
		// 获取手机内所有应用
		List<PackageInfo> paklist = packageManager.getInstalledPackages(0);
		if (paklist != null) {

			for (int i = 0; i < paklist.size(); i++) {
				String packageName = paklist.get(i).packageName.toLowerCase(Locale.ENGLISH);
				if (packageName.equals("com.xmcy.hykb") || packageName.equals("com.m4399.gamecenter")
						|| packageName.equals("com.taptap")) {
					return true;
				}
			}
		}
		return isFind;
	}

	public void ShareClick(String text) {
		// 各类应用的包名
		final String wechat = "com.tencent.mm";
		final String qq = "com.tencent.mobileqq";
		final String blog = "com.sina.weibo";
		final String qqZoom = "com.qzone";
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		PackageManager packageManager = mContext.getPackageManager();
		// Finds every activity that accepts plain-text ACTION_SEND; with none, the method returns
		// silently without a toast.
		List<ResolveInfo> resolvedInfoList = packageManager.queryIntentActivities(sharingIntent,
				PackageManager.MATCH_DEFAULT_ONLY);
		if (resolvedInfoList.isEmpty()) {
			return;
		}
		List<Intent> targetedShareIntentList = new ArrayList<Intent>();
		Logger.LOGD("ShareClick-step1");
		for (ResolveInfo resInfo : resolvedInfoList) {
			ActivityInfo activityInfo = resInfo.activityInfo;
			String packageName = activityInfo.packageName;
			int flag = -1;
			// Switching on String works here because these final locals are set from literals,
			// which makes them compile-time constants usable as case labels.
			switch (packageName) {
			case wechat:
				flag = 0;
				break;
			case qq:
				flag = 1;
				break;
			case blog:
				flag = 2;
				break;
			case qqZoom:
				flag = 3;
				break;
			}

			// The same fixed message is built for every resolved activity, so whatever Unity
			// passes never appears in the shared text.
			String sharMsg = "《逃脱者：困境突围》高自由度密室逃脱手游，下载游戏和我一起玩转密室，成为逃脱大师吧！\nhttps://www.3839.com/a/86714.htm";
			switch (flag) {
			case 0: // 微信
				// For the first two apps, only one named activity is accepted, giving at most one
				// entry each; apps with flags 2 and 3 add every matching activity.
				if (activityInfo.name.equals("com.tencent.mm.ui.tools.ShareImgUI")) {// 微信分享
					addShareIntent(targetedShareIntentList, activityInfo, sharMsg);

				}
				break;
			case 1:// QQ
				if (activityInfo.name.equals("com.tencent.mobileqq.activity.JumpActivity")) {// qq
					addShareIntent(targetedShareIntentList, activityInfo, sharMsg);
				}
				break;
			case 2:// 新浪微博
			case 3:// QQ空间
				addShareIntent(targetedShareIntentList, activityInfo, sharMsg);
				break;

			default:
				break;

			}
		}
		Logger.LOGD("ShareClick-step2-"+targetedShareIntentList.size());
		if (targetedShareIntentList.size() == 0) {
			Toast.makeText(mContext.getApplicationContext(), "没有可分享应用", Toast.LENGTH_SHORT).show();
			return;
		}
		Logger.LOGD("ShareClick-step3");
		// The first intent becomes the chooser's main target and the rest become extra entries;
		// with one match the list left behind is empty and the chooser shows one target.
		Intent chooserIntent = Intent.createChooser(targetedShareIntentList.remove(0), "请选择分享平台");
		if (null == chooserIntent) {
			Toast.makeText(mContext.getApplicationContext(), "没有可分享应用", Toast.LENGTH_SHORT).show();
			return;
		}
		Logger.LOGD("ShareClick-step4");
		// EXTRA_INITIAL_INTENTS expects a Parcelable array, so the list is converted with a
		// Parcelable[] template.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntentList.toArray(new Parcelable[] {}));
		try {
			mContext.startActivity(chooserIntent);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(mContext.getApplicationContext(), "没有可分享应用", Toast.LENGTH_SHORT).show();
		}
	}

	private static void addShareIntent(List<Intent> shareIntentList, ActivityInfo resInfo, String sharMsg) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, sharMsg);
		// Setting both the package and the class name makes each intent explicit to one activity,
		// so the chooser cannot widen it to other handlers.
		shareIntent.setPackage(resInfo.packageName);
		shareIntent.setClassName(resInfo.packageName, resInfo.name);
		shareIntentList.add(shareIntent);
	}
	public void forumClick(String targetUrl) {
		Logger.LOGD("forumClick");
		String strKB="hykb://openforumdetail?forumId=187";
		// When the KB package is installed, the given URL is replaced by the custom-scheme link so
		// that app opens the forum page; otherwise the URL from Unity is viewed as passed.
		if(CheckForKBInstallSate()){
			targetUrl=strKB;
		}
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));
		mContext.startActivity(intent);
	}

	public void commentsClick(String targetUrl) {
		Logger.LOGD("commentsClick");
		String strKB="hykb://openTopic?type=gamedetail&gameId=86714";
		// Same switch as forumClick: the custom-scheme link is used instead of the Unity URL when
		// the KB package is found.
		if(CheckForKBInstallSate()){
			targetUrl=strKB;
		}
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));
		mContext.startActivity(intent);
	}

	private boolean CheckForKBInstallSate() {
		PackageManager packageManager = mContext.getPackageManager();
		boolean isExist = false;
		// 获取手机内所有应用
		List<PackageInfo> paklist = packageManager.getInstalledPackages(0);
		if (paklist != null) {
			// Stops at the first package whose lowercased name matches the single KB name.
			for (int i = 0; i < paklist.size(); i++) {
				PackageInfo pak = paklist.get(i);
				String packageName = pak.packageName.toLowerCase(Locale.ENGLISH);
				if (packageName.equals("com.xmcy.hykb")) {
					isExist = true;
					break;
				}
			}
		}
		return isExist;
	}

	public void AppCheckAction(final String titlein, final String msgin, final String urllinkin) {
		Logger.LOGD("AppCheckAction");
		// The dialog is built on the UI thread; the inner hop onto mContext's UI thread just runs
		// again on the same main thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mContext.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						AlertDialog.Builder alert=null;
	    				// Material alert theme on API 21 and up, the dark device-default theme
	    				// below that.
	    				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
	    					alert = new AlertDialog.Builder(UnityPlayer.currentActivity, android.R.style.Theme_Material_Dialog_Alert);
	    				}else{
	    					alert = new AlertDialog.Builder(UnityPlayer.currentActivity,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
	    				}
	    				alert.setTitle(titlein);
	    				alert.setMessage(msgin);
	    				alert.setPositiveButton("前往下载", new DialogInterface.OnClickListener() {

	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                        	// Set before leaving the app so that onResume, on return, sends
	                        	// cheeckAppState and lets Unity check again.
	                        	isResumeByKBAPPCheck=true;
	                        	Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urllinkin));
	                			mContext.startActivity(intent);
	                        }
	                    });
	    				
	    				AlertDialog dialog = alert.create();
	    				// With no cancel on back or outside touch, the positive button is the only
	    				// way to close this dialog.
	    				dialog.setCancelable(false);
	    				dialog.setCanceledOnTouchOutside(false);
	    				dialog.show();
					}
				});
			}

		});
	}
	/**
	 * Issues a GET with a 5000 ms connect timeout and returns the body only for HTTP 200; any
	 * other status or an exception returns null, which callers must handle.
	 */
	public static byte[] loadByteFromURL(String url) {
		HttpURLConnection connection = null;
		BufferedInputStream bufferedInputStream = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.setConnectTimeout(5000);
			connection.connect();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				bufferedInputStream = new BufferedInputStream(connection.getInputStream());
				byte[] bytes = streamToByte(bufferedInputStream);
				return bytes;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedInputStream != null) {
					bufferedInputStream.close();
				}
				connection.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 读取inputStream并转换为 byte[]
	 */

	public static byte[] streamToByte(InputStream is) {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		byte imgdate[] = null;
		try {
			byte buffer[] = new byte[8 * 1024];
			while ((ch = is.read(buffer)) != -1) {
				bytestream.write(buffer, 0, ch);
				bytestream.flush();
			}
			imgdate = bytestream.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bytestream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return imgdate;
	}

	/**
	 * Writes param unencoded as the request body, so callers must encode it themselves. On failure
	 * the result may be "" or the lines read so far.
	 */
	static String sendPost(String url, String param) {
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "";
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// Lines are joined with no separator, so a two-line reply "a" and "b" comes back
				// as "ab".
				result += line;
			}
		} catch (Exception e) {
			Log.e(TAG, "sendpostt err:"+e);
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Form-encodes the pairs as UTF-8 and returns the body only on status 200; other statuses and
	 * I/O errors both give "", which CheckMD5 treats as a failed check.
	 */
	public static String Httppost(String path, List<NameValuePair> map) {

		HttpPost request = new HttpPost(path);
		String retSrc = "";
		try {
			HttpEntity entity = new UrlEncodedFormEntity(map, "UTF-8");
			request.setEntity(entity);
			HttpResponse response = new DefaultHttpClient().execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				retSrc = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retSrc;
	}
	/**
	 * Null content or key returns null. The key must be Base64 PKCS#8 RSA; the content is signed
	 * as UTF-8 with SHA-256 RSA, and Base64.DEFAULT wraps the output with line breaks. Any
	 * failure, including a missing "BC" provider, also returns null.
	 */
	public static String rsaSign(String content, String privateKey) {
		if (content == null || privateKey == null) {
			return null;
		}

		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature.getInstance("SHA256WithRSA");
			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));
			byte[] signed = signature.sign();
			return Base64.encodeToString(signed, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	// 登陆
	public void Login() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Uses the required login type, unlike the optional one at startup; the result
				// comes back through _listener's login callbacks.
				Wrapper.getInstance().login(LoginType.LOGIN_HUAWEI_REQUIRED);
			}
		});
	}

	// 登出
	public void Logout() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Wrapper.getInstance().logout();
			}
		});
	}

	// 切换账号
	public void exchangeAccount() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}
		});
	}

	// 获取渠道Channel
	public String getChannelID() {
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			// Removes every "channel" substring from the meta-data value, so "channel123" becomes
			// "123". On NameNotFoundException the previous field value is returned.
			ChannelUid = appInfo.metaData.getString("UMENG_CHANNEL");
			ChannelUid = ChannelUid.replace("channel", "");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.e(TAG, "channelid:" + ChannelUid);
		return ChannelUid;
	}

	// 前往隐私页面
	public void PricayPol() {
		Intent pactivity = new Intent(MainActivity.this, PrivacyPolicy.class);
		startActivity(pactivity);
	}

	// 支付
	public void purchaseProduct(final String strProductId, final String strProductDescription,
			final String fPrice,String extra,final String specialId,final String samsungId,final String xiaomiId) {
		// A fresh CP order ID and the product index are stored before the UI hop, so callbacks
		// that arrive without an item can still report them.
		Log.e(TAG, "purchaseProduct" + strProductId + " " + strProductDescription + " " + fPrice+" "+extra);
		_cpRequestID = getCpOrederId();
		_strProductId = strProductId;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Item item = new Item();
				item.sProductIndex = strProductId;
				item.sProductName = strProductDescription;
				item.sProductPrice = fPrice;
				// If Utils.getDeviceId throws, the purchase still goes ahead with an empty user
				// ID.
				try {
					item.sUserId = Utils.getDeviceId(mContext);
				} catch (Exception e) {
					item.sUserId = "";
				}
				item.sProductId=specialId;
				item.sProductSamsungId=samsungId;
				item.sProductXiaomiId=xiaomiId;
				Wrapper.getInstance().purchase(item);
			}
		});
	}

	/**
	 * This overload does not update _strProductId or _cpRequestID, so callbacks without data fall
	 * back on values left from an earlier purchase.
	 */
	public void purchaseProduct(final String strProductId) {
		Log.e(TAG, "purchaseProduct" + strProductId);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Wrapper.getInstance().purchase(strProductId);
			}
		});
	}

	/**
	 * The platform-specific product IDs are sent as empty strings, and the stored purchase fields
	 * are not updated here either.
	 */
	public void purchaseProduct(final String strProductId, final String strProductDes,final String strProductPrice) {
		Log.e(TAG, "purchaseProduct" + strProductId);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Item item = new Item();
				item.sProductIndex = strProductId;
				item.sProductName = strProductDes;
				item.sProductPrice = strProductPrice;
				try {
					item.sUserId = Utils.getDeviceId(mContext);
				} catch (Exception e) {
					item.sUserId = "";
				}
				item.sProductId="";
				item.sProductSamsungId="";
				item.sProductXiaomiId="";
				Wrapper.getInstance().purchase(item);
			}
		});
	}

	public void purchaseSucessUnity() {
		// Reports the stored purchase as, for example,
		// {"productID":"p1","productOrderID":"A1","productCPOrderID":"C1"}, then clears all three
		// so a repeat call reports empty values. org.json drops keys whose value is null, so a
		// field never set is simply left out.
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("productID", _strProductId);
			jObj.put("productOrderID", _requestId);
			jObj.put("productCPOrderID", _cpRequestID);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		UnityPlayer.UnitySendMessage("InteractiveManager", "puchaseSucess", jObj.toString());
		Logger.LOGE("purchase sucess-"+jObj.toString());
		_requestId = "";
		_cpRequestID = "";
		_strProductId = "";
	}

	/**
	 * Exchange, supplementPurchase, CheckLience and ExitGame only forward to Wrapper on the UI
	 * thread; their results come back through _listener.
	 */
	public void Exchange() {
		Log.e(TAG, "Exchange");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Wrapper.getInstance().redeem();
			}
		});
	}

	public void supplementPurchase() {
		Log.e(TAG, "supplementPurchase");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Wrapper.getInstance().supplementPurchase();
			}
		});
	}

	public void CheckLience() {
		Log.e(TAG, "CheckLience");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Wrapper.getInstance().CheckLience();
			}
		});
	}

	public void ToastMessage(String strMessage) {
		Log.e(TAG, "ToastMessage" + strMessage);
		Message(strMessage);
	}

	// 退出游戏
	public void ExitGame() {
		Log.e(TAG, "ExitGame");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Wrapper.getInstance().exitGame();
			}
		});
	}
	/**
	 * 获取设备ID，android 6.0及以上为android_id,低于6.0为imei
	 */
	public static String getDeviceId(Activity act) {
		// Any exception, such as a missing phone-state permission below API 23, is logged and ""
		// is returned.
		String str = "";
		try {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				str = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
			else {
				TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
				str = tm.getDeviceId();
			}
		} catch (Exception e) {
			Logger.LOGE("[utils]get deviceid err-"+e,true);
		}
		return str;
	}
	public String GetDeviceID() {
		// Delegates to the SDK's Utils.getDeviceId, not to the static getDeviceId defined in this
		// class.
		return Utils.getDeviceId(mContext);
	}

	public void Message(final String news) {
		// Always posts to the UI thread, so Unity and background callbacks can call it from any
		// thread.
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext, news, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void ShowInsert() {
		// Returns at once until ServerADConfig has seen InterProbability equal to "1".
		if (!isShowInsert) {
			Log.e(TAG, "lock!!");
			return;
		}
		Log.e(TAG, "ShowInsert");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {

					}
				});
			}
		});
	}

	public void ShowRewardVideo() {
		// While video is locked, Unity gets the same "fail" on showVideoCallBack that a failed
		// video sends, plus a toast, so both cases can be handled alike.
		if (!isShowVideo) {
			Log.e(TAG, "video lock!!");
			UnityPlayer.UnitySendMessage("InteractiveManager", "showVideoCallBack", "fail");
			Message("稍后重试！");
			return;
		}
		Log.e(TAG, "ShowRewardVideo");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						
					}
				});
			}
		});
	}

	public void AndroidActionPopup(final String title, final String message, final String positiveText,
			final String neutralText, final String negativeText) {
		Log.e(TAG, "AndroidActionPopup");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						AlertDialog.Builder alert=null;
	    				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
	    					alert = new AlertDialog.Builder(UnityPlayer.currentActivity, android.R.style.Theme_Material_Dialog_Alert);
	    				}else{
	    					alert = new AlertDialog.Builder(UnityPlayer.currentActivity,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
	    				}
	    				AlertDialog dialog = alert.create();
	    				dialog.setTitle(title);
	    				dialog.setMessage(message);
	    				// The positive button is always shown and reports "1"; the neutral and
	    				// negative buttons report "2" and "3" and are added only when their text
	    				// is not the literal "nil".
	    				dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
	
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	    						UnityPlayer.UnitySendMessage("InteractiveManager", "PopupActionBack", "1");
	    					}
	
	                    });
	    				
	    				if(!neutralText.equals("nil")){
	    					dialog.setButton(AlertDialog.BUTTON_NEUTRAL, neutralText, new DialogInterface.OnClickListener() {
	
	                            @Override
	                            public void onClick(DialogInterface dialog, int which) {
	        						UnityPlayer.UnitySendMessage("InteractiveManager", "PopupActionBack", "2");
	        					}
	    				});
	    				}
	    				if(!negativeText.equals("nil")){
	    				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
	
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
        						UnityPlayer.UnitySendMessage("InteractiveManager", "PopupActionBack", "3");
        					}
                           
                        });
	    				}
	    				
	    				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {	
						@Override
						public void onDismiss(DialogInterface arg0) {
						}
					});  
	    				
	    				dialog.setIcon(android.R.drawable.ic_dialog_alert);
	    				// Because back and outside touches are disabled, the dialog closes only
	    				// through a button, so each popup sends exactly one PopupActionBack code.
	    				dialog.setCancelable(false);
	    				dialog.setCanceledOnTouchOutside(false);
	    				dialog.show();
					}
				});
			}
		});
	}

	/*TD相关*/
	public void StartMission(String missionID) {
		WrapperStatistics.getInstance().StartMission(missionID);
	}
	public void EndMission(String missionID,String info) {
		// EndMission reports through WrapperStatistics.FailMission and passes info along.
		WrapperStatistics.getInstance().FailMission(missionID,info);
	}
	public void TDAction(String eventID,String event) {
		WrapperStatistics.getInstance().Event(eventID,event);
	}

	public static void CheckSelfMD5(final String Json) {

		// Any answer other than "0", such as "", "NoConnect" or a server error text, shows a
		// dialog that cannot be cancelled and whose only button finishes the activity and kills
		// the process. Only "0" stores the preference that stops future checks.
		if (!Json.equals("0")) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("提示");
					builder.setMessage("请购买正版游戏并保证网络连接正常");
					builder.setCancelable(false);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							MainActivity.mContext.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			});

		} else {
			SharedPreferencesUtil.putData("IsCheckSign", "sucess");
		}

	}

	public static String getSign(Activity context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Hashes the first signing certificate's encoded bytes with MD5 and returns 32
			// lowercase hex characters; a lookup or algorithm failure returns "".
			Signature sign = packageInfo.signatures[0];
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(sign.toByteArray());
			return toHex(md.digest());
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns null for null or empty input. Masking with 0xFF turns signed bytes into 0 to 255, so
	 * -1 becomes "ff", and single-digit values get a leading "0", so 10 becomes "0a".
	 */
	public static String toHex(byte[] b) {
		String a = "";
		if (b == null || b.length <= 0)
			return null;
		a = "";
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() < 2) {
				a += 0;
			}
			a += hex;
		}
		return a;
	}
	public static Object getInstance() {
		// Static entry point for Unity; it returns the activity as Object, or null before
		// onCreate.
		Log.e(TAG, "getInstance");
		return mContext;
	}
	public String GetDownLoadData() {
		// Null until the first onLoadSuccessful, and afterwards the latest payload.
		return loadedCloudData;
	}
	public String getCpOrederId() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// nextInt % 100000 lies between -99999 and 99999, and the sign flip maps it into 0 to
		// 99999; -42 becomes "00042". The result is the 17-digit timestamp followed by 5 digits,
		// 22 characters in all.
		int rn = (new java.security.SecureRandom().nextInt()) % 100000;
		rn = rn < 0 ? -rn : rn;
		return String.format("%s%05d", sdf.format(new Date()), rn);
	}
	
	public void CheckApkSign(String a,String b, String c,String d) {
		
	}

	public String GetHardware(){
		// Caches the first non-null ID, including ""; if Settings.Secure returns null, the lookup
		// is repeated on the next call.
		if(hardwareID==null){
			hardwareID=getDeviceId( this);
		}
		return hardwareID;
	}

	public String getVersion() {
		return "1.0";
	}

	public void doAndroidCloudLogin(String passportID,String uid){
		// Login passes passportID before uid, while CheckOnlineStatus below takes uid first;
		// results for all four cloud calls arrive on _cloudListener.
		CloudSave.LoginThird(passportID,uid,GetHardware(),"","",_cloudListener);
	}

	public void doAndroidCheckAccount(String passportID,String uid){
		CloudSave.CheckOnlineStatus(uid,passportID,GetHardware(),_cloudListener);
	}

	public void doAndroidCloudSave(String passportID,String uid,byte[] data){
		CloudSave.Save(passportID,uid,data,_cloudListener);
	}

	public void doAndroidCloudLoad(String uid){
		CloudSave.Load(uid,_cloudListener);
	}

	public static String getImei(Context context){
		// Unlike getDeviceId, this has no try/catch, so a missing permission or service error
		// reaches the caller.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
}
