/*
 * A list answer that wraps its SdWanBean entries in data.sdwan_list. Both data and the list stay
 * null unless filled, so callers check each one before use.
 */
package com.telrotec.sdwan.bean.result;

import com.telrotec.sdwan.bean.BaseBean;
import com.telrotec.sdwan.bean.SdWanBean;

import java.util.List;

public class SdWanListResult extends BaseBean {
    public class Data {
        private List<SdWanBean> sdwan_list;

        public List<SdWanBean> getSdwan_list() {
            return sdwan_list;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
