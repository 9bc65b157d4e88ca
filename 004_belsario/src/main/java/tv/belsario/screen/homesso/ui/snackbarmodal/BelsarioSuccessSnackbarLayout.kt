/*
 * Gives a success snackbar inflated from XML its style-defined text colour, background, padding
 * and a tinted profile icon. The constructor reads every value from the default style into
 * read-only fields before any child exists. onFinishInflate, which runs once the children are
 * inflated, applies them to the text view, the content layout and the image view.
 */
package tv.belsario.screen.homesso.ui.snackbarmodal

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.belsario.screen.homesso.R

/**
 * This class extends [FrameLayout] and displays success messages to users.
 * Its look is read from the BelsarioSuccessSnackbarLayout style attributes.
 */
class BelsarioSuccessSnackbarLayout(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    private val textColor: Int
    private val background: Drawable?
    private val paddingHorizontal: Int
    private val paddingVertical: Int
    private val profileIconTint: Int
    private val profileIcon: Drawable?

    init {
        // Attributes come from the default style only, not from the XML attribute set
        context.obtainStyledAttributes(
            null,
            R.styleable.BelsarioSuccessSnackbarLayout,
            0,
            R.style.BelsarioHomeSSO_BelsarioSuccessSnackbarLayout
        ).apply {
            // White is the fallback when the style sets no text colour.
            textColor = getColor(
                R.styleable.BelsarioSuccessSnackbarLayout_vzb_textColor,
                ContextCompat.getColor(context, android.R.color.white)
            )
            background = getDrawable(
                R.styleable.BelsarioSuccessSnackbarLayout_vzb_background
            )
            // The fallbacks 16 and 12 are raw pixels, not scaled for screen density.
            paddingHorizontal = getDimensionPixelOffset(
                R.styleable.BelsarioSuccessSnackbarLayout_vzb_snackbarPaddingHorizontal,
                16
            )
            paddingVertical = getDimensionPixelOffset(
                R.styleable.BelsarioSuccessSnackbarLayout_vzb_snackbarPaddingVertical,
                12
            )
            // May be null; it is still passed to the image view, which then shows no image.
            profileIcon = getDrawable(
                R.styleable.BelsarioSuccessSnackbarLayout_vzb_profileIcon
            )
            profileIconTint = getColor(
                R.styleable.BelsarioSuccessSnackbarLayout_vzb_profileIconTint,
                ContextCompat.getColor(context, android.R.color.white)
            )
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Style the text view inside
        val textView = findViewById<TextView>(R.id.success_snackbar_text_view)
        textView.setTextColor(textColor)

        // Style the content view inside
        val contentLayout = findViewById<LinearLayout>(R.id.success_snack_bar_content_layout)
        // Only a drawable from the style replaces the layout's existing background.
        background?.let { contentLayout.background = it }
        // Applies the same value to left and right and to top and bottom, replacing any padding
        // set in the layout XML.
        contentLayout.setPadding(
            paddingHorizontal,
            paddingVertical,
            paddingHorizontal,
            paddingVertical
        )

        val profileImageView = findViewById<ImageView>(R.id.success_snack_bar_image_view)
        profileImageView.setImageDrawable(profileIcon)

        // SRC_IN keeps the icon's alpha shape but paints every visible pixel in the tint, so a
        // multicoloured icon becomes one solid colour.
        profileImageView.setColorFilter(
            profileIconTint,
            PorterDuff.Mode.SRC_IN
        )
    }
}
