/*
 * Keeps a rolling per-second history of two traffic counters in a 512-slot ring buffer, filled by
 * a polling loop. run() reads the cumulative counters once a second, stores the change since the
 * previous reading through add(), and posts an EVENT_FLOW state event. getAll() and peek() read
 * the buffer back. One shared instance comes from getInstance(), and ExitInstance() drops its
 * arrays along with the instance.
 */
package com.telrotec.sdwancore;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FlowData implements Runnable
{
	private static FlowData singleton = null;
	private LocalBroadcastManager localBroadcastManager;

	public int head = 0;
	public int tail = 0;
	public int size = 0;

	public int[] data1 = new int[512];
	public int[] data2 = new int[512];

	private FlowData()
	{
	
	}

	public static FlowData getInstance()
	{
		if (singleton == null)
			singleton = new FlowData();

		return singleton;
	}
	
	public static void ExitInstance()
	{
		if(singleton != null){
			singleton.data1 = null;
			singleton.data2 = null;
			singleton = null;
		}
	}

	public FlowData setContext(Context context)
	{
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		return this;
	}
	
	public static int inc(int i)
	{
		return (i + 1) % 512;
	}
	
	public static int dec(int i)
	{
		if(i == 0){
			return 511;
		}
		// For i from 1 to 511 the modulo leaves i-1 unchanged, so only 0 needs the explicit wrap
		// to 511.
		return (i-1) % 512;
	}
	
	public static int skip(int i, int skip)
	{
		return (i + skip) % 512;
	}

	public int getOne(int i)
	{
		i %= 512;
		return this.data1[i];
	}
	
	public int getTwo(int i)
	{
		i %= 512;
		return data2[i];
	}

	public void peek(int[] d)
	{
		if(size == 0){
			d[0] = 0;
			d[1] = 0;
		}
		else{
			// tail is the next free slot, so the newest sample sits one slot before it; tail 0
			// gives slot 511.
			int i = dec(tail);

			d[0] = data1[i];
			d[1] = data2[i];
		}
	}

	public ArrayList getAll()
	{
		int tail_ =  this.tail;
		int head_ =  this.head;

		// Once more than 500 samples are held, the oldest is skipped, so a full buffer of 511
		// samples yields 510 pairs.
		if (this.size > 500)
			head_ = inc(head_);

		ArrayList arrayList = new ArrayList();

		// Pairs come out flattened from oldest to newest, with the data1 value before the data2
		// value for each slot.
		while (head_ != tail_) {
			arrayList.add(this.data1[head_]);
			arrayList.add(this.data2[head_]);

			head_ = inc(head_);
		}

		return arrayList;
	}

	public void add(int data1_, int data2_)
	{
		data1[tail] = data1_;
		data2[tail] = data2_;

		tail = (tail + 1) % 512;
		++size;
		// One slot always stays empty so that tail == head means empty. When a write closes the
		// gap, head moves on and the oldest sample is lost, which caps size at 511.
		if (tail == head) {
			head = (head + 1) % 512;
			--size;
		}
	}

	void RemoveAll()
	{
		this.size = 0;
		this.tail = 0;
		this.head = 0;
	}
	
	/**
	 * Writing 0 from another thread ends run()'s loop within about one sleep interval; volatile
	 * makes that write visible to the loop.
	 */
	public volatile int mRunning = 0;  

	@Override
	public void run() {
		int[] data = new int[2];
		int last_data_in = 0;
		int last_data_out = 0;
		
		mRunning = 1;
		try {
			while (mRunning == 1) {
				Thread.sleep(1000);		
				// Checked again after the sleep so that a stop during the wait skips the native
				// read.
				if(mRunning==0) break;
				IKSdwan.getIfEntry(data);
				// The first reading has nothing to subtract from, so a zero pair is stored and no
				// event is posted. Later entries are the per-second change.
				if (this.size == 0) {
					add(0, 0);
				} else {
					add(data[0] - last_data_in, data[1] - last_data_out);

					EventBus.getDefault().post(new SdwanState(SdwanState.EVENT_FLOW));
				}

				last_data_in = data[0];
				last_data_out = data[1];
			}
			
			// Only reached when mRunning becomes 0. An interrupt leaves the buffer as it is.
			RemoveAll();
		} catch (InterruptedException e) {
		}
	}
}
