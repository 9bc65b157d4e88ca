/*
 * Styles the informational snackbar content from theme attributes. The init block reads text
 * color, background, padding and progress bar tint once, at construction. onFinishInflate runs
 * after the children from the layout XML exist, and only then applies those values to them.
 * Because the child views are found by ID, the layout that uses this class must contain the
 * explainer text view, content LinearLayout and progress bar IDs.
 */
package tv.belsario.homesso.ctv.modal.snackbarmodal

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.belsario.homesso.ctv.R

/**
 * The layout class is defined to have custom bindings in layout files.
 * This is to provide customizable theme attributes.
 */
class BelsarioInformationalSnackbarLayout(context: Context, attributeSet: AttributeSet): FrameLayout(context, attributeSet) {
    private val textColor: Int
    private val background: Drawable?
    private val paddingHorizontal: Int
    private val paddingVertical: Int
    private val progressBarTint: Int

    init {
        // The attribute set passed is null, so values come only from the current theme and the
        // fixed default style resource, not from attributes written on this tag in XML.
        val theme = context.obtainStyledAttributes(
            null,
            R.styleable.BelsarioInformationalSnackbarLayout,
            0,
            R.style.BelsarioHomeSSO_BelsarioInformationalSnackbarLayout
        )

        this.textColor = theme.getColor(R.styleable.BelsarioInformationalSnackbarLayout_vzb_textColor, ContextCompat.getColor(context, android.R.color.white))
        this.background = theme.getDrawable(R.styleable.BelsarioInformationalSnackbarLayout_vzb_background)
        // The fallbacks 16 and 12 are raw pixel offsets, not dp, and apply only when neither theme
        // nor style defines the attribute.
        this.paddingHorizontal = theme.getDimensionPixelOffset(R.styleable.BelsarioInformationalSnackbarLayout_vzb_snackbarPaddingHorizontal, 16)
        this.paddingVertical = theme.getDimensionPixelOffset(R.styleable.BelsarioInformationalSnackbarLayout_vzb_snackbarPaddingVertical, 12)
        this.progressBarTint = theme.getColor(R.styleable.BelsarioInformationalSnackbarLayout_vzb_progressBarTint, ContextCompat.getColor(context, R.color.belsario_blue))

        // Recycling must follow the last read, since the TypedArray cannot be used after it is
        // returned.
        theme.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Set text color
        val textView = findViewById<TextView>(R.id.explainer_snackbar_text_view)
        textView.setTextColor(textColor)

        // Set background and padding
        val snackbarBar = findViewById<LinearLayout>(R.id.explainer_snack_bar_content_layout)
        // A null background leaves whatever background the layout XML already set.
        background?.let { snackbarBar.background = it }
        snackbarBar.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        // Tint progress bar
        val progressBar = findViewById<ProgressBar>(R.id.explainer_snack_bar_progress_bar)

        // Try to find a Drawable to tint
        val drawable = progressBar.progressDrawable ?: progressBar.indeterminateDrawable
        // The progress drawable is preferred and the indeterminate one is used when it is null;
        // SRC_IN keeps the drawable's shape and replaces its colors with the tint.
        drawable?.setColorFilter(progressBarTint, PorterDuff.Mode.SRC_IN)

        if (drawable != null) {
            progressBar.progressDrawable = drawable
        }
    }
}
