/*
 * Starts the app's SDKs and services once per process and reports the outcome to a Callback.
 * initOnce runs light setup on the caller's thread. A background thread then runs initSdks and
 * polls up to twenty times until account, billing, privacy, config sync and the login flag are all
 * ready. After that it may start a purchase report and finally hands the stored login result to
 * the callback. The ready, loginSuccess and lastResult fields are written by the fast-login
 * callback and read by that thread.
 */
package app.init

import app.activity.ActivityBinder
import app.analytics.Tracker
import app.base.AppController
import app.billing.client.BillingManager
import app.billing.nav.BillingNavigator
import app.billing.nav.PurchaseNavigator
import app.billing.BillingMessages
import app.billing.GooglePayModule
import app.content.Messages
import com.facebook.FacebookSdk
import app.billing.nav.impl.PurchaseNavigatorImpl
import app.browse.nav.BrowseNavigator
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.localization.Localizer
import app.log.Logger
import app.login.nav.AccountSessionImpl
import app.login.nav.LoginNavigatorImpl
import app.module.ModuleManager
import app.module.callback.ActivityModuleCallback
import app.nav.ActivityNavigator
import app.nav.impl.MainNavigator
import app.auth.provider.AuthProvider
import app.auth.provider.AuthState
import app.auth.session.SessionManager
import app.permission.PermissionCallback
import app.repo.result.RequestResponse
import app.resource.ResourceManager
import app.sdk.SdkInitializer
import app.ui.common.AppConfigManager
import app.user.session.UserManager
import app.zip.ZipUtils
import com.evsatia.roambox.RoamApplication
import com.evsatia.services_wallet.core.RBBillingLauncher
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.statistics.common.DeviceConfig
import gallery.navigation.GalleryPreviewNavigator
import h.m.h.navigation.MeNavigator
import manga.menu.launcher.MenuLauncher
import manga.navigation.MangaBookNavigator
import video.nav.VideoNavigatorImpl
import java.text.MessageFormat

class AppInitializer {

    companion object {
        /**
         * This flag is shared by all instances, so once any AppInitializer has run initOnce, every
         * other instance skips it too.
         */
        var initialized = false

        /**
         * Runs on the thread started by preInitUmeng, after preInit with the same key and channel
         * string. The device id and MAC lookup is wrapped, so a failure there is printed and does
         * not escape the thread.
         */
        fun initUmeng(application: RoamApplication) {
            val localizer = Localizer.getInstance()
            val umengKey = AppConfig.getInstance().getConfigB()
            localizer.identity(umengKey)

            UMConfigure.init(
                application, umengKey,
                localizer.getLocalizedString(30041),
                UMConfigure.DEVICE_TYPE_PHONE, ""
            )
            UMConfigure.setLogEnabled(true)
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            try {
                Logger.getInstance().logMessage(
                    MessageFormat.format(
                        localizer.getLocalizedString(30185),
                        DeviceConfig.getDeviceIdForGeneral(application),
                        DeviceConfig.getMac(application)
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The polling loop counts a null callback as not ready. If it is still null when the loop
     * ends, onResult throws inside the try, and the catch only logs it.
     */
    private var callback: Callback? = null
    /**
     * Becomes true either at once, when no session is stored, or when the fast-login callback
     * arrives. Until then the polling loop keeps waiting.
     */
    private var ready = false
    private var loginSuccess = false
    /**
     * Null when no session was stored or when the login reply came after the loop ended. In those
     * cases the callback receives null.
     */
    private var lastResult: RequestResponse<Boolean>? = null

    /**
     * Returns quickly, because only localizer and path setup run here and the rest continues on
     * the new thread. The flag is set after that thread has started.
     */
    fun initOnce(application: RoamApplication) {
        if (initialized) return
        initBaseSdks(application)
        startInitThread(application)
        initialized = true
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun initBaseSdks(application: RoamApplication) {
        // Localizer is set up here, before the thread starts. The thread's steps read localized
        // strings through it.
        Localizer.getInstance().init(application)
        AppConfigManager.instance.initPaths(application)
    }

    fun startInitThread(application: RoamApplication) {
        Thread { runInitSequence(application) }.start()
    }

    fun runInitSequence(application: RoamApplication) {
        initSdks(application)

        // Waits up to 20 seconds for all components to become ready
        for (i in 0..19) {
            // Each pass checks all conditions and breaks at once when they hold. Otherwise it logs
            // every flag and sleeps one second. After 20 failed passes the sequence goes on anyway
            // with whatever is ready.
            if (callback != null && application.getAccountHelper().isAccountReady &&
                application.getBillingHelper().isBillingReady &&
                RBBillingLauncher.getInstance().isReady() &&
                ready &&
                AppConfig.getInstance().isPrivacyAgreed() &&
                AppConfigManager.instance.isSynced()
            ) {
                break
            }
            Logger.getInstance().logMessage(
                String.format(
                    Localizer.getInstance().getLocalizedString(30183),
                    callback == null,
                    application.getAccountHelper().isAccountReady,
                    application.getBillingHelper().isBillingReady,
                    RBBillingLauncher.getInstance().isReady(),
                    ready,
                    AppConfig.getInstance().isPrivacyAgreed(),
                    AppConfigManager.instance.isSynced()
                )
            )
            Thread.sleep(1000)
        }

        Logger.getInstance().logMessage(
            String.format(
                Localizer.getInstance().getLocalizedString(30184),
                application.getBillingHelper().getSessionKey(),
                application.getAccountHelper().isAccountLoggedIn()
            )
        )

        // Copies the billing session key into SdkInitializer only when the billing helper reports
        // that it needs one.
        if (application.getBillingHelper().needsSessionKey()) {
            SdkInitializer.setSessionKey(application.getBillingHelper().getSessionKey())
        }

        // A purchase report goes out only when the fast-login reply arrived in time and succeeded.
        // With no stored session, ready is true but loginSuccess stays false.
        if (ready && loginSuccess) {
            startPurchaseCheck(application)
        }

        try {
            callback!!.onResult(lastResult)
        } catch (e: Exception) {
            Logger.getInstance().logThrowable(e)
        }
    }

    /**
     * Runs every SDK setup in sequence on the calling thread. The login check either ends at once,
     * marking ready with no login, or starts an account request whose callback sets ready later.
     * The module registrations come after both branches, just before onInitFinished.
     */
    fun initSdks(application: RoamApplication) {
        val appController = AppController.instance
        appController.init(application)
        application.initCore()

        val accountHelper = application.getAccountHelper()
        accountHelper.initAccount(application, application.getChannel())

        ZipUtils.init(application)

        FacebookSdk.sdkInitialize(application)

        val appConfig = AppConfig.getInstance()
        Tracker.init(
            appConfig.getConfigU(),
            appConfig.getOrCreateToken(application),
            application,
            appConfig.getResultImageName()
        )

        ResourceManager.getInstance().initialize(application)
        Messages.init(application, Localizer.getLocalizedString(30031), appConfig.getResultImageName())
        UserManager.getInstance().init(application)

        SdkInitializer.initialize(
            appConfig,
            AppConfigManager.instance.getLanguage(),
            AppConfigManager.instance.getCountry()
        )

        // Only pre-initializes analytics here. The full init runs on a separate thread, so this
        // sequence does not wait for it.
        preInitUmeng(application)

        BillingMessages.init(application, Localizer.getLocalizedString(30032))
        RBBillingLauncher.getInstance().init(application)

        application.getBillingHelper().initBilling(application)

        AppConfigManager.instance.init(application)

        appConfig.fetchResponse(application)

        val sessionManager = SessionManager.getInstance()
        sessionManager.setPrefs(application.sessionPrefs)

        // With a stored session, ready stays false until onFastLoginResult runs, and the polling
        // loop waits on that.
        if (sessionManager.isLoggedIn()) {
            sessionManager.requestAccount { result ->
                this.onFastLoginResult(result)
            }
        } else {
            loginSuccess = false
            ready = true
        }

        registerServices()
        application.onInitFinished()
    }

    /**
     * Pre-init and the later full init both use the key from getConfigB and the same localized
     * channel string.
     */
    fun preInitUmeng(application: RoamApplication) {
        val localizer = Localizer.getInstance()
        val umengKey = AppConfig.getInstance().getConfigB()
        localizer.identity(umengKey)

        UMConfigure.preInit(
            application, umengKey,
            localizer.getLocalizedString(30041)
        )

        Thread {
            initUmeng(application)
        }.start()
    }

    fun startPurchaseCheck(application: RoamApplication) {
        queryPurchases(application)
    }

    /**
     * Skips reporting when UserManager has no logged-in user. Otherwise it sends the user id with
     * the JSON of subscription purchases from BillingManager, and execute() starts the request.
     */
    fun queryPurchases(application: RoamApplication) {
        if (!UserManager.getInstance().isLoggedIn) return

        ApiRepository.reportPurchaseData(
            application.getAccountHelper().getUserId(),
            BillingManager.getInstance().getSubsPurchasesJson()
        ) { afRef ->
            this.onAFRefAndGPOrderCommitResult(afRef)
        }.execute()
    }

    fun onAFRefAndGPOrderCommitResult(result: RequestResponse<Any>) {
        // The commit result is not used
    }

    /**
     * Stores every reply, success or not, so the callback sees failures too. ready is set first,
     * so the loop stops waiting either way.
     */
    fun onFastLoginResult(result: RequestResponse<Boolean>) {
        ready = true
        val success = result.success
        lastResult = result
        if (!success) {
            loginSuccess = false
            return
        }
        loginSuccess = true
    }

    /**
     * One PurchaseNavigatorImpl instance backs all the billing, payment and VIP interfaces below,
     * so they share its state. Each login-related interface gets a new LoginNavigatorImpl of its
     * own. PurchaseViewModel's lookup of PurchaseNavigator finds the instance registered here.
     */
    fun registerServices() {
        ModuleManager.getInstance().registerModule(ActivityBinder::class.java, MainNavigator())
        ModuleManager.getInstance().registerModule(AuthProvider::class.java, LoginNavigatorImpl())
        ModuleManager.getInstance().registerModule(AuthState::class.java, AccountSessionImpl())
        val purchaseNavigator = PurchaseNavigatorImpl()
        ModuleManager.getInstance().registerModule(BillingNavigator::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(PurchaseNavigator::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(GooglePayModule::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(app.main.nav.PurchaseNavigator::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(com.evsatia.service.PaymentModule::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(com.evsatia.service.VipService::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(app.module.vip.VipCardModule::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(app.vip.VipCardService::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(app.vip.VipNavigator::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(app.vip.VipCardNavigator::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(com.evsatia.vip.VipNavigator::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(com.evsatia.vip.VipModule::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(com.evsatia.vip.VipPurchaseRouter::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(app.common.vip.VipModule::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(app.service.VipModule::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(app.service.MosaicTapModule::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(app.core.service.VipModule::class.java, purchaseNavigator)
        ModuleManager.getInstance().registerModule(ActivityModuleCallback::class.java, LoginNavigatorImpl())
        ModuleManager.getInstance().registerModule(com.evsatia.service.LoginModule::class.java, LoginNavigatorImpl())
        ModuleManager.getInstance().registerModule(com.evsatia.service.LoginService::class.java, LoginNavigatorImpl())
        ModuleManager.getInstance().registerModule(app.core.service.LoginModule::class.java, LoginNavigatorImpl())
        ModuleManager.getInstance().registerModule(app.common.vip.LoginModule::class.java, LoginNavigatorImpl())
        ModuleManager.getInstance().registerModule(app.main.nav.LoginNavigator::class.java, LoginNavigatorImpl())
        ModuleManager.getInstance().registerModule(PermissionCallback::class.java, MeNavigator())
        ModuleManager.getInstance().registerModule(BrowseNavigator::class.java, MangaBookNavigator())
        ModuleManager.getInstance().registerModule(ActivityNavigator::class.java, VideoNavigatorImpl())
        ModuleManager.getInstance().registerModule(MenuLauncher::class.java, GalleryPreviewNavigator())
    }

    /**
     * Receives the stored fast-login reply, or null, on the thread running runInitSequence once
     * the polling loop ends.
     */
    interface Callback {
        fun onResult(result: RequestResponse<Boolean>?)
    }
}
