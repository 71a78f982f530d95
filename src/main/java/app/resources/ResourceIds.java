/*
 * Exposes three integer resource ids as mutable static fields.
 */
package app.resources;

public final class ResourceIds {
    public static int firstResourceId = 2131034160;
    public static int secondResourceId = 2131034161;
    public static int thirdResourceId = 2131034162;
}
