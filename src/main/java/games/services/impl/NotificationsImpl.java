/*
 * Declares the Notifications implementation class; it adds no members, so any behavior comes from
 * the Notifications interface.
 */
package games.services.impl;

import notifications.Notifications;

public final class NotificationsImpl implements Notifications {
}
