/*
 * Response wrapper extending BaseBean whose data field carries a list of GroupInfoBean records,
 * exposed through a plain getter and setter.
 */
package com.telrotec.sdwan.bean.result;

import com.telrotec.sdwan.bean.BaseBean;
import com.telrotec.sdwan.bean.GroupInfoBean;

import java.util.List;

public class GroupInfoResult extends BaseBean {
    /**
     * remark : null
     * widthband : 1-5-10-10
     * type : app
     */

    private List<GroupInfoBean> data;

    public void setData(List<GroupInfoBean> data) {
        this.data = data;
    }

    public List<GroupInfoBean> getData() {
        return data;
    }
}
