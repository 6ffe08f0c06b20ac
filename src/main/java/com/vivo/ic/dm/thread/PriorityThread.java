/*
 * A Thread whose run lowers its own OS scheduling priority to background level before running its
 * target, but only when the shared static highPriority flag is set.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class PriorityThread extends Thread {
	private static final String tag = StringDecoderB.decode(new byte[]{}, 132);
	/**
	 * Read when each thread starts running, so changing it affects only threads that start
	 * afterwards.
	 */
	public static boolean highPriority = false;

    @Override
    public void run() {
    	if (highPriority) {
    		// A failure to change the priority is logged and ignored, so the target still runs at
    		// the priority it already had.
    		try {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			} catch (Exception e) {
				String logMsg = StringDecryptor.decrypt2(new byte[]{}, 120) + e.getMessage();
				VLog.i(StringDecoderB.decode(new byte[]{}, 140), logMsg);
			}
    	}
        super.run();
    }
    
    /**
     * The constructors pass straight to the matching Thread constructors. They add no behaviour
     * beyond the overridden run.
     */
    public PriorityThread() {
		super();
	}
    
    public PriorityThread(Runnable target) {
    	super(target);
    }
    
    public PriorityThread(ThreadGroup group, Runnable target) {
    	super(group, target);
    }
    
    public PriorityThread(String name) {
    	super(name);
    }
    
    public PriorityThread(ThreadGroup group, String name) {
    	super(group, name);
    }
    
    public PriorityThread(Runnable target, String name) {
    	super(target, name);
    }
    
    public PriorityThread(ThreadGroup group, Runnable target, String name) {
    	super(group, target, name);
    }
    
    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
    	super(group, target, name, stackSize);
    }
}
