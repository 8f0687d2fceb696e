/*
 * Hands out one lazily built HTTP service object per base URL through an app-wide singleton.
 * create matches the URL against two fixed base URLs, builds the service once through HttpUtils on
 * first use, and returns that cached object on later calls; any other URL gets null.
 */
package com.telrotec.sdwan.network.factory;

import com.telrotec.sdwan.network.HttpUtils;

public class BuildFactory {

    private static BuildFactory instance;

    private Object sdWanHttps;
    private Object versionHttps;

    public static BuildFactory getInstance() {
        if (instance == null) {
            synchronized (BuildFactory.class) {
                if (instance == null) {
                    instance = new BuildFactory();
                }
            }
        }
        return instance;
    }


    /**
     * The class t passed on the first call for a URL decides the cached object; later calls with
     * that URL get the same object back, cast to T, whatever t they pass.
     */
    public <T> T create(Class<T> t, String url) {
        switch (url) {
            case "https://sdwanapi.vendor.example/v1/sdwan/":
                if (sdWanHttps == null) {
                    synchronized (BuildFactory.class) {
                        if (sdWanHttps == null) {
                            sdWanHttps = HttpUtils.getInstance().getBuilder(url).build().create(t);
                        }
                    }
                }
                return (T) sdWanHttps;

            case "https://download.vendor.example/sdwan/":
                if (versionHttps == null) {
                    synchronized (BuildFactory.class) {
                        if (versionHttps == null) {
                            versionHttps = HttpUtils.getInstance().getBuilder(url).build().create(t);
                        }
                    }
                }
                return (T) versionHttps;

        }

        return null;
    }
}
