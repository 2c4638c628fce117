/*
 * Declares PaymentWayProvider, an interface with no members.
 */
package com.obvator.paylib.paylibnative.ui.widgets.paymentways

interface PaymentWayProvider
