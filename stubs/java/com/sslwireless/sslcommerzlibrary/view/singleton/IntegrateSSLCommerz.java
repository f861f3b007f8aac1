// Stand-in for the SSLCommerz payment SDK (billing, not served by any registry here). No payment
// can be made: every purchase answers unpaid (transactionFail), and empty store credentials give
// merchantValidationError. Only a test's own call to payNextTransactionForTest() makes the next
// purchase report a successful transaction, with the initialization's transaction id and amount.
package com.sslwireless.sslcommerzlibrary.view.singleton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

public class IntegrateSSLCommerz {
  private static boolean payNext;
  private SSLCommerzInitialization initialization;

  private IntegrateSSLCommerz() {}

  public static IntegrateSSLCommerz getInstance(Context context) {
    return new IntegrateSSLCommerz();
  }

  /** For tests only: the next purchase is reported as paid. */
  public static void payNextTransactionForTest() {
    payNext = true;
  }

  public IntegrateSSLCommerz addSSLCommerzInitialization(SSLCommerzInitialization initialization) {
    this.initialization = initialization;
    return this;
  }

  public void buildApiCall(SSLCTransactionResponseListener listener) {
    SSLCommerzInitialization init = initialization;
    boolean paid = payNext;
    payNext = false;
    // No payment screen opens here, unlike SSLCommerz; the outcome is posted straight to the main
    // thread.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (init == null || isEmpty(init.getStoreId()) || isEmpty(init.getStorePassword())) {
        listener.merchantValidationError("Store credentials are missing");
      } else if (paid) {
        listener.transactionSuccess(new SSLCTransactionInfoModel(init.getTransactionId(),
            String.valueOf(init.getAmount())));
      } else {
        listener.transactionFail("Transaction not paid");
      }
    });
  }

  private static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }
}
