/*
 * Handles taps on a recommendation banner item by sending the user to a destination chosen from
 * the bound BannerItemState. The destination can be an external URL, a content detail page, a VIP
 * viewing page, or a store or deep link. bindData stores the state that every tap handler later
 * reads, so a tap before binding takes the URL branch and does nothing. onCreate registers four
 * result launchers. The detail and VIP paths hand these launchers to navigators fetched from
 * ModuleManager, so each result comes back to that launcher's handler.
 */
package com.evsatia.module_manga.ui.fragments.banner

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.localization.Localizer
import app.log.Logger
import app.module.ModuleManager
import app.nav.ActivityNavigator
import app.roam.banner.state.BannerItemState
import app.ui.common.ToastHelper
import app.vip.VipNavigator
import com.evsatia.bizlibrary.ui.fragment.main.BaseBannerItemFragment
import kotlin.text.startsWith
import manga.menu.launcher.MenuLauncher
import app.browse.nav.BrowseNavigator

class MangaRecBanner3ItemFragment : BaseBannerItemFragment() {
    /**
     * Last state passed to bindData, or null until then; every open method reads it at tap time
     * rather than copying fields when the data is bound.
     */
    private var bannerData: BannerItemState? = null
    /**
     * These are lateinit because registerForActivityResult has to run while the fragment is being
     * created; each launcher is paired with one result handler below.
     */
    private lateinit var mangaDetailLauncher: ActivityResultLauncher<Intent>
    private lateinit var videoDetailLauncher: ActivityResultLauncher<Intent>
    private lateinit var galleryDetailLauncher: ActivityResultLauncher<Intent>
    private lateinit var vipViewingLauncher: ActivityResultLauncher<Intent>

    /** The manga channel's page id (its layout is the base's getLayoutRes). */
    override fun getLayoutId(): Int = 20
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // All four registrations happen here, so the launchers exist before any tap; touching one
        // before onCreate would throw UninitializedPropertyAccessException.
        vipViewingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()

        ) { result: androidx.activity.result.ActivityResult -> this.onVipViewingResult(result) }

        mangaDetailLauncher =
                    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> onMangaDetailResult(result) }
        videoDetailLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> onVideoDetailResult(result) }
        galleryDetailLauncher =
                    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult -> onGalleryDetailResult(result) }
    }

    private fun onVipViewingResult(result: ActivityResult) {
        // Result returned by the purchase page
    }

    private fun onMangaDetailResult(result: ActivityResult) {
    }

    private fun onVideoDetailResult(result: ActivityResult) {
    }

    private fun onGalleryDetailResult(result: ActivityResult) {
    }

    override fun onItemClick() {
        super.onItemClick()

        // A missing banner or action type falls back to 1, so an unbound fragment takes the URL
        // path, which does nothing while bannerData is null. Any type outside 0..4 is ignored.
        when (bannerData?.bannerActionType ?: 1) {
            1 -> openUrl()
            0 -> openContentDetail()
            2 -> openVipViewing()
            3 -> {
                // No action for this type
            }
            // Type 4 passes the host activity, and requireActivity throws IllegalStateException if
            // the fragment is no longer attached.
            4 -> openLink(requireActivity())
            else -> {
                // Unknown action type; nothing to do
            }
        }
    }

    /**
     * Lets the base bind first, then keeps the state for later taps; a second call replaces the
     * earlier banner.
     */
    override fun bindData(data: BannerItemState) {
        super.bindData(data)
        bannerData = data
    }

    /**
     * Needs both a recommend type and an id: a null info or type maps to -1, and a null or empty
     * id fails isEmpty, so the !! calls below cannot meet null. Example: type 1 with id "42" opens
     * through MenuLauncher with the gallery launcher.
     */
    private fun openContentDetail() {
        val type = bannerData?.bannerRecommendInfo?.bannerRecommendType ?: -1
        val contentId = bannerData?.bannerRecommendInfo?.bannerRecommendId

        if (type != -1 && !TextUtils.isEmpty(contentId))
            // Type 0 opens manga detail, 1 the gallery launcher, 2 the video launcher; each result
            // comes back to its own empty handler. Other types are ignored.
            when (type) {
                0 -> {
                    // Each navigator is fetched from ModuleManager at tap time and given this
                    // fragment plus a launcher registered in onCreate; the video branch calls
                    // launchWithLauncher instead of launchForResult.
                    val navigator: BrowseNavigator = ModuleManager.instance.getModule(BrowseNavigator::class.java)
                    navigator.launchForResult(this, mangaDetailLauncher, contentId!!)
                }

                1 -> {
                    val navigator: MenuLauncher = ModuleManager.instance.getModule(MenuLauncher::class.java)
                    navigator.launchForResult(this, galleryDetailLauncher, contentId!!)
                }

                2 -> {
                    val navigator: ActivityNavigator = ModuleManager.instance.getModule(ActivityNavigator::class.java)
                    navigator.launchWithLauncher(this, videoDetailLauncher, contentId!!)
                }

                else -> {
                    // Unknown recommend type; nothing to do
                }
            }
    }

    /**
     * A null store content string becomes empty, and a blank one shows the localized string 60004
     * as a toast. A non-blank link is opened as a web URL when it starts with localized string
     * 30175, compared ignoring case; any other link goes through openDeepLink.
     */
    private fun openLink(activity: Activity) {

        val link = bannerData?.bannerGoogleAppStoreContent.orEmpty()

        if (link.isNotBlank()) {

            if (link.startsWith(Localizer.instance.getLocalizedString(30175), true))
                openWebUrl(activity, link)
            else
                openDeepLink(activity, link)
        } else {
            ToastHelper.instance.showToast(requireActivity(), Localizer.instance.getLocalizedString(60004))
        }

    }

    /**
     * Tries the link with the prefix from string 30180 first. If no activity resolves that, it
     * retries with the prefix from string 30178, and it shows a short toast and stops when neither
     * resolves. Example: link "x" is tried as deepLinkPrefix + "x", then as webUrlPrefix + "x".
     */
    private fun openDeepLink(activity: Activity, link: String) {
        val localizer = Localizer.instance

        val deepLinkPrefix = localizer.getLocalizedString(30180)
        val playPackage = localizer.getLocalizedString(30179)
        val webUrlPrefix = localizer.getLocalizedString(30178)


        try {

            if (link.isNotEmpty()) {
                val pm: PackageManager = activity.packageManager
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(deepLinkPrefix + link)
                if (intent.resolveActivity(pm) != null) {
                    // The package from string 30179 is set only after the resolve check passes.
                    // Any exception from startActivity is caught below, logged, and shown as
                    // localized string 60003.
                    intent.setPackage(playPackage)
                } else {
                    intent.data = Uri.parse(webUrlPrefix + link)
                    if (intent.resolveActivity(pm) == null) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            Logger.instance.logThrowable(e)
            ToastHelper.instance.showToast(activity, Localizer.instance.getLocalizedString(60003))
        }
    }

    /**
     * Opens the link unchanged as ACTION_VIEW, but only when PackageManager finds a handler;
     * otherwise it shows a short toast and returns. Exceptions are logged and shown as string
     * 60003, the same as in openDeepLink.
     */
    private fun openWebUrl(activity: Activity, link: String) {
        try {
            val pm: PackageManager = activity.packageManager
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(link)
            if (intent.resolveActivity(pm) != null) {
                activity.startActivity(intent)
            } else {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show()
                return
            }
        } catch (e: Exception) {
            Logger.instance.logThrowable(e)
            ToastHelper.instance.showToast(activity, Localizer.instance.getLocalizedString(60003))
        }
    }

    /**
     * Reads bannerLink, not bannerGoogleAppStoreContent, and starts the activity from the fragment
     * itself; a null banner or an empty link does nothing.
     */
    private fun openUrl() {
        bannerData?.let { data ->
            val url = data.bannerLink
            // Unlike openWebUrl, this path does not check for a handler, so an unresolvable link
            // is only logged.
            if (!TextUtils.isEmpty(url))
            {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                try {
                    // Only ActivityNotFoundException is caught here; any other exception from
                    // startActivity propagates to the caller.
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.instance.logThrowable(e)
                }
            }
        }
    }

    /**
     * A missing banner id becomes an empty string and is still passed as the theme id, along with
     * the literal 0 and localized string 30370. The result returns to onVipViewingResult.
     */
    private fun openVipViewing() {
        val themeId = bannerData?.bannerId ?: ""

        val navigator: VipNavigator = ModuleManager.instance.getModule(VipNavigator::class.java)
        navigator.launchVipViewing(this, 0, vipViewingLauncher,Localizer.instance.getLocalizedString(30370), themeId)
    }
}
