/*
 * Holds a sorted set of route prefixes and sets mFlagDirty to 1 only when add or remove actually
 * changes the set. clear() empties the set and resets the flag. Membership goes through
 * IKAddr.compareTo, so entries with the same address text and length count as one.
 */
package com.telrotec.sdwancore;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public class NetworkSpace {
      
    public NetworkSpace()
    {
        
    }
    
    TreeSet<IKAddr> mIpAddresses= new TreeSet<IKAddr>();
    public int mFlagDirty = 0;
    
    public Collection<IKAddr> getNetworks()
    {
    	// Returns a new Vector in sorted order, so later changes to the set do not show up in it.
    	Vector<IKAddr> ls = new Vector<IKAddr>();  
        Iterator<IKAddr> iter = mIpAddresses.iterator();
        while(iter.hasNext()){
            IKAddr addr = iter.next();
            ls.add(addr);
        }
    	return ls;
    }

    public int size()
    {
      return mIpAddresses.size();
    }
    
    public void clear()
    {
    	mIpAddresses.clear();
    	mFlagDirty = 0;
    }
    
    public void add(String ip,int len)
    {
        IKAddr i = new IKAddr(ip,len);
        // TreeSet.add returns false for a duplicate, so adding an existing prefix leaves the flag
        // as it was.
        if(mIpAddresses.add(i)){
        	mFlagDirty = 1;
        }
    }
   
    public void remove(String ip, int len)
    {
        IKAddr i = new IKAddr(ip,len);
        if(mIpAddresses.remove(i)){
        	mFlagDirty = 1;
        }
    }  
}
