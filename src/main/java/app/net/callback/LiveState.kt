package app.net.callback

import androidx.lifecycle.MutableLiveData

/** State of the live room screen, reset to "" when LiveRoomActivity receives a new intent. */
object LiveState : MutableLiveData<String>()
