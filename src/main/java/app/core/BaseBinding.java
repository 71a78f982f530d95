package app.core;

/**
 * Base of the bindings.
 */
public abstract class BaseBinding {
}
