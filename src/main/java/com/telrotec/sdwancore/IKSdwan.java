/*
 * Java side of the sdwan-lib native library: the native methods start, run and query the tunnel
 * engine. callTunService takes numbered events and turns them into log entries, EventBus
 * SdwanState posts, or intents with OPEN, REOPEN, TUNCLOSE, ADD or DEL actions. Those intents go
 * to the VpnService class given to the constructor. The tun file descriptor is handed over through
 * a semaphore: getTunFd() blocks until setTunFd() releases a permit.
 */
package com.telrotec.sdwancore;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import com.telrotec.sdwancore.utils.SemiLog;

import de.greenrobot.event.EventBus;

import java.io.FileDescriptor;
import java.util.concurrent.Semaphore;

public class IKSdwan implements Runnable{
	
	protected FileDescriptor mTunFd = null;
	private static final String TAG = "IKSdwan";	
	static {
		 System.loadLibrary("sdwan-lib");
	 }

	 public native int  stop();
	 public native int init(String id,String server,int port,int ticker);

	 public native void run();
	 public native int restart(int port);

	 public native int getPort();
     /**
      * Fills data with two counters, which FlowData.run() treats as cumulative in and out values.
      */
     public static native void getIfEntry(int[] data);

     public static native int getLogin();
     public static native int getStatus();

     public static native int getNodeStatus(int base);

     public static native String getAddress();
     public static native String getWholeAddress();

     public static native String getSubset();
     public static native String getServerAddress();

     public static native int getAddressMask();

     public static native void setReport(final int position);
     public static native void  removeTunFd();




    /**
     * Starts with no permits, so getTunFd() waits for a setTunFd(). Each setTunFd() lets exactly
     * one getTunFd() return.
     */
    final Semaphore semaphore = new Semaphore(0);

    private VpnService mContext;


    private static final String SERVICE_TAG = "SdwanVpnService";
    private static final String ACTION_OPEN = SERVICE_TAG+".OPEN";
    private static final String ACTION_REOPEN = SERVICE_TAG+".REOPEN";
    private static final String ACTION_ADD = SERVICE_TAG+".ADD";
    private static final String ACTION_DEL = SERVICE_TAG+".DEL";
    private static final String ACTION_TUN_CLOSE = SERVICE_TAG+".TUNCLOSE";

    public IKSdwan(VpnService context)
    {
        mContext = context;
    }

	private void actionOpen(Context context)
	{
        // The intent names the concrete class of the constructor's service, so startService
        // delivers it to that service.
        Intent i = new Intent(context, mContext.getClass());
        i.setAction(ACTION_OPEN);
		context.startService(i);
	}
	
	private void actionReOpen(Context context)
	{
        Intent i = new Intent(context, mContext.getClass());
        i.setAction(ACTION_REOPEN);
		context.startService(i);
	}
	
	private void actionTunClose(Context context)
	{
        Intent i = new Intent(context, mContext.getClass());
        i.setAction(ACTION_TUN_CLOSE);
		context.startService(i);
	}
	private void actionAdd(Context context,String data,int  mask)
	{
		Intent i = new Intent(context, mContext.getClass());
		i.setAction(ACTION_ADD);
		// Route requests carry the address under "data" and the prefix length under "mask".
		i.putExtra("data", data);
		i.putExtra("mask", mask);
		context.startService(i);
	}
	private void actionDel(Context context,String data,int mask)
	{
		Intent i = new Intent(context, mContext.getClass());
		i.setAction(ACTION_DEL);
		i.putExtra("data", data);
		i.putExtra("mask", mask);
		context.startService(i);
	}
    private static final int ADD_LOG = 1;
    private static final int EVENT_TRACE = 2; 
    private static final int OPEN_TUN = 3;  
    private static final int CLOSE_TUN = 4;
    private static final int ADD_ROUTE = 5;
    private static final int DEL_ROUTE = 6;
    private static final int REOPEN_TUN = 7;
    /**
     * event picks the action. data is the log text or route address, and param is the state id or
     * prefix length. Unknown codes do nothing.
     */
    protected void callTunService(int event,String data,int param) {
    	switch(event)
    	{
    	  case ADD_LOG:
    	  {
    		  SemiLog.i("native",data);
    		  LogData.getInstance().add(data);
    		  EventBus.getDefault().post(new SdwanState(SdwanState.EVENT_MESSAGE));
    	  }  	
    	  break;
    	  case EVENT_TRACE:
    	  {
              SemiLog.i("native","broadcast " + param);
              // param becomes the SdwanState id as it is, without any check.
              EventBus.getDefault().post(new SdwanState(param));
    	  }
    	  break;
    	  case OPEN_TUN:
    	  {
    		  actionOpen(mContext);
    	  }
    	  break;
    	  case CLOSE_TUN:
    	  {
    		  actionTunClose(mContext);
    	  }
    	  break;
    	  case REOPEN_TUN:
    	  {
        	  actionReOpen(mContext);
    	  }
    	  break;
    	  case ADD_ROUTE:
    	  {
    		  // Route changes are logged and announced as EVENT_MESSAGE before the intent to the
    		  // service is sent.
    		  LogData.getInstance().add("add route " + data + "/" + param);
    		  EventBus.getDefault().post(new SdwanState(SdwanState.EVENT_MESSAGE));
    		  actionAdd(mContext,data,param);
    	  }
    	  break;
    	  case DEL_ROUTE:
    	  {
    		  LogData.getInstance().add("del route " + data + "/" + param);
    		  EventBus.getDefault().post(new SdwanState(SdwanState.EVENT_MESSAGE));
    		  actionDel(mContext,data,param);
    	  }
    	  break;
    	}
    }
    
    protected  FileDescriptor  getTunFd() {
    	try
    	{
    		semaphore.acquire(1);
    	}
    	catch(InterruptedException e)
    	{
    		// If interrupted while waiting, the method returns without a permit and hands back
    		// whatever mTunFd holds, which starts as null.
    		e.printStackTrace();
    	}
    	return mTunFd;
    }
    
    public void setTunFd(FileDescriptor fd) {
    	// The field is set before release so that the waiting reader sees the new descriptor.
    	mTunFd = fd;
    	semaphore.release();
    }

}
