/*
 * Singleton y_2 implementation whose a() reads nothing from the stream and always returns null.
 */
package app.telemetry;

import java.io.BufferedInputStream;
import java.io.IOException;

public final class NullDeserializer implements y_2 {
   public static final NullDeserializer INSTANCE = new NullDeserializer();

   @Override
   public f2_2 a(BufferedInputStream stream) throws IOException {
      return null;
   }
}
