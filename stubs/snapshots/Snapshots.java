// Stand-in for the Play games services saved snapshots API; nothing here calls any of its members.
package snapshots;

/**
 * Declares no methods, unlike the Play games services Snapshots interface, which declares several.
 */
public interface Snapshots {
}
