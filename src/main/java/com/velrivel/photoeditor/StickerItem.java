package com.velrivel.photoeditor;

/**
 * A picked sticker item, as the sticker callbacks pass it. It carries nothing.
 */
public class StickerItem {
}
