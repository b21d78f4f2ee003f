package ui.callback;

/**
 * Takes a plain int progress. No range is enforced here.
 */
public interface ProgressCallback {
    void setProgress(int progress);

    void refresh();
}
