/*
 * Runs a store SDK integration around a single action queue. Public calls such as Login, purchase
 * and CheckLience only enqueue an ActionState through setAction, and excuteAction dispatches it to
 * an overridable handler. Each step ends with excuteNextAction, which runs the next item, or
 * clearNextAction, which fails the rest. Initialise queues the privacy prompt and SDK init, and
 * sends mHandler messages for splash images and a parameter fetch. Purchases pass
 * AntiAddictionKit's pay-limit check, whose callback starts purchaseAction, while unconfirmed
 * orders sit in a saved request-id map that supplementPurchase checks with a server.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.antiaddiction.sdk.AntiAddictionKit;
import com.mellevex.east2westsdk.view.Callable;
import com.mellevex.east2westsdk.view.PermissionRequestDialog;
import com.mellevex.east2westsdk.view.PrivacyPolicyTipDialog;
import com.mellevex.statistics.WrapperStatistics;

import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseWrapper {
    /**
     * Steps the queue can run; mAction holds the one running, and empty means idle. Each value
     * except Exchange has its own case in excuteAction.
     */
    protected enum ActionState{
        empty,
        PricacyPllicy,
        PermissionRequest,
        CheckPermission,
        Init,
        CheckLience,
        Login,
        Logout,
        Purchase,
        Exchange,
        SupplementPurchase,
        checkNameAuthen,
    }
    /**
     * Read by login, purchase and excuteAction; nothing in this class assigns mLoginState after
     * its initial eNotLogin.
     */
    protected enum LoginState{
        eNotLogin,
        eLogined,
        eNotAccount,
    }
    /**
     * SharedPreferences key under which CheckPayRequestIdmap is saved.
     */
    protected static final String UNCHECKPAYREQUESTID = "UN_CHECK_PAY_REQUEST_IDS";

    /**
     * Product waiting for AntiAddictionKit's pay-limit answer; callback code 1020 passes it to
     * purchaseAction.
     */
    private ConfigProducts.Item tmpPurchaseItem;
    private AntiAddictionKit.AntiAddictionCallback protectCallBack;

    protected Activity mActivity = null;
    protected ConfigProducts mProduct = null;
    protected String mSku;
    protected Const.GameItem mPurchaseItem;
    protected Const.GameUser mUser;
    protected Const.GameUser mwxUser;
    protected Callback.CallbackListener mCallback;
    protected boolean mIsSplash = false;

    protected String mUUid;
    protected String[] mRequestPermissions;
    protected LoginState mLoginState = LoginState.eNotLogin;

    protected boolean isNameAuthentication = false;
    private int userType = 0;
    /**
     * Delay in milliseconds before LoginedAuthor reports the cached user; 0 reports at once on the
     * calling thread.
     */
    public int nextLoginDelayTime=0;

    /**
     * Cleared by the first onPause, so the onResume that follows launch skips its checks.
     */
    private boolean isFirstStart = true;
    protected boolean isErrOrder = false;
    /**
     * Timer for ResumePurchaseCheck; cancelled by onPause, purchaseAction and
     * closeCheckpurchaseTimer.
     */
    protected Timer resumeCheckTimer = null;
    /**
     * Request id to goods index for orders not yet confirmed; static, loaded in Initialise and
     * written back to preferences on every add or remove.
     */
    protected static Map<String,String> CheckPayRequestIdmap;

    protected boolean mIsSupplement = false;
    protected String mE2WSupplementUrl;
    /**
     * The action now running; setAction starts work directly only when this is empty and the queue
     * is empty.
     */
    private BaseWrapper.ActionState mAction = ActionState.empty;
    /**
     * Pending actions in FIFO order; setAction keeps at most one waiting item per ActionState.
     */
    private Queue<ActionItem> mActionQueue = new LinkedList<>();
    /**
     * Pairs a queued state with its argument: a LoginType for Login, a ConfigProducts.Item for
     * Purchase, a Boolean for CheckPermission, otherwise null.
     */
    private class ActionItem{
        public ActionState mState;
        public Object mParamdata;
        public ActionItem(ActionState state, Object data)
        {
            mState = state;
            mParamdata = data;
        }
    }



    public BaseWrapper(){
        mIsSplash = false;
    }

    public Callback.CallbackListener GetCallback()
    {
        return mCallback;
    }

    /**
     * Stores the SKU and, through H_GET_PARAM_URL, fetches its parameters on a background thread.
     */
    protected void setSku(String sku){
        mSku = sku;
        Message msg = mHandler.obtainMessage();
        msg.what = Const.H_GET_PARAM_URL;
        msg.obj = sku;
        mHandler.sendMessage(msg);
    }
    public ConfigProducts getProduct(){
        return mProduct;
    }

    /**
     * Must run before the other public calls, because mActivity, mCallback and mProduct are set
     * here.
     */
    public void Initialise(Activity context, Callback.CallbackListener listener)
    {
        mActivity = context;
        mCallback = listener;
        Logger.LOGD("[basewrapper]init-");
        mProduct = new ConfigProducts(mActivity);

        Message msg = mHandler.obtainMessage();
        msg.what = Const.H_SHOW_SPLASH;
        msg.obj = context;
        msg.arg1 = 0;
        mHandler.sendMessage(msg);

        // Selects the "pay_request_ids" preferences file before the map is read, so unconfirmed
        // orders from earlier runs are reloaded.
        SharedPreferencesUtil.getInstance(context,"pay_request_ids");
        CheckPayRequestIdmap = SharedPreferencesUtil.getHashMapData(UNCHECKPAYREQUESTID,String.class);

        setSku(ConfigParam.getInstance(context).SKU);
        // Any ScreenOrient value other than exactly "VERTICAL" picks HORIZONTA.
        setScreentOrient(ConfigParam.getInstance(context).ScreenOrient.compareTo("VERTICAL") == 0 ?
                Const.ScreentOrient.VERTICAL : Const.ScreentOrient.HORIZONTA);

        mE2WSupplementUrl = ConfigParam.getInstance(mActivity).E2WSupplementUrl;

        // PricacyPllicy runs at once because the queue is idle; Init waits in the queue until the
        // privacy step calls excuteNextAction.
        setAction(ActionState.PricacyPllicy,null);
        setAction(ActionState.Init,null);
    }
    /**
     * Runs as the Init action. It reports onInitSDKFinished but does not call excuteNextAction, so
     * Init stays current until other code advances or clears the queue.
     */
    protected void InitSDK()
    {
        Logger.LOGD(GetStoreName() +"[InitSDK]");

        WrapperStatistics.Instance(mActivity);

        AntiAddictionKit.getCommonConfig()
                .dialogBackground(Const.AntiDialogBackgroud)
                .dialogTitleTextColor(Const.AntiDialogTitleTextColor)
                .dialogContentTextColor(Const.AntiDialogContentTextColor)
                .dialogButtonBackground(Const.AntiDialogButtonBackgroud)
                .dialogButtonTextColor(Const.AntiDialogButtonTextColor);
        AntiAddictionKit.getFunctionConfig()
                .useSdkRealName(Const.AntiIsRealName)
                .useSdkOnlineTimeLimit(Const.AntiIsOnlineTime)
                .useSdkPaymentLimit(Const.AntiIsPaymentLimit)
                .showSwitchAccountButton(Const.AntiIsAccountButton);

        // Routes AntiAddictionKit results back into the queue; codes whose log text starts with
        // [no use] only write a log, except 1060.
        protectCallBack =  new AntiAddictionKit.AntiAddictionCallback() {
            @Override
            public void onAntiAddictionResult(int code, String msg) {
                switch (code) {
                    case 1000:
                        Logger.LOGD("logout success",true);
                        // After the result logged as a logout, the same mUUid and userType are
                        // logged in to the kit again.
                        AntiAddictionKit.login(mUUid,userType);
                        break;
                    case 1010:
                        Logger.LOGD("[no use]realName success",true);
                        break;
                    case 1015:
                        Logger.LOGD("[no use]realName fail",true);
                        break;
                    case 1020:
                        // Pay-limit check passed: the product saved in excuteAction goes to the
                        // store purchase.
                        purchaseAction(tmpPurchaseItem);
                        Logger.LOGD( " pay no limit",true);
                        break;
                    case 1025:
                        Logger.LOGD("pay limit",true);
                        // Pay limit hit: the purchase is reported failed and every queued action
                        // is failed with it.
                        mCallback.onPurchaseFailedCallBack(mPurchaseItem);
                        clearNextAction();
                        break;
                    case 1030:
                        Logger.LOGD("[no use]time limit --[current userType]"+userType,true);
                        break;
                    case 1060:
                        Logger.LOGD("[no use]open realName",true);
                        // Queues another name check through setAction.
                        setAction(ActionState.checkNameAuthen,null);
                        break;
                    case 1080:
                        Logger.LOGD("[no use]chat no limit",true);
                        break;
                    case 1090:
                        Logger.LOGD("[no use]chat limit",true);
                        break;
                    case 1500:
                        Logger.LOGD("[no uses]USER TYPE CHANGE",true);
                        break;
                    case 2000:
                        Logger.LOGD("[no use]config:AAK WINDOW SHOW",true);
                        break;
                    case 2500:
                        Logger.LOGD("[no use]config:AAK WINDOW DISMISS",true);
                        break;

                }
            }
        };
        AntiAddictionKit.init(mActivity, protectCallBack);
        mCallback.onInitSDKFinished();
    }
    /**
     * Requests every manifest permission not yet granted, after
     * PermissionRequestDialog.GetVaildPermission filters the list; isEnter picks the Enter or
     * Reject request state. The queue advances later from onRequestPermissionsResult, or here only
     * when the package lookup fails.
     */
    private void CheckPermission(boolean isEnter)
    {
        Logger.LOGD(GetStoreName() +"[CheckPermission]"+isEnter);
        try {
            PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestPermissions = packageInfo.requestedPermissions;
            List<String> Permissions = new LinkedList<>();
            for (int i = 0; i < requestPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mActivity, requestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    Permissions.add(requestPermissions[i]);
                    Logger.LOGD("[basewrapper]CheckPermission-"+requestPermissions[i]);
                }
            }
            Permissions = PermissionRequestDialog.GetVaildPermission(Permissions);
            Logger.LOGD("[basewrapper]GetVaildPermission-"+Permissions.size());
            Utils.requestPermissions(mActivity, Permissions.toArray(new String[Permissions.size()]), isEnter? Const.PermissionRequestState.Enter: Const.PermissionRequestState.Reject);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Lookup failure skips the request and advances the queue directly.
            excuteNextAction();
        }
    }

    /**
     * An empty stored value means the policy was never accepted and shows the dialog; any stored
     * value skips straight to the next action.
     */
    protected void PricacyPllicy(){
        String agreement = (String) SharedPreferencesUtil.getData(Const.PRICACYPLLICY, "");
        if(agreement.isEmpty()) {
            PrivacyPolicyTipDialog dialog = new PrivacyPolicyTipDialog(mActivity, new Callable() {
                @Override
                public void functionrun(Object result) {
                    // Only an explicit true continues; null or false finishes the activity and
                    // ends the process, so nothing later in the queue runs.
                    Boolean isAgreed = (Boolean) result;
                    if(isAgreed != null && isAgreed == true){
                        SharedPreferencesUtil.putData(Const.PRICACYPLLICY,"agree");
                        excuteNextAction();
                    }
                    else{
                        mActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            dialog.show();
        }
        else{
            excuteNextAction();
        }
    }
    /**
     * Shows the permission explanation until any dialog result stores "agree"; after that, later
     * runs advance without showing it. The list passed in holds only permissions not yet granted.
     */
    protected void PermissionRequest(){
        String agreement = (String) SharedPreferencesUtil.getData(Const.PERMISSIONAGREE, "");
        Logger.LOGD("[baseWrapper]PermissionRequest " + agreement);
        if(agreement.isEmpty()) {
            try {
                PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] requestPermissions = packageInfo.requestedPermissions;
                List<String> Permissions = new LinkedList<>();
                for (int i = 0; i < requestPermissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(mActivity, requestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        Permissions.add(requestPermissions[i]);
                        Logger.LOGD("[basewrapper]CheckPermission-" + requestPermissions[i]);
                    }
                }
                PermissionRequestDialog dialog = new PermissionRequestDialog(mActivity, "1", Permissions, new Callable() {
                    @Override
                    public void functionrun(Object result) {
                        SharedPreferencesUtil.putData(Const.PERMISSIONAGREE, "agree");
                        excuteNextAction();
                    }
                });
                dialog.show();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                excuteNextAction();
            }
        }
        else{
            excuteNextAction();
        }
    }

    public void onRestart()
    {
        Logger.LOGI(GetStoreName() +"[onRestart]");
    }

    public void onPause()
    {
        Logger.LOGI(GetStoreName() +"[onPause]");
        // Marks that the app has been in the background once, enabling the checks in onResume.
        isFirstStart = false;
        WrapperStatistics.getInstance().onPause();
        if(resumeCheckTimer != null)
            resumeCheckTimer.cancel();
    }

    /**
     * On returning from the background, re-runs the permission check with the Reject state if
     * CheckPermission is current, and starts the delayed server check if a purchase is still
     * current.
     */
    public void onResume()
    {
        Logger.LOGI(GetStoreName() +"[onResume]");
        if(isFirstStart)
            return;

        if(mAction == ActionState.CheckPermission){
            CheckPermission(false);
        }

        if(mAction ==  ActionState.Purchase ){
            //default 4s
            ResumePurchaseCheck();
        }
        WrapperStatistics.getInstance().onResume();
        AntiAddictionKit.onResume();
    }

    /**
     * Default delay of 4000 ms.
     */
    protected void ResumePurchaseCheck(){
        ResumePurchaseCheck(4000);
    }

    /**
     * Checks the server for the pending order after timeOutTime ms, but only once the activity has
     * focus, rescheduling every 4000 ms while focus is away. targetOrderID ties the check to one
     * order: if a newer purchase replaced mPurchaseItem, the stale timer stops.
     */
    protected void ResumePurchaseCheck(int timeOutTime){
        Logger.LOGD("ResumePurchaseCheck ");
        if(mPurchaseItem == null)
            return;
        Logger.LOGD("ResumePurchaseCheck step1");
        String targetOrderID = mPurchaseItem.cpOrderID;
        // A new Timer replaces the field, so only the latest check can be cancelled.
        resumeCheckTimer = new Timer();
        resumeCheckTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.LOGD("ResumePurchaseCheck step2");
                if(mPurchaseItem!=null&&!mPurchaseItem.cpOrderID.equals(targetOrderID))
                    return;
                Logger.LOGD("ResumePurchaseCheck step3");
                //检测是否有补单流程
                if(mAction ==  ActionState.Purchase&&mActivity.hasWindowFocus()) {
                    Logger.LOGD("ResumePurchaseCheck step4");
                    resumeCheckTimer = null;
                    supplementPurchase(mPurchaseItem);
                }
                else if(mAction ==  ActionState.Purchase){
                    Logger.LOGD("ResumePurchaseCheck step5");
                    // Still purchasing but unfocused: schedule another check after the default
                    // 4000 ms.
                    ResumePurchaseCheck();
                }
                else {
                    resumeCheckTimer = null;
                }
            }
        }, timeOutTime);
    }
    public void onStop()
    {
        Logger.LOGI(GetStoreName() +"[onStop]");
        AntiAddictionKit.onStop();
    }

    public void onDestroy()
    {
        Logger.LOGI(GetStoreName() +"[onDestroy]");
    }

    public String GetStoreName()
    {
        return this.getClass().getSimpleName();
    }
    /**
     * Maps gameState to the anti-addiction user type: 0 gives 0, below 8 (negatives included)
     * gives 1, 8 to 15 gives 2, 16 or 17 gives 3, 18 and above gives 4. For example 12 gives 2.
     * Type 4 makes the Purchase action skip the pay-limit check.
     */
    protected void SetUserType(int gameState)
    {
        if (gameState == 0) {
            userType = 0;
        } else if (gameState < 8) {
            userType = 1;
        } else if (gameState < 16 && gameState >= 8) {
            userType = 2;
        } else if (gameState == 16 || gameState == 17) {
            userType = 3;
        } else {
            userType = 4;
        }
    }
    /**
     * Empty hook called by Initialise with the configured orientation.
     */
    protected void setScreentOrient(Const.ScreentOrient screenOrent)
    {

    }
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.LOGI(GetStoreName() +"[onConfigurationChanged]");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.LOGI(GetStoreName() +"[onActivityResult]");
    }

    public void onNewIntent(Intent data)
    {
        Logger.LOGI(GetStoreName() +"[onNewIntent]");
    }
    /**
     * Re-requests only the refused permissions with the Reject state, so the request repeats until
     * all are granted; when every permission in the result is granted and CheckPermission is
     * current, the queue moves on. An empty result counts as all granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.LOGI(GetStoreName() +"[onRequestPermissionsResult]");
        List<String> needPermission = new LinkedList<>();
        boolean isOkALL = true;
        for(int i = 0 ;i < permissions.length;++i) {
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isOkALL = false;
                needPermission.add(permissions[i]);
                Logger.LOGD("RequestPermissionsResult-reject-" + permissions[i]);
            }
        }
        if(!isOkALL){
            Utils.requestPermissions(mActivity, needPermission.toArray(new String[needPermission.size()]), Const.PermissionRequestState.Reject);
        }
        else{
            if(mAction == ActionState.CheckPermission){
                excuteNextAction();
            }
        }
    }
    //CheckLience  ( success:Callback.onLicenseSuccess,fail:Callback.onLicenseFailed)
    public final void CheckLience()
    {
        setAction(ActionState.CheckLience,null);
    }
    /**
     * Default licence check reports success whenever a callback is set and does not call
     * excuteNextAction.
     */
    protected void checkLienceAction()
    {
        Logger.LOGD(GetStoreName() +"[CheckLience]");
        if(mCallback != null)
            mCallback.onLicenseSuccess();
    }
    public final void Login()
    {
        login(Const.LoginType.LOGIN_HUAWEI_OPTIONAL);
    }

    /**
     * Reports the cached mwxUser instead of logging in when an optional login finds the state
     * eLogined, when a required login already has a user, or when the state is eNotAccount.
     * Otherwise it queues Login, followed by a name check until one has passed.
     */
    public final void login( Const.LoginType type)
    {
        if (mLoginState == LoginState.eLogined && type == Const.LoginType.LOGIN_HUAWEI_OPTIONAL) {
            LoginedAuthor();
        }
        else if (mwxUser != null && type == Const.LoginType.LOGIN_HUAWEI_REQUIRED) {
            LoginedAuthor();
        }
        else if(mLoginState == LoginState.eNotAccount){
            LoginedAuthor();
        }else {
            setAction(ActionState.Login, type);
            if(!isNameAuthentication)
                setAction(ActionState.checkNameAuthen,null);
        }
    }
    /**
     * Reports mwxUser and advances the queue; with a delay set, both happen on a Timer thread
     * after nextLoginDelayTime ms instead of the caller's thread.
     */
    private void LoginedAuthor(){
        if(nextLoginDelayTime == 0) {
            mCallback.onLoginSuccessCallBack(mwxUser);
            excuteNextAction();
        }
        else{
            Timer loginTimer = new Timer();
            loginTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mCallback.onLoginSuccessCallBack(mwxUser);
                    excuteNextAction();
                }
            }, nextLoginDelayTime);
        }
    }
    public final void logout()
    {
        setAction(ActionState.Logout,null);
    }
    /**
     * Base login only logs; it neither sets mLoginState nor advances the queue, so Login stays
     * current until excuteNextAction or clearNextAction is called.
     */
    protected void loginAction(Const.LoginType type)
    {
        Logger.LOGI(GetStoreName() +"[loginAction]"+type);
    }
    protected void logoutAction()
    {
        Logger.LOGI(GetStoreName() +"[logoutAction]");
        excuteNextAction();
    }

    /**
     * Marks the user as authenticated with type 4, which lets later purchases skip the pay-limit
     * check, then advances the queue.
     */
    protected void nameAuthenticationAction()
    {
        Logger.LOGE(GetStoreName() +"[nameAuthenticationAction] if channel has name function,please not call ", true);
        isNameAuthentication = true;
        userType = 4;
        excuteNextAction();
    }
    /**
     * Unknown index: failure is reported with only index filled in, and nothing is queued.
     */
    public final void purchase(String sItemIndex){
        ConfigProducts.Item item =  mProduct.getItem(sItemIndex);

        if(item == null){
            Logger.LOGE("item error[item is null]"+sItemIndex);
            Const.GameItem failItem = new Const.GameItem();
            failItem.index = sItemIndex;
            mCallback.onPurchaseFailedCallBack(failItem);
            return;
        }
        purchase(item);
    }
    /**
     * Sets the given price and name on the item returned by getItem before queuing it.
     */
    public final void purchase(String sItemIndex,String price, String productname){
        ConfigProducts.Item item =  mProduct.getItem(sItemIndex);
        item.sProductPrice = price;
        item.sProductName = productname;
        purchase(item);
    }
    /**
     * Queues Login if not logged in, a name check if none has passed, then the purchase. Because
     * setAction drops a state already waiting in the queue, a second purchase made while one is
     * queued is discarded and the first item kept.
     */
    public final void purchase(ConfigProducts.Item item)
    {
        if(mLoginState == LoginState.eNotLogin){
            setAction(ActionState.Login,Const.LoginType.LOGIN_HUAWEI_OPTIONAL);
        }
        if(isNameAuthentication == false)
            setAction(ActionState.checkNameAuthen, null);
        setAction(ActionState.Purchase, item);
    }

    /**
     * Base purchase only cancels the resume timer; it neither reports a result nor advances the
     * queue.
     */
    protected void purchaseAction(ConfigProducts.Item item ){
        //default purchase action
        Logger.LOGD("purchaseAction base");
        if(resumeCheckTimer != null)
            resumeCheckTimer.cancel();
    }
    /**
     * Each change is written back at once, so stored ids outlive a restart and
     * supplementPurchase() can query them later.
     */
    protected void addRequestId(String requestid,String goodsid)
    {
        CheckPayRequestIdmap.put(requestid, goodsid);
        SharedPreferencesUtil.putHashMapData(UNCHECKPAYREQUESTID, CheckPayRequestIdmap);
    }

    protected void removeRequestId(String requestid) {
        CheckPayRequestIdmap.remove(requestid);
        SharedPreferencesUtil.putHashMapData(UNCHECKPAYREQUESTID, CheckPayRequestIdmap);
    }
    /**
     * Queries the server for every stored unconfirmed order and reports each answer on the UI
     * thread. Before Initialise it queues Init and itself; during a login or without window focus
     * it retries after 20 s, or queues itself when it is already the current action.
     */
    public void supplementPurchase()
    {
        if(mCallback == null || mActivity == null ) {
            Logger.LOGE("init fail. please check if not Initialise.",true);
            setAction(ActionState.Init,null);
            setAction(ActionState.SupplementPurchase,null);
            return;
        }
        if(getCurrentstate() == ActionState.Login || !mActivity.hasWindowFocus()) {
            if (getCurrentstate() != ActionState.SupplementPurchase) {
                Timer loginTimer = new Timer();
                loginTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        supplementPurchase();
                    }
                }, 20000);
            }
            else{
                setAction(ActionState.SupplementPurchase,null);
            }
            return;
        }
            Logger.LOGE("supplementPurchase action");
            // Fails any queued licence, login or purchase and leaves mAction empty, so the queue
            // is free while the thread runs.
            clearNextAction();
            // While mIsSupplement is set, only a toast asking the user to wait is shown.
            if (!mIsSupplement) {
                //一个玩家一次查询
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.LOGE("start supplement!");
                        // The loop runs over a copy, so changes to the shared map during the loop
                        // do not disturb it. An order the server answered (code 0 or 1) leaves the
                        // saved map too, so it is not sent, or granted, again.
                        Map <String,String> copyMap = new HashMap<>();
                        copyMap.putAll(CheckPayRequestIdmap);
                        Iterator<Map.Entry<String, String>> iterator = copyMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            final String reqId = entry.getKey();
                            Logger.LOGI("requid:" + reqId, true);
                            ContentValues contentValues = new ContentValues();
                            String channel = Utils.getCurrentChannel(mActivity);
                            // A fresh random value goes into both the form and the signed string
                            // "requestId=<id>&<rand>", so each request carries a different
                            // signature.
                            String rand = "" + new SecureRandom().nextInt();
                            String reqUrl = mE2WSupplementUrl;
                            contentValues.put("userID", mUUid);
                            contentValues.put("requestId", reqId);
                            contentValues.put("channel", channel);
                            contentValues.put("rand", rand);
                            String preStr = "requestId=" + reqId + "&" + rand;
                            contentValues.put("sign", Utils.rsaSign(preStr, ConfigParam.getInstance(mActivity).E2WSupplementPirvateKey));
                            contentValues.put("appid", ConfigParam.getInstance(mActivity).SKU);
                            String req = Utils.httpPost(reqUrl, contentValues);

                            Logger.LOGD("req-" + req);
                            final String goodsid = entry.getValue();
                            // No answer: the id stays stored and no callback fires.
                            if (req == null || req.isEmpty())
                                continue;
                            JSONTokener jsonParser = new JSONTokener(req);
                            try {
                                JSONObject jb = (JSONObject) jsonParser.nextValue();
                                if (jb == null)
                                    continue;
                                int errCode = jb.getInt("code");

                                if (errCode == 0) {
                                    iterator.remove();
                                    removeRequestId(reqId);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Const.GameItem purchaseResualt = new Const.GameItem();
                                            purchaseResualt.index = goodsid;
                                            purchaseResualt.cpOrderID = reqId;
                                            mCallback.onSupplementPurchaseSuccessCallBack(purchaseResualt);
                                            isErrOrder = false;
                                        }
                                    });
                                } else if (errCode == 1) {
                                    String msg = jb.getString("msg");
                                    Logger.LOGI(errCode + "[" + msg + "]");
                                    iterator.remove();
                                    removeRequestId(reqId);
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Const.GameItem purchaseResualt = new Const.GameItem();
                                            purchaseResualt.index = goodsid;
                                            purchaseResualt.cpOrderID = reqId;
                                            mCallback.onSupplementPurchaseFailedCallBack(purchaseResualt, errCode + "", msg);
                                        }
                                    });
                                } else {
                                    String msg = jb.getString("msg");
                                    Logger.LOGD(errCode + "[" + msg + "]");
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Const.GameItem purchaseResualt = new Const.GameItem();
                                            purchaseResualt.index = goodsid;
                                            purchaseResualt.cpOrderID = reqId;
                                            mCallback.onSupplementPurchaseFailedCallBack(purchaseResualt, errCode + "", msg);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.LOGE(e.toString(), true);
                            }
                        }
                    }
                }).start();
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "查询中，请稍候...", Toast.LENGTH_LONG).show();
                    }
                });
            }
    }
    /**
     * Queries the server for one order on a background thread: code 0 reports success and advances
     * the queue on the UI thread; any other code or a parse error reports failure and clears the
     * queue; a null or empty response fires no callback.
     */
    protected void supplementPurchase(Const.GameItem purchaseitem)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentValues contentValues = new ContentValues();
                String channel = Utils.getCurrentChannel(mActivity);
                String rand  = String.valueOf( new SecureRandom().nextInt());
                String reqUrl = mE2WSupplementUrl;
                contentValues.put("userID",mUUid);
                contentValues.put("requestId",purchaseitem.cpOrderID);
                contentValues.put("channel",channel);
                contentValues.put("rand",""+rand);
                String preStr = "requestId="+purchaseitem.cpOrderID+"&"+ rand;
                contentValues.put("sign",Utils.rsaSign(preStr,ConfigParam.getInstance(mActivity).E2WSupplementPirvateKey));
                contentValues.put("appid",ConfigParam.getInstance(mActivity).SKU);
                String req = Utils.httpPost(reqUrl,contentValues);
                Logger.LOGD("req-"+req);
                if(req == null || req.isEmpty())
                    return;
                JSONTokener jsonParser = new JSONTokener(req);
                try {
                    JSONObject jb =  (JSONObject) jsonParser.nextValue();
                    if(jb == null)
                        return;
                    int errCode = jb.getInt("code");

                    if(errCode == 0){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCallback.onPurchaseSuccessCallBack(purchaseitem);
                                excuteNextAction();
                            }
                        });

                    }
                    else{
                        mCallback.onPurchaseFailedCallBack(purchaseitem);
                        clearNextAction();
                    }
                }
                catch (Exception e){
                    Logger.LOGE("purchase supplement err-"+e.toString(), true);
                    mCallback.onPurchaseFailedCallBack(purchaseitem);
                    clearNextAction();
                }
            }
        }).start();
        // Runs right after the thread starts, before any answer, so the Purchase state ends here
        // and the thread's later excuteNextAction or clearNextAction acts on whatever is current
        // by then.
        clearNextAction();
    }
    public void RedeemCode(String code)
    {
        RedeemCode(code,false);
    }
    public void RedeemCode(String code,boolean isReturnArray)
    {
        RedeemCode(code, isReturnArray, ConfigParam.getInstance(mActivity).E2WExchangeAppid,
                ConfigParam.getInstance(mActivity).E2WExchangeToken, ConfigParam.getInstance(mActivity).E2WExchangeUrl);
    }
    /**
     * Posts a redeem code and reports through the callback on the calling thread, which waits for
     * the response; the dialog path runs it on its own thread.
     */
    public void RedeemCode(String code, boolean isReturnArray, String appid, String accesstoken, String reqUrl)
    {
        // The sign is the MD5 of accesstoken followed by code: token "t" with code "AB" hashes
        // "tAB".
        String priKey = accesstoken+code;
        String sign = Utils.encryptionMD5(priKey);

        ContentValues contentValues = new ContentValues();
        contentValues.put("appid", appid);
        contentValues.put("sign", sign);
        contentValues.put("cdkey", code);
        contentValues.put("channel",Utils.getCurrentChannel(mActivity));

        Logger.LOGD("RedeemCode-"+code+" sign-"+ sign);
        String req = Utils.httpPost(reqUrl,contentValues);
        // A null response fires no callback.
        if(req!=null)
        {
            final JSONTokener jsonParser = new JSONTokener(req);
            try {
                JSONObject jb = (JSONObject) jsonParser.nextValue();
                String errCode = jb.getString("code");
                String msg;
                // On code "0", msg is an array of objects; with more than one entry and
                // isReturnArray set, the raw array text goes out in one callback, otherwise each
                // key and value of each entry is reported separately.
                if(errCode.equalsIgnoreCase("0")) {
                    JSONArray msgArray = jb.getJSONArray("msg");
                    int nArrayLength = msgArray.length();
                    if(nArrayLength > 1 && isReturnArray)
                    {
                        mCallback.onExchangeSuccessCallBack(msgArray.toString());
                    }else
                    {
                        for (int i = 0; i < nArrayLength; i++)
                        {
                            JSONObject subObj = new JSONObject(msgArray.getString(i));
                            Iterator<String> iterator = subObj.keys();
                            while(iterator.hasNext())
                            {
                                String key = iterator.next();
                                String value = subObj.getString(key);
                                if(Integer.parseInt(value) > 1)
                                {
                                    mCallback.onExchangeSuccessCallBack(key,value);
                                }else{
                                    mCallback.onExchangeSuccessCallBack(key,value);
                                }
                            }
                        }
                    }

                }else{
                    msg = jb.getString("msg");
                    mCallback.onExchangeFailedCallBack(errCode,msg);
                    Logger.LOGI("exchange errcode-" + errCode + msg);
                }
            } catch (JSONException | ClassCastException e) {
                Logger.LOGI("exchange err-" + e);
                mCallback.onExchangeFailedCallBack("-1001","json err");
            }
        }
    }

    /**
     * Shows the redeem dialog with the configured appid, token and URL.
     */
    public void redeem()
    {
        if(mCallback == null || mActivity == null ) {
            Logger.LOGE("init fail. please check if not Initialise.",true);
            return;
        }
        redeem(ConfigParam.getInstance(mActivity).E2WExchangeUrl);
    }
    public void redeem(String url)
    {
        if(mCallback == null || mActivity == null ) {
            Logger.LOGE("init fail. please check if not Initialise.",true);
            return;
        }
        exchange(ConfigParam.getInstance(mActivity).E2WExchangeAppid, ConfigParam.getInstance(mActivity).E2WExchangeToken,url);
    }
    /**
     * Hands the dialog to mHandler as H_EXCHANGE, which shows it on the UI thread.
     */
    public void exchange(String appid,String accesstoken,String url)
    {
        if(mCallback == null || mActivity == null ) {
            Logger.LOGE("init fail. please check if not Initialise.",true);
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = Const.H_EXCHANGE;
        Const.ExchangeParam ep = new Const.ExchangeParam();
        ep.appid =appid;
        ep.accesstoken = accesstoken;
        ep.exchangeUrl = url;
        ep.callback = mCallback;
        msg.obj = ep;
        mHandler.sendMessage(msg);
    }

    /**
     * Posts a confirm dialog to the decor view so it is built on the UI thread; confirming
     * finishes the activity and kills the process, cancelling only dismisses the dialog.
     */
    public void exitGame()
    {
        if(mCallback == null || mActivity == null ) {
            Logger.LOGE("init fail. please check if not Initialise.",true);
            return;
        }
        mActivity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("确认退出吗?");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });

    }
    /**
     * Same dialog, but confirming finishes every activity in the list before killing the process;
     * a null list shows nothing.
     */
    public void exitGame(final ArrayList<Activity> activitys)
    {
        if(activitys == null )
            return;
        mActivity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("确认退出吗?");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for(int i=0;i < activitys.size();i++)
                            activitys.get(i).finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();

            }
        });

    }
    /**
     * Order id from local time to the millisecond (17 digits), then a random number from 0 to 9999
     * without padding, then the literal text 10000; a random 42 ends the id in "4210000", so the
     * length varies.
     */
    protected String getOutTradeNoIn() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        SecureRandom r = new SecureRandom();
        key = key + r.nextInt(10000) + "" + 10000;
        return key;
    }

    protected ActionState getCurrentstate()
    {
        return mAction;
    }

    /**
     * Runs the action now when nothing is current and nothing waits; otherwise appends it unless
     * the same state already waits, and starts the queue head if nothing is current. Passing empty
     * does nothing.
     */
    protected void setAction(ActionState state,Object data)
    {
        Logger.LOGD("setAction-"+state+"- traget action -"+getCurrentstate());
        if(state == ActionState.empty)
            return;
        if(mAction == ActionState.empty && mActionQueue.size() == 0){
            Logger.LOGD("setAction-step2-");
            excuteAction(new ActionItem(state,data));
        }
        else {
            // The duplicate check ignores the current action, so a state may be queued while the
            // same state runs.
            for(ActionItem item:mActionQueue){
                if(item.mState == state)
                    return;
            }
            mActionQueue.offer(new ActionItem(state,data));
            if(mAction == ActionState.empty) {
                excuteNextAction();
            }
        }
    }
    /**
     * Ends the current action and starts the next queued one, or marks the queue idle when nothing
     * waits.
     */
    protected void excuteNextAction()
    {
        Logger.LOGD("excuteNextAction-"+mAction+"--"+ Log.getStackTraceString(new Throwable()));
        if(mAction == ActionState.checkNameAuthen)
        {

            // Finishing a name check logs the user in to AntiAddictionKit with the type set during
            // it.
            AntiAddictionKit.login(mUUid, userType);

        }
        if(mAction == ActionState.Purchase)
        {
            closeCheckpurchaseTimer();
        }
        if(mActionQueue.size() > 0){
            ActionItem item = mActionQueue.poll();
            // After a purchase, SupplementPurchase items at the head are dropped until another
            // state is found; if only those remained, nothing starts and mAction keeps its value.
            if(mAction == ActionState.Purchase){

                while (item != null && item.mState == ActionState.SupplementPurchase){
                    item = mActionQueue.poll();
                }
            }
            if(item != null)
                excuteAction(item);
        }
        else{
            mAction = ActionState.empty;
        }
    }
    /**
     * Abandons the current action and all queued ones. Queued licence checks, logins and purchases
     * each get their failure callback; other queued states are dropped silently, and the current
     * action gets none.
     */
    protected void clearNextAction()
    {
        Logger.LOGD("clearNextAction-"+mAction+"--"+ Log.getStackTraceString(new Throwable()));

        // An unfinished name check logs the user out of AntiAddictionKit, the counterpart of the
        // login in excuteNextAction.
        if(mAction == ActionState.checkNameAuthen)
        {
            AntiAddictionKit.logout();
        }
        if(mAction == ActionState.Purchase)
        {
            closeCheckpurchaseTimer();
        }

        mAction = ActionState.empty;
        for(ActionItem item:mActionQueue){
            Logger.LOGD("clearAction-"+item.mState);
            switch (item.mState){
                case CheckLience:
                    mCallback.onLicenseFailed();
                    break;
                case Login:
                    mCallback.onLoginFailedCallBack();
                    break;
                case Purchase:
                    ConfigProducts.Item queuedItem = (ConfigProducts.Item)item.mParamdata;
                    Const.GameItem failItem = new Const.GameItem();
                    failItem.index = queuedItem.sProductIndex;
                    mCallback.onPurchaseFailedCallBack(failItem);
                    break;
            }
        }
        // A new list replaces the old one after the loop rather than clearing it while iterating.
        mActionQueue = new LinkedList<>();
    }
    /**
     * Makes item's state current and calls its handler. A state that is already current is
     * ignored, so that item is lost without running.
     */
    private void excuteAction(ActionItem item)
    {
        if(mAction == item.mState)return;
        mAction = item.mState;
        switch (mAction)
        {
            case PricacyPllicy://隐私
                PricacyPllicy();
                break;
            case PermissionRequest://请求权限
                PermissionRequest();
                break;
            case CheckPermission://检测权限
                CheckPermission((Boolean)item.mParamdata);
                break;
            case Init://初始化
                InitSDK();
                break;
            case CheckLience://检測合法性
                checkLienceAction();
                break;
            case Login://登陆
                loginAction((Const.LoginType) item.mParamdata);
                break;
            case Logout://登出
                logoutAction();
                break;
            case checkNameAuthen:
                // A name check without a login resets mAction first, so clearNextAction skips the
                // AntiAddictionKit logout, then fails the queued actions.
                if(mLoginState == LoginState.eNotLogin){
                    mAction = ActionState.empty;
                    clearNextAction();
                }
                else {
                    nameAuthenticationAction();
                }
                break;
            case Purchase://购买
                //执行下单
                if(mLoginState != LoginState.eLogined) {
                    mCallback.onPurchaseFailedCallBack(mPurchaseItem);
                    clearNextAction();
                    return;
                }
                // For other types the order is built and AntiAddictionKit checks the price in
                // cents: "6.00" gives 6.0 × 100 = 600. The answer arrives through protectCallBack,
                // where code 1020 starts purchaseAction and 1025 fails the purchase.
                if(userType != 4) {
                    tmpPurchaseItem = (ConfigProducts.Item)item.mParamdata;
                    mPurchaseItem = new Const.GameItem();
                    mPurchaseItem.cpOrderID = getOutTradeNoIn();
                    mPurchaseItem.index = tmpPurchaseItem.sProductIndex;
                    mPurchaseItem.name = tmpPurchaseItem.sProductName;
                    mPurchaseItem.price = Float.parseFloat(tmpPurchaseItem.sProductPrice);
                    AntiAddictionKit.checkPayLimit(Math.round(mPurchaseItem.price*100)) ;
                }
                else {
                    // Type 4 goes straight to purchaseAction without a new mPurchaseItem or order
                    // id.
                    purchaseAction((ConfigProducts.Item)item.mParamdata);
                }
                break;
            case SupplementPurchase://补单
                supplementPurchase();
                break;
            case empty://没有
                break;
            // Exchange has no case, so it falls here and the queue advances immediately.
            default:
                excuteNextAction();
                break;
        }
    }
    protected void closeCheckpurchaseTimer()
    {
        if(resumeCheckTimer != null)
            resumeCheckTimer.cancel();
    }

    /**
     * Bound to the Looper of the thread that constructs the wrapper, which must have one.
     * H_GET_PARAM_URL fetches parameters for a SKU, H_SHOW_SPLASH shows splash images, and
     * H_EXCHANGE shows the redeem dialog.
     */
    protected Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch(msg.what)
            {
                case Const.H_GET_PARAM_URL:
                {
                    final String sSku = (String) msg.obj;
                    // The parameter fetch runs on a new thread rather than on the handler's
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Utils.getParamUrl(mActivity, mHandler, sSku,mCallback);
                        }
                    }).start();
                }
                break;
                case Const.H_SHOW_SPLASH:
                {
                    Activity activity = (Activity) msg.obj;
                    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    final int count =  msg.arg1;
                    // arg1 numbers the image: 0 loads e2wsdk_splash.png, 1 loads
                    // e2wsdk_splash1.png, and so on; the chain stops at the first name that fails
                    // to open and then sets mIsSplash.
                    String splashfile = count > 0 ? "e2wsdk_splash"+count+".png": "e2wsdk_splash.png";
                    InputStream ims = null;
                    try {
                        ims = activity.getResources().getAssets().open(splashfile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (ims != null) {
                        final Bitmap bitmap = BitmapFactory.decodeStream(ims);
                        try {
                            ims.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.getWindow().getDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                final ImageView widget = new ImageView(activity);
                                widget.setImageBitmap(bitmap);

                                activity.addContentView(widget, layoutParams);
                                widget.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // Waits 3 s off the UI thread, schedules removal of this image 300
                                // ms later, and sends the message for the next image.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(3000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ViewGroup viewGroup = (ViewGroup) widget.getParent();
                                                viewGroup.removeView(widget);
                                            }
                                        }, 300);
                                        activity.getWindow().getDecorView().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Message msg = mHandler.obtainMessage();
                                                msg.what = Const.H_SHOW_SPLASH;
                                                msg.obj = activity;
                                                msg.arg1 = count+1;
                                                mHandler.sendMessage(msg);
                                            }
                                        });
                                    }
                                }).start();
                            }
                        });
                    } else
                        mIsSplash = true;

                }
                break;
                case Const.H_EXCHANGE:
                {
                    final Const.ExchangeParam ep =(Const.ExchangeParam)msg.obj;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final EditText codeInput = new EditText(mActivity);
                            // Codes are capped at 10 characters.
                            codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10) });
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle("请输入兑换码:").setView(codeInput).setNegativeButton(
                                    "取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The cancel callback and the redeem request run on
                                            // new threads, keeping them off the UI thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ep.callback.onExchangeCancelCallBack();
                                                }}).start();
                                        }
                                    });

                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RedeemCode(codeInput.getText().toString(), false, ep.appid, ep.accesstoken, ep.exchangeUrl);
                                        }
                                    }).start();

                                }
                            });
                            // The dialog closes only through its two buttons, so exactly one of
                            // cancel or redeem follows.
                            builder.setCancelable(false);
                            builder.show();
                        }
                    });
                }
                break;
                default:
                    break;
            }
        }
    };

}
