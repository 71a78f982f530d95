package games.services.impl;

import games.Games.ApiMethod;

/**
 * Like VoidCallBase, it is always constructed with a null client.
 */
abstract class VoidCallBase2 extends ApiMethod<Object> {
    protected VoidCallBase2() {
        super(null);
    }
}
