/*
 * Wraps the rewarded video ad obtained from MobileAds, attaching the caller's listener and
 * starting a load as soon as it is built. The owning screen forwards its resume and pause calls
 * here, and can check isLoaded before calling showRewardedVideo, which does nothing when no ad is
 * ready.
 */
package com.velvevex.urdu.text.photos.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedVideo {
    private RewardedVideoAd rewardedVideoAd;
    private Context context;

    public RewardedVideo(Context context, RewardedVideoAdListener listener) {
        this.context = context;
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // The listener is attached before the first load so that load's callbacks reach it.
        rewardedVideoAd.setRewardedVideoAdListener(listener);
        loadRewardedVideoAd();
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        rewardedVideoAd.setRewardedVideoAdListener(listener);
    }


    public void loadRewardedVideoAd() {
        // Skips the request when an ad is already loaded.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd("YOUR_REWARDED_VIDEO_AD_UNIT_ID",
                    new AdRequest.Builder().build());
        }
    }

    public void resume() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(context);
        }
    }

    public void pause() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(context);
        }
    }

    public void showRewardedVideo() {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    public boolean isLoaded() {
        if (rewardedVideoAd == null || !rewardedVideoAd.isLoaded())
            return false;
        return true;
    }
}
