/*
 * Declares the Requests implementation class; it adds no members, so any behavior comes from the
 * Requests interface.
 */
package games.services.impl;

import requests.Requests;

public final class RequestsImpl implements Requests {
}
