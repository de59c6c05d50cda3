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

/**
 * Single entry point that pushes app settings into NetConfig before the resource modules are set
 * up.
 */
object SdkInitializer {
    fun setAuthorization(authorization: String) {
        NetConfig.setAuthorization(authorization)
    }

    fun setSessionKey(sessionKey: String?) {
        NetConfig.setDeviceToken(sessionKey)
    }

    fun setLocale(lang: String, country: String) {
        NetConfig.setLanguage(lang)
        NetConfig.setCountry(country)
    }

    /**
     * Identity and locale values are applied before registerSdkModules, so NetConfig holds them
     * once modules are touched.
     */
    fun initialize(appConfig: AppConfig, lang: String, country: String) {
        NetConfig.setUserId(appConfig.getUserId())
        NetConfig.setAuthToken(appConfig.getAuthToken())
        NetConfig.setDeviceId(appConfig.getDeviceId())
        setLocale(lang, country)
        NetConfig.setRegion(appConfig.getRegion())
        NetConfig.setPackageLabel(appConfig.getPackageLabel())
        registerSdkModules()
    }

    /**
     * Every call hands a fresh instance of each task or loader to ResourceManager; calling again
     * passes new instances, not the earlier ones.
     */
    fun registerSdkModules() {
        val resourceManager = ResourceManager.getInstance()
        resourceManager.cancelLoad(PageListLoader())
        resourceManager.cancelLoad(PrefFlagTask())
        resourceManager.cancelLoad(BundleTask())
        resourceManager.cancelLoad(BookInfoTask())
        resourceManager.cancelLoad(PageListTask())
        resourceManager.cancelLoad(ItemLoader())
        resourceManager.cancelLoad(PageLoadTask())
        resourceManager.cancelLoad(ListSaveTask())
        resourceManager.cancelLoad(BookSync())
        resourceManager.cancelLoad(ImageReadTask())
        resourceManager.cancelLoad(BundleLoader())
        resourceManager.cancelLoad(ProfileStoreLoader())
        resourceManager.cancelLoad(ChapterSaveTask())
        resourceManager.cancelLoad(ViewTask())
        resourceManager.cancelLoad(ChapterPagesTask())
        resourceManager.cancelLoad(ChapterSync())
        resourceManager.cancelLoad(AuthorSync())
        resourceManager.cancelLoad(ConfigLoader())
        resourceManager.cancelLoad(VolumeListSync())
        resourceManager.cancelLoad(SettingsLoader())
        // The fully qualified name tells this ConfigLoader apart from the imported app.config5
        // one, and it is passed twice in this list.
        resourceManager.cancelLoad(app.cache.settings.ConfigLoader())
        resourceManager.cancelLoad(SyncLoader())
        resourceManager.cancelLoad(RecordsLoader())
        resourceManager.cancelLoad(RecordTask())
        resourceManager.cancelLoad(PageListSync())
        resourceManager.cancelLoad(SeriesSync())
        resourceManager.cancelLoad(ProfileLoader())
        resourceManager.cancelLoad(app.cache.session.ProfileLoader())
        resourceManager.cancelLoad(ItemsLoader())
        resourceManager.cancelLoad(ItemListTask())
        resourceManager.cancelLoad(ResolveTask())
        resourceManager.cancelLoad(SyncTask())
        resourceManager.cancelLoad(PrefValueTask())
        resourceManager.cancelLoad(FinishTask())
        resourceManager.cancelLoad(ItemRemovalTask())
        resourceManager.cancelLoad(DeleteSync())
        resourceManager.cancelLoad(LinkCheckTask())
        resourceManager.cancelLoad(CheckTask())
        resourceManager.cancelLoad(StateLoader())
        resourceManager.cancelLoad(CacheFetchTask())
        resourceManager.cancelLoad(app.cache.settings.ConfigLoader())
        resourceManager.cancelLoad(AttachTask())
        resourceManager.cancelLoad(LookupTask())
        resourceManager.cancelLoad(ConvertTask())
        resourceManager.cancelLoad(ItemSaveTask())
        resourceManager.cancelLoad(StoreTask())
        resourceManager.cancelLoad(ItemLinkTask())
        resourceManager.cancelLoad(ItemCheckTask())
        resourceManager.cancelLoad(FetchTask())
        resourceManager.cancelLoad(SessionLoader())
    }
}
