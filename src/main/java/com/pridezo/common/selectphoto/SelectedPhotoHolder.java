/*
 * Keeps one process-wide list of photo paths in a static field; setSelectedPhotos stores the
 * caller's list object itself, not a copy.
 */
package com.pridezo.common.selectphoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photo paths of the order being shown, for the screens opened from it.
 */
public class SelectedPhotoHolder {

    private static List<String> selectedPhotos = new ArrayList<>();

    public static void setSelectedPhotos(List<String> photos) {
        selectedPhotos = photos;
    }
}
