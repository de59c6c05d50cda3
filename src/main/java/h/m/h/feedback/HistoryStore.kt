/*
 * Keeps the most recently loaded notice list; a failed load keeps the previous list, and the
 * callback reports success either way.
 */
package h.m.h.feedback

import app.data.api.ApiRepository
import app.model.Notice as RecentBrowseHistoryInfo

class HistoryStore {

    var histories: List<RecentBrowseHistoryInfo> = ArrayList()
        private set

    fun loadHistories(result: (Boolean) -> Unit) {
        ApiRepository.fetchMessageList { response ->
            if (response.isSuccess) {
                this.histories = response.data as MutableList<RecentBrowseHistoryInfo>
            }
            result(response.isSuccess)
        }
    }
}
