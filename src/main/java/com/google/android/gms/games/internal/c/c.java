package com.google.android.gms.games.internal.c;

import java.util.concurrent.atomic.AtomicReference;

public abstract class c {
   private final AtomicReference a = new AtomicReference();

   protected abstract a a();

   public void a(String key, int amount) {
      a batcher = (a)this.a.get();
      if(batcher == null) {
         batcher = this.a();
         // On a lost race the newly built batcher is discarded and the installed one used, so all
         // callers share one.
         if(!this.a.compareAndSet(null, batcher)) {
            batcher = (a)this.a.get();
         }
      }

      batcher.b(key, amount);
   }

   public void b() {
      a batcher = (a)this.a.get();
      if(batcher != null) {
         batcher.a();
      }
   }
}
