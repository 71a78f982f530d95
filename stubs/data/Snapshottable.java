// Stand-in for the Play services data interface of things that can be frozen into a plain copy.
package data;

public interface Snapshottable<T> {
    T snapshot();
}
