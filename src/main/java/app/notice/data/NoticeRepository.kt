package app.notice.data

import app.data.api.ApiRepository
import app.model.RemoteConfig as NoticeEntity

class NoticeRepository {

    companion object {
        /**
         * Shared single instance, so notices is process-wide.
         */
        private val instance = NoticeRepository() // 즉시 생성되는 싱글턴 인스턴스
        fun getInstance(): NoticeRepository = instance
    }
    var notices: MutableList<NoticeEntity> = mutableListOf()
        private set

    /**
     * 공지 목록 API 호출
     *   - 성공 시: notices를 응답 데이터로 교체하고, onResult(true)를 호출
     *   - 실패 시: onResult(false)를 호출
     *
     * onResult: (Boolean) -> Unit 콜백
     */
    fun fetchNotices(onResult: (Boolean) -> Unit) {
        // On failure the previous notices are kept unchanged.
        ApiRepository.fetchItemList { response ->
            if (response.isSuccess) {
                // Cast is unchecked; a non-list response data fails here at runtime.
                notices = response.data as MutableList<NoticeEntity>
                onResult(true)
            } else {
                // API 호출 실패 시: 실패 처리
                onResult(false)
            }
        }
    }
}
