package com.velvevex.urdu.text.photos.restmodels;

/**
 * Names one local ad by its id; no call sends it.
 */
public class LocalAds {

    String adId;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
