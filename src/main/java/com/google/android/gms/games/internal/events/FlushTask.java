package com.google.android.gms.games.internal.events;

/**
 * Delayed task posted by EventIncrementCache; flushes its cache on the looper thread.
 */
class FlushTask implements Runnable {
   final EventIncrementCache cache;

   FlushTask(EventIncrementCache cache) {
      this.cache = cache;
   }

   @Override
   public void run() {
      this.cache.flushPostedIncrements();
   }
}
