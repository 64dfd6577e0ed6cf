/*
 * Links animation callbacks to an InGameNotification's finished flag: start clears it, end sets
 * it, and repeats leave it unchanged, so isFinished reports true only after an animation ends.
 */
package ru3ch.sniperwftoe.controls;

import android.view.animation.Animation;

class NotificationAnimationListener implements Animation.AnimationListener
{
    final InGameNotification owner;

    NotificationAnimationListener(InGameNotification owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        owner.finished = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        owner.finished = false;
    }
}
