/*
 * Stand-in for com.android.vending.billing.IMarketBillingService, the interface of the market's
 * In-app Billing service (version 2) that Google ships as AIDL for apps to include. Hand-written
 * here; its Stub works in-process only: asInterface hands back the local object, with no
 * marshalling across processes.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMarketBillingService extends IInterface {
    Bundle sendBillingRequest(Bundle bundle) throws RemoteException;

    /**
     * This Stub has no onTransact of its own, so a remote caller's sendBillingRequest is never
     * dispatched to it, unlike the AIDL-generated Stub.
     */
    abstract class Stub extends Binder implements IMarketBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder, or null for none or one from another process. */
        public static IMarketBillingService asInterface(IBinder obj) {
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMarketBillingService ? (IMarketBillingService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
