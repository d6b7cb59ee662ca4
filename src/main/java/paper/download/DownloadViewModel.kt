/*
 * Downloads the URL into a local file as soon as the view model is built, and publishes progress
 * as a percentage through LiveData, with 404 marking any failure. The request is queued with a
 * Retrofit callback. A successful body is copied in 4096-byte chunks on the IO dispatcher, and
 * each progress value is handed back to the main thread through its own coroutine.
 */
package paper.download

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import `in`.midetec.jeemainspapers.network.AppInitializer
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Construction starts the download, so each instance fetches its url into its file once.
 */
class DownloadViewModel(private val url: String, private val file:File):ViewModel() {
    private val api = AppInitializer()
    // download progress in percent; 404 signals a failed download
    val progress = MutableLiveData<Int>()
    init {
        startDownload()
    }
    private fun startDownload(){
        // Retrofit on Android delivers these callbacks on the main thread, which is why they set
        // progress.value directly.
        api.service().downloadPaper(url).enqueue(object : Callback<ResponseBody>{
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
               progress.value = 404
            }
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if(response.isSuccessful){
                    // viewModelScope cancels this copy job when the view model is cleared.
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            val outputStream  =  FileOutputStream(file)
                            var byteStream = response.body()?.byteStream()!!
                            val buffer = ByteArray(4096)
                            var total = 0L
                            var bytes = 0
                            // OkHttp reports -1 when the length is unknown.
                            val contLength = response.body()?.contentLength()
                            try {
                                while(true) {
                                    bytes = byteStream.read(buffer)
                                    if (bytes == -1){
                                        break
                                    }
                                    outputStream.write(buffer,0,bytes)
                                    total+=bytes
                                    // For a 10000-byte body, after two full chunks total is 8192,
                                    // so 819200 / 10000 gives 81 percent.
                                    val downloaded = if (contLength!! > 0) (total*100/contLength.toInt()).toInt() else 0
                                    viewModelScope.launch(Dispatchers.Main) {
                                        progress.value = downloaded
                                    }
                                }
                                // Without a length the percentage stays 0 until the whole body is
                                // in.
                                if (contLength!! <= 0) {
                                    viewModelScope.launch(Dispatchers.Main) {
                                        progress.value = 100
                                    }
                                }
                            }catch (ioe: Exception){
                                viewModelScope.launch(Dispatchers.Main) {
                                    progress.value = 404
                                }
                            }
                            byteStream.close()
                            outputStream.close()

                        }catch (e:Exception){
                            response.body()?.close()
                            viewModelScope.launch(Dispatchers.Main) {
                                progress.value = 404

                            }

                        }
                    }

                } else {
                    // Any non-2xx status, such as 500, is also reported as 404.
                    progress.value = 404
                }
            }
        })

    }

    /**
     * Only logs.
     */
    override fun onCleared() {
        super.onCleared()
        Log.d("CHECK","cleared")
    }

}
