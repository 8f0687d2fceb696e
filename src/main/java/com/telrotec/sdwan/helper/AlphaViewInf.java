/*
 * Lets a view turn alpha changes on or off for its pressed and disabled states.
 */
package com.telrotec.sdwan.helper;

public interface AlphaViewInf {

    void setChangeAlphaWhenPress(boolean changeAlphaWhenPress);

    void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable);

}
