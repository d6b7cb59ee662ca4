/*
 * Keeps a Room cache of the paper list in step with the server. loadPapers fetches the list
 * through AppInitializer's service and rewrites the table; getPaperList exposes the table as
 * LiveData.
 */
package `in`.midetec.jeemainspapers.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.daldezo.allenmajortestpaper.Model.PaperList
import com.daldezo.allenmajortestpaper.Room.PaperListDatabase
import `in`.midetec.jeemainspapers.network.AppInitializer
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PaperViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = (PaperListDatabase.Companion).getDatabase(application).getPaperListDao()

    /**
     * Replaces the cached papers with the server's list; offline or on a server error the cache
     * stays as it is.
     */
    suspend fun loadPapers() {
        val papers = try {
            // execute() runs the request on the calling thread. An exception or a null body ends
            // the method through the elvis return, before the cache is touched.
            AppInitializer().service().paperList.execute().body()
        } catch (e: Exception) {
            null
        } ?: return
        // Each DAO call is suspended on with the continuation directly. The delete completes
        // before the insert starts, so the table is left holding only the server's list.
        suspendCoroutineUninterceptedOrReturn<Unit> { dao.deleteAll(it) }
        suspendCoroutineUninterceptedOrReturn<Unit> { dao.insertAll(papers, it) }
    }

    fun getPaperList(): LiveData<List<PaperList>> = dao.getAllPapers()
}
