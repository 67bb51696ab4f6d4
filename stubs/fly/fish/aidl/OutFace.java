/*
 * Stand-in for the channel SDK's (fly.fish.aidl) OutFace, a sign-in and billing service that can't
 * be had here. It answers on the main thread after the call returns, as the channel SDK does:
 * init succeeds, login gives a new session id for a stand-in account, pay answers unpaid unless a
 * test has called setPaid(true), and outQuit reports the exit. Every call is logged (tag "OutFace").
 */
package fly.fish.aidl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class OutFace {

    public interface FlyFishSDK {
        void initback(String code);

        void loginback(String sessionId, String accountId, String code, String msg);

        void payback(String orderId, String code, String amount, String productName, String tradeId, String msg);

        void queryback(String orderId, String code, String amount, String msg);
    }

    private static final String TAG = "OutFace";
    private static final String PAID = "0";
    private static final String UNPAID = "1";
    private static OutFace instance;
    private static boolean paid;
    private FlyFishSDK sdk;

    public static OutFace getInstance(Activity activity) {
        if (instance == null) {
            instance = new OutFace();
        }
        return instance;
    }

    /** Only a test's own call may make the channel answer a payment as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void setDebug(boolean debug) {
        Log.d(TAG, "setDebug " + debug);
    }

    public void outInitLaunch(Activity activity, boolean landscape, final CallBackListener listener) {
        Log.d(TAG, "outInitLaunch");
        post(new Runnable() {
            @Override
            public void run() {
                listener.callback(0, false);
            }
        });
    }

    public void init(String cpId, String gameId, String gameKey, String gameName) {
        Log.d(TAG, "init " + gameName);
        post(new Runnable() {
            @Override
            public void run() {
                sdk.initback("0");
            }
        });
    }

    public void callBack(FlyFishSDK flyFishSDK, String gameKey) {
        Log.d(TAG, "callBack");
        sdk = flyFishSDK;
    }

    /**
     * No sign-in screen opens, and whatever account is passed, the answer names channel-account-1,
     * where the channel SDK answers for the user who signed in.
     */
    public void login(Activity activity, String account, String gameKey) {
        Log.d(TAG, "login " + account);
        final String sessionId = UUID.randomUUID().toString();
        post(new Runnable() {
            @Override
            public void run() {
                sdk.loginback(sessionId, "channel-account-1", "0", "login");
            }
        });
    }

    /**
     * Unlike the channel SDK, which runs its billing flow and reports the real outcome, no payment
     * screen opens and nothing is charged; the answer depends only on setPaid.
     */
    public void pay(Activity activity, final String orderId, String notifyUrl, final String amount,
                    final String productName, final String tradeId, String gameKey) {
        Log.d(TAG, "pay " + orderId + " amount " + amount + " " + productName + " " + tradeId);
        final String code = paid ? PAID : UNPAID;
        post(new Runnable() {
            @Override
            public void run() {
                sdk.payback(orderId, code, amount, productName, tradeId, PAID.equals(code) ? "paid" : "unpaid");
            }
        });
    }

    public void outInGame(String data) {
        Log.d(TAG, "outInGame " + data);
    }

    public void outQuit(Activity activity) {
        Log.d(TAG, "outQuit");
        post(new Runnable() {
            @Override
            public void run() {
                sdk.loginback("", "", "2", "quit");
            }
        });
    }

    public void outOnCreate(Activity activity) {
        Log.d(TAG, "outOnCreate");
    }

    public void outOnStart(Activity activity) {
        Log.d(TAG, "outOnStart");
    }

    public void outOnPause(Activity activity) {
        Log.d(TAG, "outOnPause");
    }

    public void outOnResume(Activity activity) {
        Log.d(TAG, "outOnResume");
    }

    public void outNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "outNewIntent");
    }

    public void outOnStop(Activity activity) {
        Log.d(TAG, "outOnStop");
    }

    public void outDestroy(Activity activity) {
        Log.d(TAG, "outDestroy");
    }

    public void outRestart(Activity activity) {
        Log.d(TAG, "outRestart");
    }

    public void outActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "outActivityResult " + requestCode);
    }

    public void outConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "outConfigurationChanged");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
