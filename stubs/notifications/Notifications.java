// Stand-in for the Play games services notifications API; nothing here calls any of its members.
package notifications;

public interface Notifications {
}
