// Stand-in for the PhotoBrowse library's ShowType (com.kevin.photo_browse), not served by any registry.
package com.kevin.photo_browse;

public enum ShowType {
    SINGLE_URL,
    MULTIPLE_URL
}
