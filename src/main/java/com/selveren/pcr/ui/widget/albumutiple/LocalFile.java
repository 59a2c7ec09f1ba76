/*
 * Holder of one album image's URI string, created by LocalAlbum's MediaStore query; compared by
 * identity, since equals is not overridden.
 */
package com.selveren.pcr.ui.widget.albumutiple;

/**
 * One image of the device album. Its thumbnail URI is the content URI of the full image
 * (content://media/external/images/media/ID), which the callers both show and resolve to a file
 * path for upload.
 */
public class LocalFile {

    private String thumbnailUri;

    public LocalFile(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }
}
