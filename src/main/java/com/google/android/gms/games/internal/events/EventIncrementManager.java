package com.google.android.gms.games.internal.events;

import java.util.concurrent.atomic.AtomicReference;

public abstract class EventIncrementManager {
   private final AtomicReference cache = new AtomicReference();

   protected abstract EventIncrementCache createCache();

   public void increment(String key, int amount) {
      EventIncrementCache incrementCache = (EventIncrementCache)this.cache.get();
      if(incrementCache == null) {
         incrementCache = this.createCache();
         // On a lost race the newly built cache is discarded and the installed one used, so all
         // callers share one.
         if(!this.cache.compareAndSet(null, incrementCache)) {
            incrementCache = (EventIncrementCache)this.cache.get();
         }
      }

      incrementCache.increment(key, amount);
   }

   public void flush() {
      EventIncrementCache incrementCache = (EventIncrementCache)this.cache.get();
      if(incrementCache != null) {
         incrementCache.flush();
      }
   }
}
