/*
 * Drives the video detail screen by reading and writing the shared VideoPageState instead of
 * holding its own copy. Accessors and checks recompute from that state on each call, so they
 * follow whichever episode was last set. setVideoId must precede requestVideoDetail, whose loader
 * reports success through requestResult and episode taps through episodeSelectionEvent. init must
 * precede downloadSubtitle, because it creates the listener that posts download results to
 * subscribe.
 */
package app.media.viewmodel

import androidx.lifecycle.ViewModel
import app.base.BaseApplication
import app.livedata.VersionedMutableLiveData
import app.log.Logger
import app.resid.VideoQuality
import app.subtitle.SubtitleCache
import app.tasks.EventBus
import app.tasks.count.NamedCountTask
import app.tasks.count.PairTimedTask
import app.user.session.UserManager
import app.video.state.VideoDetailEpisodeRVItemState as VideoDetailEpisodeState
import app.video.state.VideoDetailDesState as VideoDetailState
import video.episode.VideoDetailLoader
import video.page.state.VideoPageState

/**
 * ViewModel for the video detail screen — orchestrates episode loading,
 * subtitle status, and video metadata accessors.
 */
class VideoDetailViewModel : ViewModel() {

    private val requestResultEvent = VersionedMutableLiveData<Boolean>()
    val requestResult: VersionedMutableLiveData<Boolean> = requestResultEvent

    private val episodeSelectionSource = VersionedMutableLiveData<Pair<Int, VideoDetailEpisodeState>>()
    val episodeSelectionEvent: VersionedMutableLiveData<Pair<Int, VideoDetailEpisodeState>> = episodeSelectionSource

    private val subscribeEvent = VersionedMutableLiveData<Boolean>()
    val subscribe: VersionedMutableLiveData<Boolean> = subscribeEvent

    private val detailRepository = VideoDetailLoader()

    /**
     * Null until init runs; downloadSubtitle passes it on as it is.
     */
    private var loadCallback: SubtitleCache.DownloadListener? = null

    // ── Data accessors ──────────────────────────────────────────────

    val videoId: String
        get() = VideoPageState.instance.vid

    val videoInfo: VideoDetailState
        get() = VideoPageState.instance.showData

    val videoTitle: String
        get() = videoInfo.host + videoInfo.dPrevVideoUri

    val videoDesc: String
        get() = videoInfo.videoTitle

    val videoUrl: String
        get() = videoInfo.host + videoInfo.cImgUri

    val videoLink: String
        get() = VideoPageState.instance.episodeData?.host + (VideoPageState.instance.episodeData?.cImgUri ?: "")

    val sourceId: String
        get() = VideoPageState.instance.episodeData?.episodeId ?: ""

    val videoLength: Long
        get() = videoInfo.historyInfo.watchTime

    val episodeNumber: Long
        get() = VideoPageState.instance.episodeData?.freeTime ?: 0L

    // ── Playback state ──────────────────────────────────────────────

    fun shouldShowPayDialog(): Boolean {
        // Missing episode data yields -1, so only an unlockCond of exactly 2 marks the episode as
        // needing purchase. onlyForVip on the video also shows the dialog on its own.
        val purchaseCond = VideoPageState.instance.episodeData?.unlockCond ?: -1
        val isNeedBuy = (purchaseCond == 2)
        val isOnlyForVip = videoInfo.onlyForVip
        return isNeedBuy || isOnlyForVip
    }

    /**
     * VIP quality is chosen only when the user is VIP and qualityLabels has a VIP entry; if either
     * is missing, it falls back to NORMAL.
     */
    fun getPlayMode(): Int {
        val vip = UserManager.instance.isVip
        return if (vip && hasHistoryKey()) VideoQuality.VIP else VideoQuality.NORMAL
    }

    /**
     * Content with no pay dialog and no VIP quality entry plays for anyone; otherwise only VIP
     * users can play. For example, an unlockCond of 2 gives false for a non-VIP user even when
     * there is no VIP entry.
     */
    fun canPlay(): Boolean {
        val shouldShowPayDialog = shouldShowPayDialog()
        val gotPlayRecord = hasHistoryKey()
        if (!shouldShowPayDialog && !gotPlayRecord) return true
        return UserManager.instance.isVip
    }

    /**
     * The play mode picks a grade key from qualityLabels, and that key selects the file of the
     * current episode. A missing file appends an empty path to the host.
     */
    fun getEpisodeUrl(): String {
        val playMode = getPlayMode()
        val qualityGrade = VideoPageState.instance.qualityLabels[playMode]
        val baseUri = VideoPageState.instance.episodeData?.host
        val videoUri = VideoPageState.instance.episodeData?.files?.get(qualityGrade)?.videoUri
            ?: ""
        return baseUri + videoUri
    }

    /**
     * index is used as a key into qualityLabels, as the play mode is in getEpisodeUrl. The video's
     * episode list is searched for the id held in VideoPageState, and an empty string is returned
     * when none matches.
     */
    fun resolveEpisodeName(index: Int, isDecrypt: Boolean): String {
        val qualityGrade = VideoPageState.instance.qualityLabels[index]
        val episodeId = VideoPageState.instance.episodeId
        val episodeList = videoInfo.episodeList
        val baseUri = videoInfo.host
        for (item in episodeList) {
            if (item.episodeId == episodeId) {
                return baseUri + item.files[qualityGrade]?.videoUri
            }
        }
        return ""
    }

    fun downloadSubtitle() {
        val subtitleUrl = videoInfo.host + VideoPageState.instance.episodeData?.subtitleUri
        val videoMd5 = VideoPageState.instance.episodeData?.subtitleMd5 ?: ""
        SubtitleCache.instance.requestDownload(videoId, sourceId, subtitleUrl, videoMd5, loadCallback)
    }

    /**
     * Returns the answer of SubtitleCache.isDownloadNeeded for this video, episode and subtitle
     * md5.
     */
    fun isCollected(): Boolean {
        val subtitleUrl = videoInfo.host + VideoPageState.instance.episodeData?.subtitleUri
        val videoMd5 = VideoPageState.instance.episodeData?.subtitleMd5 ?: ""
        return SubtitleCache.instance.isDownloadNeeded(videoId, sourceId, videoMd5)
    }

    fun hasHistoryKey(): Boolean {
        return VideoPageState.instance.qualityLabels.containsKey(VideoQuality.VIP)
    }

    /**
     * True when the current episode has a non-empty subtitleUri; missing episode data counts as
     * empty.
     */
    fun hasEpisodeId(): Boolean {
        val videoUri = VideoPageState.instance.episodeData?.subtitleUri ?: ""
        return videoUri.length > 0
    }

    fun hasMultipleEpisodes(): Boolean {
        return videoInfo.episodeList.size > 1
    }

    /**
     * Requires all three preview fields to be non-null and non-empty.
     */
    fun hasValidVideo(): Boolean {
        val videoUri = videoInfo.dPrevVideoUri
        val videoName = videoInfo.dPrevVideoFileName
        val videoMd5 = videoInfo.dPrevVideoMD5
        return !videoUri.isNullOrEmpty() && !videoName.isNullOrEmpty() && !videoMd5.isNullOrEmpty()
    }

    fun isLoggedIn(): Boolean {
        return UserManager.instance.isVip
    }

    fun isVipUser(): Boolean {
        return VideoPageState.instance.finished
    }

    fun getCurrentTime(): Long {
        return VideoPageState.instance.timestamp
    }

    /**
     * Posts a NamedCountTask for the video, with one code when switching on and another when
     * switching off.
     */
    fun postFavoriteEvent(isOn: Boolean) {
        val videoId = videoInfo.videoId
        EventBus.post(NamedCountTask(videoId, if (isOn) 80001 else 80002))
    }

    /**
     * Returns without cancelling when either id is empty. Any Throwable from the lookups or the
     * cancel is logged and not rethrown.
     */
    fun deleteRecord() {
        try {
            val videoId = this.videoId
            val episodeId = sourceId
            val videoMd5 = VideoPageState.instance.episodeData?.subtitleMd5
            if (videoId.isNullOrEmpty() || episodeId.isNullOrEmpty()) return
            SubtitleCache.instance.cancel(videoId, episodeId)
        } catch (e: Throwable) {
            Logger.error(e)
        }
    }

    fun getDuration(): Long = VideoPageState.instance.episodeData?.subtitleOffset ?: 0L

    fun getPlayRecord(): String {
        val videoMd5 = VideoPageState.instance.episodeData?.subtitleMd5 ?: ""
        return SubtitleCache.instance.getCachedPath(videoId, sourceId, videoMd5)
    }

    fun reportProgress(videoId: String, episodeId: String, currentTime: Long) {
        val param = PairTimedTask(videoId, episodeId, currentTime, 80003)
        EventBus.post(param)
    }

    fun getEpisodes(): List<VideoDetailEpisodeState> = videoInfo.episodeList

    /**
     * Stores the episode in VideoPageState before posting, so observers of episodeSelectionEvent
     * read accessors that already point at the new episode.
     */
    private fun onEpisodeTaped(position: Int, episode: VideoDetailEpisodeState) {
        VideoPageState.instance.setEpisodeData(episode)
        episodeSelectionSource.postValue(Pair(position, episode))
    }

    private fun onRequestResult(success: Boolean) {
        requestResultEvent.postValue(success)
    }

    /**
     * Loads episodes for the videoId held in VideoPageState and passes the two private handlers as
     * callbacks.
     */
    fun requestVideoDetail() {
        detailRepository.loadEpisodes(
            videoId,
            ::onRequestResult,
            ::onEpisodeTaped,
        )
    }

    fun setVideoId(vid: String) {
        VideoPageState.instance.vid = vid
    }

    /**
     * Initialises the subtitle cache and creates the listener that posts each download's success
     * flag to subscribe.
     */
    fun init(baseApp: BaseApplication) {
        SubtitleCache.instance.init(baseApp)
        loadCallback = SubtitleCache.DownloadListener { success, _, _, _, _ ->
            subscribeEvent.postValue(success)
        }
    }

    fun onResume() {}
}
