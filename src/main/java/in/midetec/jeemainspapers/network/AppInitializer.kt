package `in`.midetec.jeemainspapers.network

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppInitializer {
    /**
     * The paper server's API; its callbacks run on the main thread.
     */
    fun service(): PaperApi {
        val mainThread = Handler(Looper.getMainLooper())
        // A new Retrofit is built on every call.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .callbackExecutor { mainThread.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PaperApi::class.java)
    }

    /**
     * Retrofit rejects a base URL whose path does not end in '/'; a paper.server value is used as
     * given.
     */
    companion object {
        /** The paper server, on this machine unless the paper.server setting names another. */
        val baseUrl: String = System.getProperty("paper.server", "http://localhost:8089/")
    }
}
