package androidx.room

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Marks a coroutine that runs a transaction, with the dispatcher of the transaction's thread.
 */
class TransactionElement(val transactionDispatcher: ContinuationInterceptor) : CoroutineContext.Element {
    /**
     * As the companion, Key is one object shared by every instance, so a context lookup by
     * TransactionElement finds whichever element was added.
     */
    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement>
        get() = Key
}

/** The database's transaction executor as a dispatcher. */
val RoomDatabase.transactionDispatcher: CoroutineDispatcher
    get() = transactionExecutor.asCoroutineDispatcher()

/** The database's query executor as a dispatcher. */
val RoomDatabase.queryDispatcher: CoroutineDispatcher
    get() = queryExecutor.asCoroutineDispatcher()
