// Stand-in for Luban 1.x (top.zibin.luban.CompressionPredicate).
package top.zibin.luban;

/**
 * Decides whether a source path is compressed; a path it rejects is passed through unchanged.
 */
public interface CompressionPredicate {
    boolean apply(String path);
}
