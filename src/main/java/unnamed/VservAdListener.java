/*
 * Callback interface with two methods, each taking a single untyped Object argument.
 */
package unnamed;

public interface VservAdListener {
    void vservAdReceived(Object object);

    void vservAdFailed(Object object);
}
