package app.image.producer

import com.facebook.imagepipeline.producers.b
import common.CloseableReference
import util.DimenUtils

// Forwards the producer's callbacks to the owning data source.
class ForwardingConsumer(
    private val parent: ProducerDataSource<Any>,
) :
    b<Any>() {
    override fun g() {
        synchronized(parent) {
            DimenUtils.checkState(parent.isClosed())
        }
    }

    override fun h(throwable: Throwable) {
        val producerContext = parent.producerContext
        // The listener hears of a failure only when setFailure accepts it.
        if (parent.setFailure(throwable, producerContext.g)) {
            parent.requestListener.onRequestFailure(producerContext, throwable)
        }
    }

    override fun i(status: Int, value: Any?) {
        val producerContext = parent.producerContext
        val closeableReference = CloseableReference.cloneOrNull(value as CloseableReference<out Any?>?)
        val isNotIntermediate = b.e(status)
        // Success is reported only for a non-intermediate result the data source accepted;
        // intermediate results reach the source without a callback.
        if (parent.setResult(closeableReference, isNotIntermediate, producerContext.g) && isNotIntermediate) {
            parent.requestListener.onRequestSuccess(producerContext)
        }
    }

    override fun j(progress: Float) {
        parent.setProgress(progress)
    }
}
