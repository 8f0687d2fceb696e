/*
 * Shared string constants: short key strings (title, url, message, show_wan) and four page
 * addresses, reachable as Constant fields from any class.
 */
package com.telrotec.sdwan.util;

public interface Constant {

    String TITLE = "title";
    String URL = "url";
    String MESSAGE = "message";

    String URL_IKAUI = "https://www.vendor.example";
    String URL_ICP = "https://beian.miit.gov.cn/#/home";
    String USER_AGREEMENT = "https://yun.vendor.example/user_agreement.html";
    String PRIVACY_POLICY = "https://yun.vendor.example/privacy_policy.html";
    String SHOW_WAN = "show_wan";
}
