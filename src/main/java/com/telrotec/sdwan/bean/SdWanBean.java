/*
 * One SD-WAN entry: a string id, a string name and an int port, which stays 0 if never set.
 */
package com.telrotec.sdwan.bean;

public class SdWanBean {
    private String sdwan_id;
    private String sdwan_name;
    private int port;

    public String getSdwan_id() {
        return sdwan_id;
    }

    public String getSdwan_name() {
        return sdwan_name;
    }

    public int getPort() {
        return port;
    }
}
