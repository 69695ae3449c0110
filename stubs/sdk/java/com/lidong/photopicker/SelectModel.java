// Stand-in for the PhotoPicker library, which no registry serves: picking one photo or several.
package com.lidong.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
