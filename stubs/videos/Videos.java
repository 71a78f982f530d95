// Stand-in for the Play games services video API; nothing here calls any of its members.
package videos;

/**
 * Declares no methods, unlike the Play games services Videos interface, which declares several.
 */
public interface Videos {
}
