/*
 * A consent dialog with a message, two link views and agree and refuse buttons. The click handlers
 * set up in onCreate call whichever listener field is current when the click happens. Setters may
 * therefore run before or after show. By default every callback does nothing, and this class never
 * dismisses itself.
 */
package com.jx.bxchu.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jx.bxchu.R

// 首次启动的授权弹框: 同意、拒绝, 以及两个协议链接(序号 0 和 1)
open class PressionDialog(context: Context, themeResId: Int, private val message: Int = R.string.pression_message) :
    Dialog(context, themeResId) {
    private var onAgree: () -> Unit = {}
    private var onRefuse: () -> Unit = {}
    /**
     * Gets 0 for tv_link0 and 1 for tv_link1.
     */
    private var onSelect: (Int) -> Unit = {}

    open fun setOnAgree(listener: () -> Unit) {
        onAgree = listener
    }

    open fun setOnRefuse(listener: () -> Unit) {
        onRefuse = listener
    }

    fun setOnSelect(listener: (Int) -> Unit) {
        onSelect = listener
    }

    /**
     * Dialog calls onCreate on the first show, so the views exist only from then on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pression)
        findViewById<TextView>(R.id.tv_message).setText(message)
        findViewById<View>(R.id.tv_link0).setOnClickListener { onSelect(0) }
        findViewById<View>(R.id.tv_link1).setOnClickListener { onSelect(1) }
        findViewById<View>(R.id.btn_agree).setOnClickListener { onAgree() }
        findViewById<View>(R.id.btn_refuse).setOnClickListener { onRefuse() }
    }
}
