// Stand-in for Firestore's LoadBundleTaskProgress (app.media.drm.LoadBundleProgress); task state 1 error, 2 running, 3 success.
package app.media.drm;

public final class LoadBundleProgress {
    public final int documentsLoaded;
    public final int totalDocuments;
    public final long bytesLoaded;
    public final long totalBytes;
    public final Exception exception;
    /**
     * An int here, where Firestore's getTaskState gives a TaskState enum.
     */
    public final int taskState;

    public LoadBundleProgress(int documentsLoaded, int totalDocuments, long bytesLoaded, long totalBytes, Exception exception,
            int taskState) {
        this.documentsLoaded = documentsLoaded;
        this.totalDocuments = totalDocuments;
        this.bytesLoaded = bytesLoaded;
        this.totalBytes = totalBytes;
        this.exception = exception;
        this.taskState = taskState;
    }
}
