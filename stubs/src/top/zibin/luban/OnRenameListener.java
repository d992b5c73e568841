// Stand-in for Luban 1.x (top.zibin.luban.OnRenameListener).
package top.zibin.luban;

/**
 * Gives the file name (in the target dir) of the compressed copy of a source path.
 */
public interface OnRenameListener {
    String rename(String filePath);
}
