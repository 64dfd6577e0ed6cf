package com.google.android.gms.games.internal.c;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

// Collects per-key increments and reports them together once the delay has passed.
public abstract class a {
   private HashMap d_2;
   private Handler a;
   final Object b = new Object();
   private int e;
   /**
    * Set while a delayed flush is posted and not yet run, so a burst of calls posts only one.
    */
   private boolean c;

   public a(Looper looper, int delayMillis) {
      this.a = new Handler(looper);
      this.d_2 = new HashMap();
      this.e = delayMillis;
   }

   final void b() {
      synchronized(this.b) {
         this.c = false;
         this.a();
      }
   }

   /**
    * Reports each key's summed count under lock b, then empties the map; an empty map reports
    * nothing.
    */
   public void a() {
      synchronized(this.b) {
         Set entries = this.d_2.entrySet();
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            this.a((String)entry.getKey(), ((AtomicInteger)entry.getValue()).get());
         }

         this.d_2.clear();
      }
   }

   /**
    * Called with lock b held, once per key per flush.
    */
   protected abstract void a(String key, int count);

   public void b(String key, int amount) {
      synchronized(this.b) {
         if(!this.c) {
            this.c = true;
            this.a.postDelayed(new b(this), (long)this.e);
         }

         AtomicInteger count = (AtomicInteger)this.d_2.get(key);
         if(count == null) {
            count = new AtomicInteger();
            this.d_2.put(key, count);
         }

         // Amounts accumulate per key until the next flush, e.g. 2 then 3 for one key report 5.
         count.addAndGet(amount);
      }
   }
}
