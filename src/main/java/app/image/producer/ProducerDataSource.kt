/*
 * Data source that starts its producer during construction and receives its output through a
 * ForwardingConsumer. Construction first copies the context's extras, then reports the start, then
 * launches the producer. Because of this order, a subclass's own initialization runs only after
 * production has begun. Closing a source that has not finished reports cancellation and cancels
 * the producer context.
 */
package app.image.producer

import com.facebook.datasource.AbstractDataSource
import com.facebook.imagepipeline.listener.RequestListener2
import com.facebook.imagepipeline.producers.Producer
import com.facebook.imagepipeline.producers.SettableProducerContext

abstract class ProducerDataSource<T>(
    producer: Producer<Any>,
    val producerContext: SettableProducerContext,
    requestListener: RequestListener2
) : AbstractDataSource<T>() {
    val requestListener: RequestListener2 = requestListener

    init {
        setExtras(producerContext.getExtras())
        requestListener.onRequestStart(producerContext)
        producer.produceResults(ForwardingConsumer(this as ProducerDataSource<Any>), producerContext)
    }

    // ForwardingConsumer reports through these, so they are opened up from protected.
    public override fun setFailure(throwable: Throwable?, extras: MutableMap<String, Any>?): Boolean =
        super.setFailure(throwable, extras)

    public override fun setResult(value: T?, isLast: Boolean, extras: MutableMap<String, Any>?): Boolean =
        super.setResult(value, isLast, extras)

    public override fun setProgress(progress: Float): Boolean = super.setProgress(progress)

    final override fun close(): Boolean {
        // A source that was already closed returns false here, so the listener is not notified
        // twice.
        if (!super.close()) {
            return false
        }
        // Closing after a final result or failure is not treated as a cancellation.
        if (!isFinished()) {
            requestListener.onRequestCancellation(producerContext)
            producerContext.cancel()
        }
        return true
    }
}
