/*
 * Response wrapper extending BaseBean whose data holds a ClientInfo record and a list of GroupBean
 * groups. Data and ClientInfo are non-static inner classes, so creating one with new requires an
 * enclosing GroupResult instance.
 */
package com.telrotec.sdwan.bean.result;

import com.telrotec.sdwan.bean.BaseBean;
import com.telrotec.sdwan.bean.GroupBean;

import java.util.List;

public class GroupResult extends BaseBean{
    /**
     * Holds client_info and group_list side by side; neither is filled or checked here, so either
     * may be null.
     */
    public class Data{

        private ClientInfo client_info;
        private List<GroupBean> group_list;


        public ClientInfo getClient_info() {
            return client_info;
        }

        public void setClient_info(ClientInfo client_info) {
            this.client_info = client_info;
        }

        public List<GroupBean> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(List<GroupBean> group_list) {
            this.group_list = group_list;
        }

    }


    /**
     * Its gwid, widthband and member_ip fields match those in GroupInfoBean, but the remark is
     * held as remark rather than member_remark.
     */
    public class ClientInfo{
        private String gwid;
        private String remark;
        private String widthband;
        private String member_ip;

        public void setGwid(String gwid) {
            this.gwid = gwid;
        }

        public String getGwid() {
            return gwid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getWidthband() {
            return widthband;
        }

        public void setWidthband(String widthband) {
            this.widthband = widthband;
        }

        public String getMember_ip() {
            return member_ip;
        }

        public void setMember_ip(String member_ip) {
            this.member_ip = member_ip;
        }
    }


    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }
}
