/*
 * Fills four text views with localized text and turns the links in the first two into taps this
 * fragment intercepts. intercept records the tapped URL in currentUrl. For URLs containing a given
 * localized substring, it also opens a popup whose first item is relabelled. Choosing the copy
 * item in onMenuItemClick strips another localized substring from currentUrl and puts the result
 * on the clipboard. currentUrl is the only state the two callbacks share, so a menu click acts on
 * the last tapped link.
 */
package com.evsatia.module_me.ui.creator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import app.localization.Localizer
import app.ui.common.ClickableLinkMovement
import app.modules.me.R
import creator.tabs.ToolbarMenuPopup
import creator.tabs.UnderlinelessUrlSpan
import com.evsatia.bizlibrary.architecture.BaseExtFragment

/**
 * How to contribute
 */
class RoamContributeFragment : BaseExtFragment(), ClickableLinkMovement.LinkInterceptor, PopupMenu.OnMenuItemClickListener {

    /**
     * Empty until the first intercepted tap; overwritten on every tap, including taps that open no
     * menu.
     */
    var currentUrl = ""

    fun initViews(containerView: View?) {
        if (containerView == null) return
        val tvTitle = containerView.findViewById<TextView>(R.id.tvContributeTitle)
        val tvFirst = containerView.findViewById<TextView>(R.id.tvContributeFirst)
        val tvSecond = containerView.findViewById<TextView>(R.id.tvContributeSecond)
        val tvThird = containerView.findViewById<TextView>(R.id.tvContributeThird)
        tvFirst.setLinkTextColor(Color.BLUE)
        tvSecond.setLinkTextColor(Color.BLUE)
        tvTitle.text = Localizer.instance.getLocalizedString(60248)
        tvFirst.text=Localizer.instance.getLocalizedString(60249)
        tvSecond.text=Localizer.instance.getLocalizedString(60250)
        tvThird.text=Localizer.instance.getLocalizedString(60251)
        val linkHelper = ClickableLinkMovement.linkifyViews(2, tvFirst, tvSecond)
        linkHelper.interceptor = this
        // The cast requires each text to be Spannable at this point; a plain String would throw
        // ClassCastException.
        UnderlinelessUrlSpan.replaceUrlSpans(tvFirst.text as Spannable)
        UnderlinelessUrlSpan.replaceUrlSpans(tvSecond.text as Spannable)
    }

    fun isLinkUrl(url:String):Boolean{
        return url.contains(Localizer.instance.getLocalizedString(30174))
    }

    override fun intercept(textView: TextView, url: String): Boolean {
        currentUrl = url
        if (isLinkUrl(url)) {
            val popupMenu = ToolbarMenuPopup(
                context,
                textView
            )
            popupMenu.menu.getItem(0).apply {
                title = Localizer.instance.getLocalizedString(60252)
            }
            popupMenu.setOnMenuItemClickListener(this)
            popupMenu.show()
        }
        // Returns true whether or not the menu was shown.
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_roam_contribute
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val containerView = inflateView(inflater, container, savedInstanceState)
        initViews(containerView)
        return containerView
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menuCopyLink) {
            // Removes every occurrence of that localized substring from the stored URL before
            // copying.
            val url = currentUrl.replace(Localizer.instance.getLocalizedString(60254), "")
            Toast.makeText(context,Localizer.instance.getLocalizedString(60253),Toast.LENGTH_SHORT).show()
            val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The copied text also serves as the clip label.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(url,url))
            true
        } else false
    }
}
