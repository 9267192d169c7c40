/*
 * Gathers static factory methods that call Android platform constructors directly and hand back
 * the new object: a RenderNode, a BoringLayout, or a builder that the caller configures and
 * builds. The methods share no state and need no call order. Overloads differ by parameters, and a
 * suffix separates the no-argument signatures that would otherwise clash.
 */
package androidx.compose.ui.text.android

import android.graphics.RenderNode
import android.graphics.text.LineBreakConfig
import android.text.BoringLayout
import android.text.Layout
import android.text.TextPaint
import android.text.TextUtils
import android.view.autofill.AutofillId
import android.view.inputmethod.EditorBoundsInfo
import android.view.translation.ViewTranslationRequest

object `Paint29$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(
        name: String?,
    ): RenderNode = RenderNode(name)

    @JvmStatic
    fun m(): LineBreakConfig.Builder = LineBreakConfig.Builder()

    /**
     * Passes all eleven arguments through in order; the trailing useFallbackLineSpacing picks the
     * BoringLayout constructor overload that accepts it, which exists from API 33.
     */
    @JvmStatic
    fun m(
        charSequence: CharSequence?,
        textPaint: TextPaint?,
        outerWidth: Int,
        alignment: Layout.Alignment?,
        spacingMult: Float,
        spacingAdd: Float,
        metrics: BoringLayout.Metrics?,
        includePad: Boolean,
        truncateAt: TextUtils.TruncateAt?,
        ellipsizedWidth: Int,
        useFallbackLineSpacing: Boolean,
    ): BoringLayout = BoringLayout(
        charSequence,
        textPaint,
        outerWidth,
        alignment,
        spacingMult,
        spacingAdd,
        metrics,
        includePad,
        truncateAt,
        ellipsizedWidth,
        useFallbackLineSpacing,
    )

    @JvmStatic
    fun m_2(): EditorBoundsInfo.Builder = EditorBoundsInfo.Builder()

    @JvmStatic
    fun m(
        autofillId: AutofillId?,
        virtualChildId: Long,
    ): ViewTranslationRequest.Builder = ViewTranslationRequest.Builder(autofillId, virtualChildId)

    /**
     * The body is empty, so a call has no effect and returns Unit.
     */
    @JvmStatic
    fun m_3() {}
}
