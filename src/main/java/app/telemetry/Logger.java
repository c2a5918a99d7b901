/*
 * Leveled logging contract: messages with extra arguments, with a Throwable, or with both, plus
 * isEnabled to ask whether a c3_2 level is on.
 */
package app.telemetry;

public interface Logger {
   void log(c3_2 level, String message, Object... args);

   void log(c3_2 level, String message, Throwable throwable);

   /**
    * Putting the Throwable first tells this overload apart from the one taking a Throwable last.
    */
   void log(c3_2 level, Throwable throwable, String message, Object... args);

   boolean isEnabled(c3_2 level);
}
