/*
 * Process-wide singleton that carries picker results between activities through shared mutable
 * state, because the result Intent carries no data. The resultOk flag tells the caller whether the
 * lists hold a fresh result.
 */
package com.selveren.pcr.ui.widget.albumutiple;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the images picked in LocalAlbum back to the screen that opened it. The album sets
 * {@link #pickedImage} (single pick) or fills {@link #getCheckedItems()} (multiple picks) and then
 * setResultOk(true); the caller reads them in onActivityResult and resets the state.
 */
public class LocalImageHelper {

    private static LocalImageHelper instance;

    /**
     * The image picked in single mode, or null.
     */
    public static LocalFile pickedImage;

    private final List<LocalFile> checkedItems = new ArrayList<>();
    private boolean resultOk;
    private int currentSize;

    private LocalImageHelper() {
    }

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized LocalImageHelper getInstance() {
        if (instance == null) {
            instance = new LocalImageHelper();
        }
        return instance;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    /**
     * The live list of images picked in multiple mode; callers clear it after reading.
     */
    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Number of images the caller already holds.
     */
    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }
}
