/*
 * Declares three listener interfaces that game code implements to receive SDK results: cloud save
 * load, save, login and online checks; video ad lifecycle events; and the general account,
 * purchase, exchange, item state, license, ad and init events. The outer class holds no state and
 * only groups the nested interfaces.
 */
package com.mellevex.east2westsdk;

import java.util.ArrayList;

public class Callback {

	public static interface CloudSaveCallback {
		/**
		 * cloud save load callback
		 */
		public void onLoadSuccessful(String sSerializeData) ;
		/**
		 * call the function when load faild
		 */
		public void onLoadFailed(int nCode) ;

		/**
		 * cloud save...
		 */
		public void onSaveSuccessful() ;
		/**
		 * when save faild
		 */
		public void onSaveFailed(int nCode) ;
		/**
		 * login result
		 */
		public void onLoginCallback(int nCode, String sMsg)  ;
		/**
		 * check is online user
		 */
		public void onCheckOnlineCallback(String bResult) ;
	}

	/**
	 * Only a failure carries data, an integer error code; the close, load and completion events
	 * have no payload.
	 */
	public static interface VideoAdCallback {
		/**
		 * callback  if onerror
		 */
		public void onVideoFailed(int nErrorCode) ;
		public void onClosedVideoView() ;
		public void onLoadVideoOk() ;
		public void onVideoCompleted() ;
	}
	/**
	 * None of these methods has a default body, so an implementation must define every one,
	 * including each overload.
	 */
	public static interface CallbackListener{
        /**
         * There are two login-success overloads: one takes a full Const.GameUser with name, uid
         * and head image, and the other takes only the uid.
         */
        public void onLoginSuccessCallBack(Const.GameUser gameUser);

        public void onLoginSuccessCallBack(String uid);

        public void onLoginFailedCallBack();

        public void onLoginCancelCallBack();

        public void onLoginInvalidCallBack();

        public void onChannelAccountLogoutCallBack();

        public void onChannelAccountSwitchedCallBack(String uid);

        public void onPurchaseSuccessCallBack(Const.GameItem gameItem);

        public void onPurchaseFailedCallBack(Const.GameItem gameItem);

        public void onPurchaseCancelCallBack(Const.GameItem gameItem);

        public void onSupplementPurchaseSuccessCallBack(Const.GameItem gameItem);

        public void onSupplementPurchaseFailedCallBack(Const.GameItem gameItem,
                                                       String resultCode,String msg);

        public void onExchangeSuccessCallBack(String gift);

        public void onExchangeSuccessCallBack(String gift,String uid);

        public void onExchangeFailedCallBack(String err,String uid);

        public void onExchangeCancelCallBack();

        /**
         * Const defines GAME_ITEM_STATE_NORMAL, DISCOUNT and SOLDOUT for GameItem.state, which
         * starts as NORMAL.
         */
        public void onGameItemState(ArrayList<Const.GameItem> list);

        public void onGameItemPackage(ArrayList<Const.PackageGameItem> list);

		public void onLicenseFailed();

		public void onLicenseSuccess();

		public void onIsShowAds(boolean isShowAds);

		public void onInitSDKFinished() ;
    }
}
