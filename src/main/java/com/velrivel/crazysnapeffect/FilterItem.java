package com.velrivel.crazysnapeffect;

/**
 * One entry of the filter list: its thumbnail drawable and the name shown under it.
 */
public class FilterItem {

    final int thumbResId;
    final String name;

    public FilterItem(int thumbResId, String name) {
        this.thumbResId = thumbResId;
        this.name = name;
    }
}
