// Stand-in for the Play games services add-ons API; nothing here calls any of its members.
package addons;

public interface Addons {
}
