package com.velrivel.crazysnapeffect;

/**
 * Posted after a sticker is removed, so the sticker canvas redraws once the change is done.
 */
class PostRemoveRunnable implements Runnable {

    final SnapActivity activity;

    PostRemoveRunnable(SnapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stickerCanvas.invalidate();
    }
}
