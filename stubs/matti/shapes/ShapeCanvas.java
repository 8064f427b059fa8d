/* Stand-in for the matti framework, which can't be had: written from this project's calls. */
package matti.shapes;

import java.util.ArrayList;
import java.util.List;

import matti.entity.Entity;
import matti.entity.EntityContainer;
import matti.geom.IntPoint;
import matti.geom.RealPoint;
import matti.gui.DrawPanel;
import matti.gui.MApplet;
import matti.gui.MGraphics;

/**
 * A canvas that holds shapes and lets the user drag the draggable ones, telling its listeners
 * as a drag begins, goes on and ends.
 */
public class ShapeCanvas extends DrawPanel implements EntityContainer {

  private final List<Entity> entities = new ArrayList<Entity>();
  private final List<TransformationListener> listeners = new ArrayList<TransformationListener>();
  private boolean selectable = true;
  private Entity dragged;
  private RealPoint dragPoint;

  public ShapeCanvas(MApplet applet) {
    super(applet);
  }

  /**
   * Adds a shape on top of the others; a shape already held is not added twice.
   */
  public void addEntity(Entity entity) {
    if (!entities.contains(entity)) {
      entities.add(entity);
    }
  }

  public void addShape(Entity entity) {
    addEntity(entity);
  }

  public void removeShape(Entity entity) {
    entities.remove(entity);
  }

  public void removeAllEntities() {
    entities.clear();
  }

  public void removeAllShapes() {
    removeAllEntities();
  }

  public Entity getSelected() {
    for (Entity entity : entities) {
      if (entity.isSelected()) {
        return entity;
      }
    }
    return null;
  }

  /**
   * Whether a pressed shape becomes the selected one.
   */
  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

  public void addTransformationListener(TransformationListener listener) {
    listeners.add(listener);
  }

  public void drawEntities(MGraphics g) {
    for (Entity entity : entities) {
      entity.draw(g);
    }
  }

  public void draw(MGraphics g) {
    drawEntities(g);
  }

  protected void mousePressed(int x, int y) {
    RealPoint point = toWorldPoint(new IntPoint(x, y));
    for (int i = entities.size() - 1; i >= 0 && dragged == null; --i) {
      Entity entity = entities.get(i);
      if (entity.isDraggable() && entity.getBoundingBox().contains(point)) {
        dragged = entity;
      }
    }
    if (dragged != null) {
      entities.remove(dragged);
      entities.add(dragged);
      if (selectable) {
        for (Entity entity : entities) {
          entity.setSelected(entity == dragged);
        }
      }
      dragPoint = point;
      for (TransformationListener listener : listeners) {
        listener.beginTransformation(dragged);
      }
    }
  }

  protected void mouseDragged(int x, int y) {
    if (dragged != null) {
      RealPoint point = toWorldPoint(new IntPoint(x, y));
      dragged.moveTo(dragged.getPosition().add(point.offset(-dragPoint.x, -dragPoint.y)));
      dragPoint = point;
      for (TransformationListener listener : listeners) {
        listener.transforming(dragged);
      }
    }
  }

  protected void mouseReleased(int x, int y) {
    if (dragged != null) {
      Entity released = dragged;
      dragged = null;
      for (TransformationListener listener : listeners) {
        listener.endTransformation(released);
      }
    }
  }
}
