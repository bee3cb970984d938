/*
 * Log levels whose priority falls from VERBOSE 4 to NONE 0, opposite to declaration order.
 */
package util.log;

public enum LogLevel {
   VERBOSE(4),
   DEBUG(3),
   WARNING(2),
   ERROR(1),
   NONE(0);
   
   public final int priority;

   private LogLevel(int priority) {
      this.priority = priority;
   }
}
