package app.ui.anim

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.localization.Localizer

/**
 * 상태 값에 따라 아이콘과 안내 메시지를 UI에 바인딩하는 클래스입니다.
 *
 * 상태 0에서는 버튼을 표시하고 클릭 리스너를 연결합니다.
 *
 * (Binds an icon and a notice message to the UI according to the given state value.
 * For state 0 it also shows a button and attaches its click listener.)
 */
class ResultStateBinder private constructor() {

    /**
     * 주어진 상태에 따라 UI에 안내 텍스트, 아이콘, 버튼을 설정합니다.
     * 상태 -1은 아무것도 변경하지 않으며, 알 수 없는 상태는 예외를 던집니다.
     *
     * (Sets the UI's notice text, icon, and button according to the given state.
     * State -1 changes nothing; an unknown state throws.)
     * @param result 상태 값 (-1, 0, 1, 2).
     * @param rootView 아이콘, 메시지, 버튼 뷰를 포함하는 루트 View.
     * @param onButtonClick 버튼이 클릭되었을 때 실행될 콜백 함수.
     */
    fun bindState(result: Int, rootView: View, onButtonClick: () -> Unit) {
        // State 0 is the only branch that makes the button visible; states 1 and 2 leave its
        // visibility and click listener as they were, so a prior state 0 button stays shown.
        when (result) {
            0 -> {
                val ivWarning = rootView.findViewById<ImageView>(R.id.iv_state_icon)
                val tvNotice = rootView.findViewById<TextView>(R.id.tv_state_message)
                val tvFold = rootView.findViewById<TextView>(R.id.tv_state_button)

                ivWarning.setImageResource(R.drawable.ic_state_warning)
                // Message ids 60020, 60021 and 60022 belong to states 0, 1 and 2 respectively.
                tvNotice.text = Localizer.instance.getLocalizedString(60020)

                tvFold.visibility = View.VISIBLE
                tvFold.setOnClickListener { onButtonClick() }
            }
            1 -> {
                val ivError = rootView.findViewById<ImageView>(R.id.iv_state_icon)
                val tvNotice = rootView.findViewById<TextView>(R.id.tv_state_message)

                ivError.setImageResource(R.drawable.ic_state_error)
                tvNotice.text = Localizer.instance.getLocalizedString(60021)
            }
            2 -> {
                val ivSuccess = rootView.findViewById<ImageView>(R.id.iv_state_icon)
                val tvNotice = rootView.findViewById<TextView>(R.id.tv_state_message)

                ivSuccess.setImageResource(R.drawable.ic_state_success)
                tvNotice.text = Localizer.instance.getLocalizedString(60022)
            }
            -1 -> {
                // 변경 없음
            }
            else -> throw IllegalStateException()
        }
    }

    companion object {
        /**
         * Each call returns a new binder; it keeps no state between calls.
         */
        fun of(): ResultStateBinder {
            return ResultStateBinder()
        }

        /** The same factory under the names the screens call it by. */
        fun create(): ResultStateBinder = of()

        val factory = Factory
    }

    object Factory {
        fun create(): ResultStateBinder = of()

        operator fun invoke(): ResultStateBinder = of()
    }
}
