/*
 * A group's id and name, both strings, exposed through getters only.
 */
package com.telrotec.sdwan.bean;

public class GroupBean {
    private String group_id;
    private String group_name;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }
}
