// Stand-in for the Play services client API: the client that is connected to a service and runs
// the calls it is handed against it.
package api;

import java.util.ArrayList;
import java.util.List;

public class ApiClient {
    private final Api.Client service;
    private final List<Api.Call> queued = new ArrayList<>();
    private boolean connected;

    public ApiClient(Api.Client service) {
        this.service = service;
    }

    /**
     * Connects to the service and runs the calls that were enqueued before.
     */
    public void connect() {
        List<Api.Call> waiting;
        synchronized (this) {
            connected = true;
            waiting = new ArrayList<>(queued);
            queued.clear();
        }
        for (Api.Call call : waiting) {
            call.run(service);
        }
    }

    public synchronized void disconnect() {
        connected = false;
    }

    /**
     * The connected service, or null when not connected.
     */
    public synchronized Api.Client getClient() {
        return connected ? service : null;
    }

    /**
     * Runs the call now; without a connection it fails at once.
     */
    public <T extends Api.Call> T execute(T call) {
        call.run(getClient());
        return call;
    }

    /**
     * Runs the call now when connected, else holds it until connect().
     */
    public <T extends Api.Call> T enqueue(T call) {
        synchronized (this) {
            if (!connected) {
                queued.add(call);
                return call;
            }
        }
        call.run(service);
        return call;
    }
}
