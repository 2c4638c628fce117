/*
 * Checks that TBankProvider's init takes false when it is called without an argument. A stub
 * provider records each value it is given, and calling init bare and then with true must record
 * false, then true.
 */
package com.obvator.paylib.paylibnative.ui.widgets.tbank

import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.TBankProviderState
import unnamed.TBankRequest

class TBankProviderTest {

    @Test
    fun initWithoutArgumentLeavesTheProviderDisabled() {
        val calls = mutableListOf<Boolean>()
        val provider = object : TBankProvider {
            override fun reset() {}
            override fun init(enabled: Boolean) {
                calls.add(enabled)
            }
            override fun attach(request: TBankRequest): Any = request
            override fun getState() = TBankProviderState()
        }
        provider.init()
        provider.init(true)
        assertEquals(listOf(false, true), calls)
    }
}
