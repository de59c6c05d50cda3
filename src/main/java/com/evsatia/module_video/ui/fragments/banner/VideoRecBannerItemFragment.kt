/*
 * Turns a click on one banner carousel item into a navigation, chosen by the bannerActionType of
 * the BannerItemState that bindData stored. Depending on that type, the click opens an in-app
 * detail screen picked by the recommended content type, a plain web link, the VIP viewing flow, or
 * an external link. For the external link, openAppWithFallback rewrites the link with localized
 * URI prefixes and tries an app before a fallback URI. Four result launchers are registered in
 * onCreate and each is paired with its own handler. bindData has to run before a click for any
 * path to have data to act on.
 */
package com.evsatia.module_video.ui.fragments.banner

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.module.ModuleManager
import app.roam.banner.state.BannerItemState
import app.localization.Localizer
import app.ui.common.ToastHelper
import manga.menu.launcher.MenuLauncher
import app.log.Logger
import app.browse.nav.BrowseNavigator
import app.nav.ActivityNavigator
import app.common.vip.VipModule
import com.evsatia.bizlibrary.ui.fragment.main.BaseBannerItemFragment

class VideoRecBannerItemFragment : BaseBannerItemFragment() {
    private lateinit var vipViewingLauncher: ActivityResultLauncher<Intent>
    private lateinit var mangaDetailLauncher: ActivityResultLauncher<Intent>
    private lateinit var videoDetailLauncher: ActivityResultLauncher<Intent>
    private lateinit var galleryDetailLauncher: ActivityResultLauncher<Intent>
    /**
     * Set by bindData and null until then; every click path reads it.
     */
    private var itemState: BannerItemState? = null

    /** The video channel's page id (its layout is the base's getLayoutRes). */
    override fun getLayoutId(): Int = 21

    override fun onItemClick() {
        super.onItemClick()
        // With no bound state the click falls back to action 1 and opens the web link, which then
        // does nothing because bannerLink is null.
        when (itemState?.bannerActionType ?: 1) {
            0 -> openDetail()
            1 -> openWebLink()
            2 -> openVipViewing()
            3 -> {}
            4 -> openBannerLink(requireActivity())
            else -> throw IllegalStateException()
        }
    }

    override fun bindData(data: BannerItemState) {
        super.bindData(data)
        itemState = data
    }

    private fun openDetail() {
        // Returns silently when unbound, when the type is missing (mapped to -1), or when the id
        // is null or empty.
        val state = itemState ?: return
        val recommendInfo = state.bannerRecommendInfo
        val contentType = recommendInfo?.bannerRecommendType ?: -1
        val contentId = recommendInfo?.bannerRecommendId
        if (contentType == -1 || contentId.isNullOrEmpty()) {
            return
        }
        // Each content type pairs its navigator with its own launcher (0 manga, 1 gallery, 2
        // video), so the result reaches the matching handler; any other type throws.
        when (contentType) {
            0 -> {
                val navigator = ModuleManager.getInstance().getModule(BrowseNavigator::class.java)
                navigator.launchForResult(this, mangaDetailLauncher, contentId)
            }

            1 -> {
                val navigator = ModuleManager.getInstance().getModule(MenuLauncher::class.java)
                navigator.launchForResult(this, galleryDetailLauncher, contentId)
            }

            2 -> {
                val navigator = ModuleManager.getInstance().getModule(ActivityNavigator::class.java)
                navigator.launchWithLauncher(this, videoDetailLauncher, contentId)
            }

            else -> throw IllegalStateException()
        }
    }

    private fun openBannerLink(context: Activity) {
        // A missing state or a null link becomes an empty string, which isBlank treats as absent,
        // so the localized message is shown instead.
        val bannerLink = itemState?.bannerGoogleAppStoreContent ?: ""
        if (bannerLink.isBlank()) {
            ToastHelper.instance
                .showToast(
                    requireActivity(), Localizer.instance.getLocalizedString(60004)
                )
            return
        }
        val directLinkPrefix = Localizer.instance.getLocalizedString(30175)
        // The second argument makes the prefix check ignore case; matching links open unchanged
        // through openUri, and all others are treated as a fragment to splice into the app
        // prefixes.
        if (bannerLink.startsWith(directLinkPrefix, true)) {
            openUri(context, bannerLink)
            return
        }
        openAppWithFallback(context, bannerLink)
    }

    private fun openAppWithFallback(context: Activity, bannerLink: String) {
        val localizer = Localizer.instance
        val appUriPrefix = localizer.getLocalizedString(30180)
        val appPackage = localizer.getLocalizedString(30179)
        val fallbackUriPrefix = localizer.getLocalizedString(30178)
        try {
            // Always true when called from openBannerLink, because blank links have already
            // returned there.
            if (bannerLink.isNotEmpty()) {
                val pm = context.packageManager
                val intent = Intent(Intent.ACTION_VIEW)

                // For a link "abc" the intent first targets appUriPrefix + "abc"; resolveActivity
                // asks whether any installed activity handles it.
                intent.data = Uri.parse(appUriPrefix + bannerLink)
                val appResolved = intent.resolveActivity(pm) != null
                if (appResolved) {
                    // The resolve check allowed any handler, but the intent is now pinned to
                    // appPackage; a failing startActivity is caught below, logged and reported
                    // with a toast.
                    intent.setPackage(appPackage)
                } else {
                    // no app handles the first link, retry with the fallback prefix
                    intent.data = Uri.parse(fallbackUriPrefix + bannerLink)
                    if (intent.resolveActivity(pm) == null) {
                        val toast = ""
                        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                context.startActivity(intent)
            }
        } catch (throwable: Exception) {
            Logger.instance.logThrowable(throwable)
            ToastHelper.instance.showToast(
                context, Localizer.instance.getLocalizedString(60003)
            )
        }
    }

    private fun openUri(context: Activity, bannerLink: String) {
        try {
            val pm = context.packageManager
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(bannerLink)
            // The link is used as given, with no prefix rewriting, and is started only if some
            // activity resolves it.
            if (intent.resolveActivity(pm) != null) {
                context.startActivity(intent)
            } else {
                val toast = ""
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
            }
        } catch (throwable: Exception) {
            Logger.instance.logThrowable(throwable)
            ToastHelper.instance.showToast(
                context, Localizer.instance.getLocalizedString(60003)
            )
        }
    }

    private fun openWebLink() {
        val link = itemState?.bannerLink
        if (!link.isNullOrEmpty()) {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(link)
            }
            // Unlike the other link paths, this start is not checked for a resolving activity; an
            // unhandled link is caught and reported instead.
            try {
                // Uses the fragment's own startActivity, not an Activity passed in like the other
                // link paths.
                startActivity(intent)
            } catch (throwable: ActivityNotFoundException) {
                Logger.instance.logThrowable(throwable)
                ToastHelper.instance.showToast(
                    requireActivity(), Localizer.instance.getLocalizedString(60003)
                )
            }
        }
    }

    private fun openVipViewing() {
        // Passes the banner's own id, not the recommended content id, and an empty string when
        // unbound.
        val contentId = itemState?.bannerId ?: ""
        val loginNavigator =
            ModuleManager.getInstance().getModule(VipModule::class.java)
        loginNavigator.launchVipViewing(
            this,
            0,
            vipViewingLauncher,
            Localizer.instance.getLocalizedString(30404),
            contentId
        )
    }

    private fun handleVipResult(result: ActivityResult) {
    }

    private fun handleMangaResult(result: ActivityResult) {
    }

    private fun handleVideoResult(result: ActivityResult) {
    }

    private fun handleGalleryResult(result: ActivityResult) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All four launchers are registered here because registration must happen before the
        // fragment is started, and a click before onCreate would hit an uninitialized lateinit.
        vipViewingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { handleVipResult(it) }
        mangaDetailLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { handleMangaResult(it) }
        videoDetailLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { handleVideoResult(it) }
        galleryDetailLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { handleGalleryResult(it) }
    }
}
