/*
 * Connects a Unity game to the HykbLogin/HykbPay login and payment SDK and to a WeChat auth API,
 * and reports every outcome through the inherited mCallback while moving the wrapper's action
 * queue on with excuteNextAction or stopping it with clearNextAction. InitSDK creates the WeChat
 * API and calls kbInitSDK, whose success handler may replay a login that was waiting for init; the
 * user listener then fills mUser and mUUid and sets mLoginState. purchaseAction builds a GameItem
 * with a generated order number, records it with addRequestId and hands it to HykbPay. Some
 * failure codes start errOrderCheck, which asks a server endpoint through supplementPurchase up to
 * three times. Platform callbacks that arrive while the activity is paused are held in flags and
 * replayed from onResume.
 */
package com.mellevex.east2westsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.mellevex.statistics.WrapperStatistics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;
import com.m3839.sdk.pay.HykbPay;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbV2PayListener;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityE2W extends BaseWrapper {
	protected StringBuffer mStringBuffer;
	/**
	 * True from InitSDK or onResume until onPause; PurchaseCallBack and LoginCallBack act at once
	 * only while it is true, otherwise they leave their flags set for onResume.
	 */
	private boolean isGaming = false;

	/**
	 * Set by PurchaseCallBack and cleared at the start of callBackGame; together with callbackCode
	 * it holds a payment result that arrived in the background.
	 */
	private boolean isGetWeixinCallBack = false;
	/**
	 * -1 means no pending result; callBackGame treats 0 as success and any other value as failure.
	 */
	private int callbackCode = -1;

	/**
	 * Login counterpart of the two fields above; callbackLoginStr carries a JSON object with
	 * PlayerUid, PlayerName and PlayerImgURL members.
	 */
	private boolean isGetLoginCallback = false;
	private int callbackLoginCode = -1;
	private String callbackLoginStr = "";
	/**
	 * Set when a WeChat auth request is sent and cleared by callBackLogin; if it is still true two
	 * seconds after onResume, the login is reported as failed.
	 */
	private boolean isLogining = false;
	/**
	 * Read by the built-in listeners in AndroidActionPopup: a button whose label contains 退出 kills
	 * the process only while this is true.
	 */
	protected boolean isExiting = false;
	@Override
	public void Initialise(Activity mainactivity, Callback.CallbackListener listener){
		Const.mIsDebug =true;
		super.Initialise(mainactivity,listener);
		// These credentials must be read here, before InitSDK, because InitSDK passes mWXAppid to
		// WXAPIFactory.
		mWXAppid = (ConfigParamEx.getInstance(mainactivity)).E2WAppid;
		mWXMchId = (ConfigParamEx.getInstance(mainactivity)).E2WMchId;
		mWXApiKey = (ConfigParamEx.getInstance(mainactivity)).E2WApiKey;
		mWxAppSecrect = (ConfigParamEx.getInstance(mainactivity)).E2WAppAppSecret; //微信密钥

		/*e2w支付宝：*/
		mAliParener =(ConfigParamEx.getInstance(mainactivity)).E2WAliPartner;
		mAliSeller = (ConfigParamEx.getInstance(mainactivity)).E2WAliSeller;
		mAliRsaPublic = (ConfigParamEx.getInstance(mainactivity)).E2WAliRsaPublic;
		mAliRsaPrivate = (ConfigParamEx.getInstance(mainactivity)).E2WAliRsaPrivate;
		/*支付宝账单显示*/
		mAliName = (ConfigParam.getInstance(mainactivity)).SKU;

		// Stored on the Wrapper singleton; supplementPurchase later posts to mE2WSupplementUrl.
		Wrapper.getInstance().mE2WSupplementUrl = (ConfigParam.getInstance(mActivity)).E2WSupplementUrl;
		Logger.LOGE("Initialise",true);
	}

	/*开始初始化SDK*/
	@Override
	protected void InitSDK() {
		super.InitSDK();
		// Marks the game as foreground, so callbacks that arrive from here on are handled at once.
		isGaming = true;
		Logger.LOGE("InitSDK---",true);
		// mMsgApi must exist before loginAction takes the LOGIN_HUAWEI_REQUIRED path, which
		// dereferences it without a null check.
		mMsgApi = WXAPIFactory.createWXAPI(mActivity, mWXAppid);

		// Starts SDK init and also registers the user listener; init completes asynchronously.
		kbInitSDK();
	}

	/**
	 * Entry point for a payment result: the code is always stored, and it is handled now only if
	 * the game is in the foreground.
	 */
	public void PurchaseCallBack(int tag)
	{
		Logger.LOGE("public PurchaseCallBack",true);
		callbackCode = tag;
		isGetWeixinCallBack = true;
		if(isGaming)
		{
			Logger.LOGE("excte callBackGame",true);
			callBackGame();
		}
	}

	/**
	 * Resolves a stored payment code against mPurchaseItem. Code 0 removes the recorded order,
	 * moves the queue on, fires the success callback and logs a payment statistic; any other code
	 * fires the failure callback and clears the queue.
	 */
	void callBackGame() {
		isGetWeixinCallBack = false;
		// The same "0" string is passed to FinishPurchase_HuNXiAoYOng, so its String.valueOf(tag)
		// comparison matches and the success callback fires.
		String payResult = String.valueOf(0);
		if (callbackCode == Integer.parseInt(payResult)) {
			removeRequestId(mPurchaseItem.cpOrderID);
			Logger.LOGE("successcallback remove",true);
			excuteNextAction();
			FinishPurchase_HuNXiAoYOng(callbackCode, payResult, mPurchaseItem);
			WrapperStatistics.getInstance().paysucess(mPurchaseItem.index, mPurchaseItem.name, String.valueOf(mPurchaseItem.price), mPurchaseItem.cpOrderID);
		} else {
			mCallback.onPurchaseFailedCallBack(mPurchaseItem);
			removeRequestId(mPurchaseItem.cpOrderID);
			Logger.LOGE("failedcallback remove",true);
			clearNextAction();
		}
		// Reset so a later onResume cannot replay this result.
		callbackCode = -1;
	}

	/**
	 * Stores the login code and JSON string; handled at once in the foreground, otherwise by
	 * onResume.
	 */
	public void LoginCallBack(int tag,String uid)
	{
		isGetLoginCallback = true;
		callbackLoginCode = tag;
		callbackLoginStr = uid;
		if(isGaming) {
			Logger.LOGE("excte callBacklogin");
			callBackLogin();
		}
	}

	/**
	 * Parses callbackLoginStr with Gson into mwxUser. A non-object JSON value fails the cast, and
	 * a missing member makes get return null so getAsString throws; both land in the catch and
	 * report login failure.
	 */
	void callBackLogin() {
		isGetLoginCallback = false;
		if (callbackLoginCode == 0) {
			mwxUser = new Const.GameUser();
			try {
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = (JsonObject) jsonParser.parse(callbackLoginStr);
				if (jsonObject != null) {
					mwxUser.uid = jsonObject.get("PlayerUid").getAsString();
					mwxUser.uname = jsonObject.get("PlayerName").getAsString();
					mwxUser.headImg = jsonObject.get("PlayerImgURL").getAsString();
					mCallback.onLoginSuccessCallBack(mwxUser);
					// On success the queue is cleared here rather than advanced.
					clearNextAction();
				}
			} catch (Exception exception) {
				mCallback.onLoginFailedCallBack();
				clearNextAction();
			}
		} else {
			mCallback.onLoginFailedCallBack();
			clearNextAction();
		}
		// Pending login state is reset on every path, and three seconds later a one-shot Timer
		// runs the no-argument supplementPurchase on the Wrapper singleton.
		callbackLoginCode = -1;
		callbackLoginStr = "";
		isLogining = false;
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				Wrapper.getInstance().supplementPurchase();
				// Cancelling inside the task ends the Timer's thread once the single run finishes.
				timer.cancel();
			}}, 3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// From now on, platform callbacks are stored instead of handled until onResume.
		isGaming = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isGaming = true;
		// Replay order is login first, then the pending payment result.
		if(isGetLoginCallback) {
			Logger.LOGE("excte callBacklogin-1");
			callBackLogin();
		}
		if(isGetWeixinCallBack)
			callBackGame();
		// An auth request is still outstanding with no LoginCallBack; after 2000 ms, if
		// callBackLogin still has not cleared the flag, the login is reported as failed.
		if(isLogining)
		{
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(isLogining){
						mCallback.onLoginFailedCallBack();
						clearNextAction();
						isLogining = false;
					}
				}
			}, 2* 1000);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the payment SDK with the activity.
		HykbPay.releaseSDK();
	}

	/**
	 * Returns true only when getPackageInfo succeeds; NameNotFoundException is logged, which
	 * leaves packageInfo null and yields false.
	 */
	public boolean isAppInstalled(Context context, String packageName){
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 生成订单号
	 * 组成: 当前时间 + appid + 类型 + 用户标识末5位 + 3位随机数
	 * @param userId
	 *            用户标识
	 * @param appid
	 *            应用标识
	 * @param type
	 *            类型
	 * @return 订单号
	 */
	public synchronized static String getUNOrderNum(String userId, String appid, String type) {
		// 17 digits of local time down to milliseconds, then appid, type, five characters of user
		// id and three random digits. For userId "12345678" the id part is "45678"; for "42" it is
		// "00042". A null userId throws at toString.
		String currTime = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());

		// 用户标识 取5位
		int len = 5;

		String random = generate(3);
		// 取末尾5位，不足时前面补0
		String s = userId.toString();
		int s_len = s.length();
		if (s_len >= 5) {
			s = s.substring(s_len - 5, s_len);
		} else {
			// "%5s" left-pads with spaces to width 5, and replace turns every space into '0',
			// including any spaces inside the id itself.
			s = String.format("%" + len + "s", s).replace(' ', '0');
		}

		String feedId = currTime + appid + type + s + random;
		return feedId;

	}

	/**
	 * 获取指定长度的数字
	 * @param n
	 *            数字的长度
	 * @return 制定长度的数字
	 */
	public static String generate(int n) {
		// Builds n independent uniform digits; leading zeros are kept and n = 0 gives "". A fresh
		// Random is created on every call.
		Random rand = new Random();
		StringBuilder sb = new StringBuilder(n);
		for (int i = 0; i < n; i++) {
			sb.append(DIGITS.charAt(rand.nextInt(DIGITS.length())));
		}
		return sb.toString();
	}
	private static final String DIGITS = "0123456789";

	/**
	 * Posts content as a JSON body and returns the raw response bytes only for HTTP 200. It
	 * returns null for a null or empty URL, for any other status and for any exception, so callers
	 * must handle null.
	 */
	public static byte[] httpPost(String urlStr, String content) {
		if (urlStr == null || urlStr.length() == 0) {
			Log.e("Util", "httpPost, url is null");
			return null;
		}
		// A new client is built for every call.
		HttpClient httpClient = getNewHttpClient();
		HttpPost httpPost = new HttpPost(urlStr);
		try {
			StringEntity strEntity = new StringEntity(content);
			httpPost.setEntity(strEntity);
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-type", "application/json");
			HttpResponse httpResponse = httpClient.execute(httpPost);
			byte[] resByte = null;
			int status = httpResponse.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				resByte = EntityUtils.toByteArray(httpResponse.getEntity());
				return resByte;
			} else {
				Log.e("Util", "httpGet fail, status code = " + status);
				return null;
			}
		} catch (Exception e) {
			Log.e("Util", "httpPost exception, e = " + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds an HttpClient whose https scheme uses SSLSocketFactoryEx with BROWSER_COMPATIBLE
	 * hostname checking. If any step throws, it falls back to a default DefaultHttpClient.
	 */
	private static HttpClient getNewHttpClient() {
		HttpClient httpClient = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null, null) creates an empty key store; SSLSocketFactoryEx creates its sockets
			// from its own SSLContext.
			trustStore.load(null, null);
			SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			// The thread-safe manager lets the client be used from several threads; plain http
			// maps to port 80 and https to 443.
			ClientConnectionManager entityMgr = new ThreadSafeClientConnManager(params, registry);
			httpClient = new DefaultHttpClient(entityMgr, params);
		} catch (Exception e) {
			httpClient = new DefaultHttpClient();
		}
		return httpClient;
	}

	/**
	 * Key/value holder; as a non-static inner class, each instance needs an enclosing ActivityE2W
	 * to be created.
	 */
	public class NameValuePair {
		private String _key = "";
		private String _value = null;

		public NameValuePair(String key, String value) {
			_key = key;
			_value = value;
		}

		public String getName() {
			return _key;
		}

		public String getValue() {
			return _value;
		}
	}




	/**
	 * 向指定 URL 发送POST方法的请求
	 *
	 * @param url
	 *            发送请求的 URL
	 * @param param
	 *            请求内容，以 JSON 格式发送
	 * @return 所代表远程资源的响应结果
	 */
	public byte[] request(String url, String param) {
		// The result is never null: on any failure it returns the bytes of whatever was read so
		// far, often empty. getBytes uses the platform default charset.
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "";
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			HttpURLConnection conn = (HttpURLConnection) realUrl
					.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("Content-Type", "application/json");
			// Sent with every request made through this method.
			conn.setRequestProperty("x-adviewrtb-version", "2.1");
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.write(param);
			// flush输出流的缓冲
			out.flush();
			// 建立连接
			conn.connect();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			// readLine strips line endings, so a multi-line body comes back joined into one line.
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
			// 读取响应码
			conn.getResponseCode();
		} catch (Exception e) {
			System.out.println("发送 POST 请求出现异常！" + e);
			e.getMessage();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result.getBytes();
	}

	/**
	 * Same flow as request, but it uses plain URLConnection with browser-style headers and no
	 * Content-Type header. For an http URL, setDoOutput(true) makes HttpURLConnection send a POST.
	 */
	public byte[] request1(String url, String param) {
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
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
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
			in = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			System.out.println("发送 POST 请求出现异常！" + e);
			e.printStackTrace();
		}
		// 使用finally块来关闭输出流、输入流
		finally {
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
		return result.getBytes();
	}

	/**
	 * n == 0 selects LENGTH_SHORT; any other value goes to makeText as the duration, as
	 * loginAction does with 5000. The post to the UI thread lets callers run on any thread.
	 */
	public void ShowToast(final String tip, final int n ) {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (n == 0) {
					Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT).show();
				}
				else
					Toast.makeText(mActivity, tip, n).show();
			}
		});
	}

	/**
	 * Fallback chain: the argument if non-empty, else the wrapper's mUUid if non-empty, else the
	 * device id. For example, getUserID("") with mUUid "u1" returns "u1".
	 */
	String getUserID(String uuid)
	{
		String uid="";
		if(uuid!=null && !uuid.isEmpty())
		{
			uid=uuid;
		}
		else if(Wrapper.getInstance().mUUid!=null && !Wrapper.getInstance().mUUid.isEmpty())
		{
			uid=Wrapper.getInstance().mUUid;
		}
		else
		{
			uid=Utils.getDeviceId(mActivity);
		}
		return uid;
	}


	/**
	 * Builds the dialog on the UI thread. A label of "nil" omits that button, so labels must be
	 * non-null. A label containing 退出 gets a built-in listener; otherwise positive uses p, neutral
	 * uses n and negative uses nu.
	 */
	public void AndroidActionPopup(final String title, final String msg, final String positive, final String neutral, final String negative, final DialogInterface.OnClickListener p, final DialogInterface.OnClickListener n, final DialogInterface.OnClickListener nu) {
		mActivity.runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// Before Lollipop the device-default dark theme is used; from Lollipop on, the
				// Material alert dialog style.
				int theme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					theme = android.R.style.Theme_Material_Dialog_Alert;
				}

				final AlertDialog popup = new AlertDialog.Builder(mActivity, theme).create();
				popup.setTitle(title);
				popup.setMessage(msg);
				if (!positive.equals("nil")) {
					if (positive.contains("退出")){
						popup.setButton(DialogInterface.BUTTON_POSITIVE, positive, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// The process is killed only when a caller has set isExiting
								// beforehand; otherwise the button just dismisses.
								if(isExiting)
								{
									KillGameRightNow();
								}
								popup.dismiss();
							}
						});
					}else
						popup.setButton(DialogInterface.BUTTON_POSITIVE, positive, p);
				}
				if (!neutral.equals("nil")) {
					if (neutral.contains("退出")){
						popup.setButton(DialogInterface.BUTTON_NEUTRAL, neutral, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								if(isExiting)
								{
									KillGameRightNow();
								}
								popup.dismiss();
							}
						});
					}else
						popup.setButton(DialogInterface.BUTTON_NEUTRAL, neutral, n);
				}
				if (!negative.equals("nil")) {
					if (negative.contains("退出")){
						popup.setButton(DialogInterface.BUTTON_NEGATIVE, negative, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								if(isExiting)
								{
									KillGameRightNow();
								}
								popup.dismiss();
							}
						});
					}else
						popup.setButton(DialogInterface.BUTTON_NEGATIVE, negative, nu);
				}
				popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
				popup.setIcon(android.R.drawable.ic_dialog_alert);
				// Back press and outside touches cannot close the dialog, so the user has to pick
				// a button.
				popup.setCancelable(false);
				popup.setCanceledOnTouchOutside(false);
				popup.show();
			}
		});
	}
	/**
	 * Kills the process directly without finishing the activity, unlike KillProcess.
	 */
	protected void KillGameRightNow(){
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * SSL socket factory for HttpClient whose sockets come from a TLS SSLContext initialised with
	 * null managers, which makes JSSE use its default key and trust managers. The field
	 * initialiser runs before the constructor body, so init always sees a created context.
	 */
	private static class SSLSocketFactoryEx extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			// 使用系统默认的证书校验
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
			// Layered variant used when wrapping an existing socket, such as a tunnel through a
			// proxy.
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

	}

	///////////////////////wechat////////////
	public static String mWXAppid;
	/**
	 * Created in InitSDK; used only by the WeChat login path.
	 */
	private IWXAPI mMsgApi; // 微信
	public Map<String, String> mResultunifiedorder;

	protected String mWXApiKey;
	protected String mAliParener;
	protected String mAliSeller;
	protected String mAliRsaPublic;
	protected String mAliRsaPrivate;
	protected String mWxAppSecrect;
	protected String mWXMchId;
	public static final int LoginKb = 10;
	protected String mAliName;

	/**
	 * Retry counter for errOrderCheck: reset to 0 when an error order is detected and incremented
	 * after each non-zero server reply.
	 */
	private int nCheckCount = 0;

	static String aliSucessCode = "9000";

	/**
	 * Casts the singleton and throws ClassCastException if the Wrapper instance is not an
	 * ActivityE2W.
	 */
	public static ActivityE2W GetCurretSDKActivity() {
		return (ActivityE2W) Wrapper.getInstance();
	}

	/**
	 * Set only by a successful SDK init; loginAction checks it to decide whether login must wait
	 * for init.
	 */
	private boolean iskbInit = false;
	/**
	 * Falls back to Unity's current activity while the wrapper has no activity.
	 */
	public static Activity GetActivity() {
		if (Wrapper.getInstance().mActivity!=null)
			return Wrapper.getInstance().mActivity;
		return UnityPlayer.currentActivity;
	}
	/**
	 * Starts SDK init with the configured app id. onSucceed marks init done, replays a deferred
	 * login and moves the queue on. onFailed maps codes to a process kill, a queue clear, a
	 * logout, or a toast plus clear.
	 */
	private void kbInitSDK(){
		HykbLogin.init(mActivity, ConfigParamEx.getInstance(mActivity).HaoyouPurchaseAppID, 0,
				new HykbV2InitListener() {
					@Override
					public void onSucceed() {
						Logger.LOGD("onInitClick onInitSuccess");
						iskbInit = true;
						// The flag is cleared before calling loginAction, so the replayed login
						// takes the initialised path instead of starting init again.
						if(isloginInit) {
							isloginInit = false;
							loginAction(Const.LoginType.LOGIN_HUAWEI_OPTIONAL);
						}
						excuteNextAction();

					}

					@Override
					public void onFailed(int code, String msg) {
						Logger.LOGD("onInitClick onInitError code:" + code + ",message:" + msg);
						// Codes 1102 and 2005 end the process; 2009 clears the queue only while
						// the current state is Login; 2001 and 2006 drop the cached user. Any code
						// not listed leaves the queue untouched.
						if(1102 == code){
							KillProcess();
						}else if(2005 == code){
							KillProcess();
						}else if (2009 == code && getCurrentstate() == ActionState.Login) {
							clearNextAction();
						} else if (2001 == code || 2006 == code) {
							kbuser = null;
							mLoginState = LoginState.eNotLogin;
							clearNextAction();
						}else if (4001 == code) {
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									MessageLocal("服务器开小差了，请稍后重试！");
								}
							});
							clearNextAction();
						}

					}

				});
		// The listener is registered right after init is requested, without waiting for its
		// result.
		kbSetUserListener();
	}
	/**
	 * Cached SDK user, set on login success and cleared on codes 2001 or 2006; loginAction uses it
	 * to skip a fresh SDK login.
	 */
	private HykbUser kbuser = null;
	public void kbSetUserListener() {
		HykbLogin.setUserListener(new HykbUserListener() {
			@Override
			public void onLoginSucceed(HykbUser huakaiUser) {
				Logger.LOGD("登录成功 user = " + huakaiUser.toString());
				kbuser = huakaiUser;
				// mUUid set here later feeds order numbers and the userID field of supplement
				// requests.
				mUser = new Const.GameUser();
				mUser.uid = huakaiUser.getUserId();
				mUser.uname = huakaiUser.getNick();
				mUUid = mUser.uid;
				mLoginState = LoginState.eLogined;
				// The queue moves on before the statistics event is built; a JSONException there
				// is only logged.
				excuteNextAction();
				try {
					// Produces {"eventKey":["loginsucess"],"eventValue":["1"]} under event name
					// kbLogin.
					List <String> eventkey = new ArrayList<String>();
					List <String> eventvalue = new ArrayList<String>();
					eventkey.add("loginsucess");
					eventvalue.add("1");
					JSONArray jsonKey = new JSONArray(eventkey);

					JSONArray jsonvalue = new JSONArray(eventvalue);

					JSONObject jsonObject = new JSONObject();
					jsonObject.put("eventKey", jsonKey);
					jsonObject.put("eventValue", jsonvalue);
					WrapperStatistics.getInstance().Event("kbLogin",jsonObject.toString());
				} catch (JSONException e) {
					Logger.LOGD("login success exception:"+e);
				}

			}

			@Override
			public void onLoginFailed(int code, String msg) {
				Logger.LOGD("onLoginClick onLoginFailed ,code:" + code + "，message:" + msg);
				// The queue is cleared before branching. 2005 kills the process; 2003 returns
				// quietly if the SDK already has a user; every other case shows the prompt, where
				// 确认 runs ReLogin and 退出游戏 exits because isExiting is set.
				clearNextAction();
				if (2001 == code)
				{
					isExiting = true;
					AndroidActionPopup("登录提示", "很抱歉，您还未登录，请您在快爆平台或游戏内登录之后进行游戏", "确认", "退出游戏", "nil", 	ReLogin(), null, null);
				}else if (2005 == code)
				{
					KillProcess();
				}
				else if(2003 == code)
				{
					Logger.LOGE("取消登录");
					if (HykbLogin.getUser() != null) {
						Logger.LOGE("已有账号登录：" + HykbLogin.getUser().toString(), true);
						// This early return also skips the loginFail statistics event below.
						return;
					}else
					{
						isExiting = true;
						AndroidActionPopup("登录提示", "很抱歉，您还未登录，请您在快爆平台或游戏内登录之后进行游戏", "确认", "退出游戏", "nil", ReLogin(), null, null);
					}
				}
				else
				{
					isExiting = true;
					AndroidActionPopup("登录提示", "很抱歉，您还未登录，请您在快爆平台或游戏内登录之后进行游戏", "确认", "退出游戏", "nil", ReLogin(), null, null);
				}
				try {
					List <String> eventkey = new ArrayList<String>();
					List <String> eventvalue = new ArrayList<String>();
					eventkey.add("loginFail");
					// The failure code is recorded as a string, for example "2001".
					eventvalue.add(String.valueOf(code));
					JSONArray jsonKey = new JSONArray(eventkey);
					JSONArray jsonvalue = new JSONArray(eventvalue);
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("eventKey", jsonKey);
					jsonObject.put("eventValue", jsonvalue);
					WrapperStatistics.getInstance().Event("kbLogin",jsonObject.toString());
				} catch (JSONException e) {
					Logger.LOGD("login fail exception:"+e);
				}
			}

			@Override
			public void onSwitchUser(HykbUser huakaiUser) {
				Logger.LOGD("切换账号成功 user = " + huakaiUser.toString());
			}
		});
	}
	private boolean isloginInit = false;
	/**
	 * Each call returns a new listener that retries the optional login.
	 */
	public DialogInterface.OnClickListener ReLogin() {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				loginAction(Const.LoginType.LOGIN_HUAWEI_OPTIONAL);
			}
		};
	}
	@Override
	public void loginAction(Const.LoginType loginType) {
		super.loginAction(loginType);
		switch (loginType) {
			case LOGIN_HUAWEI_REQUIRED: {
				boolean returnresult = false;
				// WeChat must be both installed and API-capable.
				if (mMsgApi.isWXAppInstalled() && mMsgApi.isWXAppSupportAPI()) {
					returnresult = true;
				}
				if (!returnresult) {
					ShowToast("未安装微信，请安装微信后重试", 5000);
					mCallback.onLoginFailedCallBack();
					clearNextAction();
				} else {
					// Set before sending, so the onResume timeout can fail a login whose callback
					// never comes.
					isLogining = true;
					Logger.LOGE("e2w login-"+returnresult);
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					// The request state is "east2west-" followed by the SKU.
					req.state = "east2west-" + ((ConfigParam.getInstance(mActivity)).SKU);
					mMsgApi.registerApp(mWXAppid);
					mMsgApi.sendReq(req);
				}
			}
			break;
			case LOGIN_HUAWEI_OPTIONAL: {
				// A fresh login is attempted only when neither this class nor the SDK has a user;
				// otherwise the existing account is adopted in the else branch.
				if(kbuser==null && HykbLogin.getUser() == null) {
					boolean returnresult = isNetWorkAvailable(mActivity);
					if (!returnresult) {
						Toast.makeText(mActivity, "当前无网络，请稍后重试！",
								Toast.LENGTH_LONG).show();
						clearNextAction();
						AndroidActionPopup("登录提示", "当前无网络，请稍后重试！", "确认", "退出游戏", "nil", 	ReLogin(), null, null);
					} else {
						// Before init completes, login is deferred: kbInitSDK's onSucceed sees
						// isloginInit and calls loginAction again.
						if(!iskbInit){
							isloginInit = true;
							kbInitSDK();
						}
						else {
							try {
								List <String> eventkey = new ArrayList<String>();
								List <String> eventvalue = new ArrayList<String>();
								eventkey.add("startlogin");
								eventvalue.add("1");
								JSONArray jsonKey = new JSONArray(eventkey);

								JSONArray jsonvalue = new JSONArray(eventvalue);

								JSONObject jsonObject = new JSONObject();
								jsonObject.put("eventKey", jsonKey);
								jsonObject.put("eventValue", jsonvalue);
								WrapperStatistics.getInstance().Event("kbLogin",jsonObject.toString());
							} catch (JSONException e){

							}

							if(HykbLogin.getUser() != null){
								Toast.makeText(mActivity, "登录成功 user =" + HykbLogin.getUser().toString(),
										Toast.LENGTH_LONG).show();
							}else{
								// The result arrives in the listener registered by
								// kbSetUserListener.
								HykbLogin.login(mActivity);
							}
						}
					}
				}else{
					// Reached when only the SDK knows the user; it is copied into kbuser before
					// being read.
					if(kbuser == null)
						kbuser = HykbLogin.getUser();
					mUser = new Const.GameUser();
					mUser.uid = kbuser.getUserId();
					mUser.uname = kbuser.getNick();
					mUUid = mUser.uid;
					mLoginState = LoginState.eLogined;
					excuteNextAction();
				}
				}
			break;
			default:
				Logger.LOGI("login err-"+loginType);
				clearNextAction();
				break;
		}
	}
	@Override
	public void purchaseAction(ConfigProducts.Item item) {
		super.purchaseAction(item);
		mPurchaseItem = new Const.GameItem();
		// Order type is "17" and the SKU serves as appid; mUUid is used as the user id, so it must
		// be non-null.
		mPurchaseItem.cpOrderID = getUNOrderNum(mUUid, (ConfigParam.getInstance(mActivity)).SKU, String.valueOf(17));
		mPurchaseItem.index = item.sProductIndex;
		mPurchaseItem.name = item.sProductName;
		// A non-numeric sProductPrice throws NumberFormatException here.
		mPurchaseItem.price = Float.parseFloat(item.sProductPrice);
		if (!isNetWorkAvailable(mActivity)) {
			MessageLocal("当前无网络，请稍后重试！");
			Logger.LOGD("purchase net err!");
			mCallback.onPurchaseFailedCallBack(mPurchaseItem);
			clearNextAction();
			return;
		}
		// Logs the price in cents, for example 6.0 gives 600.
		Logger.LOGD(Math.round(mPurchaseItem.price * 100.0f) + "-price");
		limitPurchase(mPurchaseItem);
	}
	public void limitPurchase(final Const.GameItem purchaseitem)
	{
		HykbPayInfo huakaiPayInfo = new HykbPayInfo();

		huakaiPayInfo.cpOrderId = purchaseitem.cpOrderID;
		// The cast truncates toward zero, so a price of 6.5 is sent as 6.
		huakaiPayInfo.money = (int)purchaseitem.price;
		huakaiPayInfo.goodsName = purchaseitem.name;
		// ext is "uid,index,orderId,SKU" joined by commas; purchaseAction passes mPurchaseItem
		// itself, so both order ids match.
		huakaiPayInfo.ext = getUserID(mUser.uid)+","+purchaseitem.index+","+mPurchaseItem.cpOrderID +","+(ConfigParam.getInstance(mActivity)).SKU;

		WrapperStatistics.getInstance().tryPay(purchaseitem.index,purchaseitem.name, String.valueOf(purchaseitem.price),purchaseitem.cpOrderID);
		// The order is recorded before paying; only the success path, the generic failure path and
		// a code-0 supplement reply remove it.
		addRequestId(mPurchaseItem.cpOrderID, mPurchaseItem.index);
		HykbPay.pay(mActivity, huakaiPayInfo, new HykbV2PayListener() {
			@Override
			public void onSucceed(HykbPayInfo huakaiPayInfo) {
				Logger.LOGD("支付成功，进行商品发放");
				String returnCoin = String.valueOf(2160);
				// FinishPurchase_HuNXiAoYOng compares String.valueOf(9000) with this same string,
				// so this path always fires the success callback.
				String payResult = String.valueOf(9000);
				Logger.LOGD("jifuover");
				removeRequestId(purchaseitem.cpOrderID);
				excuteNextAction();
				WrapperStatistics.getInstance().paysucess(purchaseitem.index, purchaseitem.name, String.valueOf(purchaseitem.price), purchaseitem.cpOrderID);
				FinishPurchase_HuNXiAoYOng(9000, payResult, mPurchaseItem);
				}


			@Override
			public void onFailed(HykbPayInfo huakaiPayInfo, int code, String msg) {
				Logger.LOGD("code = " + code + ", message = " + msg);
				// Codes 4000, -4000, 4001 and -4001 reset the retry counter and hand the order to
				// errOrderCheck without reporting failure yet.
				if(4000 == code || -4000 == code || 4001 == code || -4001 == code) {
					MessageLocal("订单异常，验证中！");
					nCheckCount=0;
					isErrOrder = true;
					errOrderCheck();
				}
				else if(3001 == code && resumeCheckTimer!=null) {
					resumeCheckTimer.cancel();
					ResumePurchaseCheck(1500);
				}
				else if(2199 == code) {
					mCallback.onPurchaseFailedCallBack(purchaseitem);
					clearNextAction();
					nCheckCount=0;
					isErrOrder = true;
					errOrderCheck();
				}
				else {
					Logger.LOGD("jifufail-"+msg);
					mCallback.onPurchaseFailedCallBack(purchaseitem);
					clearNextAction();
					// These codes also log the user out locally, matching the init handler.
					if(2001 == code || 2006 == code) {
						kbuser = null;
						mLoginState = LoginState.eNotLogin;
					}
					removeRequestId(mPurchaseItem.cpOrderID);
				}
			}

		});
	}
	/**
	 * Fires the success callback only when the decimal text of tag equals callbackStr: (0, "0")
	 * fires and (9000, "0") does not.
	 */
	private void FinishPurchase_HuNXiAoYOng(int tag, String callbackStr, Const.GameItem item) {
		if (String.valueOf(tag).equals(callbackStr)) {
			mCallback.onPurchaseSuccessCallBack(item);
		}
	}

	/**
	 * Count 0 queries at once; counts 1 and 2 wait 3000 and 6000 ms; at 3 it reports failure. Each
	 * non-zero reply from supplementPurchase increments the count and calls back here, giving at
	 * most three queries.
	 */
	private void errOrderCheck()
	{
		Logger.LOGD("excute errOrderCheck-"+nCheckCount);
		if(nCheckCount == 0)
		{
			supplementPurchase(mPurchaseItem);
		}
		else if(nCheckCount<3) {
			// If a new purchase replaces mPurchaseItem during the delay, the retry is skipped, but
			// the timer is still cancelled.
			String tmpOrder = mPurchaseItem.cpOrderID;
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					if(tmpOrder.equals(mPurchaseItem.cpOrderID))
					supplementPurchase(mPurchaseItem);
					timer.cancel();
				}
			}, nCheckCount * 3 * 1000);
		}else{
			mCallback.onPurchaseFailedCallBack(mPurchaseItem);
			clearNextAction();
		}
	}


	/**
	 * Posts a long toast to the UI thread, so it can be called from the supplement worker thread.
	 */
	private void MessageLocal(final String str){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, str, Toast.LENGTH_LONG).show();
			}
		});
	}
	/**
	 * Finishes the activity first, then kills the process.
	 */
	public void KillProcess()
	{
		mActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public void ToastMessage(final String msg ,final int duration ){

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, msg, duration)
						.show();
			}
		});
	}
	/**
	 * Queries the supplement server on a new thread with userID, requestId, channel, rand, sign
	 * and appid. Code 0 removes the order and fires supplement and purchase success. Other codes
	 * retry while isErrOrder is set, else fail. Empty, network-error or unparseable replies fail.
	 * All callbacks run on the worker thread.
	 */
	@Override
	protected void supplementPurchase(final Const.GameItem purchaseitem) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				ContentValues postData = new ContentValues();
				postData.put("userID", mUUid);
				postData.put("requestId", purchaseitem.cpOrderID);
				postData.put("channel", Utils.getCurrentChannel(mActivity));
				String rand = String.valueOf(new Random().nextInt());
				postData.put("rand", "" + rand);
				// For order "A1" and rand "-57" the signed text is "requestId=A1&-57"; rand may be
				// negative since nextInt() covers the full int range.
				String signStr = "requestId=" + purchaseitem.cpOrderID + "&"
						+ rand;
				String httpurl = mE2WSupplementUrl;
				String sign = Utils.rsaSign(signStr,
						ConfigParam.getInstance(mActivity).E2WSupplementPirvateKey);
				postData.put("sign", sign);
				postData.put("appid",
						(ConfigParam.getInstance(mActivity)).SKU);
				String req = Utils.httpPost(httpurl, postData);
				Logger.LOGD("req-"+req);
				// Utils.httpPost signals network problems with the marker strings ConnectTimeOut
				// and UnknownHost rather than null.
				if (req == null || req.isEmpty()) {
					mCallback.onPurchaseFailedCallBack(purchaseitem);
					clearNextAction();
				} else if (req.equals("ConnectTimeOut")|| req.equals("UnknownHost")) {
					Logger.LOGE("补单时出现网络错误", true);
					mCallback
							.onPurchaseFailedCallBack(purchaseitem);
					clearNextAction();
					return;
				} else {
					JSONTokener jsonParser = new JSONTokener(req);
					JSONObject json;
					try {
						// A reply that is a JSON array or a primitive fails this cast, and the
						// catch below reports failure.
						json = (JSONObject) jsonParser.nextValue();
						if (json != null) {
							int code = json.getInt("code");
							if (code == 0) {
								removeRequestId(purchaseitem.cpOrderID);
								mCallback
										.onSupplementPurchaseSuccessCallBack(purchaseitem);
								mCallback
										.onPurchaseSuccessCallBack(purchaseitem);
								excuteNextAction();
								isErrOrder = false;
							}
							else {
								if(isErrOrder) {
									nCheckCount++;
									errOrderCheck();
								}
								else {
									mCallback
											.onPurchaseFailedCallBack(purchaseitem);
									clearNextAction();
								}
							}
						}
					} catch (Exception e) {
						Logger.LOGE("purchase supplement err-" + e.toString(), true);
						mCallback.onPurchaseFailedCallBack(purchaseitem);
						clearNextAction();
					}
				}
			}
		}
		).start();
		// Runs right after the thread starts, before any reply; a later code-0 reply still calls
		// excuteNextAction.
		clearNextAction();
	}

	@Override
	public void exitGame()
	{
		super.exitGame();
		// The flag is cleared before the no-argument supplementPurchase runs, so its replies do
		// not restart the errOrderCheck chain.
		if(isErrOrder) {
			isErrOrder = false;
			MessageLocal("检测到异常订单，处理中...");
			supplementPurchase();
		}
	}
	/**
	 * 检查网络
	 *
	 * @param mContext
	 * @return 是否存在
	 */
	public boolean isNetWorkAvailable(Context mContext) {
		// True only when an active network exists and reports isAvailable; null network info gives
		// false.
		boolean flag = false;
		ConnectivityManager cManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();// 获取网络信息
		if ((info != null) && info.isAvailable()) {
			// 判断是否有网络
			flag = true;
		}
		return flag;
	}
}
