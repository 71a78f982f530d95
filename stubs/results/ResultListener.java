// Stand-in for the Play services result listener: told once how a call ended.
package results;

import com.google.android.gms.common.api.Status;

public interface ResultListener {
    void onSuccess(Object result);

    void onFailure(Status status);
}
