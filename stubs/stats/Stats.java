// Stand-in for the Play games services player stats API; nothing here calls any of its members.
package stats;

/**
 * Declares no methods, unlike the Play games services Stats interface, which declares
 * loadPlayerStats.
 */
public interface Stats {
}
