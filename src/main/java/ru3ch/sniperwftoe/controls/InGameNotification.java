/*
 * Shows a "+N" label that plays a disappearing animation. A listener object flips this view's
 * finished flag as the animation starts and ends, so other code can poll isFinished to learn
 * whether the last animation has run out.
 */
package ru3ch.sniperwftoe.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import ru3ch.common.TextViewPlus;
import ru3ch.sniperwftoe.R;

public class InGameNotification extends LinearLayout
{
    private Context context;
    private View view;
    private TextViewPlus numberText;
    /**
     * Package-private so NotificationAnimationListener can write it directly.
     */
    boolean finished;

    public InGameNotification(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.control_in_game_notification, this);

        numberText = (TextViewPlus) view.findViewById(R.id.ign_txt_number);

        finished = false;
    }

    public boolean isFinished()
    {
        return finished;
    }

    public void setNumber(int number)
    {
        // An int through %s gives for example "+5".
        numberText.setText(String.format("+%s", number));

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_game_notification_disappear);
        animation.setAnimationListener(animationListener);
        // Keeps the view in the animation's end state after it finishes instead of snapping back.
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * setNumber call.
     */
    private Animation.AnimationListener animationListener = new NotificationAnimationListener(this);
}
