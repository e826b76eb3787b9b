package com.velrivel.crazysnapeffect;

/**
 * Posted after a sticker is added, so the sticker canvas redraws once the change is done.
 */
class PostDrawRunnable implements Runnable {

    final SnapActivity activity;

    PostDrawRunnable(SnapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stickerCanvas.invalidate();
    }
}
