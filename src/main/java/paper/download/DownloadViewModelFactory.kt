/*
 * Hands a ViewModelProvider a DownloadViewModel built from the given URL and target file, whatever
 * model class is requested.
 */
package paper.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.io.File

class DownloadViewModelFactory(private val url: String, private val file: File) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DownloadViewModel(url, file) as T
}
