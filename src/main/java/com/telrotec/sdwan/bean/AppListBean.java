/*
 * A name and URL pair with getters only; nothing here sets the two fields.
 */
package com.telrotec.sdwan.bean;

public class AppListBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
