package stickers.engine.core.panel;

import com.velrivel.photoeditor.StickerItem;

import stickers.engine.core.items.StickerView;

/**
 * Events of the sticker canvas, reported to the screen that shows it.
 */
public interface StickerCallback {
    void onStickerItemPicked(StickerItem stickerItem);

    void onStickerAdded(StickerView stickerView);

    void onStickerDeselected(StickerView stickerView);

    void onStickerZoomed();

    /**
     * The selected sticker's delete handle was touched; the sticker is still on the canvas, as
     * getCurRemoveSticker.
     */
    void onStickerDeleted();

    void onStickerSelected(StickerView stickerView);

    void onStickerDragged();

    void onStickerTouchUp();

    void onStickerTouchDown();
}
