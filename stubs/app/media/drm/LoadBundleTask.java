// Stand-in for Firestore's LoadBundleTask (app.media.drm.LoadBundleTask): the latest progress and the final result.
package app.media.drm;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class LoadBundleTask {
    private final TaskCompletionSource<LoadBundleProgress> source = new TaskCompletionSource<>();
    public volatile LoadBundleProgress snapshot = new LoadBundleProgress(0, 0, 0L, 0L, null, 2);

    public Task<LoadBundleProgress> getTask() {
        return source.getTask();
    }

    /**
     * Unlike Firestore's LoadBundleTask, which also calls its progress listeners, this stub only
     * records the progress.
     */
    public void updateProgress(LoadBundleProgress progress) {
        snapshot = progress;
    }

    public void setResult(LoadBundleProgress progress) {
        snapshot = progress;
        source.setResult(progress);
    }

    public void setException(Exception exception) {
        LoadBundleProgress last = snapshot;
        snapshot = new LoadBundleProgress(last.documentsLoaded, last.totalDocuments, last.bytesLoaded, last.totalBytes, exception, 1);
        source.setException(exception);
    }
}
