/*
 * Drives a linear animation on the owner's handler: each run passes startValue plus speed times
 * the elapsed milliseconds to owner.updateFrame, with a fixed center. Elapsed time is capped at
 * duration, so with start 1, speed 0.002 and duration 300 the value reaches 1.3 at 150 ms and ends
 * exactly at 1.6.
 */
package com.velrivel.crazysnapeffect;

class AnimationRunner
        implements Runnable {
    final CrazySnapView owner;
    final float duration;
    final long startTime;
    final float startValue;
    final float speed;
    final float centerX;
    final float centerY;

    AnimationRunner(CrazySnapView owner, float duration, long startTime, float startValue, float speed, float centerX, float centerY) {
        this.owner = owner;
        this.duration = duration;
        this.startTime = startTime;
        this.startValue = startValue;
        this.speed = speed;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    // Advances the value with the elapsed time and reposts itself until the duration has passed.
    @Override
    public void run() {
        float delta = Math.min(this.duration, System.currentTimeMillis() - this.startTime);
        this.owner.updateFrame(this.startValue + (this.speed * delta), this.centerX, this.centerY);
        if (delta < this.duration) {
            this.owner.handler.post(this);
        }
    }
}
