package com.google.android.gms.games.internal.events;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

// Collects per-key increments and reports them together once the delay has passed.
public abstract class EventIncrementCache {
   private HashMap counts;
   private Handler handler;
   final Object lock = new Object();
   private int delayMillis;
   /**
    * Set while a delayed flush is posted and not yet run, so a burst of calls posts only one.
    */
   private boolean flushPosted;

   public EventIncrementCache(Looper looper, int delayMillis) {
      this.handler = new Handler(looper);
      this.counts = new HashMap();
      this.delayMillis = delayMillis;
   }

   final void flushPostedIncrements() {
      synchronized(this.lock) {
         this.flushPosted = false;
         this.flush();
      }
   }

   /**
    * Reports each key's summed count under lock, then empties the map; an empty map reports
    * nothing.
    */
   public void flush() {
      synchronized(this.lock) {
         Set entries = this.counts.entrySet();
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            this.report((String)entry.getKey(), ((AtomicInteger)entry.getValue()).get());
         }

         this.counts.clear();
      }
   }

   /**
    * Called with lock held, once per key per flush.
    */
   protected abstract void report(String key, int count);

   public void increment(String key, int amount) {
      synchronized(this.lock) {
         if(!this.flushPosted) {
            this.flushPosted = true;
            this.handler.postDelayed(new FlushTask(this), (long)this.delayMillis);
         }

         AtomicInteger count = (AtomicInteger)this.counts.get(key);
         if(count == null) {
            count = new AtomicInteger();
            this.counts.put(key, count);
         }

         // Amounts accumulate per key until the next flush, e.g. 2 then 3 for one key report 5.
         count.addAndGet(amount);
      }
   }
}
