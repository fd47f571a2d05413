/*
 * Specialises the shared SDK activity for one storefront: startup launches a background version
 * check, gift-code redemption sends a signed request and maps the server reply to toasts and
 * callback results, and the exchange entry only opens a dialog. The version check asks a remote
 * endpoint for the newest client version code and compares it with the installed package's
 * versionCode. It then either shows an update prompt or continues to CheckAppInstallSate, which
 * messages the Unity side. That notification ends every CheckVersion outcome except a shown
 * prompt, where only dismissing an optional prompt reaches it. Network calls block the thread that
 * makes them, so UI work is posted back to the main thread.
 */
package com.mellevex.east2westsdk;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.mellevex.statistics.WrapperStatistics;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ActivityHykb extends ActivityE2W {
	@Override
	protected void InitSDK() {
		super.InitSDK();

		// CheckVersion blocks on an HTTP post, so it runs on a new thread and InitSDK does not
		// wait on the network.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CheckVersion();
			}
		}).start();
	}

	@Override
	public void checkLienceAction()
	{
		// Reports license success without any server round trip, then advances the inherited
		// action sequence through excuteNextAction.
		Logger.LOGE("checkLienceAction-" + getCurrentstate(), true);
		mCallback.onLicenseSuccess();
		excuteNextAction();
	}

	@Override
	public void RedeemCode(String key, boolean isReturnArray) {
		// When offline, the method toasts on the UI thread and returns without calling any
		// mCallback method, so the caller receives no result in this case.
		if (!isNetWorkAvailable(mActivity)) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mActivity, "服务器开小差了，请重试！", Toast.LENGTH_LONG).show();
				}
			});
			return;
		}

		ContentValues content = new ContentValues();
		content.put("ac", "checkkey");
		// The timestamp is in whole seconds and is both sent as ts and folded into the token; code
		// 101 means the server judged the request expired, so a skewed device clock makes
		// redemption fail.
		long ts = System.currentTimeMillis() / 1000L; // 获取当前时间

		content.put("ts", String.valueOf(ts));
		Logger.LOGD("ts-" + String.valueOf(ts));
		content.put("key", key);
		content.put("gid", ConfigParamEx.getInstance(mActivity).HaoyouAppID);
		content.put("secure", ConfigParamEx.getInstance(mActivity).Haoyousecure);
		content.put("device", Utils.getDeviceId(mActivity));

		// The token is the MD5 of a fixed prefix, ts, a pipe, the key and a fixed suffix, so the
		// server can recompute it from the ts and key it receives; any change to this layout
		// yields code 102.
		String signText = "#kb2" + String.valueOf(ts) + "|" + key + "$";
		String signMD5 = Utils.encryptionMD5(signText);
		content.put("token", signMD5);
		Logger.LOGD("tokensign-" + signMD5);

		String re = Utils.httpPost("https://huodong.4399.com/hykb/admincdkey/codesapi.php", content);
		Logger.LOGD("kb exchange re-" + re);
		// The reply is handled as null, one of two sentinel strings, or a JSON body; null and both
		// sentinels all report -1003.
		if (re != null) {
			if (re.equals("ConnectTimeOut") || re.equals("UnknownHost")) {
				ToastMessage("出现网络错误", Toast.LENGTH_LONG);
				mCallback.onExchangeFailedCallBack("-1003", "net err");
			} else {
				//解析内容
				JSONTokener jsonParser = new JSONTokener(re);
				JSONObject answer;
				try {
					// nextValue returns whatever JSON value starts the body; a non-object top
					// level throws ClassCastException and a missing code or msg throws
					// JSONException, both reported as -1001.
					answer = (JSONObject) jsonParser.nextValue();
					String code = answer.getString("code");
					String msg = answer.getString("msg");
					// Only "100" leads to item delivery, with msg carrying the gift name; every
					// other code, listed or not, passes code and msg unchanged to
					// onExchangeFailedCallBack, and only the listed ones also toast.
					switch (code) {
						case "100":
							ToastMessage("兑换成功", Toast.LENGTH_LONG);
							exchangeGetItem(msg);
							break;
						case "101":
							ToastMessage("请求过期，请尝试校准你的手机时间。", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "102":
							ToastMessage("token错误，请重试！", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "103":
							ToastMessage("礼包码格式错误", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "104":
							ToastMessage("礼包码不存在或类型错误", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "105":
							ToastMessage("礼包码维护中", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "106":
							ToastMessage("礼包码尚未开启", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "107":
							ToastMessage("礼包码已过期", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "108":
							ToastMessage("兑换次数已达上限", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "109":
							ToastMessage("服务器开小差了，请重试！", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "110":
							ToastMessage("请求非法", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "111":
							ToastMessage("礼包编号不能为空", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "112":
							ToastMessage("游戏id或礼包编号错误", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "113":
							ToastMessage("礼包验证中，请稍后", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "115":
							ToastMessage("礼包码不存在", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						case "116":
							ToastMessage("设备号为空或格式错误", Toast.LENGTH_LONG);
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
						default:
							mCallback.onExchangeFailedCallBack(code, msg);
							break;
					}
				} catch (JSONException | ClassCastException e) {
					Logger.LOGI("exchange err-" + e);
					mCallback.onExchangeFailedCallBack("-1001", "json err");
				}
			}
		} else {
			mCallback.onExchangeFailedCallBack("-1003", "net err");
		}
	}

	/**
	 * Turns the gift name from msg into an in-game item id by exact string match, so "17区地图解锁码"
	 * becomes "AREA17", then reports success with a count of "1".
	 */
	private void exchangeGetItem(String itemName) {
		Logger.LOGE("exchangeGetItem itemID info: " + itemName);
		String itemID = "";
		switch (itemName) {
			case "管道胶带万岁地图解锁码":
				itemID = "CENTERPARK";
				break;
			case "美洲狮海湾铁路地图解锁码":
				itemID = "TRAIN";
				break;
			case "响尾蛇之泉地图解锁码":
				itemID = "OLDWEST";
				break;
			case "K.A营地地图解锁码":
				itemID = "POW";
				break;
			case "虎鲸号军舰地图解锁码":
				itemID = "BOAT";
				break;
			case "苔原堡垒地图解锁码":
				itemID = "GULAG";
				break;
			case "17区地图解锁码":
				itemID = "AREA17";
				break;
			case "13号病房地图解锁码":
				itemID = "DLC02";
				break;
			case "逃离精灵小岛地图解锁码":
				itemID = "DLC03";
				break;
			case "空军玩家地图解锁码":
				itemID = "PLANE";
				break;
			case "伟大的统治地图解锁码":
				itemID = "DLC1";
				break;
			case "异象号地图解锁码":
				itemID = "Space";
				break;
			default:
				break;
		}
		// A name with no match leaves itemID empty and reports -1002, even though the server
		// already accepted the code.
		if (itemID.isEmpty()) {
			mCallback.onExchangeFailedCallBack("-1002", "code err");
		} else {
			mCallback.onExchangeSuccessCallBack(itemID, "1");
		}

		// The statistics event is sent for every accepted code, matched or not, as parallel key
		// and value arrays.
		try {
			List<String> keys = new ArrayList<>();
			List<String> values = new ArrayList<>();

			keys.add("itemName");
			values.add(itemName);

			JSONArray jsonArrayKey = new JSONArray(keys);
			JSONArray jsonArrayValue = new JSONArray(values);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("eventKey", jsonArrayKey);
			jsonObject.put("eventValue", jsonArrayValue);
			WrapperStatistics.getInstance().Event("exchangeGet", jsonObject.toString());
		} catch (JSONException e) {
			Logger.LOGE("exchangeGet syn err-" + e);
		}
	}

	@Override
	public void exchange(String appid, String accesstoken, String url) {
		// All three arguments are ignored; only a dialog bound to mActivity is shown.
		ExchangeDialog dialog = new ExchangeDialog(mActivity);
		dialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Must run off the main thread because the post blocks; the token hashes the HaoyouAppID, a
	 * fixed marker and the seconds timestamp, so the server can check it against gameid and ts.
	 */
	public void CheckVersion() {
		ContentValues content = new ContentValues();
		content.put("ac", "readgameversion");

		long ts = System.currentTimeMillis() / 1000L; // 获取当前时间

		content.put("ts", String.valueOf(ts));
		Logger.LOGD("ts-" + String.valueOf(ts));
		content.put("gameid", ConfigParamEx.getInstance(mActivity).HaoyouAppID);

		String signText = "#" + ConfigParamEx.getInstance(mActivity).HaoyouAppID + "&HYKB_SIGN_SECRET*" + String.valueOf(ts) + "|";
		String signMD5 = Utils.encryptionMD5(signText);
		content.put("token", signMD5);
		Logger.LOGD("tokensign-" + signMD5);

		String re = Utils.httpPost("https://huodong3.3839.com/hykb/gave/api/ApiGameActionV2.php", content);
		Logger.LOGI("kb CheckVersion re-" + re);
		// A null or empty reply counts as offline and falls through to CheckAppInstallSate, so
		// startup continues.
		if (re == null || re.isEmpty()) {
			Logger.LOGE("没有网络，无法检测版本更新情况", true);
			CheckAppInstallSate(ConfigParamEx.getInstance(mActivity).HaoyouAppID);
		} else {
			if (re.equals("ConnectTimeOut") || re.equals("UnknownHost")) {
				Logger.LOGE("检查版本更新时出现网络错误", true);
				CheckAppInstallSate(ConfigParamEx.getInstance(mActivity).HaoyouAppID);
				return;
			}
			//解析内容
			JSONTokener jsonParser = new JSONTokener(re);
			JSONObject answer;
			try {
				answer = (JSONObject) jsonParser.nextValue();
				String code = answer.getString("code");
				if (code.equals("100")) {
					JSONObject resultObject = answer.getJSONObject("result");
					// The value is discarded, so this call only makes a missing msg throw
					// JSONException and take the fallback path.
					resultObject.getString("msg");
					final String url = resultObject.getString("download_url");
					final String tiptxt = resultObject.getString("tiptxt");
					final String updateState = resultObject.getString("force_update");
					final String version = resultObject.getString("last_client_version");

					PackageInfo thisPackageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
					String nativeVersion = thisPackageInfo.versionName;
					//跳过更新
					if (updateState.equals("-1")) {
						CheckAppInstallSate(ConfigParamEx.getInstance(mActivity).HaoyouAppID);
						return;
					}

					// The server value is parsed as an integer and compared with the numeric
					// versionCode, not versionName: versionCode 12 against "15" shows the prompt,
					// while against "12" it continues to CheckAppInstallSate.
					int lastVersionCode = Integer.parseInt(version);
					Logger.LOGI("get version-" + thisPackageInfo.versionCode);
					Logger.LOGI("get version-" + lastVersionCode);
					if (thisPackageInfo.versionCode < lastVersionCode) {
						Logger.LOGI("show tip");
						// The worker thread cannot build dialogs, so the prompt is posted to the
						// decor view's UI queue; the statistics event below is sent at once,
						// without waiting for the user.
						mActivity.getWindow().getDecorView().post(new Runnable() {
							@Override
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
								builder.setMessage(tiptxt);
								builder.setTitle("更新提示");
								builder.setPositiveButton("前往更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Opens the update target, then finishes the activity and
										// kills the process so the outdated build stops running.
										KBURLJump(url, "gamedetail", ConfigParamEx.getInstance(mActivity).HaoyouAppID);
										mActivity.finish();
										android.os.Process.killProcess(android.os.Process.myPid());
									}
								});

								// With force_update "2" the prompt is optional: a no-op later
								// button, plus a dismiss listener that resumes with
								// CheckAppInstallSate. Any other value makes the prompt
								// non-cancelable, which leaves the update button as the only way
								// out.
								if (updateState.equals("2")) {
									builder.setNegativeButton("下次更新", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									});
									builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											CheckAppInstallSate(ConfigParamEx.getInstance(mActivity).HaoyouAppID);
										}
									});
								} else {
									builder.setCancelable(false);
								}

								builder.create().show();
							}
						});

						// Records the current versionCode, the server version, the download URL
						// and force_update as parallel key and value arrays, the same shape
						// exchangeGetItem uses.
						try {
							List<String> keys = new ArrayList<>();
							List<String> values = new ArrayList<>();

							keys.add("targetversion");
							values.add(String.valueOf(thisPackageInfo.versionCode));

							keys.add("goVerison");
							values.add(version);

							keys.add("downloadurl");
							values.add(url);

							keys.add("force_update");
							values.add(updateState);

							JSONArray jsonArrayKey = new JSONArray(keys);
							JSONArray jsonArrayValue = new JSONArray(values);

							JSONObject jsonObject = new JSONObject();
							jsonObject.put("eventKey", jsonArrayKey);
							jsonObject.put("eventValue", jsonArrayValue);
							WrapperStatistics.getInstance().Event("VerisonUpdate", jsonObject.toString());
						} catch (JSONException e) {
							Logger.LOGE("CheckVersion syn err-" + e);
						}
					} else {
						CheckAppInstallSate(ConfigParamEx.getInstance(mActivity).HaoyouAppID);
					}
				} else {
					Logger.LOGD("CheckVersion get err-" + code);
					CheckAppInstallSate(ConfigParamEx.getInstance(mActivity).HaoyouAppID);
				}
			} catch (JSONException | ClassCastException e) {
				Logger.LOGI("CheckVersion err-" + e);
				CheckAppInstallSate(ConfigParamEx.getInstance(mActivity).HaoyouAppID);
			} catch (PackageManager.NameNotFoundException e) {
				Logger.LOGI("CheckVersion err-" + e);
				CheckAppInstallSate(ConfigParamEx.getInstance(mActivity).HaoyouAppID);
			}
		}
	}

	/**
	 * The argument is only logged; the Unity object InteractiveManager receives method
	 * cheeckAppState with an empty payload after each non-prompt CheckVersion outcome.
	 */
	public void CheckAppInstallSate(String haoyouAppID) {
		Logger.LOGD("CheckAppInstallSate-" + haoyouAppID);
		UnityPlayer.UnitySendMessage("InteractiveManager", "cheeckAppState", "");
	}

	/**
	 * @param version1 当前版本号
	 * @param version2 最新版本号
	 * @return boolean
	 * @class 版本号比较
	 */
	private boolean CheckVersionIsUp(String version1, String version2) {
		if (version1.equals(version2)) {
			return false;
		}
		String[] version1Array = version1.split(".");
		String[] version2Array = version2.split(".");

		for (int i = 0; i < version1Array.length && i < version1Array.length; i++) {
			//不相等且当前段较小时返回true，否则继续比较下一段
			if (!version1Array[i].equals(version2Array[i])) {
				if (version1Array[i].compareTo(version2Array[i]) < 0) {
					return true;
				}
			}
		}
		return false;
	}

	//已安装com.xmcy.hykb时打开其游戏详情页，否则打开下载地址
	private void KBURLJump(String downloadUrl, String type, String haoyouAppID) {
		String targetUrl;
		String launchUrl = "hykb://openTopic?type=gamedetail&gameId=";
		if (CheckForKBInstallSate()) {
			targetUrl = launchUrl + haoyouAppID;
		} else {
			targetUrl = downloadUrl;
		}

		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(targetUrl));
		mActivity.startActivity(intent);
	}

	//检测com.xmcy.hykb是否安装
	private boolean CheckForKBInstallSate() {
		// Scans every installed package with a case-insensitive name compare; a null list counts
		// as not installed.
		PackageManager pManager = mActivity.getPackageManager();
		List<PackageInfo> appList = pManager.getInstalledPackages(0);
		if (appList != null) {
			for (int i = 0; i < appList.size(); i++) {
				PackageInfo pinfo = appList.get(i);
				if (pinfo.packageName.toLowerCase(Locale.ENGLISH).equals("com.xmcy.hykb")) {
					return true;
				}
			}
		}
		return false;
	}
}
