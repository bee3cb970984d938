/*
 * Writes to Android's Log under one fixed tag, filtering by a level that it reads from
 * levelProvider on every call.
 */
package util.log;

import android.util.Log;

import bi.ValueHolder;
import bi.ValueProvider;

public final class Logger2 {
   public final ValueProvider levelProvider;
   public final String tag = "VKSdkApi";

   public Logger2(ValueHolder levelProvider) {
      this.levelProvider = levelProvider;
   }

   public final void log(LogLevel level, String message, Throwable error) {
      int minimum = ((LogLevel)this.levelProvider.getValue()).ordinal();
      int requested = level.ordinal();
      // The filter compares ordinals, not priority: with WARNING set (ordinal 2), DEBUG (1) is
      // dropped and ERROR (3) is logged through Log.e.
      if (minimum <= requested) {
         int ordinal = level.ordinal();
         // NONE passes the filter but matches no branch, so nothing is written.
         if (ordinal != 0) {
            if (ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal == 3) {
                     Log.e(this.tag, message, error);
                  }
               } else {
                  Log.w(this.tag, message, error);
               }
            } else {
               Log.d(this.tag, message, error);
            }
         } else {
            Log.v(this.tag, message, error);
         }
      }
   }
}
