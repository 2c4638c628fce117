package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import dortanex.tech.dsp.R;

/**
 * Base view whose clickable state and click listener are routed to the
 * {@code action_btn} child.
 */
public abstract class ActionView extends ConstraintLayout {

    /**
     * @see View#View(Context)
     */
    public ActionView(Context context) {
        // initialize runs from the constructor, so a subclass's own field initializers have not
        // run yet when it is called.
        super(context);
        initialize(context, null);
    }

    /**
     * @see View#View(Context, AttributeSet)
     */
    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * @see View#View(Context, AttributeSet, int)
     */
    public ActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    /**
     * Initialize the control. This code is in a separate method so that it can be
     * called from every constructor.
     */
    public abstract void initialize(Context context, AttributeSet attrs);

    /**
     * The action_btn child must exist in this view's hierarchy before setClickable or
     * setOnClickListener is called, because findViewById otherwise returns null.
     */
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        findViewById(R.id.action_btn).setClickable(clickable);
    }

    /**
     * The listener goes only to action_btn and is never passed to super, so taps on the rest of
     * the layout do not reach it.
     */
    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        findViewById(R.id.action_btn).setOnClickListener(l);
    }

    abstract public void setProgress(int progress);
}
