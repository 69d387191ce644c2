/*
 * Wraps one image URL for a list entry; the URL is set after construction.
 */
package com.galsalor.amoledwallpapers.data;

public class WallpaperItem {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
