package `in`.midetec.jeemainspapers.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The selected paper, shared by the list, download and paper screens: [year, url].
 */
class InfoViewModel : ViewModel() {
    val paperInfo = MutableLiveData<ArrayList<String>>()

    fun setPaperInfo(year: Int, url: String) {
        // Index 0 holds the year as text and index 1 the url.
        paperInfo.value = arrayListOf(year.toString(), url)
    }
}
