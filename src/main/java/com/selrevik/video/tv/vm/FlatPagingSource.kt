/*
 * Paging source whose page items are the response's elements as they are, passed through an
 * identity transform.
 */
package com.selrevik.video.tv.vm

import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse

abstract class FlatPagingSource<P : Parcelable, PR : BaseMoreResponse<P>> :
    BasePagingSource<P, P, PR>(
        transform = { it }
    )
