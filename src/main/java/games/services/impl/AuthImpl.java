/*
 * Declares the Auth implementation class; it adds no members, so any behavior comes from the Auth
 * interface.
 */
package games.services.impl;

import games.Auth;

public final class AuthImpl implements Auth {
}
