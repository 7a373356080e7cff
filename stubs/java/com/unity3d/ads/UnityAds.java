// Stand-in for UnityAds (Unity Ads SDK): always ready; show reports start, then complete.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, INTERNAL_ERROR }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public static boolean isReady(String placementId) {
        // Always ready here, whereas Unity Ads reports ready only once the placement has loaded.
        return true;
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        listener.onUnityAdsShowStart(placementId);
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
