/*
 * Casts the chain to g, gets an exchange through e().t(chain), and returns the d0 from b(i()) on a
 * chain copy carrying that exchange.
 */
package caltarex.net.interceptor

import caltarex.lh0.d0
import caltarex.lh0.w
import caltarex.rh0.g
import java.io.IOException

object RequestInterceptor : w {

    @Throws(IOException::class)
    override fun intercept(chain: w.a): d0 {
        val interceptorChain: g = chain as g

        val exchange = interceptorChain.e().t(interceptorChain)
        return interceptorChain.d(exchange = exchange).b(interceptorChain.i())
    }
}
