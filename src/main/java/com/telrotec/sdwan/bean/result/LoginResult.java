/*
 * A login answer whose data object holds sdwan_token. data stays null unless filled, so check it
 * before reading the token.
 */
package com.telrotec.sdwan.bean.result;

import com.telrotec.sdwan.bean.BaseBean;

public class LoginResult extends BaseBean {
    public class Data {
        private String sdwan_token;

        public String getSdwan_token() {
            return sdwan_token;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
