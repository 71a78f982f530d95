package app.target;

/**
 * Something a binding can be pointed at, holding data of type D.
 */
public interface Target<D> {
}
