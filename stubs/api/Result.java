// Stand-in for the Play services client API: the outcome of one call, carrying its status.
package api;

import com.google.android.gms.common.api.Status;

public interface Result {
    Status getStatus();
}
