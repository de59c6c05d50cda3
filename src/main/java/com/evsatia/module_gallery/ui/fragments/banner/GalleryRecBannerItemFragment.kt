/*
 * Shows one banner slide and, on a click, opens whatever the bound banner asks for. The target can
 * be a detail screen through a module navigator, a web page, a VIP viewing screen or an external
 * link. bindData stores the banner state, and every click path reads from it; before the first
 * bind that state is null and each path falls back to a default. onCreate registers four
 * activity-result launchers. The detail and VIP paths hand these launchers to other modules, so
 * clicks are only valid once onCreate has run. Link opening logs any failure and reports it with a
 * toast.
 */
package com.evsatia.module_gallery.ui.fragments.banner

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.module.ModuleManager
import app.localization.Localizer
import com.evsatia.bizlibrary.ui.fragment.main.BaseBannerItemFragment
import app.roam.banner.state.BannerItemState
import app.ui.common.ToastHelper
import app.browse.nav.BrowseNavigator
import app.log.Logger
import manga.menu.launcher.MenuLauncher
import app.nav.ActivityNavigator
import com.evsatia.vip.VipModule

class GalleryRecBannerItemFragment: BaseBannerItemFragment() {

    /**
     * Assigned only in onCreate; being lateinit, any launch before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vipViewingLauncher: ActivityResultLauncher<Intent>
    private lateinit var mangaDetailLauncher: ActivityResultLauncher<Intent>
    private lateinit var videoDetailLauncher: ActivityResultLauncher<Intent>
    private lateinit var galleryDetailLauncher: ActivityResultLauncher<Intent>
    /**
     * Written only by bindData and read by every open method, so a click before binding sees null.
     */
    private var bannerData: BannerItemState? = null

    /** The gallery channel's page id (its layout is the base's getLayoutRes). */
    override fun getLayoutId(): Int = 22

    /**
     * The base click handling runs first, then the action type chooses the target, e.g.
     * bannerActionType 2 goes to openVipViewing.
     */
    override fun onItemClick() {
        super.onItemClick()

        // A missing banner or action type falls back to 1 and opens the web page; any value
        // outside 0 to 4 is ignored.
        when (bannerData?.bannerActionType ?: 1) {
            0 -> openDetailByType()
            1 -> openWebPage()
            2 -> openVipViewing()
            3 -> {} // nothing to open for this action type
            4 -> openLink(requireActivity())
            else -> {}
        }

    }

    private fun onVipViewingResult(result: ActivityResult) {

    }

    private fun onMangaDetailResult(result: ActivityResult) {

    }

    private fun onVideoDetailResult(result: ActivityResult) {

    }

    private fun onGalleryDetailResult(result: ActivityResult) {

    }

    override fun bindData(data: BannerItemState) {
        super.bindData(data)

        bannerData = data
    }

    /**
     * Example: recommend type 1 with id "abc" goes to MenuLauncher with galleryDetailLauncher and
     * "abc", type 0 goes to BrowseNavigator and type 2 to ActivityNavigator.
     */
    fun openDetailByType() {
        val recommendInfo = bannerData?.bannerRecommendInfo

        val type = recommendInfo?.bannerRecommendType ?: -1
        val id = recommendInfo?.bannerRecommendId

        // A missing type or an empty id does nothing at all; only a known type with a non-empty id
        // reaches the launchers, and an unknown type with an id is ignored.
        if (type != -1 && !id.isNullOrEmpty()) {
            when (type) {
                0 -> {
                    ModuleManager.getInstance().getModule(BrowseNavigator::class.java).launchForResult(this, mangaDetailLauncher, id)
                }
                1 -> {
                    ModuleManager.getInstance().getModule(MenuLauncher::class.java).launchForResult(this, galleryDetailLauncher, id)
                }
                2 -> {
                    ModuleManager.getInstance().getModule(ActivityNavigator::class.java).launchWithLauncher(this, videoDetailLauncher, id)
                }
                else -> {}
            }
        }
    }

    /**
     * The link comes only from bannerGoogleAppStoreContent and stays empty when the banner or that
     * field is null. A link starting with the localized prefix (case-insensitive) is opened as is;
     * any other link goes through the prefixed, package-bound path.
     */
    fun openLink(activity: Activity) {
        var link = ""
        bannerData?.let {
            it.bannerGoogleAppStoreContent?.let {
                link = it
            }
        }

        // isBlank makes a whitespace-only link count as missing, so it shows the localized message
        // instead of trying to open anything.
        if (link.isBlank()) {
            ToastHelper.instance.showToast(requireActivity(), Localizer.instance.getLocalizedString(60004))
        } else if (link.startsWith(Localizer.instance.getLocalizedString(30175), true)) {
            openUrlDirectly(activity, link)
        } else {
            openUrlWithPackage(activity, link)
        }
    }

    /**
     * Builds the target by prepending a localized prefix to the url, trying key1 first and key3
     * only when nothing resolves key1's form. A null or empty url does nothing, and an exception
     * while opening is logged and shown as a localized toast.
     */
    fun openUrlWithPackage(activity: Activity, url: String?) {
        // 参数
        val key1 = Localizer.instance.getLocalizedString(30180)
        val key2 = Localizer.instance.getLocalizedString(30179)
        val key3 = Localizer.instance.getLocalizedString(30178)

        try {
            if (!url.isNullOrEmpty()) {
                val pm: PackageManager = activity.packageManager
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(key1 + url)
                if (intent.resolveActivity(pm) != null) {
                    // The package is set only on the first form; the fallback form keeps no
                    // package, so any app that resolves it may handle it.
                    intent.setPackage(key2)
                } else {
                    intent.data = Uri.parse(key3 + url)
                    if (intent.resolveActivity(pm) != null) {

                    } else {
                        // Neither form resolves, so the method returns without starting anything.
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
     * Unlike openUrlWithPackage, the url is parsed unchanged with no prefix or package, and it is
     * started only if some activity resolves it.
     */
    fun openUrlDirectly(activity: Activity, url: String) {
        try {
            val pm: PackageManager = activity.packageManager
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            if (intent.resolveActivity(pm) != null) {
                activity.startActivity(intent)
            } else {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Logger.instance.logThrowable(e)
            ToastHelper.instance.showToast(activity, Localizer.instance.getLocalizedString(60003))
        }
    }

    /**
     * Starts the view intent through the fragment rather than a passed activity; a missing banner
     * or a null or empty bannerLink does nothing.
     */
    fun openWebPage() {
        bannerData?.let {
            val link = it.bannerLink
            if (!link.isNullOrEmpty()) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(link)
                // A link with no handler is logged and otherwise ignored.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Logger.instance.logThrowable(e)
                }
            }
        }
    }

    fun openVipViewing() {
        // A missing banner passes an empty id on to the VIP module instead of skipping the launch.
        val BannerId = bannerData?.bannerId ?: ""
        ModuleManager.getInstance().getModule(VipModule::class.java)
            .launchVipViewing(this, 0, vipViewingLauncher, Localizer.instance.getLocalizedString(30362), BannerId)
    }

    /**
     * Each launcher sends its result to the matching handler. Registration happens here because
     * the Activity Result API requires it before the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vipViewingLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onVipViewingResult(result) }

        mangaDetailLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onMangaDetailResult(result) }

        videoDetailLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onVideoDetailResult(result) }

        galleryDetailLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onGalleryDetailResult(result) }
    }
}
