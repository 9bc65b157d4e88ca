/*
 * Applies a fixed, style-defined look to an informational snackbar whose child views come from XML
 * inflation. The constructor reads colours, an optional background drawable and padding from the
 * default style into read-only fields. onFinishInflate later pushes them onto the text view and
 * content layout, so both children must exist by that callback.
 */
package tv.belsario.screen.homesso.ui.snackbarmodal

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.belsario.screen.homesso.R

/**
 * This class extends [FrameLayout] and displays informational messages to users.
 * Its look is read from the BelsarioInformationalSnackbarLayout style attributes.
 */
class BelsarioInformationalSnackbarLayout(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    private val textColor: Int
    private val background: Drawable?
    private val paddingHorizontal: Int
    private val paddingVertical: Int
    private val progressBarTint: Int

    init {
        // Attributes come from the default style only, not from the XML attribute set
        context.obtainStyledAttributes(
            null,
            R.styleable.BelsarioInformationalSnackbarLayout,
            0,
            R.style.BelsarioHomeSSO_BelsarioInformationalSnackbarLayout
        ).apply {
            // Falls back to white when the style leaves the text colour unset.
            textColor = getColor(
                R.styleable.BelsarioInformationalSnackbarLayout_vzb_textColor,
                ContextCompat.getColor(context, android.R.color.white)
            )
            // Null when the style gives no drawable; onFinishInflate then keeps the content
            // layout's own background.
            background = getDrawable(
                R.styleable.BelsarioInformationalSnackbarLayout_vzb_background
            )
            // The fallbacks 16 and 12 are raw pixel counts, used as given without density scaling.
            paddingHorizontal = getDimensionPixelOffset(
                R.styleable.BelsarioInformationalSnackbarLayout_vzb_snackbarPaddingHorizontal,
                16
            )
            paddingVertical = getDimensionPixelOffset(
                R.styleable.BelsarioInformationalSnackbarLayout_vzb_snackbarPaddingVertical,
                12
            )
            progressBarTint = getColor(
                R.styleable.BelsarioInformationalSnackbarLayout_vzb_progressBarTint,
                ContextCompat.getColor(context, R.color.belsario_blue)
            )
            // Returns the TypedArray to the shared pool; it must not be read after this, so every
            // field is filled first.
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Style the text view inside
        val textView = findViewById<TextView>(R.id.explainer_snackbar_text_view)
        // The layout must hold a child with this id, or this call fails on a null view.
        textView.setTextColor(textColor)

        // Style the content view inside
        val contentLayout = findViewById<LinearLayout>(R.id.explainer_snack_bar_content_layout)
        background?.let { contentLayout.background = it }
        contentLayout.setPadding(
            paddingHorizontal,
            paddingVertical,
            paddingHorizontal,
            paddingVertical
        )
    }
}
