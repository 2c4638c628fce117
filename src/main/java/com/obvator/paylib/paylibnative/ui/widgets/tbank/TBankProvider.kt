/*
 * Extends the payment-way provider contract with lifecycle control, request attachment and a
 * readable state.
 */
package com.obvator.paylib.paylibnative.ui.widgets.tbank

import com.obvator.paylib.paylibnative.ui.widgets.paymentways.PaymentWayProvider
import unnamed.TBankProviderState
import unnamed.TBankRequest

interface TBankProvider : PaymentWayProvider {
    fun reset()
    /**
     * Omitting the argument initializes with enabled set to false.
     */
    fun init(enabled: Boolean = false)
    fun attach(request: TBankRequest): Any
    fun getState(): TBankProviderState
}
