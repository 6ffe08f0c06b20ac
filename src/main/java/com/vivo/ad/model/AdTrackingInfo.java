/*
 * Copies an AdInfo's title and image URLs once, at construction, so later changes to that AdInfo
 * do not show here.
 */
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad's own material as a banner shows it: its title and the URLs of its images.
 */
public class AdTrackingInfo {
    private final String title;
    private final List<String> imageUrls = new ArrayList<>();

    public AdTrackingInfo(AdInfo adInfo) {
        title = adInfo.getTitle();
        // A null image list gives an empty list; null entries and entries without a URL are
        // skipped, and the order is kept.
        if (adInfo.getImages() != null) {
            for (CategoryNode image : adInfo.getImages()) {
                if (image != null && image.getImageUrl() != null) {
                    imageUrls.add(image.getImageUrl());
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImageUrls() {
        // Returns the internal list itself, so a caller's edits change this object.
        return imageUrls;
    }
}
