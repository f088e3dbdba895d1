package callback;

import java.util.List;

/**
 * The answer to a request for runtime permissions: whether all were granted, and which were and
 * were not.
 */
public interface PermissionCallback {

    void onResult(boolean granted, List grantedList, List deniedList);
}
