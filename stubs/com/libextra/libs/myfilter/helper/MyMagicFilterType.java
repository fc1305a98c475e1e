// Stand-in for the video filter renderer's filter types, which are not rebuilt here.
package com.libextra.libs.myfilter.helper;

public enum MyMagicFilterType {
    NONE, SEPIA, GRAYSCALE, SKETCH
}
