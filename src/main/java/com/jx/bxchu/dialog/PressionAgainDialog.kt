/*
 * Shows the second-ask message and closes itself before running either button listener.
 */
package com.jx.bxchu.dialog

import android.content.Context
import com.jx.bxchu.R

// 拒绝后的再次询问: 按下任一按钮后自行关闭
class PressionAgainDialog(context: Context, themeResId: Int) :
    PressionDialog(context, themeResId, R.string.pression_again_message) {
    /**
     * dismiss runs first, so the dialog is already closed when the listener starts.
     */
    override fun setOnAgree(listener: () -> Unit) = super.setOnAgree {
        dismiss()
        listener()
    }

    override fun setOnRefuse(listener: () -> Unit) = super.setOnRefuse {
        dismiss()
        listener()
    }
}
