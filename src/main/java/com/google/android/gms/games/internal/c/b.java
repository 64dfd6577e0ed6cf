package com.google.android.gms.games.internal.c;

/**
 * Delayed task posted by a; flushes its batcher on the looper thread.
 */
class b implements Runnable {
   final a a_3;

   b(a batcher) {
      this.a_3 = batcher;
   }

   @Override
   public void run() {
      this.a_3.b();
   }
}
