// Stand-in for Luban 1.x (top.zibin.luban.OnCompressListener).
package top.zibin.luban;

import java.io.File;

/**
 * Called on the main thread for each loaded source.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
