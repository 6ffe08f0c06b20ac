/*
 * Unity player activity whose lifecycle callbacks, input handlers and a long list of public entry
 * points are declared native, so their bodies live in a native library rather than in Java. Class
 * initialization first calls MsPtzjGEa.classesInit0, then builds a static LifecycleOwner and wraps
 * it in a LifecycleBridge shared by every instance. Each instance holds a log tag produced by
 * StringDecryptor, two private click fields reached through static access$ methods, and three
 * public lists. The Runnable and listener classes in this package each keep a final reference to
 * one SdkActivity for their own native methods.
 */
package com.galmenia;

import com.branefen.api.CdKeyRecord;
import com.branefen.api.GameEvent;
import com.branefen.api.GameManager;
import com.branefen.api.LifecycleBridge;
import com.app.tag.TertiaryMarker;

import box.ServiceClient;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.MsPtzjGEa;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.decode.StringDecryptor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SdkActivity extends UnityPlayerActivity implements TertiaryMarker {
    private static final LifecycleOwner LIFECYCLE_OWNER;
    /**
     * A single LifecycleBridge shared by all SdkActivity instances; access$000 hands it out.
     */
    private static final LifecycleBridge GAME_LIFECYCLE;
    /**
     * Private; the shown Java reads it through access$300 and writes it through access$302, both
     * typed long.
     */
    private long clickStartTime;
    /**
     * Private int read by access$400 and written by access$402; it starts at 0 for each new
     * activity.
     */
    private int clickTime;
    /**
     * Package-private with no initializer, so it is null until assigned; any use before that
     * throws NullPointerException.
     */
    GameManager gameManager;
    /**
     * Computed once per instance during construction by StringDecryptor.decrypt from a fixed byte
     * array and a second argument of 26; access$100 returns it.
     */
    private String TAG = StringDecryptor.decrypt(new byte[]{84, 121, 70, 73, 72, 51, 48, 56, 88, 121, 116, 67, 78, 70, 48, 112, 85, 65, 61, 61, 10}, 26);
    /**
     * These three public lists start empty for each instance and are plain ArrayLists, which are
     * not thread-safe, so use from more than one thread needs outside locking. payList holds boxed
     * Integers, so payList.remove(3) removes the element at index 3 while
     * payList.remove(Integer.valueOf(3)) removes the value 3.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    public ArrayList<String> tradeList = new ArrayList<>();
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    static {
        // Runs before either static field is assigned, and the whole static block completes before
        // any instance can be created.
        MsPtzjGEa.classesInit0(326);
        // Anonymous LifecycleOwner; its own static block runs classesInit0 again with a different
        // argument when this anonymous class is initialized, which happens at this new expression.
        LIFECYCLE_OWNER = new LifecycleOwner() {
            static {
                MsPtzjGEa.classesInit0(466);
            }

            @Override // androidx.lifecycle.LifecycleOwner
            @NonNull
            public native Lifecycle getLifecycle();
        };
        // Must come after LIFECYCLE_OWNER is assigned; the compiler rejects reading a blank static
        // final before it is definitely assigned.
        GAME_LIFECYCLE = new LifecycleBridge(LIFECYCLE_OWNER);
    }

    // Static accessors for the private state of this activity.
    public static LifecycleBridge access$000() {
        return GAME_LIFECYCLE;
    }

    /**
     * Returns the per-instance TAG; like every accessor here that takes an activity, it throws
     * NullPointerException when activity is null.
     */
    public static String access$100(SdkActivity activity) {
        return activity.TAG;
    }

    /**
     * Returns mUnityPlayer, the UnityPlayer field inherited from UnityPlayerActivity, so code
     * outside this class can reach the player instance.
     */
    public static UnityPlayer access$200(SdkActivity activity) {
        return activity.mUnityPlayer;
    }

    public static long access$300(SdkActivity activity) {
        return activity.clickStartTime;
    }

    /**
     * Setter that returns the value it stored, so it can stand in for an assignment expression:
     * access$302(a, 1500L) sets clickStartTime to 1500 and yields 1500.
     */
    public static long access$302(SdkActivity activity, long clickStartTime) {
        activity.clickStartTime = clickStartTime;
        return clickStartTime;
    }

    public static int access$400(SdkActivity activity) {
        return activity.clickTime;
    }

    /**
     * Same pattern for clickTime: access$402(a, 2) stores 2 and returns 2, letting a caller write
     * the field and use the new value in one expression.
     */
    public static int access$402(SdkActivity activity, int clickTime) {
        activity.clickTime = clickTime;
        return clickTime;
    }

    /**
     * Static native, so callers invoke it on the class and it receives no SdkActivity reference.
     */
    public static native void contentLayoutMoveUp();

    /**
     * Private, unlike the public bridge methods, and takes the permission-result arrays plus an
     * extra int state.
     */
    private native void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int state);

    public native void AdClickedCall(String adName);

    public native void AdResultCall(boolean success, CdKeyRecord record);

    public native boolean CDKeyIsSupport();

    public native void ClearPayList(int payId);

    public native void ClearTradeIdList(String tradeId);

    public native void ClearTradeInfoList(String tradeInfo);

    public native String[] GetLostTradeIdList();

    public native String[] GetLostTradeInfoList();

    public native int[] GetPayList();

    public native void OpenWebGLGame(String url);

    public native void PayResultCallUnity(String status, String payId, String orderId, String message);

    /**
     * The two TJBonus overloads differ in arity, so the argument count picks one: TJBonus(5, 2)
     * widens 5 to 5.0 and calls the (double, int) form.
     */
    public native void TJBonus(double amount, int source);

    public native void TJBonus(String item, int count, double price, int source);

    public native void TJBuy(String item, int count, double price);

    public native void TJChargeResult(String result);

    public native void TJCustomEvent(String eventId);

    /**
     * TJCustomEvent(id, null) does not compile: null fits both the String and the HashMap
     * overloads and neither is more specific, so the null needs a cast.
     */
    public native void TJCustomEvent(String eventId, String label);

    public native void TJCustomEvent(String eventId, HashMap<String, String> params);

    public native void TJEventValue(String eventId, String label, int value);

    /**
     * The same null ambiguity applies to TJEventValue, whose overloads differ only in a String
     * label versus a HashMap in second place.
     */
    public native void TJEventValue(String eventId, HashMap<String, String> params, int value);

    /**
     * TJPay(6, 60, 1) resolves to the double overload because int widens to double but never
     * converts to String; strings are needed to reach the other form.
     */
    public native void TJPay(double money, double coin, int source);

    public native void TJPay(String money, String coin, int source);

    /**
     * TJPayAndBuy likewise splits on money and price being double or String; int literals for both
     * pick the double form.
     */
    public native void TJPayAndBuy(double money, String item, int count, double price, int source);

    public native void TJPayAndBuy(String money, String item, int count, String price, int source);

    public native void TJPayCharge(String money, int coin, int source);

    public native void TJProfileSignIn(String userId, String provider);

    public native void TJProfileSignOff();

    public native void TJUse(String item, int count, double price);

    public native void abConfigCallUnity(String config);

    public native void accountLevelUnity(String level);

    /**
     * EventBus delivers posted CdKeyRecord events here on the Android main thread, calling
     * directly when the post already happens on that thread; subscriber methods must be public, as
     * this one is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void adevent(CdKeyRecord record);

    public native void applicationExit();

    public native void authCertifyCallUnity(String result);

    public native int authState();

    public native void boxCallUnity(int type, String data);

    public native void cashMoney(int type, String userId, String orderId, float amount, int status);

    public native void certification(String name, String idCard);

    public native void checkAndShowDialogIfBlacklist();

    public native boolean checkHasCutout();

    public native void checkOrderId(String orderId);

    public native void closeAccount();

    public native void closeAd(String adName);

    public native void closeAutoPos(String position);

    public native void closeMSGAD(String adName);

    public native String consumePayOrder(String orderId);

    public native void coolSplashCallUnity(String key, String value);

    public native void d(String tag, String message);

    /**
     * Every touch on this window passes through this override first; child views, including the
     * Unity player, see the event only if the native body passes it on, and the result tells
     * Android whether it was consumed.
     */
    @Override
    public native boolean dispatchTouchEvent(MotionEvent event);

    public native void downloadApp(String url);

    /**
     * EventBus chooses between the two event overloads by the posted object's type, so a GameEvent
     * arrives here and a String goes to event(String); both run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(GameEvent gameEvent);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(String message);

    public native void exposure(String key, String value);

    public native void failLevel(String level, String reason);

    public native void finishLevel(String level, String score);

    public native void gameHolidays();

    public native void gameSystemBind(String account, String userId, String token, String platform, String extra, int type);

    /**
     * Three overloads: the first takes roleId as a String in eighth place, the second a HashMap in
     * that slot, and the third adds appId after url; a literal null in the eighth slot is
     * ambiguous between the first two.
     */
    public native void gameSystemLogin(String url, String userId, String token, int loginType, int level, int vipLevel, int serverId, String roleId, String roleName, String serverName, String extra);

    public native void gameSystemLogin(String url, String userId, String token, int loginType, int level, int vipLevel, int serverId, HashMap<String, String> params, String roleName, String serverName, String extra);

    public native void gameSystemLogin(String url, String appId, String userId, String token, int loginType, int level, int vipLevel, int serverId, HashMap<String, String> params, String roleName, String serverName, String extra);

    /**
     * A url-only overload plus two twelve-argument forms that differ only in the ninth argument,
     * String roleId versus HashMap params.
     */
    public native void gameSystemQuery(String url);

    public native void gameSystemQuery(String url, String appId, String userId, String token, int queryType, int level, int vipLevel, int serverId, String roleId, String roleName, String serverName, String extra);

    public native void gameSystemQuery(String url, String appId, String userId, String token, int queryType, int level, int vipLevel, int serverId, HashMap<String, String> params, String roleName, String serverName, String extra);

    public native void gameSystemRegister(String url, String userId, String token, int registerType, int level, int vipLevel, int serverId, HashMap<String, String> params, String roleName, String serverName, String extra);

    /**
     * The two gameSystemReport forms differ only in the fifth argument, String roleId versus
     * HashMap params, so a bare null there does not compile.
     */
    public native void gameSystemReport(String url, int reportType, int level, int serverId, String roleId, String roleName, String extra);

    public native void gameSystemReport(String url, int reportType, int level, int serverId, HashMap<String, String> params, String roleName, String extra);

    public native void getAccountInfo();

    public native void getAccountLevel();

    public native String getAdPositionParam(String position, String key);

    public native String getAndroidId();

    public native String getAppKey();

    public native String getAppName();

    public native String getAppid();

    public native String getAssetsFileData(String fileName);

    public native boolean getAuditSwitch();

    public native String getAutoNodeInfo();

    public native int getBannerHeight(String position);

    public native void getBlackConfig(String config);

    public native int getButtonType(int buttonId);

    public native String getBuyChannel();

    public native String getBuyUserId();

    public native String getCLsn();

    public native void getCashConfig();

    public native String getChannel();

    public native int getChargeStatus();

    public native void getChatList();

    public native String getCity();

    public native String getConfigValue(String key);

    public native String getConfigVigameValue(String key);

    public native boolean getConsumeOrderSwitch();

    public native String getCountry();

    public native int getCurBatteryLev();

    public native String getCustomSwitch(String key);

    public native String getDefaultFeeInfo();

    /**
     * getDefaultFeeItem(3) and getDefaultFeeItem("3") reach different overloads; a char argument
     * such as '3' widens to the int 51, not to the String.
     */
    public native String getDefaultFeeItem(int id);

    public native String getDefaultFeeItem(String id);

    public native int getDefaultPayType();

    public native void getDhmInfo(String code);

    public native String getDnid();

    public native long getElapsedRealtime();

    public native String getFeeInfoByType(int type);

    /**
     * Same int-versus-String split on the id as getDefaultFeeItem; the type argument is an int in
     * both forms.
     */
    public native String getFeeItemByTypeAndId(int type, int id);

    public native String getFeeItemByTypeAndId(int type, String id);

    public native void getGameNoticeConfig();

    public native int getGiftCtrlFlagUse(int giftId);

    public native void getHbGroupMsg(int type, String groupId);

    public native int getHideAdFlag();

    public native String getHostUrl(String key, String defaultUrl);

    public native String getImei();

    public native String getImsi();

    public native void getIntegralData();

    public native void getInviteDevoteList(int page, int size);

    public native void getInviteDrawList(int page, int size);

    public native void getInviteInfo();

    public native String getIp();

    public native int getIsHarmonyOs();

    public native boolean getKeyEnable();

    public native String getLanguage();

    public native String getLaunchOption();

    public native void getLoginNoticeConfig();

    public native void getLostOrderData();

    public native void getLostOrderDataV3();

    public native String getLsn();

    public native void getMailConfig(String config);

    public native int getMarketType();

    public native int getMusicVolume();

    public native String getNativeData(String key);

    public native int getNetState();

    public native String getOaid();

    public native String getOpenGLVersion();

    public native void getOrderData(String orderId);

    public native void getOrderDataV3(String orderId);

    public native String getPkgName();

    public native String getPrjid();

    public native void getProdouctData();

    public native void getProdouctDataV3();

    public native int getQuestionResState();

    public native void getQuestionWinConfig();

    public native String getRedPacketSwitch();

    public native String getRemoteUrl(String key, String defaultUrl);

    public native void getReportUserData();

    public native String getScreenSafeRect();

    public native String getSignature();

    public native String getSubChannel();

    public native int getSurveyResState();

    public native void getSurveyVerForNet();

    public native void getSurveyWinConfig();

    public native String getTasksActvitys();

    public native String getUnshippedOrderList();

    public native void getUnshippedOrderListInThread();

    public native String getUpdateInfo();

    public native void getUserInfo(int type);

    public native void getUserInfoResultCallUnity(boolean success, String info);

    public native void getUserSysInfo(String userId);

    public native String getUuid();

    public native void getVerForNet();

    public native String getVerName();

    public native int getVideoLimitOpenNum();

    public native void getWeChatInfo(int type);

    public native String getWifiSSID();

    public native String getXyxConfigString();

    public native boolean grantedPermission(String permission);

    public native void hideUpdateWin();

    public native boolean identityCardVerification(String idCard);

    public native void init();

    public native void initGameConfig(int config);

    public native void inviteADReport(int count);

    public native void inviteBindWX(String code, String openId, String nickname, String avatar);

    public native void inviteGetRankInfo();

    public native void inviteLogin();

    public native void invitePassReport(int level);

    public native void inviteShare();

    public native void inviteVisit();

    /**
     * amount is a float, so a double literal such as 1.5 does not compile without an f suffix or a
     * cast, since double does not narrow implicitly.
     */
    public native void inviteWithDraw(int id, float amount);

    public native boolean isAdBeOpenInLevel(String adName, int level);

    public native boolean isAdReady(String adName);

    public native boolean isAdTypeExist(String adType);

    public native boolean isBillingPointExist(String point);

    public native boolean isExistModule(String module);

    public native boolean isMoreGameBtn();

    public native boolean isPatch();

    public native boolean isPayReady();

    public native boolean isSupportExit();

    public native boolean isSupportSocialAgent(int type);

    public native void kafkaReport(int type, String data);

    public native void login(int type);

    public native void loginAndGetUserInfo(int type);

    public native void loginResultCallUnity(boolean success);

    public native void msgAdResultCall(String result);

    public native String nativeGetConfigString();

    public native void netCashAliWithDraw(String account, String realName, String withdrawId, float amount, String type, String desc, String extra);

    public native void netCashAwardCoins(int coins);

    public native void netCashBindAL(String account);

    public native void netCashBindWX(String code, String openId, String nickname, String avatar);

    public native void netCashCustomWithDraw(String withdrawId, float amount);

    public native void netCashEnterWallet();

    public native void netCashGetCoins();

    public native void netCashGetNewWithDraw(String withdrawId, String type, float amount);

    public native void netCashGetPiggly();

    public native void netCashGetPigglyInfo();

    public native void netCashGetRecordRequire(String type);

    /**
     * With amount 10 the int overload is chosen as an exact match, 10f selects the float one, and
     * 10.0 matches neither and fails to compile.
     */
    public native void netCashGetRequireWithDraw(String withdrawId, String type, float amount);

    public native void netCashGetRequireWithDraw(String withdrawId, String type, int amount);

    public native void netCashGetUserInfo(String userId, String token);

    public native void netCashGetWithDrawConfig();

    /**
     * The (int, float) and (String, int, float) forms differ in arity, so resolution never depends
     * on argument values; netCashWithdraw below follows the same split.
     */
    public native void netCashLimitWithdraw(int id, float amount);

    public native void netCashLimitWithdraw(String type, int id, float amount);

    public native void netCashLogin();

    public native void netCashQuickAward(int type, String awardId, int coins);

    public native void netCashWXLogin(String code, String openId, String nickname, String avatar);

    public native void netCashWithDrawCoins(String type, int coins, float amount);

    public native void netCashWithdraw(int id, float amount);

    public native void netCashWithdraw(String type, int id, float amount);

    /**
     * delay is a long, so int arguments widen, but a product such as 24*60*60*1000*30 is
     * 2,592,000,000 and overflows int before widening unless one factor is written as a long.
     */
    public native void notifyNotification(int id, String content, long delay, int repeat, HashMap<String, String> params);

    public native void ohayooGetAbConfig(String key);

    public native void ohayooInitCallBack(String code, String message, String userId, String deviceId, String extra);

    public native void ohayooSetInitCallback();

    /**
     * Android passes back the requestCode used when the result was requested, so codes must stay
     * distinct per kind of request for the handler to tell them apart.
     */
    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    public native void onAdStart(boolean success, String adName);

    /**
     * Native override of the activity back handling; whether the default behaviour, which finishes
     * the activity, still runs depends on the native body calling super.
     */
    @Override
    public native void onBackPressed();

    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    /**
     * Lifecycle overrides from here on are native; Android calls them in its fixed order
     * (onCreate, onStart, onResume, then onPause, onStop, onDestroy), and whether each calls super
     * is decided in native code.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    /**
     * Returning true from onKeyDown or onKeyUp consumes the key, so default handling for that key
     * does not run.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    @Override
    public native void onNewIntent(Intent intent);

    public native void onPageEnd(String page);

    public native void onPageStart(String page);

    @Override
    public native void onPause();

    /**
     * grantResults lines up with permissions index by index, each PERMISSION_GRANTED (0) or
     * PERMISSION_DENIED (-1); an interrupted request can deliver empty arrays, so index 0 must not
     * be assumed.
     */
    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public native void onResume();

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    /**
     * Called when this window gains or loses input focus, which Android may report separately from
     * onResume and onPause.
     */
    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    public native void openActivityNotice();

    public native void openActivityPage();

    public native void openActivityWeb(String url, String title);

    public native void openAd(String adName);

    /**
     * Positioned form of openAd taking x, y, width and height ints after the name; the
     * one-argument form takes none.
     */
    public native void openAd(String adName, int x, int y, int width, int height);

    public native void openAppraise();

    public native void openAuth();

    public native void openAutoPos(String position);

    public native void openClientCenter(String url, String title, boolean fullScreen);

    public native void openDB();

    public native int openDeepLink(String uri);

    public native void openDialogWeb(String url, String title);

    public native void openExitGame();

    public native void openFeedback();

    public native void openFeedback(String url);

    public native void openFeedback(String url, String title);

    public native void openInnerUrl(String url);

    public native void openIntegralActivity();

    public native void openMarket(String packageName);

    public native void openMarketPlus(String packageName, String marketPackage);

    public native void openMiniProgram(String appId, String path);

    public native void openMoreGame();

    public native void openNewIntegralActivity(String url);

    public native void openNewIntegralActivityV3(String url);

    public native boolean openNotificationSettings();

    public native void openPrivacyPolicy();

    public native void openQuestionH5(String url);

    public native void openQuestionnaire(String url);

    public native void openRank();

    public native void openSurveyH5(String url);

    public native void openUrl(String url);

    public native void openUserAgreement();

    public native void openUserAgreementByWeb();

    public native void openUserAgreementNoCompany();

    public native void openWxCustomer(String corpId, String url);

    public native void openWxCustomerResultCallUnity(String code, String message);

    public native void openYsAd(String adName, int x, int y, int width, int height);

    /**
     * Adds an int style after the same four geometry ints as the six-argument openYsAd.
     */
    public native void openYsAd(String adName, int x, int y, int width, int height, int style);

    public native int openZfbDp();

    /**
     * Sixteen orderPay overloads: eight keyed by an int id (counting the HashMap form), seven by a
     * String id, and one taking only a HashMap. orderPay(5, null) does not compile because null
     * fits both (int, String) and (int, HashMap), and orderPay(null) is ambiguous between (String)
     * and (HashMap).
     */
    public native void orderPay(int id);

    public native void orderPay(int id, int price);

    public native void orderPay(int id, int price, int payType, String extra);

    public native void orderPay(int id, int price, String extra);

    /**
     * In this eight-argument form name, desc, userId, orderId and extra are all Strings, so
     * swapping two of them compiles; the nine-argument form only appends notifyUrl.
     */
    public native void orderPay(int id, int price, String name, String desc, int payType, String userId, String orderId, String extra);

    public native void orderPay(int id, int price, String name, String desc, int payType, String userId, String orderId, String extra, String notifyUrl);

    public native void orderPay(int id, String extra);

    public native void orderPay(int id, HashMap<String, String> params);

    public native void orderPay(String id);

    public native void orderPay(String id, int price);

    public native void orderPay(String id, int price, int payType, String extra);

    public native void orderPay(String id, int price, String extra);

    public native void orderPay(String id, int price, String name, String desc, int payType, String userId, String orderId, String extra);

    public native void orderPay(String id, int price, String name, String desc, int payType, String userId, String orderId, String extra, String notifyUrl);

    public native void orderPay(String id, String extra);

    public native void orderPay(HashMap<String, String> params);

    /**
     * Same parameter types as orderPay(int, int, int, String); the separate name keeps the two as
     * distinct methods.
     */
    public native void orderPayWithType(int id, int price, int payType, String extra);

    public native void orderPayWithType(String id, int price, int payType, String extra);

    public native void pullLaunchAppList(String packages);

    public native void pvpAdReport(int count);

    public native void pvpBindWX(String code, String openId, String nickname);

    public native void pvpGameStart(String gameId);

    public native void pvpLogin(String userId, String token, String extra);

    public native void pvpReceiveAward(String awardId);

    public native void pvpTicketReport(int ticketId, int count);

    public native void pvpWithDraw(String withdrawId);

    public native void pvpWithDrawList(int page, int size);

    public native void questionnaireUnity(boolean completed);

    public native boolean redeemEnable();

    public native void registerBoxCallback(ServiceClient callback);

    public native void replenishmentPayOrder();

    public native void reportAbTestAction(String action);

    public native void reportBalance(int balance, int type);

    public native void reportIntegral(String data);

    public native void reportUserData(String data);

    public native void reportUserDataCallUnity(String type, int code, String data);

    /**
     * serverId is a String here, unlike the int serverId of gameSystemLogin, so values passed
     * between the two need converting.
     */
    public native void reportUserGameInfo(String userId, String roleName, int level, String serverId, String serverName, String extra, int vipLevel, int power, String data);

    public native void requestAliyunOSSCallUnity(String url, boolean success);

    public native void requestApkUpdateCallUnity(String info);

    public native void requestCDKeyCallUnity(String code, String message, String data);

    public native void requestCashInfoCallUnity(int type, int code, String data);

    public native void requestGameParamCallUnity(String param, int code);

    public native void requestGetNodeInfoCallUnity();

    public native void requestGetSceneNameCallUnity();

    public native void requestHbGroupInfoCallUnity(int type, String code, String data);

    public native void requestIntegralDataCallUnity(String code, String data);

    public native void requestInviteInfoCallUnity(int type, String code, String data);

    public native void requestNetCashInfoCallUnity(int type, String code, String data);

    public native void requestPermissions(String permission);

    public native void requestPushInfoCallUnity(boolean enabled);

    public native void requestPvpInfoCallUnity(int type, String code, String data);

    public native void requestQuestionCallUnity(String code, String data);

    public native void requestSurveyCallUnity(String code, String data);

    public native void requestXyxConfig(String config);

    public native void setALiYunUpData(String data);

    public native void setAccountId(String accountId);

    public native void setAuthForceClose(boolean forceClose);

    public native void setCommonParameter(String params);

    public native void setConsumeOrderSwitch(boolean enabled);

    public native void setDebug(boolean debug);

    public native void setDomainType(int domainType);

    public native void setGameName(String gameName);

    public native void setGameSystemUrl(String url);

    /**
     * Two-argument form adds a backupUrl after url; the one-argument form takes only url.
     */
    public native void setGameSystemUrl(String url, String backupUrl);

    public native void setHideAdFlag(int flag);

    public native void setKeyEnable(boolean enabled);

    public native void setLogFlag(boolean enabled);

    public native void setNodeInfo(String nodeInfo);

    public native void setPayWxFirst();

    public native void setPayZfbFirst();

    public native void setSceneName(String sceneName);

    public native void setTjParameter(String params);

    public native void setTrackArtifact(String artifact);

    public native void share(String content);

    /**
     * share(null) does not compile, since null fits both the String and the HashMap overload.
     */
    public native void share(HashMap<String, String> params);

    public native void shockPhone();

    /**
     * millis is a long; int durations widen to it without a cast.
     */
    public native void shockPhoneTime(long millis);

    public native void showCdKeyDialog(String code);

    public native void showMsgAD(String adName, String data);

    public native void showPayFailDialog();

    public native void showTipDialog(String title, String message);

    public native void showToast(String message);

    public native void showYXDebugDialog();

    public native void startLevel(String level);

    /**
     * rankId comes first, then four ints in the order score, level, time, type, any two of which
     * can be swapped without a compile error.
     */
    public native void sumbitRankData(String rankId, int score, int level, int time, int type);

    public native void test();

    public native void unshippedCallUnity(String orderId, String data);

    public native void upLoadFile(String path, String url);

    public native void updateADCfg();

    public native void updateOrderState(String orderId);

    public native void updateOrderStateV3(String orderId);

    public native void useCDKey(String code);

    public native String wordFilter(String text);

    public native void wordFilterUpdate();

    /**
     * The boolean comes before the ad name, the reverse of onAdStart's (boolean, String) only in
     * meaning, not in types.
     */
    public native void xyxAdClickExposure(boolean clicked, String adName);
}
