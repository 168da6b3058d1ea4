package app.image.producer

import com.facebook.imagepipeline.producers.b1_2
import com.facebook.imagepipeline.producers.e0_2
import com.facebook.imagepipeline.producers.j1_2
import datasource.AbstractDataSource
import listener.RequestListener
import tracing.Tracer

abstract class ProducerDataSource<T>(
    producer: b1_2,
    val producerContext: j1_2,
    requestListener: e0_2
) : AbstractDataSource<T>() {
    val requestListener: RequestListener = requestListener

    init {
        Tracer.isTracing()
        extras = producerContext.g
        Tracer.isTracing()
        requestListener.b(producerContext)
        Tracer.isTracing()
        // The producer starts last, after extras and the listener's start callback, because its
        // consumer writes results into this instance.
        producer.a(ForwardingConsumer(this as ProducerDataSource<Any>), producerContext)
    }

    final override fun close(): Boolean {
        if (!super.close()) {
            return false
        }
        // Cancellation is reported only for a close that happens before the source finishes.
        if (!isFinished()) {
            requestListener.onRequestCancellation(producerContext)
            producerContext.f()
        }
        return true
    }
}
