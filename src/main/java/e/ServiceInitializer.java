/*
 * A single shared instance whose init creates HttpRequest's thread pool; it must run before any
 * request executes.
 */
package e;

import net.HttpRequest;

/**
 * Prepares the threads that send the SDK's requests.
 */
public class ServiceInitializer {

    private static final ServiceInitializer instance = new ServiceInitializer();

    public static ServiceInitializer getInstance() {
        return instance;
    }

    public void init() {
        HttpRequest.init();
    }
}
