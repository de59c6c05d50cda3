/*
 * Turns app-level calls into network requests. A method creates a new request bean and fills it
 * from its arguments and from values read at call time, mostly the user uid from UserManager and
 * page sizes or build values from AppConfig. It then wraps the bean with the caller's callback in
 * a request type and passes that to ResourceManager.getInstance().submitTask. The object holds no
 * state, so calls need no particular order, and many methods return the submitted request.
 * isRecorded and removeRecord skip this path and delegate to AppController.
 */
package app.data.api

import app.user.session.UserManager
import app.base.AppController
import app.api.accounts.AccountInfoResponse
import app.api.accounts.ItemsResponse
import app.api.accounts.Section
import app.api.accounts.SettingsResponse
import app.paging.AppSettings
import app.paging.ListResponse as BookshelfResponse
import app.paging.DetailResponse
import app.response.CredentialParams
import app.response.FlagResponse
import app.response.ProfileParams
import app.config2.AppConfig
import app.api.lists.DeleteRequest as ContentRequestBean
import app.api.lists.SaveRequest as ContentStatusRequestBean
import app.api.lists.ListResult as ListInfo
import app.api.lists.ListResponse
import app.api.lists.CheckRequest as UnlockRequestBean
import app.net.update.AddressUpdate
import app.net.update.ContactUpdate
import app.net.update.NoticeUpdate
import app.net.update.PaymentUpdate
import app.net.update.SettingsUpdate
import app.net.query.HistoryQuery
import app.net.query.OrderQuery
import app.net.query.ProfileQuery
import app.api.callback.BooleanQueryRequest
import app.api.callback.BooleanResultRequest
import app.api.callback.CardLookupRequest
import app.api.callback.ListRequest as CatalogListRequest
import app.api.callback.DetailRequest
import app.api.callback.DeviceRequest
import app.api.callback.FlagRequest
import app.api.callback.FlagRequest2
import app.api.callback.ItemRequest
import app.api.callback.ItemRequest2
import app.api.callback.ListLookupRequest
import app.api.callback.ProductListRequest
import app.api.callback.RecordLookupRequest
import app.api.callback.RecordRequest
import app.api.callback.CardRequest as RewardInfoRequest
import app.api.callback.SettingRequest
import app.api.callback.StatusRequest
import app.api.callback.ToggleQueryRequest
import app.api.callback.ToggleRequest
import app.api.callback.UpdateRequest
import app.repo.request.ConfigRequest
import app.repo.request.OrderRequest
import app.repo.request.ProductRequest
import app.repo.request.WalletRequest
import app.repo.result.RequestResponse
import app.resource.ResourceManager
import app.net.request.flagged.AccountRequest
import app.net.request.flagged.BalanceRequest
import app.net.request.flagged.CardRequest
import app.net.request.flagged.ListRequest
import app.net.request.flagged.LoginRequest
import app.net.request.flagged.SettingsRequest
import app.net.request.flagged.SignupRequest
import app.net.request.flagged.SubmitRequest as SubscribeRequest
import app.net.request.flagged.UploadRequest
import app.net.request.typed.ProfileRequest
import app.net.request.typed.OrderRequest as RecommendListRequest
import app.net.request.typed.DeviceRequest as VideoDetailRequest
import app.model.AdvancedSettings
import app.model.Article
import app.model.Card
import app.model.Catalog
import app.model.DetailPayload
import app.model.Item
import app.model.Message
import app.model.Notice
import app.model.RemoteConfig
import app.model.Snapshot
import app.config4.FavorInfo
import app.feed.profile.ProfileRequest as DetailsRequestBean
import app.cache.read.CacheResult as CommentBean
import app.feed.bundle.BundleRequest as BundleRequestBean
import app.feed.item.ItemRequest as ItemRequestBean
import app.feed.sync.SyncRequest as BaseRequestBean
import app.task.fetch.ImageRequest as ImageRequestBean
import app.task.fetch.PageRequest as StoryRequestBean
import app.task.fetch.VisibleRequest as VisibleRequestBean
import app.cache.tasks.RequestWithFlag as BaseListRequestBean
import app.cache.tasks.FlaggedRequest as MessageRequestBean
import app.cache.tasks.Request2 as Request2Bean
import app.config5.ConfigRequest as ConfigRequestBean
import app.task.sync.LinkResponse as ProfileRequestBean
import app.task.sync.LinkRequest as TaskListRequestBean
import app.cache.settings.ConfigRequest as SettingsRequestBean
import app.request2.FlagRequest as FlagRequestBean
import app.request2.FlagResult as FlagResultBean
import app.request2.PrefRequest as PrefRequestBean
import app.cache.session.SessionResponse as PageRequestBean
import app.cache.session.SessionState
import app.cache.session.ProfileRequest as WriteRequestBean
import app.sync2.Outcome as ProfileListRequestBean
import app.cache.records.RecordsRequest as RecordsRequestBean
import app.cache.records.RecordsResult as RecordsResultBean
import app.chapter.request.BookRequest as BookRequestBean
import app.chapter.request.ChapterPagesRequest as ChapterPagesBean
import app.chapter.request.SyncRequest as SyncRequestBean
import app.account.AccountPayload
import app.profile.Profile
import app.config.ConfigPayload as ReportRequestBean
import app.sync.AnonymousIdPayload as ChangeRequestBean
import app.sync.SessionParams as CommentRequestBean
import app.sync.ExtraPayload
import app.sync.DeviceInfoPayload as OrderRequestBean
import app.sync.ProfilePayload
import app.sync.ReportPayload
import app.sync.TokenPayload as SubscribeRequestBean
import app.sync.UserReportPayload
import app.sync.model.CategoryList
import app.sync.model.ItemDetail
import app.sync.model.ItemList

/**
 * 统一 API 仓库
 */
object ApiRepository {

    /**
     * Loads the language list. The caller's useCache is passed straight to submitTask, so the
     * caller decides per call whether a cached result may answer it. The bean carries no user or
     * language value of its own.
     */
    fun fetchLanguages(
        lang: String,
        useCache: Boolean,
        onResult: (RequestResponse<Profile>) -> Unit
    ) {
        val settingsRequestBean = SettingsRequestBean()
        // Only succeeded is set on this bean. The lang argument is not read in this method, so two
        // calls that differ only in lang build identical beans.
        settingsRequestBean.succeeded = true
        // The callback goes into SettingsRequest unchanged, and the result comes back typed as
        // RequestResponse<Profile>. No request is returned, so the caller keeps no handle to it.
        val settingsRequest = SettingsRequest(settingsRequestBean, onResult)
        ResourceManager.getInstance().submitTask(settingsRequest, useCache)
    }

    /**
     * Does no check of its own. It returns whatever AppController.instance.isValidCode gives for
     * the same three arguments in the same order, and passes a null responseStr through as null.
     */
    fun isRecorded(code: Int, errCode: Int, responseStr: String?): Boolean {
        return AppController.instance.isValidCode(code, errCode, responseStr)
    }

    /**
     * Forwards the three arguments unchanged to AppController.instance.sendResult and returns
     * nothing, so any outcome is visible only through AppController.
     */
    fun removeRecord(code: Int, errCode: Int, responseStr: String?) {
        AppController.instance.sendResult(code, errCode, responseStr)
    }

    /**
     * Unlike most calls here, this returns nothing, so a caller cannot keep a handle to the
     * request. The bean sets isCache to true and useCache to false, while submitTask is always
     * given true.
     */
    fun fetchItemList(onResult: (RequestResponse<List<RemoteConfig>>) -> Unit) {
        val recordsRequestBean = RecordsRequestBean()
        recordsRequestBean.succeeded = true
        // token holds the uid read at this moment. fetchRecordList puts the same uid into a field
        // named lang instead, so the field that carries the user differs between these two beans.
        recordsRequestBean.token = UserManager.instance.getUserUid()
        // sendFlag is fixed at false here. fetchGoogleOrder is the only method below that lets a
        // caller choose a sendFlag value.
        recordsRequestBean.sendFlag = false
        val listRequest = ListRequest(recordsRequestBean, onResult)
        ResourceManager.getInstance().submitTask(listRequest, true)
    }

    /**
     * Returns the submitted CatalogListRequest, so the caller can hold on to it. The caller's
     * useCache becomes submitTask's second argument.
     */
    fun fetchRecordList(useCache: Boolean, onResult: (RequestResponse<List<Catalog>>) -> Unit): CatalogListRequest {
        val profileListRequestBean = ProfileListRequestBean()
        // The uid, not a language, goes into lang. The bean gets no other field.
        profileListRequestBean.lang = UserManager.instance.getUserUid()
        val listRequest = CatalogListRequest(profileListRequestBean, onResult)
        ResourceManager.getInstance().submitTask(listRequest, useCache)
        return listRequest
    }

    /**
     * 提交充值信息
     */
    fun verifyGooglePurchase(
        afJsonData: String,
        gpOrderJsonData: String,
        onResult: (RequestResponse<AdvancedSettings>) -> Unit
    ): OrderRequest {
        val orderRequestBean = OrderRequestBean()
        // Both JSON strings are stored as given, with no parsing or checks. reportPurchaseData
        // builds the same bean type with the same three fields but wraps it in CardRequest and
        // expects RequestResponse<Any>. Calling the wrong one of the two sends the same payload
        // through a different request type.
        orderRequestBean.uid = UserManager.instance.getUserUid()
        orderRequestBean.gpOrderJsonData = gpOrderJsonData
        orderRequestBean.afJsonData = afJsonData
        val orderRequest = OrderRequest(orderRequestBean, onResult)
        ResourceManager.getInstance().submitTask(orderRequest, true)
        return orderRequest
    }

    fun fetchUserState(onResult: (RequestResponse<Boolean>) -> Unit) {
        val subscribeRequestBean = SubscribeRequestBean()
        // Two UserManager values are read: token from getRememberLogin and uid from getUserUid.
        // The request goes out with whatever both return at this moment, including null or empty
        // values.
        subscribeRequestBean.token = UserManager.instance.getRememberLogin()
        subscribeRequestBean.uid = UserManager.instance.getUserUid()
        val subscribeRequest = SubscribeRequest(subscribeRequestBean, onResult)
        ResourceManager.getInstance().submitTask(subscribeRequest, true)
    }

    /**
     * Sets useCache to true on the bean and also passes true to submitTask.
     */
    fun fetchMessageList(onResult: (RequestResponse<List<Notice>>) -> Unit): ListLookupRequest {
        val messageRequestBean = MessageRequestBean()
        // active is the only flag set. token carries the uid, and the ListLookupRequest is
        // returned to the caller.
        messageRequestBean.active = true
        messageRequestBean.token = UserManager.instance.getUserUid()
        val listLookupRequest = ListLookupRequest(messageRequestBean, onResult)
        ResourceManager.getInstance().submitTask(listLookupRequest, true)
        return listLookupRequest
    }

    /**
     * 举报内容
     */
    fun reportContent(
        contentId: String,
        type: Int,
        messageType: Int,
        reportContent: String,
        onResult: (RequestResponse<Boolean>) -> Unit
    ): FlagRequest {
        val messageRequestBean = ReportRequestBean()
        // Arguments are copied by position into differently named fields. For reportContent("c1",
        // 2, 5, "text", cb): to = uid, from = "c1", num = 2, maxLength = 5, message = "text".
        // Swapping type and messageType at a call site compiles but sends num and maxLength the
        // other way round.
        messageRequestBean.to = UserManager.instance.getUserUid()
        messageRequestBean.from = contentId
        messageRequestBean.num = type
        messageRequestBean.maxLength = messageType
        messageRequestBean.message = reportContent
        val flagRequest = FlagRequest(messageRequestBean, onResult)
        ResourceManager.getInstance().submitTask(flagRequest, true)
        return flagRequest
    }

    /**
     * 生成支付订单
     */
    fun createProductOrder(
        id: Int,
        productId: String,
        onResult: (RequestResponse<Item>) -> Unit
    ): ConfigRequest {
        val pageRequestBean = PageRequestBean()
        // confirmed follows AppConfig.isDebug, so the same order sent from a debug build and a
        // release build differs in this field.
        pageRequestBean.confirmed = AppConfig.isDebug
        // The Int id goes into type and productId into reference. The uid is carried in accountId.
        pageRequestBean.type = id
        pageRequestBean.reference = productId
        pageRequestBean.accountId = UserManager.instance.getUserUid()
        val pageRequest = ConfigRequest(pageRequestBean, onResult)
        ResourceManager.getInstance().submitTask(pageRequest, true)
        return pageRequest
    }

    fun cancelOrder(orderId: String, onResult: (RequestResponse<Item>) -> Unit): WalletRequest {
        val writeRequestBean = WriteRequestBean()
        writeRequestBean.succeeded = true
        // orderId is stored in pin and the uid in cardId. No other value identifies the order in
        // this bean.
        writeRequestBean.pin = orderId
        writeRequestBean.cardId = UserManager.instance.getUserUid()
        val walletRequest = WalletRequest(writeRequestBean, onResult)
        ResourceManager.getInstance().submitTask(walletRequest, true)
        return walletRequest
    }

    fun fetchAccountInfo(onResult: (RequestResponse<Message>) -> Unit): UploadRequest {
        // This bean carries no user id. level comes from AppConfig's getVersionCode and enabled
        // from isInitialized, both read when the call is made. A call made before AppConfig
        // reports initialized sends enabled as whatever isInitialized returns then.
        val recordsResultBean = RecordsResultBean()
        recordsResultBean.succeeded = true
        recordsResultBean.level = AppConfig.getInstance().getVersionCode()
        recordsResultBean.enabled = AppConfig.getInstance().isInitialized()
        // The local named profileRequest is an UploadRequest, and that is the type returned.
        val profileRequest = UploadRequest(recordsResultBean, onResult)
        ResourceManager.getInstance().submitTask(profileRequest, true)
        return profileRequest
    }

    /**
     * 更新用户设置
     */
    fun updateNotificationSettings(
        autoPlayNext: Boolean,
        autoBuy: Boolean,
        playVoice: Boolean,
        playVibrate: Boolean,
        collectionPush: Boolean,
        onResult: (RequestResponse<FavorInfo>) -> Unit
    ): DetailRequest {
        val commentRequestBean = CommentRequestBean()
        commentRequestBean.sessionId = UserManager.instance.getUserUid()
        // The Booleans map by position onto differently named fields: autoPlayNext to autoSync,
        // autoBuy to darkMode, playVoice to sound, playVibrate to vibrate and collectionPush to
        // notifications. Five same-typed parameters mean a reordered call compiles and flips the
        // wrong settings, so named arguments at call sites are the safer form.
        commentRequestBean.autoSync = autoPlayNext
        commentRequestBean.darkMode = autoBuy
        commentRequestBean.sound = playVoice
        commentRequestBean.vibrate = playVibrate
        commentRequestBean.notifications = collectionPush
        val detailRequest = DetailRequest(commentRequestBean, onResult)
        ResourceManager.getInstance().submitTask(detailRequest, true)
        return detailRequest
    }

    /**
     * 提交反馈信息
     */
    fun submitFeedback(
        feedbackRequest: ProfileParams,
        onResult: (RequestResponse<Boolean>) -> Unit
    ) {
        val profileRequestBean = ProfileRequestBean()
        profileRequestBean.flagged = true
        // The uid goes into name. The next four fields are copied straight from feedbackRequest
        // without checks, so null or empty values there are sent as they are.
        profileRequestBean.name = UserManager.instance.getUserUid()
        profileRequestBean.type = feedbackRequest.type
        profileRequestBean.nickname = feedbackRequest.nickname
        profileRequestBean.email = feedbackRequest.email
        profileRequestBean.tags = feedbackRequest.tags
        // FlagRequest2 is used, not the FlagRequest that reportContent uses. Nothing is returned.
        val flagRequest = FlagRequest2(profileRequestBean, onResult)
        ResourceManager.getInstance().submitTask(flagRequest, true)
    }

    fun fetchTaskList(onResult: (RequestResponse<List<Article>>) -> Unit): ProductListRequest {
        val profileRequestBean = TaskListRequestBean()
        // linked is set to true and token gets the uid. These are the only two fields filled.
        profileRequestBean.linked = true
        profileRequestBean.token = UserManager.instance.getUserUid()
        val baseListRequest = ProductListRequest(profileRequestBean, onResult)
        ResourceManager.getInstance().submitTask(baseListRequest, true)
        return baseListRequest
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo(
        userInfo: ExtraPayload.Detail,
        onResult: (RequestResponse<Boolean>) -> Unit
    ): StatusRequest {
        val statusRequestBean = ExtraPayload()
        statusRequestBean.id = UserManager.instance.getUserUid()
        // details is set to the caller's object itself. Any change the caller makes to userInfo
        // before the request serializes could show up in what is sent.
        statusRequestBean.details = userInfo
        val statusRequest = StatusRequest(statusRequestBean, onResult)
        ResourceManager.getInstance().submitTask(statusRequest, true)
        return statusRequest
    }

    /**
     * 更新用户信息
     */
    fun updateProfile(
        userInfo: Snapshot,
        onResult: (RequestResponse<Boolean>) -> Unit
    ) {
        // ProfilePayload takes the uid and the snapshot positionally through its constructor,
        // unlike the other methods, which assign bean fields one by one.
        val request = SettingRequest(
            ProfilePayload(
                UserManager.instance.getUserUid(),
                userInfo
            ), onResult
        )
        ResourceManager.getInstance().submitTask(request, true)
    }

    fun updateAnonymousId(
        onResult: (RequestResponse<Boolean>) -> Unit
    ): UpdateRequest {
        val changeRequestBean = ChangeRequestBean()
        // The only input is the current uid, which goes into anonymousId. A call sends whatever
        // getUserUid returns right now.
        changeRequestBean.anonymousId = UserManager.instance.getUserUid()
        val updateRequest = UpdateRequest(changeRequestBean, onResult)
        ResourceManager.getInstance().submitTask(updateRequest, true)
        return updateRequest
    }

    fun fetchChapterList(
        page: Int,
        onResult: (RequestResponse<ListInfo>) -> Unit
    ): DeviceRequest {
        val request = Request2Bean()
        request.active = true
        request.id = UserManager.instance.getUserUid()
        // fetchChapterList, fetchRewardInfo and fetchRewardList build the same Request2Bean with
        // active, id, page and getPageSize. They differ only in type (2, 0 and 1) and in the
        // request wrapper. Changing one of these constants sends that call down another method's
        // branch.
        request.type = 2
        request.page = page
        request.pageSize = AppConfig.getInstance().getPageSize()
        val baseListRequest = DeviceRequest(request, onResult)
        ResourceManager.getInstance().submitTask(baseListRequest, true)
        return baseListRequest
    }

    /**
     * 获取栏目详情列表
     */
    fun fetchColumnBooks(
        page: Int,
        useCache: Boolean,
        columnId: String,
        onResult: (RequestResponse<ItemList>) -> Unit
    ): ProfileRequest {
        val request = ChapterPagesBean()
        // cached is always true here. The caller's useCache reaches only submitTask, so the bean
        // does not reflect it.
        request.cached = true
        request.page = page
        // columnId is stored in sortKey, and pageSize comes from getPageSize.
        request.sortKey = columnId
        request.pageSize = AppConfig.getInstance().getPageSize()
        request.id = UserManager.instance.getUserUid()
        val chapterPagesRequest = ProfileRequest(request, onResult)
        ResourceManager.getInstance().submitTask(chapterPagesRequest, useCache)
        return chapterPagesRequest
    }

    fun fetchVideoDetail(
        vid: String,
        useCache: Boolean,
        onResult: (RequestResponse<ItemDetail>) -> Unit
    ) {
        val requestBean = BookRequestBean()
        // offline is fixed at true and vid goes into code. The result is handed back only through
        // onResult because nothing is returned.
        requestBean.offline = true
        requestBean.id = UserManager.instance.getUserUid()
        requestBean.code = vid
        val beanRequest = VideoDetailRequest(requestBean, onResult)
        ResourceManager.getInstance().submitTask(beanRequest, useCache)
    }

    fun fetchRankingList(
        page: Int,
        onResult: (RequestResponse<ListResponse>) -> Unit
    ): ItemRequest2 {
        val request = BaseListRequestBean()
        request.active = true
        request.token = UserManager.instance.getUserUid()
        // fetchRankingList, fetchPurchasedList and fetchFreeList share BaseListRequestBean, with
        // type 2, 0 and 1 respectively. Their page sizes come from three different AppConfig
        // getters: getBatchSize here, getPageSize for purchased and getRetryLimit for free.
        request.type = 2
        request.page = page
        request.pageSize = AppConfig.getInstance().getBatchSize()
        val listRequest = ItemRequest2(request, onResult)
        ResourceManager.getInstance().submitTask(listRequest, true)
        return listRequest
    }

    fun fetchRecommendList(
        type: Int,
        useCache: Boolean,
        onResult: (RequestResponse<CategoryList>) -> Unit
    ): RecommendListRequest {
        val request = SyncRequestBean()
        request.synced = true
        // The type argument is stored in page. fetchDefaultRecommendList therefore sends page = 1
        // with a batch-size pageSize.
        request.page = type
        request.pageSize = AppConfig.getInstance().getBatchSize()
        request.id = UserManager.instance.getUserUid()
        val dataBeanRequest = RecommendListRequest(request, onResult)
        ResourceManager.getInstance().submitTask(dataBeanRequest, useCache)
        return dataBeanRequest
    }

    fun fetchDefaultRecommendList(
        useCache: Boolean,
        onResult: (RequestResponse<CategoryList>) -> Unit
    ): RecommendListRequest {
        // Equivalent to calling fetchRecommendList(1, useCache, onResult). Changing the constant
        // changes the page field sent by every default caller.
        return fetchRecommendList(1, useCache, onResult)
    }

    /**
     * 提交支付结果
     */
    fun reportPurchaseData(
        afJsonData: String,
        gpOrderJsonData: String,
        onResult: (RequestResponse<Any>) -> Unit
    ): CardRequest {
        val requestBean = OrderRequestBean()
        requestBean.uid = UserManager.instance.getUserUid()
        requestBean.gpOrderJsonData = gpOrderJsonData
        requestBean.afJsonData = afJsonData
        // Same bean contents as verifyGooglePurchase. Only the CardRequest wrapper and the
        // RequestResponse<Any> result type differ.
        val request = CardRequest(requestBean, onResult)
        ResourceManager.getInstance().submitTask(request, true)
        return request
    }

    fun fetchCouponList(onResult: (RequestResponse<Card>) -> Unit) {
        val request = ConfigRequestBean()
        // No uid is added: loaded = true is the whole payload. The result arrives only through
        // onResult.
        request.loaded = true
        val beanRequest = AccountRequest(request, onResult)
        ResourceManager.getInstance().submitTask(beanRequest, true)
    }

    /**
     * 解锁章节
     */
    fun unlockEpisode(
        contentId: String,
        episodeId: String,
        unlockType: Long,
        productId: Int,
        onResult: (Boolean) -> Unit
    ): BooleanQueryRequest {
        val requestBean = UnlockRequestBean()
        // contentId goes into ref, episodeId into episode, the Long unlockType into value and the
        // Int productId into type. Swapping unlockType with productId does not compile because the
        // types differ.
        requestBean.ref = contentId
        requestBean.episode = episodeId
        requestBean.id = UserManager.instance.getUserUid()
        requestBean.value = unlockType
        requestBean.type = productId
        // The callback takes a plain Boolean rather than a RequestResponse, so the caller gets no
        // error detail. likeContent and collectContent follow the same pattern.
        val beanRequest = BooleanQueryRequest(requestBean, onResult)
        ResourceManager.getInstance().submitTask(beanRequest, true)
        return beanRequest
    }

    fun submitVerificationCode(
        phoneNum: String?,
        verifyCode: String?,
        onResult: (RequestResponse<Boolean>) -> Unit
    ) {
        val requestBean = FlagResultBean()
        requestBean.bitmapEnabled = true
        // verifyCode goes into message and phoneNum into description. Both may be null and are
        // stored without a check. No uid is added, and nothing is returned.
        requestBean.message = verifyCode
        requestBean.description = phoneNum
        val bitmapRequest = BalanceRequest(requestBean, onResult)
        ResourceManager.getInstance().submitTask(bitmapRequest, true)
    }

    fun requestSmsCode(phoneNum: String?, onResult: (RequestResponse<Boolean>) -> Unit): BooleanResultRequest {
        val requestBean = PrefRequestBean()
        requestBean.bitmapEnabled = true
        // phoneNum goes into text unchecked. The BooleanResultRequest is returned, unlike in
        // submitVerificationCode.
        requestBean.text = phoneNum
        val bitmapRequest = BooleanResultRequest(requestBean, onResult)
        ResourceManager.getInstance().submitTask(bitmapRequest, true)
        return bitmapRequest
    }

    fun fetchRewardInfo(
        page: Int,
        onResult: (RequestResponse<ListInfo>) -> Unit
    ): RewardInfoRequest {
        val request = Request2Bean()
        request.active = true
        request.id = UserManager.instance.getUserUid()
        // type 0 marks this as the reward-info branch of the shared Request2Bean layout described
        // in fetchChapterList.
        request.type = 0
        request.page = page
        request.pageSize = AppConfig.getInstance().getPageSize()
        val baseListRequest = RewardInfoRequest(request, onResult)
        ResourceManager.getInstance().submitTask(baseListRequest, true)
        return baseListRequest
    }

    fun fetchChapterDetail(
        operation: Int,
        useCache: Boolean,
        columnId: String,
        onResult: (RequestResponse<SettingsResponse>) -> Unit
    ): PaymentUpdate {
        val request = CommentBean()
        // fromCache is always true in the bean. operation is stored as page and columnId as
        // keyword, and the caller's useCache only reaches submitTask.
        request.fromCache = true
        request.page = operation
        request.keyword = columnId
        request.pageSize = AppConfig.getInstance().getPageSize()
        request.token = UserManager.instance.getUserUid()
        val paymentRequest = PaymentUpdate(request, onResult)
        ResourceManager.getInstance().submitTask(paymentRequest, useCache)
        return paymentRequest
    }

    /**
     * 获取书籍信息
     */
    fun fetchBookInfo(bookId: String, onResult: (RequestResponse<DetailPayload>) -> Unit) {
        val sendRequestBean = ItemRequestBean()
        sendRequestBean.enabled = true
        // bookId goes into a field named type, and the uid into token.
        sendRequestBean.type = bookId
        sendRequestBean.token = UserManager.instance.getUserUid()
        val bookInfoRequest = AddressUpdate(sendRequestBean, onResult)
        ResourceManager.getInstance().submitTask(bookInfoRequest, true)
    }

    /**
     * useCache goes into the bean's cache field, while submitTask always gets true. detailId is
     * fixed at 0.
     */
    fun fetchBookChapters(bookId: String, useCache: Boolean, onResult: (RequestResponse<ItemsResponse>) -> Unit) {
        val sendRequestBean = DetailsRequestBean()
        sendRequestBean.visible = true
        // This is the one method that puts useCache into the bean, as enabled, instead of passing
        // it to submitTask. count is always sent as 0.
        sendRequestBean.enabled = useCache
        sendRequestBean.token = UserManager.instance.getUserUid()
        sendRequestBean.count = 0
        sendRequestBean.type = bookId
        val bookInfoUpdate = ContactUpdate(sendRequestBean, onResult)
        ResourceManager.getInstance().submitTask(bookInfoUpdate, true)
    }

    fun fetchPurchasedList(page: Int, onResult: (RequestResponse<ListResponse>) -> Unit): RecordRequest {
        val request = BaseListRequestBean()
        request.active = true
        request.token = UserManager.instance.getUserUid()
        // type 0 selects the purchased branch of BaseListRequestBean. pageSize comes from
        // getPageSize.
        request.type = 0
        request.page = page
        request.pageSize = AppConfig.getInstance().getPageSize()
        val listRequest = RecordRequest(request, onResult)
        ResourceManager.getInstance().submitTask(listRequest, true)
        return listRequest
    }

    fun fetchHistoryList(
        type: Int,
        useCache: Boolean,
        onResult: (RequestResponse<Section>) -> Unit
    ): SettingsUpdate {
        val baseRequestBean = BaseRequestBean()
        baseRequestBean.active = true
        // The type argument is stored in page. fetchDefaultHistoryList fixes it at 1.
        baseRequestBean.page = type
        baseRequestBean.pageSize = AppConfig.getInstance().getPageSize()
        baseRequestBean.token = UserManager.instance.getUserUid()
        val settingsRequest = SettingsUpdate(baseRequestBean, onResult)
        ResourceManager.getInstance().submitTask(settingsRequest, useCache)
        return settingsRequest
    }

    fun fetchDefaultHistoryList(useCache: Boolean, onResult: (RequestResponse<Section>) -> Unit): SettingsUpdate {
        // Equivalent to calling fetchHistoryList(1, useCache, onResult).
        return fetchHistoryList(1, useCache, onResult)
    }

    fun fetchChapterPages(bookId: String, episodeId: String, onResult: (RequestResponse<AccountInfoResponse>) -> Unit) {
        val sendRequestBean = BundleRequestBean()
        sendRequestBean.ready = true
        sendRequestBean.token = UserManager.instance.getUserUid()
        // bookId goes into account and episodeId into code. Both are Strings, so swapping them at
        // a call site still compiles.
        sendRequestBean.account = bookId
        sendRequestBean.code = episodeId
        val bookInfoRequest = NoticeUpdate(sendRequestBean, onResult)
        ResourceManager.getInstance().submitTask(bookInfoRequest, true)
    }

    fun likeContent(contentId: String, productId: Int, onResult: (Boolean) -> Unit): ToggleRequest {
        val profileRequestBean = ContentRequestBean()
        // contentId goes into ref and productId into type. collectContent fills the same three
        // fields on a different bean type and wraps it in ToggleQueryRequest instead of
        // ToggleRequest.
        profileRequestBean.ref = contentId
        profileRequestBean.id = UserManager.instance.getUserUid()
        profileRequestBean.type = productId
        val request = ToggleRequest(profileRequestBean, onResult)
        ResourceManager.getInstance().submitTask(request, true)
        return request
    }

    fun collectContent(contentId: String, productId: Int, onResult: (Boolean) -> Unit): ToggleQueryRequest {
        val collectRequestBean = ContentStatusRequestBean()
        collectRequestBean.ref = contentId
        collectRequestBean.id = UserManager.instance.getUserUid()
        collectRequestBean.type = productId
        val request = ToggleQueryRequest(collectRequestBean, onResult)
        ResourceManager.getInstance().submitTask(request, true)
        return request
    }

    /**
     * 获取回复详情
     */
    fun fetchReplyDetail(replyId: String, onResult: (RequestResponse<FlagResponse>) -> Unit): ItemRequest {
        val commentRequestBean = CredentialParams()
        // The uid is stored in key and replyId in secret.
        commentRequestBean.key = UserManager.instance.getUserUid()
        commentRequestBean.secret = replyId
        val request = ItemRequest(commentRequestBean, onResult)
        ResourceManager.getInstance().submitTask(request, true)
        return request
    }

    /**
     * 账号登录
     */
    fun login(loginRequestEntity: UserReportPayload, onResult: (RequestResponse<Boolean>) -> Unit) {
        val requestBean = FlagRequestBean()
        // No uid is stored in this bean. The four fields below are copied from loginRequestEntity
        // as they are, including null values.
        requestBean.enabled = true
        // 返回值未使用
        UserManager.instance.getUserUid()
        requestBean.account = loginRequestEntity.account
        requestBean.device = loginRequestEntity.device
        requestBean.contact = loginRequestEntity.contact
        requestBean.location = loginRequestEntity.location
        // retry is false for an explicit login. autoLogin sends the same bean type with retry true
        // and no account, device, contact or location.
        requestBean.retry = false
        val bookInfoRequest = LoginRequest(requestBean, onResult)
        ResourceManager.getInstance().submitTask(bookInfoRequest, true)
    }

    fun autoLogin(onResult: (RequestResponse<Boolean>) -> Unit) {
        val sendRequestBean = FlagRequestBean()
        sendRequestBean.enabled = true
        // Only enabled and retry are set. Whatever identifies the user has to come from outside
        // this bean.
        sendRequestBean.retry = true
        val bookInfoRequest = LoginRequest(sendRequestBean, onResult)
        ResourceManager.getInstance().submitTask(bookInfoRequest, true)
    }

    fun fetchRewardList(page: Int, onResult: (RequestResponse<ListInfo>) -> Unit): CardLookupRequest {
        val request = Request2Bean()
        request.active = true
        request.id = UserManager.instance.getUserUid()
        // type 1 is the reward-list branch of the Request2Bean layout.
        request.type = 1
        request.page = page
        request.pageSize = AppConfig.getInstance().getPageSize()
        val baseListRequest = CardLookupRequest(request, onResult)
        ResourceManager.getInstance().submitTask(baseListRequest, true)
        return baseListRequest
    }

    fun fetchBookshelfList(
        page: Int,
        useCache: Boolean,
        columnId: String,
        onResult: (RequestResponse<BookshelfResponse>) -> Unit
    ): ProfileQuery {
        // columnId goes into comicId. Only submitTask gets the caller's useCache.
        val bookshelfRequestBean = ImageRequestBean()
        bookshelfRequestBean.enabled = true
        bookshelfRequestBean.pageNumber = page
        // columnId is stored in value and page in pageNumber. enabled is always true, and the uid
        // goes into key.
        bookshelfRequestBean.value = columnId
        bookshelfRequestBean.pageSize = AppConfig.getInstance().getPageSize()
        bookshelfRequestBean.key = UserManager.instance.getUserUid()
        val bookshelfQuery = ProfileQuery(bookshelfRequestBean, onResult)
        ResourceManager.getInstance().submitTask(bookshelfQuery, useCache)
        return bookshelfQuery
    }

    fun followContent(contentId: String, onResult: (RequestResponse<DetailResponse>) -> Unit) {
        val story = StoryRequestBean()
        // contentId goes into platform and the uid into deviceId. cached is always true and
        // nothing is returned.
        story.cached = true
        story.platform = contentId
        story.deviceId = UserManager.instance.getUserUid()
        val storyQuery = OrderQuery(story, onResult)
        ResourceManager.getInstance().submitTask(storyQuery, true)
    }

    fun fetchFreeList(page: Int, onResult: (RequestResponse<ListResponse>) -> Unit): RecordLookupRequest {
        val request = BaseListRequestBean()
        request.active = true
        request.token = UserManager.instance.getUserUid()
        // type 1 is the free-list branch. pageSize here comes from getRetryLimit, not from
        // getPageSize.
        request.type = 1
        request.page = page
        request.pageSize = AppConfig.getInstance().getRetryLimit()
        val listRequest = RecordLookupRequest(request, onResult)
        ResourceManager.getInstance().submitTask(listRequest, true)
        return listRequest
    }

    fun fetchNewestList(
        type: Int,
        useCache: Boolean,
        onResult: (RequestResponse<AppSettings>) -> Unit
    ): HistoryQuery {
        val dataBeanRequestBean = VisibleRequestBean()
        dataBeanRequestBean.visible = true
        // The type argument is stored as pageNumber, with pageSize from getRetryLimit.
        // fetchDefaultNewestList passes 1.
        dataBeanRequestBean.pageNumber = type
        dataBeanRequestBean.pageSize = AppConfig.getInstance().getRetryLimit()
        dataBeanRequestBean.key = UserManager.instance.getUserUid()
        val dataBeanQuery = HistoryQuery(dataBeanRequestBean, onResult)
        ResourceManager.getInstance().submitTask(dataBeanQuery, useCache)
        return dataBeanQuery
    }

    fun fetchDefaultNewestList(useCache: Boolean, onResult: (RequestResponse<AppSettings>) -> Unit): HistoryQuery {
        // Equivalent to calling fetchNewestList(1, useCache, onResult).
        return fetchNewestList(1, useCache, onResult)
    }

    fun submitLoginInfo(
        accountInfo: UserReportPayload.AccountInfo?,
        deviceInfo: UserReportPayload.DeviceInfo?,
        onResult: (RequestResponse<Boolean>) -> Unit
    ): SignupRequest {
        val requestBean = ReportPayload()
        requestBean.src = UserManager.instance.getUserUid()
        // Both nullable arguments are stored without a check: accountInfo in description and
        // deviceInfo in desc. A call with both null still sends a request carrying only the uid.
        requestBean.description = accountInfo
        requestBean.desc = deviceInfo
        val request = SignupRequest(requestBean, onResult)
        ResourceManager.getInstance().submitTask(request, true)
        return request
    }

    fun fetchGoogleOrder(
        googleOrderJson: String,
        state: Boolean,
        onResult: (RequestResponse<SessionState>) -> Unit
    ): ProductRequest {
        val requestBean = AccountPayload()
        requestBean.name = UserManager.instance.getUserUid()
        // state goes into sendFlag. The order JSON is stored as given in email, and the uid in
        // name.
        requestBean.sendFlag = state
        requestBean.email = googleOrderJson
        val request = ProductRequest(requestBean, onResult)
        ResourceManager.getInstance().submitTask(request, true)
        return request
    }

}
