/*
 * Holds an IPv4 prefix as dotted text plus a prefix length, and orders prefixes for sorted sets.
 * getInt turns the text into a 32-bit value held in a long. normalise clears the host bits below
 * the prefix length and rewrites mIp when any were set.
 */
package com.telrotec.sdwancore;

import androidx.annotation.NonNull;

public class IKAddr implements Comparable<IKAddr>{

    /**
     * Leaves mIp null and len 0.
     */
    public IKAddr(String addr)
    {

    }
    
    public IKAddr(String addr, int len)
    {
        mIp = addr;
        this.len = len;
    }
    
    static long getInt(String addr)
    {
        String[]ipSet = addr.split("\\.");
        long c = 0;
        c += Long.parseLong(ipSet[0])<<24;
        c += Integer.parseInt(ipSet[1])<<16;
        c += Integer.parseInt(ipSet[2])<<8;
        c += Integer.parseInt(ipSet[3]);  
        return c;
    }
    
    public long getInt()
    {
        return getInt(mIp);
    }
    
    public boolean normalise()
    {
    	    long a = getInt(mIp);
    		long mask =  0xFFFFFFFF;
    		mask = (mask << 32 - len)&a;
    		if(mask!=a)
    		{
                mIp = String.format("%d.%d.%d.%d", (mask&0xFF000000) >> 24,  
                 (mask&0x00FF0000) >> 16,  
                  (mask&0x0000FF00) >> 8,  
                  mask&0x000000FF);  
    			return true;
    		}
    		
    		return false;

    }
    
    public String toString()
    {
        return String.format("%s/%d", mIp,len);
    }
    
    public int compareTo(@NonNull IKAddr e)
    {
        
        int c = mIp.compareTo(e.mIp);
        if(c!=0) return c;
        
        if(len > e.len)
            return  -1;
        else if(e.len == len)
            return 0;
        else
            return 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IKAddr)) {
            return super.equals(obj);
        }
        IKAddr k = (IKAddr) obj;
        return this.len == k.len && k.mIp.equals(this.mIp);
    }
    
    public String mIp;
    public int len;


    
}
