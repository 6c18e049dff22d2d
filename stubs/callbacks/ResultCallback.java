// Stand-in for a library result callback (callbacks.ResultCallback): a message id and its result.
package callbacks;

import java.io.Serializable;

public interface ResultCallback {
    void onResult(int messageId, Serializable result);
}
