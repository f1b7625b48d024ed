/*
 * Holds one media item: a list of local paths, a list of URLs and a caption, with plain getters
 * and setters. The constructor and setters keep the very lists passed in, not copies, so later
 * changes by the caller show through.
 */
package com.garrivan.statuezr;

import java.util.ArrayList;

public class MediaEntry {
    private ArrayList<String> paths=new ArrayList<>();
    private ArrayList<String> urls=new ArrayList<>();
    private String caption;

    public MediaEntry(ArrayList<String> paths, ArrayList<String> urls, String caption) {
        this.paths = paths;
        this.urls = urls;
        this.caption = caption;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public String getCaption() {
        return caption;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }
}
