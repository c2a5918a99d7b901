/*
 * Finds a private static method on a class by its name and argument count, then invokes it through
 * reflection with no receiver. The first match wins, so overloads with the same count are not told
 * apart by parameter type. Unchecked exceptions thrown by the target are rethrown unwrapped, and
 * checked ones are wrapped in RuntimeException.
 */
package androidx.room;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs the body of one of Room's private lambdas (a private static method of the Room class) by
 * its compiled name; R8 had made them callable from the merged lambda classes of this package.
 */
final class PrivateLambda {
   private PrivateLambda() {
   }

   static void run(Class<?> owner, String name, Object... args) {
      for (Method method : owner.getDeclaredMethods()) {
         if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
            method.setAccessible(true);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException e) {
               Throwable cause = e.getCause();
               if (cause instanceof RuntimeException) throw (RuntimeException) cause;
               if (cause instanceof Error) throw (Error) cause;
               throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
               throw new IllegalStateException(e);
            }
            return;
         }
      }
      // Reached only when no declared method matches both the name and the argument count.
      throw new NoSuchMethodError(owner.getName() + "." + name);
   }
}
