/*
 * Every event defaults to doing nothing, so an empty implementation is valid and ignores the
 * download entirely.
 */
package app.update;

/**
 * Reports of the APK download; override only what is needed.
 */
public interface UpdateDownloadListener {
    default void onStart() {
    }

    default void onDownload(int progress) {
    }

    default void onFinish() {
    }

    default void onError(Throwable e) {
    }
}
