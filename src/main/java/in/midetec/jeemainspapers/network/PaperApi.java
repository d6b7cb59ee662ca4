/*
 * Retrofit endpoints: one fetches the paper list from a fixed relative path, the other streams a
 * file from any given URL.
 */
package in.midetec.jeemainspapers.network;

import com.daldezo.allenmajortestpaper.Model.PaperList;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface PaperApi {

    @GET("jee_main/paper_list/jp.php")
    Call<List<PaperList>> getPaperList();
    
    /**
     * Streaming leaves the body unbuffered, and identity encoding asks the server not to compress
     * it.
     */
    @Streaming
    @Headers
    ("Accept-Encoding: identity")
    @GET
    Call<ResponseBody> downloadPaper(@Url String fileUrl);

}
