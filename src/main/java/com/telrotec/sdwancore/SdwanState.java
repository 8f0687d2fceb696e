/*
 * Event object posted on EventBus by IKSdwan and FlowData. id holds one of these codes or a raw
 * value passed through by callTunService's trace event. body is an optional payload, left null by
 * the one-argument constructor.
 */
package com.telrotec.sdwancore;

public class SdwanState {
    public final static int EVENT_LOGIN = 1;
    public final static int EVENT_LOGOUT = 2;
    public final static int EVENT_CFG_CHANGE = 3;
    public final static int EVENT_MESSAGE = 4;
    public final static int EVENT_SAAS_ROUTE= 5;
    public final static int EVENT_END = 6;
    public final static int EVENT_FLOW = 7;
    public final static int EVENT_EXPIRED= 8;
    public int id;
    public final static int EVENT_STATUS = 9;
    public final static int EVENT_FORCE_LOGOFF = 10;

    /**
     * Codes 11 to 16 continue the same numbering, so every id value stays unique across the EVENT_
     * and MSG_ names.
     */
    public final static int MSG_TUN_OPEN = 11;
    public final static int MSG_TUN_DOWN = 12;
    public final static int MSG_NET_DOWN = 13;
    public final static int MSG_SCRN_ON = 14;
    public final static int MSG_SCRN_OFF = 15;
    public final static int EVENT_RESTART = 16;
    
    public Object body;
    public SdwanState(int id)
    {
        this.id = id;
    }
    public  SdwanState(int id,Object body)
    {
        this.id = id;
        this.body = body;
    }
}
