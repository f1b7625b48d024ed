package com.garrivan.statuezr;

/**
 * One tile of the home grid: its id (which screen it opens), name and colour.
 */
public class ShareItem {
    private int id;
    private String name;
    private int color;

    public ShareItem(int id, String name, int color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }
}
