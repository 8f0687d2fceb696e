package com.telrotec.sdwan.bean.result;

import com.telrotec.sdwan.bean.AppListBean;
import com.telrotec.sdwan.bean.BaseBean;

import java.util.List;

public class AppListResult extends BaseBean {
    /**
     * appid : 255
     * mtype : 1
     * hitnum : 22828570
     * port : 443
     * app_type : http
     * remark : 防墙
     * protocol : 443
     * identifier : GoAgent
     */

    private List<AppListBean> data;

    /**
     * data holds the app entries and stays null until set.
     */
    public void setData(List<AppListBean> data) {
        this.data = data;
    }

    public List<AppListBean> getData() {
        return data;
    }
}
