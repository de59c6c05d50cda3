/*
 * Passes configuration into NetConfig and registers the SDK's loaders with ResourceManager.
 * initialize copies the user id, auth token, device id, locale, region and package label from an
 * AppConfig into NetConfig. It then calls registerSdkModules, so one call prepares both the
 * network values and the loaders. setAuthorization, setSessionKey and setLocale let callers change
 * single network values afterwards. The loader list is a flat sequence of registerLoader calls,
 * and each call passes a newly built object.
 */
package app.sdk

import app.cache.read.ImageReadTask
import app.cache.records.RecordsLoader
import app.cache.records.SettingsLoader
import app.cache.session.ItemsLoader
import app.cache.session.ProfileStoreLoader
import app.cache.session.SessionLoader
import app.cache.session.StateLoader
import app.cache.tasks.AuthorSync
import app.cache.tasks.BookSync
import app.cache.tasks.ChapterSaveTask
import app.cache.tasks.ChapterSync
import app.cache.tasks.CheckTask
import app.cache.tasks.DeleteSync
import app.cache.tasks.ItemRemovalTask
import app.cache.tasks.ItemSaveTask
import app.cache.tasks.ListSaveTask
import app.cache.tasks.PageListLoader
import app.cache.tasks.PageListSync
import app.cache.tasks.SeriesSync
import app.cache.tasks.VolumeListSync
import app.chapter.request.BookInfoTask
import app.chapter.request.ChapterPagesTask
import app.chapter.request.SyncTask
import app.config2.AppConfig
import app.config5.ConfigLoader
import app.feed.bundle.BundleLoader
import app.feed.item.ItemLoader
import app.feed.profile.ProfileLoader
import app.feed.sync.SyncLoader
import app.net.NetConfig
import app.request2.AttachTask
import app.request2.CacheFetchTask
import app.request2.ConvertTask
import app.request2.FinishTask
import app.request2.LookupTask
import app.request2.PrefFlagTask
import app.request2.PrefValueTask
import app.request2.RecordTask
import app.request2.ResolveTask
import app.request2.StoreTask
import app.resource.ResourceManager
import app.sync2.FetchTask
import app.sync2.ItemListTask
import app.task.check.ItemCheckTask
import app.task.fetch.BundleTask
import app.task.fetch.PageLoadTask
import app.task.fetch.ViewTask
import app.task.sync.ItemLinkTask
import app.task.sync.LinkCheckTask
import app.task.sync.PageListTask

object SdkInitializer {
    fun setAuthorization(authorization: String) {
        NetConfig.setAuthorization(authorization)
    }

    /**
     * The session key is stored as NetConfig's device token, and a null key is passed through as
     * it is.
     */
    fun setSessionKey(sessionKey: String?) {
        NetConfig.setDeviceToken(sessionKey)
    }

    /**
     * Language and country are set through separate setters; initialize reuses this method for its
     * locale step.
     */
    fun setLocale(lang: String, country: String) {
        NetConfig.setLanguage(lang)
        NetConfig.setCountry(country)
    }

    /**
     * The values are read from the given AppConfig at call time; most come from its
     * localized-string getters, and the package label also depends on its isDebug flag.
     */
    fun initialize(appConfig: AppConfig, lang: String, country: String) {
        NetConfig.setUserId(appConfig.getUserId())
        NetConfig.setAuthToken(appConfig.getAuthToken())
        NetConfig.setDeviceId(appConfig.getDeviceId())
        setLocale(lang, country)
        NetConfig.setRegion(appConfig.getRegion())
        NetConfig.setPackageLabel(appConfig.getPackageLabel())
        // Registration runs last; registerSdkModules can also be called on its own, and it does
        // not touch NetConfig.
        registerSdkModules()
    }

    fun registerSdkModules() {
        // Every loader below goes to this one object, which is fetched once here.
        val resourceManager = ResourceManager.getInstance()
        // Loaders come from the cache, chapter, config, feed, request, sync and task packages, and
        // they are passed to registerLoader in exactly this order.
        resourceManager.registerLoader(PageListLoader())
        resourceManager.registerLoader(PrefFlagTask())
        resourceManager.registerLoader(BundleTask())
        resourceManager.registerLoader(BookInfoTask())
        resourceManager.registerLoader(PageListTask())
        resourceManager.registerLoader(ItemLoader())
        resourceManager.registerLoader(PageLoadTask())
        resourceManager.registerLoader(ListSaveTask())
        resourceManager.registerLoader(BookSync())
        resourceManager.registerLoader(ImageReadTask())
        resourceManager.registerLoader(BundleLoader())
        resourceManager.registerLoader(ProfileStoreLoader())
        resourceManager.registerLoader(ChapterSaveTask())
        resourceManager.registerLoader(ViewTask())
        resourceManager.registerLoader(ChapterPagesTask())
        resourceManager.registerLoader(ChapterSync())
        resourceManager.registerLoader(AuthorSync())
        resourceManager.registerLoader(ConfigLoader())
        resourceManager.registerLoader(VolumeListSync())
        resourceManager.registerLoader(SettingsLoader())
        // This is app.cache.settings.ConfigLoader, distinct from the imported
        // app.config5.ConfigLoader registered above; the full name avoids the import clash.
        resourceManager.registerLoader(app.cache.settings.ConfigLoader())
        resourceManager.registerLoader(SyncLoader())
        resourceManager.registerLoader(RecordsLoader())
        resourceManager.registerLoader(RecordTask())
        resourceManager.registerLoader(PageListSync())
        resourceManager.registerLoader(SeriesSync())
        resourceManager.registerLoader(ProfileLoader())
        // Fully qualified because the imported ProfileLoader name already refers to
        // app.feed.profile.ProfileLoader.
        resourceManager.registerLoader(app.cache.session.ProfileLoader())
        resourceManager.registerLoader(ItemsLoader())
        resourceManager.registerLoader(ItemListTask())
        resourceManager.registerLoader(ResolveTask())
        resourceManager.registerLoader(SyncTask())
        resourceManager.registerLoader(PrefValueTask())
        resourceManager.registerLoader(FinishTask())
        resourceManager.registerLoader(ItemRemovalTask())
        resourceManager.registerLoader(DeleteSync())
        resourceManager.registerLoader(LinkCheckTask())
        resourceManager.registerLoader(CheckTask())
        resourceManager.registerLoader(StateLoader())
        resourceManager.registerLoader(CacheFetchTask())
        resourceManager.registerLoader(app.cache.settings.ConfigLoader())
        resourceManager.registerLoader(AttachTask())
        resourceManager.registerLoader(LookupTask())
        resourceManager.registerLoader(ConvertTask())
        resourceManager.registerLoader(ItemSaveTask())
        resourceManager.registerLoader(StoreTask())
        resourceManager.registerLoader(ItemLinkTask())
        resourceManager.registerLoader(ItemCheckTask())
        resourceManager.registerLoader(FetchTask())
        // SessionLoader is the last registration; a new loader needs its own registerLoader call
        // in this list, plus its import.
        resourceManager.registerLoader(SessionLoader())
    }
}
