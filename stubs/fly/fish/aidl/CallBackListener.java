/*
 * Stand-in for the channel SDK's (fly.fish.aidl) launch listener; the channel SDK, a sign-in and
 * billing service, can't be had here.
 */
package fly.fish.aidl;

public interface CallBackListener {

    void callback(int code, boolean hasExitActivity);
}
