/*
 * Runs a Callable from a suspend function and picks where it executes. If the open database is
 * already in a transaction, it runs at once on the caller. Otherwise it runs on a dispatcher from
 * the coroutine context or from the database.
 */
package androidx.room

import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class CoroutinesRoom {
        companion object {
            @JvmStatic
            suspend fun <R> execute(
                db: RoomDatabase,
                exclusive: Boolean,
                callable: Callable<R>
            ): R {
                // fast-path: database is open and inside a transaction
                if (db.isOpen && db.inTransaction()) {
                    return callable.call()
                }
                val transactionDispatcher =
                    coroutineContext[TransactionElement]?.transactionDispatcher
                 // A transaction dispatcher carried in the current coroutine context takes
                 // precedence, and the exclusive flag is ignored then. Without one, exclusive
                 // picks the database's transaction dispatcher over its query dispatcher.
                 return  if (transactionDispatcher != null) {
                     withContext(transactionDispatcher) {
                         callable.call()
                     }
                } else {
                     withContext(
                         if (exclusive) {
                             db.transactionDispatcher
                         } else {
                             db.queryDispatcher
                         }
                     ) {
                         callable.call()
                     }
                }
            }
        }
    }
