package ui.themed;

/**
 * Shared contract for widgets that place and scale a theme entity according to their enabled
 * state.
 */
public interface StyledWidget {

    /**
     * Set the widget as enabled or disabled
     * @param enabled true for enabled, false for disabled
     */
    public void setEnabled(final boolean enabled);

    /**
     * Apply the position, scale and touchable state for the current enabled state
     */
    public void start();

    /**
     * Ask the theme entity whether it is pressed
     * @return true if the theme entity reports pressed, otherwise false
     */
    public boolean isThemePressed();
}
