/*
 * Base for calls built without any ApiClient.
 */
package games.services.impl;

import games.Games.ApiMethod;

abstract class VoidCallBase extends ApiMethod<Object> {
    protected VoidCallBase() {
        // Passes null to ApiMethod, so subclasses hold no client reference.
        super(null);
    }
}
