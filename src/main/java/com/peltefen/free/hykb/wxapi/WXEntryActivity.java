/*
 * Handles the WeChat SDK callback for a login authorization and turns it into a login result for
 * the current SDK activity. The IWXAPI gets each incoming intent from onCreate or onNewIntent and
 * calls onReq or onResp. A successful auth response starts getAccessToken on a background thread,
 * which trades the code for a token over HTTPS. On success it starts getUserInfo on another
 * thread, which reports LoginCallBack(0, JSON with PlayerUid, PlayerName, PlayerImgURL). Each
 * failing step reports its own negative code from -1 to -8. The activity finishes as soon as
 * onResp returns, so results are delivered through ActivityHykb.GetCurretSDKActivity() rather than
 * through this activity.
 */
package com.peltefen.free.hykb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mellevex.east2westsdk.ActivityHykb;
import com.mellevex.east2westsdk.ConfigParamEx;
import com.mellevex.east2westsdk.Logger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Created in onCreate and reused by onNewIntent, so onNewIntent assumes onCreate has already
	 * run.
	 */
	IWXAPI api = null;
	/**
	 * Comes from ActivityHykb rather than this activity; the background threads read the app id
	 * and secret through it after this activity has finished.
	 */
	protected Activity mActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be assigned before the API is created, because the app id is looked up from
		// ConfigParamEx through this activity.
		mActivity = ActivityHykb.GetActivity();
		api = WXAPIFactory.createWXAPI(this, ConfigParamEx.getInstance(mActivity).E2WAppid);
		api.registerApp(ConfigParamEx.getInstance(mActivity).E2WAppid);

		// Passes the launching intent to the SDK, which calls back into onReq or onResp on this
		// handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so a later getIntent() returns the newest one when this
		// activity instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// 3: COMMAND_GETMESSAGE_FROM_WX, 4: COMMAND_SHOWMESSAGE_FROM_WX
		switch (req.getType()) {
		case 3:
			Logger.LOGE("ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
			break;
		case 4:
			Logger.LOGE("ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			Logger.LOGE("ConstantsAPI.default");
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("info", "resp:" + resp);
		// Responses that are not auth responses are ignored apart from the finish() below.
		if (resp instanceof SendAuth.Resp) {
            final SendAuth.Resp authResp = (SendAuth.Resp) resp;
            Log.e("info", "SendAuth:" + authResp.errCode);
            // Only errCode 0 continues to the token exchange; any other value, such as a cancelled
            // or denied login, reports -1 straight away.
            if (authResp.errCode == 0) {
            	getAccessToken(authResp.code);
			} else {
				ActivityHykb.GetCurretSDKActivity().LoginCallBack(-1, "login fail");
			}
        }
		// Runs for every response, even while the token thread started above is still working.
		finish();
	}

	/**
	 * Runs off the main thread because Android rejects network calls on the UI thread. The outcome
	 * arrives later: -4 for no body, -2 for a WeChat error object, -3 for a parse or missing-field
	 * exception, otherwise the work passes to getUserInfo.
	 */
	void getAccessToken(final String code) {
		new Thread(
			new Runnable() {
				public void run() {
					String appId = ConfigParamEx.getInstance(mActivity).E2WAppid;
					String appSecret = ConfigParamEx.getInstance(mActivity).E2WAppAppSecret;
					String req = sendGet("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId + "&secret=" + appSecret + "&code=" + code + "&grant_type=authorization_code");
					// Logs the same URL with the secret masked.
					Log.e("info", "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId + "&secret=***&code=" + code + "&grant_type=authorization_code");
					if (req != null && !req.isEmpty()) {
						Log.e("info", "req length=" + req.length());
						try {
							JsonParser jsonParser = new JsonParser();
							// The cast throws if the body is valid JSON but not an object; the
							// catch below turns that into -3.
							JsonObject jsonObject = (JsonObject) jsonParser.parse(req);
							if (null != jsonObject) {
								// A response with no errcode field is treated as success. A
								// missing required field then makes get(...) return null, and
								// getAsString throws, which is reported as -3.
								if (null == jsonObject.get("errcode")) // 正确输出
								{
									String access_token = jsonObject.get("access_token").getAsString();
									String expires_in = jsonObject.get("expires_in").getAsString();
									String refresh_token = jsonObject.get("refresh_token").getAsString();
									String openid = jsonObject.get("openid").getAsString();
									String scope = jsonObject.get("scope").getAsString();
									// unionid is optional in the response, so an empty string
									// stands in when it is absent.
									String unionid = jsonObject.has("unionid") ? jsonObject.get("unionid").getAsString() : "";
									// Starts a second thread, so the logging below may interleave
									// with it; the final login result always comes from that
									// thread, not from here.
									getUserInfo(access_token, openid);
									Logger.LOGE("access_token length-" + access_token.length());
									Logger.LOGE("expires_in-" + expires_in);
									Logger.LOGE("refresh_token length-" + refresh_token.length());
									Logger.LOGE("openid-" + openid);
									Logger.LOGE("scope-" + scope);
									Logger.LOGE("unionid-" + unionid);
								} else {
									String errmsg = jsonObject.get("errmsg").getAsString();
									String errcode = jsonObject.get("errcode").getAsString();
									Logger.LOGE("get access err:" + errcode + " mes:" + errmsg);
									ActivityHykb.GetCurretSDKActivity().LoginCallBack(-2, "wx-login-fail");
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
							ActivityHykb.GetCurretSDKActivity().LoginCallBack(-3, "get access err:" + e);
						}
					} else {
						ActivityHykb.GetCurretSDKActivity().LoginCallBack(-4, "getAccessToken get err!null!");
					}

				}
			}).start();
	}

	/**
	 * Fetches the profile for the given token and openid and always ends in exactly one
	 * LoginCallBack: 0 with the player JSON, -5 for a WeChat error object, -6 for a parse or field
	 * exception, -7 for no body, -8 if building the payload fails.
	 */
	void getUserInfo(final String accessToken, final String openID) {
		new Thread(
			new Runnable() {
				public void run() {
					String req = sendGet("https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openID);
					Log.e("info", "https://api.weixin.qq.com/sns/userinfo?access_token=***&openid=" + openID);
					if (req != null && !req.isEmpty()) {
						Log.e("info", "req=" + req);
						try {
							JsonParser jsonParser = new JsonParser();
							JsonObject jsonObject = (JsonObject) jsonParser.parse(req);
							if (null != jsonObject) {
								if (null == jsonObject.get("errcode")) // 正确输出
								{
									// Uses the openid returned by the profile response, not the
									// parameter, as the player uid.
									String openID = jsonObject.get("openid").getAsString();
									String nickname = jsonObject.get("nickname").getAsString();
									String sex = jsonObject.get("sex").getAsString();
									String province = jsonObject.get("province").getAsString();
									String city = jsonObject.get("city").getAsString();
									String country = jsonObject.get("country").getAsString();
									String headimgurl = jsonObject.get("headimgurl").getAsString();
									Logger.LOGE("openid-" + openID);
									Logger.LOGE("nickname-" + nickname);
									Logger.LOGE("sex-" + sex);
									Logger.LOGE("province-" + province);
									Logger.LOGE("city-" + city);
									Logger.LOGE("country-" + country);
									Logger.LOGE("headimgurl-" + headimgurl);

									// Only uid, nickname and avatar URL are passed on; the other
									// fields are just logged.
									org.json.JSONObject object = new org.json.JSONObject();
									try {
										object.put("PlayerUid", openID);
										object.put("PlayerName", nickname);
										object.put("PlayerImgURL", headimgurl);
										ActivityHykb.GetCurretSDKActivity().LoginCallBack(0, object.toString());
									} catch (org.json.JSONException e) {
										e.printStackTrace();
										ActivityHykb.GetCurretSDKActivity().LoginCallBack(-8, "json err");
									}
								} else {
									String errmsg = jsonObject.get("errmsg").getAsString();
									String errcode = jsonObject.get("errcode").getAsString();
									Logger.LOGE("get access err:" + errcode + " mes:" + errmsg);
									ActivityHykb.GetCurretSDKActivity().LoginCallBack(-5, "get access err-" + errmsg);
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
							Logger.LOGE("get access err:" + e);
							ActivityHykb.GetCurretSDKActivity().LoginCallBack(-6, "get access err");
						}
					} else {
						Logger.LOGE("getAccessToken get err!null!");
						ActivityHykb.GetCurretSDKActivity().LoginCallBack(-7, "getAccessToken err");
					}

				}
			}).start();
	}

    /**
     * POSTs param as the request body and returns the response lines joined without separators. It
     * differs from sendGet: it sets no timeouts, and on failure it returns "" or whatever was read
     * so far instead of null.
     */
    static String sendPost(String url, String param) {
        String result = "";
        Log.e("IAP", param);
        PrintWriter out = null;
        BufferedReader in = null;
        try
        {
            URL realUrl = new URL(url);
            URLConnection conn = realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // setDoOutput(true) is needed before getOutputStream and turns an HTTP connection's
            // request into a POST.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            out = new PrintWriter(conn.getOutputStream());
            out.print(param);
            // Flushes the body before reading, so the request is fully sent before the response
            // stream is opened.
            out.flush();
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null)
            {
                result += line;
            }
        }
        catch (Exception e)
        {
            Log.e("IAP", "\ufffd\ufffd\ufffd\ufffd POST \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3\ufffd\ufffd?"+e);
            e.printStackTrace();
        }
        finally{
            // Both streams are closed even after a failure; a null check covers a failure before
            // either stream was opened.
            try{
                if(out!=null){
                    out.close();
                }
                if(in!=null){
                    in.close();
                }
            }
            catch(IOException ex){
                ex.printStackTrace();
            }
        }
        return result;
    }

	/**
	 * Returns the response body with line breaks removed, or null on any exception, including a
	 * 5-second connect or read timeout. Callers check for null and for an empty body.
	 */
	public static String sendGet(String url) {
		BufferedReader in = null;
		try {
			URL realUrl = new URL(url);
			URLConnection connection = realUrl.openConnection();
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// 建立实际的连接
			connection.connect();

			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			StringBuffer sb = new StringBuffer();

			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			// Returning inside try still runs the finally block, so the reader is closed on
			// success too.
			return sb.toString();

		} catch (Exception e) {
			Log.e("info", "Exception occur when send http get request!" + e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		// Reached only after an exception, which the callers turn into their "no body" error
		// codes.
		return null;
	}
}
