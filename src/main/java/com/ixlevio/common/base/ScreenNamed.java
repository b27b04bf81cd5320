package com.ixlevio.common.base;

/**
 * A screen that names itself for analytics; the map-config panel reports its clicks under the
 * name of the screen that holds it.
 */
public interface ScreenNamed {
    String getScreenName();
}
