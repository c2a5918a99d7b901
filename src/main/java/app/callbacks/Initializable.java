/*
 * Declares one no-argument initialization callback that returns nothing.
 */
package app.callbacks;

public interface Initializable {

  void initialize();
}
