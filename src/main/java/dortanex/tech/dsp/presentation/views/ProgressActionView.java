package dortanex.tech.dsp.presentation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import dortanex.tech.dsp.R;

/**
 * A close button over a bar that shows how far the video has played.
 */
public final class ProgressActionView extends ActionView {

    // Set by initialize, which runs before this class's field initializers: it has none.
    private ProgressBar progressBar;

    public ProgressActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(Context context, AttributeSet attrs) {
        // Inflates into this view itself, so the bar becomes one of its children.
        inflate(context, R.layout.progress_action_view, this);
        progressBar = findViewById(R.id.progress_bar);
    }

    @Override
    public void setProgress(int progress) {
        // The bar's default maximum is 100, which matches the percent that AdActivity passes.
        progressBar.setProgress(progress);
    }
}
