/*
 * Holds one category's display name and its wallpaper count as a mutable pair, filled in through
 * setters after construction.
 */
package com.galsalor.amoledwallpapers.data;

public class Category {

    String name;
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getName() {
        return name;
    }
}
