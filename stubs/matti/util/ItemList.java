/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.util;

import java.util.ArrayList;

/**
 * A list of items read back by index.
 */
public class ItemList extends ArrayList<Object> {

  public Object item(int index) {
    return get(index);
  }

  public void clearItems() {
    clear();
  }
}
