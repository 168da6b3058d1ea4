/*
 * Bridges a producer's consumer callbacks into the data source that started it. Failures and
 * results update the source's state. The request listener hears of a failure, or of a final
 * success, only when the source accepted that update.
 */
package app.image.producer

import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.producers.BaseConsumer
import util.DimenUtils

// Forwards the producer's callbacks to the owning data source.
class ForwardingConsumer(
    private val parent: ProducerDataSource<Any>,
) :
    BaseConsumer<Any>() {
    override fun onCancellationImpl() {
        // Cancellation is expected only after the source is closed; the check holds the source's
        // lock.
        synchronized(parent) {
            DimenUtils.checkState(parent.isClosed())
        }
    }

    override fun onFailureImpl(throwable: Throwable) {
        val producerContext = parent.producerContext
        if (parent.setFailure(throwable, producerContext.getExtras() as MutableMap<String, Any>?)) {
            parent.requestListener.onRequestFailure(producerContext, throwable)
        }
    }

    override fun onNewResultImpl(value: Any?, status: Int) {
        val producerContext = parent.producerContext
        // The source gets its own cloned reference, or null when none was passed.
        val closeableReference = CloseableReference.cloneOrNull(value as CloseableReference<out Any?>?)
        val isNotIntermediate = BaseConsumer.isLast(status)
        // Intermediate results still update the source, but success is reported only for the last
        // one.
        if (parent.setResult(closeableReference, isNotIntermediate, producerContext.getExtras() as MutableMap<String, Any>?) && isNotIntermediate) {
            parent.requestListener.onRequestSuccess(producerContext)
        }
    }

    override fun onProgressUpdateImpl(progress: Float) {
        parent.setProgress(progress)
    }
}
