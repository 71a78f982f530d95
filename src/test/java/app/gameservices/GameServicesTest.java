/*
 * Checks that an Achievement is unlocked only at percent 1, with 0.99 still locked, and that
 * GameServicesException.Failure passes a catch of Exception.
 */
package app.gameservices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class GameServicesTest {

    static Achievement at(float percent) {
        Achievement achievement = new Achievement();
        achievement.percent = percent;
        return achievement;
    }

    @Test
    public void achievementIsUnlockedOnlyWhenComplete() {
        assertFalse(at(0.99f).isUnlocked());
        assertTrue(at(1f).isUnlocked());
    }

    @Test
    public void failureIsCheckedAndPassesCatchException() {
        boolean passed = false;
        try {
            try {
                throw new GameServicesException.Failure();
            } catch (Exception e) {
                // Reaching here would mean Failure is an Exception subclass; the resulting
                // AssertionError is not caught by the outer catch.
                fail("caught as an Exception");
            }
        } catch (GameServicesException.Failure expected) {
            passed = true;
        }
        assertTrue(passed);
    }
}
