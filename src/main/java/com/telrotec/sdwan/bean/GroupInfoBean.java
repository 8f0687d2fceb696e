/*
 * Plain data holder for one group member record, with string fields and matching getters and
 * setters. It also has getRouterVersionInt, which turns router_version into a number by dropping
 * everything from the first space and joining the dot-separated parts.
 */
package com.telrotec.sdwan.bean;

public class GroupInfoBean {

    /**
     * remark : null
     * widthband : 1-5-10-10
     * type : app
     */

    private String member_remark;
    private String widthband;
    private String gwid;
    private String type;
    private String member_ip;
    private String user_id;
    private String router_version;

    public void setRouter_version(String router_version) {
        this.router_version = router_version;
    }

    public String getRouter_version() {
        return router_version;
    }

    public int getRouterVersionInt(){
        // router_version must contain a space. Without one, indexOf gives -1 and substring throws;
        // a null value throws NullPointerException.
        String vs = router_version.substring(0, router_version.indexOf(" "));
        String[] vss=vs.split("\\.");
        StringBuilder sb=new StringBuilder();
        for(String s:vss){
            sb.append(s);
        }
        String result=sb.toString();
        // For "1.2.3 build" the parts 1, 2 and 3 join to "123", which returns 123; a non-digit
        // part makes parseInt throw NumberFormatException.
        return Integer.parseInt(result);
    }

    public String getGwid() {
        return gwid;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    public String getMember_remark() {
        return member_remark;
    }

    public void setMember_remark(String member_remark) {
        this.member_remark = member_remark;
    }

    public String getMember_ip() {
        return member_ip;
    }

    public void setMember_ip(String member_ip) {
        this.member_ip = member_ip;
    }

    public String getWidthband() {
        return widthband;
    }

    public void setWidthband(String widthband) {
        this.widthband = widthband;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
