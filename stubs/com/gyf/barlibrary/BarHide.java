// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary) BarHide: which system bar to hide.
package com.gyf.barlibrary;

public enum BarHide {
    /** Status bar hidden. */
    FLAG_HIDE_STATUS_BAR,
    /** Both bars shown (the default). */
    FLAG_SHOW_BAR
}
