/*
 * Checked Throwable, not Exception; Failure is what client methods declare.
 */
package app.gameservices;

public class GameServicesException extends Throwable {
    public static class Failure extends GameServicesException {}
}
