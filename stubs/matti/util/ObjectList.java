/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.util;

import java.util.Vector;

/**
 * A growable list of objects.
 */
public class ObjectList extends Vector<Object> {

  public void removeAllItems() {
    removeAllElements();
  }
}
