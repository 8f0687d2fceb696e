/*
 * Keeps the most recent log lines, each with a day and time prefix, in a 1024-slot ring buffer
 * shared through getInstance(). add() writes at tail and also passes the unprefixed line to the
 * IDataStore when one is set. getAll() returns every line held, and getLast() returns one unread
 * line per call. Both move readPtr, so later calls see only newer lines. ExitInstance() empties
 * the buffer, closes the store and drops the instance.
 */
package com.telrotec.sdwancore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LogData {
    private static LogData singleton = null;
    public int head = 0;
    public int tail = 0;
    public int readPtr = 0;
    private IDataStore mStore =null;
    
    private LogData()
    {
        head = 0; tail = 0;
        readPtr = 0;
        data = new String[1024];
    }

    public static int inc(int no) {
        return (no + 1) % 1024;
    }

    public static LogData getInstance() {
        if (singleton == null) {
            singleton = new LogData();
        }
        return singleton;
    }
    
    public void setDataStore(IDataStore store)
    {
    	mStore = store;
    }

    public static void ExitInstance()
    {
    	if(singleton !=null)
    	{    
    		singleton.removeAll();
    		singleton.data = null;
      		if(singleton.mStore!=null)
      		{
      			singleton.mStore.close();
      		}
    		singleton = null;
    	}
    }
    
    public String getLast()
    {
        // readPtr equal to tail means every stored line has been read, so null is returned.
        if(tail!=readPtr){
            int tmp = readPtr;
            readPtr = LogData.inc(readPtr);
            return data[tmp];
        }
        return null;
    }

    public ArrayList getAll() {
        int tail_ = tail;
        int head_ = head;
        
        ArrayList arrayList = new ArrayList();

        while (head_ != tail_) {
            arrayList.add(data[head_]);
            head_ = inc(head_);
        }
        
        // Marks the whole snapshot as read, so getLast() continues after it.
        readPtr = tail_;
        return arrayList;
    }
    public String[] data = new String[1024];
    
    public synchronized  void add(String data)
    {
    	
        // The buffered line is prefixed in dd HH:mm:ss form, while the store receives the line
        // without the prefix.
        SimpleDateFormat sdf =new SimpleDateFormat("dd HH:mm:ss ");
        Date date = new Date();
        String curDate = sdf.format(date);
        this.data[tail] = curDate+data;
        if(mStore!=null)
        {
        	mStore.add(data);
        }
        tail = (tail + 1) % 1024;

        // When full, the oldest slot is cleared and head advances, so the next write reuses that
        // slot. An unread readPtr there moves with head.
        if (tail == head) {
            if (this.data[head]!=null) {
                this.data[head] = null;
            }

            if (readPtr == head) readPtr = (readPtr + 1) % 1024;
            head = (head + 1) % 1024;
        }
    }

    public void add(String tag, String data) {
        // Tag and text are joined with one space before the time prefix is added.
        add( tag + " " + data);
    }

    public void removeAll() {
        // Clears the slots from head up to tail and leaves head == tail, which reads as empty.
        // tail and readPtr keep their values.
        while (head != tail) {
            if (data[head]!=null) {
                data[head] = null;
            }
            head = (head + 1) % 1024;
        }
    }

}
