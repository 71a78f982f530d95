// Stand-in for the Play services client API: the connection type a call runs against, and the
// call itself as the client sees it.
package api;

public final class Api {
    private Api() {
    }

    /**
     * A connected service.
     */
    public interface Client {
    }

    /**
     * A call the client runs against its connected service; client is null when there is none.
     */
    public interface Call {
        void run(Client client);
    }
}
