/*
 * Offers four separate event channels of SharedViewModelBean that observers sharing this ViewModel
 * can post to and watch, plus a helper that wraps publisher, event id and payload into one event.
 */
package app.event

import androidx.lifecycle.ViewModel
import app.livedata.VersionedMutableLiveData

class SharedViewModel : ViewModel() {
    private val primaryEvents = VersionedMutableLiveData<SharedViewModelBean>()
    private val secondaryEvents = VersionedMutableLiveData<SharedViewModelBean>()
    private val tertiaryEvents = VersionedMutableLiveData<SharedViewModelBean>()
    private val quaternaryEvents = VersionedMutableLiveData<SharedViewModelBean>()

    /**
     * The public names refer to the same objects as the private fields, so a post through either
     * one reaches the same observers.
     */
    val primaryEventsLive: VersionedMutableLiveData<SharedViewModelBean> = primaryEvents
    val secondaryEventsLive: VersionedMutableLiveData<SharedViewModelBean> = secondaryEvents
    val tertiaryEventsLive: VersionedMutableLiveData<SharedViewModelBean> = tertiaryEvents
    val quaternaryEventsLive: VersionedMutableLiveData<SharedViewModelBean> = quaternaryEvents

    fun createEvent(publisher: Int, eventId: Int, data: Any?): SharedViewModelBean {
        return SharedViewModelBean(publisher, eventId, data)
    }
}
