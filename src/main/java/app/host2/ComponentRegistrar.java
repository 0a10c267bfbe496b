/*
 * Lets a component register itself with the ServiceHost passed to it.
 */
package app.host2;

public interface ComponentRegistrar {
    void register(ServiceHost host);
}
