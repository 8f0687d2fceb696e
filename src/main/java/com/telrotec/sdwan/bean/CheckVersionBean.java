/*
 * Adds version-check data to the shared status fields, with getters only. urls and changelog stay
 * null unless filled, because nothing here initialises them, and force defaults to 0.
 */
package com.telrotec.sdwan.bean;

import java.util.List;

/**
 * androidinfo.json: the newest version, the download base URLs, its changelog, and force 1 when
 * the update may not be skipped.
 */
public class CheckVersionBean extends BaseBean {
    private String version;
    private List<String> urls;
    private List<String> changelog;
    private int force;

    public String getVersion() {
        return version;
    }

    public List<String> getUrls() {
        return urls;
    }

    public List<String> getChangelog() {
        return changelog;
    }

    public int getForce() {
        return force;
    }
}
