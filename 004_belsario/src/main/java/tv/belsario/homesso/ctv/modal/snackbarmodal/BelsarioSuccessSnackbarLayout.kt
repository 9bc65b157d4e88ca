/*
 * Styles the success snackbar content from theme attributes, in the same two steps as the
 * informational layout. Construction reads text color, background, padding, an icon and the icon
 * tint from the theme and a fixed default style. onFinishInflate then applies them to the success
 * text view, content LinearLayout and image view, which must all exist in the inflated layout.
 */
package tv.belsario.homesso.ctv.modal.snackbarmodal

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.belsario.homesso.ctv.R

/**
 * The layout class is defined to have custom bindings in layout files.
 * This is to provide customizable theme attributes.
 */
class BelsarioSuccessSnackbarLayout (context: Context, attributeSet: AttributeSet): FrameLayout(context, attributeSet) {
    private val textColor: Int
    private val background: Drawable?
    private val paddingHorizontal: Int
    private val paddingVertical: Int
    private val profileIcon: Drawable?
    private val profileIconTint: Int

    init {
        // With a null attribute set, every value here resolves from the theme or the default
        // style, never from this tag's XML attributes.
        val theme = context.obtainStyledAttributes(
            null,
            R.styleable.BelsarioSuccessSnackbarLayout,
            0,
            R.style.BelsarioHomeSSO_BelsarioSuccessSnackbarLayout)

        this.textColor = theme.getColor(R.styleable.BelsarioSuccessSnackbarLayout_vzb_textColor, ContextCompat.getColor(context, android.R.color.white))
        this.background = theme.getDrawable(R.styleable.BelsarioSuccessSnackbarLayout_vzb_background)
        this.paddingHorizontal = theme.getDimensionPixelOffset(R.styleable.BelsarioSuccessSnackbarLayout_vzb_snackbarPaddingHorizontal, 16)
        this.paddingVertical = theme.getDimensionPixelOffset(R.styleable.BelsarioSuccessSnackbarLayout_vzb_snackbarPaddingVertical, 12)
        // profileIcon stays null when no icon attribute is defined.
        this.profileIcon = theme.getDrawable(R.styleable.BelsarioSuccessSnackbarLayout_vzb_profileIcon)
        this.profileIconTint = theme.getColor(R.styleable.BelsarioSuccessSnackbarLayout_vzb_profileIconTint, ContextCompat.getColor(context, android.R.color.white))

        theme.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Set text color
        val textView = findViewById<TextView>(R.id.success_snackbar_text_view)
        textView.setTextColor(textColor)

        // Set background and padding
        val snackbarBar = findViewById<LinearLayout>(R.id.success_snack_bar_content_layout)
        // Without a themed background, the background from the layout XML stays in place.
        background?.let { snackbarBar.background = it }
        snackbarBar.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        // Set success icon
        val imageView = findViewById<ImageView>(R.id.success_snack_bar_image_view)
        // A null profileIcon clears any image set in the layout XML.
        imageView.setImageDrawable(profileIcon)
        // The tint is applied to the ImageView itself, so it affects whichever drawable the view
        // ends up showing.
        imageView.setColorFilter(profileIconTint, PorterDuff.Mode.SRC_IN)
    }
}
